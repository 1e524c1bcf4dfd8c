/*
 * Fetches one native ad for a given ad unit ID and swaps it into a container in place of a loading
 * shimmer. setNativeAd starts the shimmer and builds an AdLoader with two callbacks. Its native-ad
 * callback inflates the given layout and passes the view to populateNativeAdView. Its failure
 * listener hides both the shimmer and the container. The container's visibility is changed only in
 * those two callbacks, so it stays as the caller left it until a result arrives.
 */
package com.ralnotor.spoken88.ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.ralnotor.spoken88.R

/**
 * Loads one native ad into an ad area: the shimmer shows while loading, then the ad replaces it,
 * or the shimmer and the container hide when no ad comes.
 */
class NativeAdsHelper(private val context: Context) {

    fun setNativeAd(
        splashShimmer: ShimmerFrameLayout,
        nativeAdContainerView: FrameLayout,
        layout: Int,
        nativeAdID: String
    ) {
        splashShimmer.visibility = View.VISIBLE
        splashShimmer.startShimmer()
        val adLoader = AdLoader.Builder(context, nativeAdID)
            .forNativeAd { nativeAd ->
                splashShimmer.stopShimmer()
                splashShimmer.visibility = View.GONE
                // The layout's root is a NativeAdView holding the text, icon and button views.
                val adView = LayoutInflater.from(context).inflate(layout, null) as NativeAdView
                populateNativeAdView(nativeAd, adView)
                // Clearing first means a repeated call on the same container replaces the earlier
                // ad instead of stacking a second one next to it.
                nativeAdContainerView.removeAllViews()
                nativeAdContainerView.addView(adView)
                nativeAdContainerView.visibility = View.VISIBLE
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("NativeAdsHelper", "onAdFailedToLoad: ${adError.message}")
                    splashShimmer.stopShimmer()
                    splashShimmer.visibility = View.GONE
                    nativeAdContainerView.visibility = View.GONE
                }
            })
            .build()
        // Returns at once; the outcome arrives later through exactly one of the two callbacks
        // above.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Each asset view is registered on the NativeAdView so the SDK knows which views show which
     * asset. An asset the ad lacks, such as a null body, advertiser or icon, leaves that view with
     * no text or no drawable.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as? TextView)?.text = nativeAd.headline
        (adView.bodyView as? TextView)?.text = nativeAd.body
        (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
        (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        (adView.iconView as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
        // Called last, after every asset view has been assigned and filled, so the ad is bound to
        // a complete view.
        adView.setNativeAd(nativeAd)
    }
}
