package raltabex.tunt.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into the AdView that a screen has added to its ad_view_container.
 */
public class BannerAdsManagement {

    /**
     * Kept for the screen that owns the banner.
     */
    Context context;
    AdView adView;

    public BannerAdsManagement(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
        // The ad size has to be set before loadAd is called.
        adView.setAdSize(AdSize.BANNER);
        // A default request with no targeting extras.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
