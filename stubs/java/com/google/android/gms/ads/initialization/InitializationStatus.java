// Stand-in for the Google Mobile Ads SDK interface InitializationStatus (not served here): carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
