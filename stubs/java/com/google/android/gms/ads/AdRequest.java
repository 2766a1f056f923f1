// Stand-in for the Google Mobile Ads SDK class AdRequest (not served here): an empty request built by AdRequest.Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
