/*
 * Requests a Google Mobile Ads rewarded ad when built and shows it on demand, turning the earned
 * reward into a toast and a value saved through LocalParameters. Loading is asynchronous:
 * rewardedAd stays null until onAdLoaded runs, so a show request made too early only logs a
 * message.
 */
package raltabex.tunt.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import raltabex.tunt.data.LocalParameters;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdsManagement {

    private RewardedAd rewardedAd;
    private Context vContext;
    private String vAdsId;

    public RewardedAdsManagement(Context vContext, String vAdsId) {
        this.vContext = vContext;
        this.vAdsId = vAdsId;
        createAndLoadRewardedAd();
    }

    /**
     * Public so a fresh ad can be requested; the result arrives later through the callback, which
     * replaces or clears rewardedAd.
     */
    public void createAndLoadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(vContext, vAdsId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    public void ShowRewardedAds(){
        if (rewardedAd != null) {
            // The context must be an Activity for this cast; the listener runs only when the user
            // earns the reward.
            rewardedAd.show((Activity) vContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    Toast.makeText(vContext, "You received " + rewardAmount+" "+rewardType, Toast.LENGTH_SHORT).show();

                    LocalParameters localParameters = new LocalParameters(vContext);
                    // The amount saved comes from the ad's reward item, not from a value set in
                    // this code.
                    localParameters.SaveAdRewaredLives(rewardAmount);
                }
            });
        } else {
            Log.d("Ads", "The rewarded ad wasn't ready yet.");
        }
    }
}
