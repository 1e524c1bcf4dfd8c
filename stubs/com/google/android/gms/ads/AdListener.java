// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads, v20+ API), which
// is not served here: only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
