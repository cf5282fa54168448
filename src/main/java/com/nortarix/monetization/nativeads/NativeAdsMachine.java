package com.nortarix.monetization.nativeads;

import android.view.ViewGroup;

/**
 * Native ads: this version has none, so no location shows one and regular ads are never banned.
 */
public class NativeAdsMachine {
    /**
     * Only stored and read back; nothing in this class acts on it.
     */
    private boolean mIsNativeBannerShowing;

    /**
     * Always false, whatever the location or regular ad state.
     */
    public boolean shouldShowNativeAdOnLocation(NativeAdLocation location, boolean isRegularAdReady) {
        return false;
    }

    public boolean shuoldBanRegularAdType(NativeAdLocation location) {
        return false;
    }

    public void displayNativeAdViewForBanner(ViewGroup container) {
    }

    public void setIsNativeBannerShowing(boolean isNativeBannerShowing) {
        mIsNativeBannerShowing = isNativeBannerShowing;
    }

    public boolean isIsNativeBannerShowing() {
        return mIsNativeBannerShowing;
    }
}
