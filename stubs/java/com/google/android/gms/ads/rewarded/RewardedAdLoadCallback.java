// Stand-in for the Google Mobile Ads SDK class RewardedAdLoadCallback (not served here); the real
// one extends a generic AdLoadCallback<RewardedAd>.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
