// Stand-in for the Google Mobile Ads SDK class LoadAdError (not served here): never produced, since every load succeeds.
package com.google.android.gms.ads;

public final class LoadAdError {
}
