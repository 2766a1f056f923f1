/*
 * Loads a Google Mobile Ads interstitial when constructed. Each ShowInterstitialAds call shows it
 * only once a counter saved through LocalParameters has reached
 * ConstantDefinition.DISPLAY_ADS_TIMES. The load callbacks fill or clear mInterstitialAd
 * asynchronously, so the ad is ready only some time after a load starts. After a show, or an
 * attempt with no ad ready, a new load begins, and the counter is written back on every call.
 */
package raltabex.tunt.ads;

import android.app.Activity;
import android.content.Context;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.data.LocalParameters;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdsManagement {

    Context context;
    /**
     * Null until a load succeeds, after a failed load, and right after a show; ShowInterstitialAds
     * checks it before showing.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    String padId;
    AdRequest adRequest ;

    /**
     * The context must be an Activity, because showing casts it to one.
     */
    public InterstitialAdsManagement(Context context, String padId) {
        this.context = context;
        this.padId = padId;
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, padId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    // Shows an interstitial only on every third call; otherwise just counts the call
    public void ShowInterstitialAds(){
        LocalParameters localParameters = new LocalParameters(context);
        int adCount = localParameters.LoadAdDisplayTime();

        // Example: with the saved counter one below the limit, this call only increments it. The
        // next call reaches the limit, shows the ad if one has loaded, and saves 0.
        if (adCount>=ConstantDefinition.DISPLAY_ADS_TIMES){
            if (mInterstitialAd != null) {
                mInterstitialAd.show((Activity) context);
                // An interstitial shows only once, so the next one is loaded below.
                mInterstitialAd = null;
                adCount=0;
            }
            if (mInterstitialAd == null) {
                // When no ad was ready, the count stays at 2, so the next call tries to show again.
                adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, padId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                            }
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                mInterstitialAd = null;
                            }
                        });
            }
        }else{
            adCount+=1;
        }

        // Saving on every path keeps the count across new instances of this class.
        localParameters.SaveAdDisplayTime(adCount);

    }
}
