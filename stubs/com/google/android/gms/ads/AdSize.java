// Stand-in for the Google Mobile Ads SDK's AdSize (com.google.android.gms.ads, v20+ API), which is
// not served here: only the members the app calls. No ads are served; it only carries a size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, at the standard banner height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 here; the SDK's adaptive height varies with width.
        return new AdSize(width, 50);
    }
}
