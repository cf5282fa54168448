/*
 * The operations AdsModule uses on a banner: create, attach and show, and pause, resume and
 * destroy along with the activity.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import com.google.android.gms.ads.AdListener;

public interface BannerInterface {
    void create();

    void destroy();

    void onResume();

    void onPause();

    void show();

    void remove();

    void refresh();

    int getHeight();

    boolean isLoaded();

    void setLoadListener(AdListener listener);
}
