// Stand-in for the ad SDK: no ad is fetched or displayed.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the SDK's.
 */
public class RewardItem {
}
