/*
 * Receives a rewarded video's finished result and its availability changes.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface RewardedVideoListenerInterfce {
    void videoFinished(String zone, boolean skipped);

    void videoAvailable(boolean available);
}
