/* Stand-in for the AdMob SDK's RewardItem: a granted reward. */
package com.google.android.gms.ads.rewarded;

/**
 * Has no getAmount or getType, unlike the SDK.
 */
public interface RewardItem {
}
