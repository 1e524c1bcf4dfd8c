// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (com.google.android.gms.ads,
// v20+ API), which is not served here: only the members the app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
