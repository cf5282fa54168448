/*
 * Ad types; the lowercased name is sent as the "ad_type" parameter.
 */
package com.nortarix.monetization.ads;

public enum AdType {
    BANNER
}
