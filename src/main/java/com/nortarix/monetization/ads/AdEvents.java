/*
 * Ad events for Firebase; each name, lowercased, becomes the event name.
 */
package com.nortarix.monetization.ads;

public enum AdEvents {
    BANNER_IMPRESSION,
    BANNER_TAP
}
