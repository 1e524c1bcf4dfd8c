// Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads, v20+ API), which
// is not served here: only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
