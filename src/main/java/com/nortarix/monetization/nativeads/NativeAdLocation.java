/*
 * Places a native ad can go; only the banner is listed.
 */
package com.nortarix.monetization.nativeads;

public enum NativeAdLocation {
    BANNER
}
