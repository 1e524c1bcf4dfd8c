/*
 * Works out an anchored adaptive banner size for the current orientation. It measures the width of
 * the default display in pixels and converts that width to density-independent units.
 */
package com.ralnotor.spoken88.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;

public class BannerAds {
    Context context;

    public BannerAds( Context context){
        this.context = context;
    }

    public AdSize getAdSize(){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Dividing pixels by density gives dp, and the int cast truncates the result. For example,
        // 1080 px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }


}
