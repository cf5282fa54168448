/* Stand-in for the IronSource SDK's IronSourceBannerLayout: a solid-colour banner view holding its listener. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    boolean destroyed;
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.width * density));
        setMinimumHeight(Math.round(size.height * density));
        // Paints a solid dark grey box sized from the dp size, where IronSource would show a
        // served ad.
        setBackgroundColor(Color.DKGRAY);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    public String getPlacementName() {
        return "DefaultBanner";
    }

    @Override
    public boolean performClick() {
        if (bannerListener != null) {
            bannerListener.onBannerAdClicked();
            bannerListener.onBannerAdLeftApplication();
        }
        return super.performClick();
    }
}
