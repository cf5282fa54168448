/*
 * Shows an IronSource smart banner, or a native ad in its place, inside a transparent PopupWindow
 * placed at the bottom centre of the activity content view. show() runs on the UI thread. It
 * recreates the banner if the SDK reports it destroyed, hides it, and starts a load. It then asks
 * NativeAdsMachine whether to show a native ad, the regular banner or neither. The listener,
 * attached once per banner layout, makes the views visible on load and hides them on failure. The
 * two impression flags keep each show to at most one regular impression event, whether
 * showRegularBanner or onBannerAdLoaded sends it.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBanner implements BannerInterface
{
    private static final String sMediatorName = "IronSourceBanner";

    /**
     * Set by create(), which must run before show() because show() calls isDestroyed() on it;
     * show() builds a new one when the old one has been destroyed.
     */
    private IronSourceBannerLayout mBanner;
    /**
     * Built on the first show and set to null by destroy, so the next show builds a fresh one; its
     * LinearLayout content view holds either the banner or the native ad view.
     */
    private PopupWindow mPopupWindow;

    /**
     * The screen size and density are cached; a value of zero means it has not been read yet, and
     * the getters read it again until it is non-zero.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    private float mDensity;
    private boolean mIsLoaded;
    private boolean mIsNewBanner;
    private boolean mHasSentRegularBannerImpressionEvent;

    @Override
    public void create()
    {
        // SMART lets the SDK choose the banner size; the popup's placement still uses the fixed
        // sizes from getWidth() and getHeight().
        mBanner = IronSource.createBanner(AdsModule._activity, ISBannerSize.SMART);
    }

    @Override
    public void destroy()
    {
        // remove() posts its dismissal to the UI thread; when destroy runs off that thread, the
        // post may run after mPopupWindow is nulled, so the direct dismissPopUp call below is what
        // closes the popup, and the null check makes the later post harmless.
        IronSource.destroyBanner(mBanner);
        remove();

        dismissPopUp();

        mPopupWindow = null;
    }

    private void dismissPopUp()
    {
        if (null != mPopupWindow && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void show()
    {
        AdsModule._activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // After destroyBanner the layout reports itself destroyed, so the banner unit is
                // initialised again and a new layout replaces it; the new layout has no listener,
                // so loadBanner attaches one.
                if (true == mBanner.isDestroyed())
                {
                    IronSource.init(AdsModule._activity, IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.BANNER);
                    IronSourceBanner.this.create();
                }

                // The banner stays hidden and disabled until onBannerAdLoaded or showRegularBanner
                // makes it visible, so a stale ad is not shown while the new one loads.
                mBanner.setVisibility(View.INVISIBLE);
                mBanner.setEnabled(false);
                // A load of an earlier show does not count for this one.
                mIsLoaded = false;
                // The load is only requested here; its callbacks arrive later and check the flags
                // set just below and the popup state chosen afterwards.
                loadBanner();

                mIsNewBanner = true;
                mHasSentRegularBannerImpressionEvent = false;
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);

                if (null == mPopupWindow)
                {
                    createPopUpWindow();
                }

                NativeAdsMachine nativeAdsMachine = AdsModule.mNativeAdsMachine;
                ViewGroup lContentView = (ViewGroup) mPopupWindow.getContentView();

                // A native ad takes priority. The regular banner is shown only when there is no
                // machine or the machine does not ban regular ads at this location; if it does ban
                // them, neither branch runs and the popup is left as it was.
                if (nativeAdsMachine != null && nativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, true))
                {
                    showNativeBanner(nativeAdsMachine, lContentView);
                }
                else if (nativeAdsMachine == null || (nativeAdsMachine != null && !nativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.BANNER)))
                {
                    showRegularBanner(params, nativeAdsMachine, lContentView);
                }
            }
        });
    }

    /**
     * PopupWindow.showAtLocation does nothing while the window is already showing, so the popup is
     * dismissed and refilled first; this makes the new content and position take effect on each
     * show.
     */
    private void showRegularBanner(ViewGroup.MarginLayoutParams params, NativeAdsMachine nativeAdsMachine, ViewGroup lContentView)
    {
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setEnabled(true);

        mPopupWindow.dismiss();
        lContentView.removeAllViews();
        lContentView.addView(mBanner, params);

        // The margin is 5dp when banner margins are on: at density 2 the banner sits 10 px above
        // the bottom edge.
        int margins = AdsModule.sBannerMarginsON ? (int) (getScreenDensity() * 5) : 0;

        // The banner is centred on its fixed 320dp width: a 1080 px wide screen at density 3 gives
        // a width of 960 and a dx of 60; a width of zero, before layout, places it at the left
        // edge.
        int dx = getScreenWidth() == 0 ? 0 : (getScreenWidth() - getWidth()) / 2;
        // With NO_GRAVITY, y is measured from the top: a 1920 px screen at density 3 gives a
        // height of 150 (1920 is not above dp(720) = 2160) and a margin of 15, so y = 1755.
        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, dx, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();

        // Clearing the native flag lets onBannerAdLoaded report the regular impression if this
        // show's ad loads after the popup appears.
        if (null != nativeAdsMachine)
            nativeAdsMachine.setIsNativeBannerShowing(false);

        // The impression is reported here only if this show's ad has already loaded; otherwise
        // onBannerAdLoaded reports it, and the flag keeps it to one event per show.
        if (isLoaded())
        {
            FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
            mHasSentRegularBannerImpressionEvent = true;
        }
    }

    /**
     * This path uses the same popup and position as the regular banner, but the native machine
     * supplies the content instead of mBanner.
     */
    private void showNativeBanner(NativeAdsMachine nativeAdsMachine, ViewGroup lContentView)
    {
        mPopupWindow.dismiss();
        lContentView.removeAllViews();

        if (nativeAdsMachine != null)
        {
            nativeAdsMachine.displayNativeAdViewForBanner(lContentView);
        }

        int margins = AdsModule.sBannerMarginsON ? (int) (getScreenDensity() * 5) : 0;

        Log.d("ALOG! ", "margins are = " + margins);

        // As on the regular path, the zero check covers a decor view that has not been laid out yet.
        int dx = getScreenWidth() == 0 ? 0 : (getScreenWidth() - getWidth()) / 2;
        mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, dx, getScreenHeight() - getHeight() - margins);
        mPopupWindow.update();

        if (nativeAdsMachine != null)
        {
            // While this flag is set, onBannerAdLoaded sends no regular impression and
            // onBannerAdLoadFailed leaves the content view visible.
            nativeAdsMachine.setIsNativeBannerShowing(true);
        }
    }

    private void createPopUpWindow()
    {
        mPopupWindow = new PopupWindow(AdsModule._activity);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping disabled, the popup can be placed at the computed coordinates even where
        // they reach the screen edges.
        mPopupWindow.setClippingEnabled(false);

        LinearLayout lContentView = new LinearLayout(AdsModule._activity);
        mPopupWindow.setContentView(lContentView);
    }

    private void loadBanner()
    {
        // The listener is attached only when the layout has none, so repeated shows on one layout
        // do not stack listeners; the callbacks read the fields each time and so act on the
        // current banner and popup.
        if (mBanner.getBannerListener() == null)
        {
            mBanner.setBannerListener(new BannerListener()
            {
                @Override
                public void onBannerAdLoaded()
                {
                    mBanner.setVisibility(View.VISIBLE);
                    mPopupWindow.getContentView().setVisibility(View.VISIBLE);

                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad loaded " + " placement is " + mBanner.getPlacementName());
                    mIsLoaded = true;

                    boolean nativeBannerShowing = (AdsModule.mNativeAdsMachine != null) ? AdsModule.mNativeAdsMachine.isIsNativeBannerShowing() : false;

                    // An impression is reported only for a show still waiting for its first one,
                    // with the popup on screen and no native ad in it; otherwise showRegularBanner
                    // has already sent it, or no regular banner is visible.
                    if (mIsNewBanner && !mHasSentRegularBannerImpressionEvent && mPopupWindow.isShowing() && !nativeBannerShowing)
                    {
                        FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
                        mHasSentRegularBannerImpressionEvent = true;
                    }
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error)
                {
                    Logger.logmsg("MediatorIRSO", sMediatorName
                            + " Banner ad failed to load, details: " + error.getErrorMessage());

                    // Null checks guard against a failure callback arriving after destroy has
                    // cleared the popup; a native banner showing in the popup stays visible.
                    if (null != mBanner)
                    {
                        mBanner.setVisibility(View.GONE);
                    }

                    boolean nativeBannerShowing = (AdsModule.mNativeAdsMachine != null) ? AdsModule.mNativeAdsMachine.isIsNativeBannerShowing() : false;

                    if (null != mPopupWindow && null != mPopupWindow.getContentView() && !nativeBannerShowing)
                    {
                        mPopupWindow.getContentView().setVisibility(View.GONE);
                    }

                    mIsLoaded = false;
                }

                @Override
                public void onBannerAdClicked()
                {
                    // A tap goes to the bridge here, while the Firebase tap event is sent from
                    // onBannerAdLeftApplication.
                    AdsModule.sBridge.reportEventBannerTap("ironSourceBanner");

                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad clicked");
                }

                @Override
                public void onBannerAdScreenPresented()
                {
                    AdsModule.sBridge.reportEventBannerShown("ironSourceBanner");

                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen presented");
                }

                @Override
                public void onBannerAdScreenDismissed()
                {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen dismissed");
                }

                @Override
                public void onBannerAdLeftApplication()
                {
                    Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad left application");

                    FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
                }
            });
        }

        Logger.logmsg("MediatorIRSO", sMediatorName + " Loading banner, ad unit id is "
                + mBanner.getPlacementName());

        IronSource.loadBanner(mBanner);
    }

    @Override
    public void remove()
    {
        // Only the dismissal waits for the UI thread; the native flag is cleared at once on the
        // calling thread.
        AdsModule._activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissPopUp();
            }
        });

        if (null != AdsModule.mNativeAdsMachine)
        {
            AdsModule.mNativeAdsMachine.setIsNativeBannerShowing(false);
        }
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public int getHeight()
    {
        // The banner is 50dp tall on screens up to 720dp high and 90dp tall on taller ones: at
        // density 2 the threshold is 1440 px, so a 1280 px screen gets 100 px.
        if (getScreenHeight() <= dp(720))
        {
            Logger.logmsg("MediatorIRSO","getHeight, height-->%d", dp(50));
            return dp(50);
        }
        else
        {
            Logger.logmsg("MediatorIRSO","getHeight, height-->%d", dp(90));
            return dp(90);
        }
    }

    private int getWidth()
    {
        Logger.logmsg("MediatorIRSO","getWidth, width-->%d", dp(320));
        return dp(320);
    }

    /**
     * The fractional part is dropped: 5dp at density 1.5 gives 7 px.
     */
    private int dp(int number)
    {
        return (int) (number * getScreenDensity());
    }

    @Override
    public boolean isLoaded()
    {
        // Set by onBannerAdLoaded and cleared on load failure and at the start of each show.
        return mIsLoaded;
    }

    private int getScreenHeight()
    {
        // The decor view reports 0 before layout, so the value is read again on each call until it
        // is positive.
        if (mScreenHeight <= 0)
        {
            mScreenHeight = AdsModule._activity.getWindow().getDecorView().getHeight();
        }
        Logger.logmsg("MediatorIRSO","getScreenHeight, mScreenHeight-->%d", mScreenHeight);
        return mScreenHeight;
    }

    private int getScreenWidth()
    {
        if (mScreenWidth <= 0)
        {
            mScreenWidth = AdsModule._activity.getWindow().getDecorView().getWidth();
        }
        Logger.logmsg("MediatorIRSO","getScreenWidth, mScreenWidth-->%d", mScreenWidth);
        return mScreenWidth;
    }

    private float getScreenDensity()
    {
        if (0F == mDensity)
        {
            mDensity = AdsModule._activity.getResources().getDisplayMetrics().density;
        }
        Logger.logmsg("MediatorIRSO","getScreenDensity, mDensity-->%f", mDensity);
        return  mDensity;
    }

    @Override
    public void setLoadListener(AdListener listener)
    {
        return;
    }
}
