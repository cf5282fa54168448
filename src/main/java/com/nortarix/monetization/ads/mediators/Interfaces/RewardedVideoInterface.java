/*
 * A mediator's rewarded video: load it, show it in a zone, report through the listener, follow the
 * lifecycle.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface RewardedVideoInterface {
    void load();

    void onResume();

    void onPause();

    void onDestroy();

    void setListener(RewardedVideoListenerInterfce listener);

    CharSequence getMediatorName();

    boolean canShow();

    void show(String zone);

    void hide();
}
