/*
 * Static link between the native engine and the one current rewarded video. AdsModule hands the
 * video over through setRewardedVideo, which also sets a new VideoAds instance as its listener.
 * The engine asks canShow, then calls show, and the finished result comes back through the native
 * callback.
 */
package com.nortarix.monetization.ads;

import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

/**
 * The engine's rewarded video: whether one can show, showing it in a zone, and the finished
 * result sent back through the native callback.
 */
public class VideoAds implements RewardedVideoListenerInterfce {
    /**
     * Null until AdsModule.createRewardedVideo finds a mediator's video; replaced on each later
     * call.
     */
    private static RewardedVideoInterface sRewardedVideo;

    public static native void callBackVideoFinished(String zone, boolean skipped);

    static void setRewardedVideo(RewardedVideoInterface rewardedVideo) {
        sRewardedVideo = rewardedVideo;
        // A new listener object is made each time, but all of them report to the same static
        // callback.
        rewardedVideo.setListener(new VideoAds());
    }

    public static boolean canShow() {
        return sRewardedVideo != null && sRewardedVideo.canShow();
    }

    public static void show(final String zone) {
        // Posted to the UI thread, so this returns before the video opens.
        AdsModule._activity.runOnUiThread(() -> sRewardedVideo.show(zone));
    }

    @Override
    public void videoFinished(String zone, boolean skipped) {
        Logger.logmsg("Rewarded_Videos", "Video finished in zone [%s], skipped [%b]", zone, skipped);
        // Passes the zone and the skip flag to the engine unchanged.
        callBackVideoFinished(zone, skipped);
    }

    @Override
    public void videoAvailable(boolean available) {
        Logger.logmsg("Rewarded_Videos", "Video availability changed to [%b]", available);
    }
}
