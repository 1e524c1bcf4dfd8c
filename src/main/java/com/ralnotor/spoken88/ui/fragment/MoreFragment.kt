/*
 * Builds a menu screen of entries that open other screens, plus rate and share actions and a
 * native ad slot. Subscription status decides whether the native ad loads or its layout is hidden,
 * and whether clicks pass through the interstitial gate. Most navigation clicks go through
 * showInterstitialCount, which counts clicks in adCounter and shows an interstitial on odd counts
 * before running the navigation. The conversation entry is also gated: non-subscribers are sent to
 * the subscription screen instead.
 */
package com.ralnotor.spoken88.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.FragmentMoreBinding
import com.ralnotor.spoken88.ui.activities.SettingActivity
import com.ralnotor.spoken88.ui.activities.SubscriptionActivity
import com.ralnotor.spoken88.ui.activities.favoriate.FavouriteListActivity
import com.ralnotor.spoken88.ui.activities.notes.NotesListActivity
import com.ralnotor.spoken88.ui.activities.phrase_book.PhraseBookTitleActivity
import com.ralnotor.spoken88.ui.activities.two_way_conversation.TwoWayConversation
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.rateUsDialog
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.shareAppLink
import com.ralnotor.spoken88.utils.showInterstitial

class MoreFragment : Fragment() {
    /**
     * Counts gated clicks for non-subscribers and is never reset, so the odd/even alternation
     * carries across all buttons for this fragment instance.
     */
    var adCounter=0
    /**
     * Inflated lazily on first access with the fragment's own layoutInflater, not the inflater
     * passed to onCreateView.
     */
    private val binding: FragmentMoreBinding by lazy {
        FragmentMoreBinding.inflate(layoutInflater)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null context gives null, which is not false, so that case takes the else branch and
        // hides the ad layout.
        if (context?.getSubscriptionStatus() == false) {
            NativeAdsHelper(requireActivity()).setNativeAd(
                binding.adLayout.splashShimmer,
                binding.adLayout.nativeAdContainerView,
                R.layout.small_native_ad,
                getString(R.string.native_text_translator)
            )
        } else {
            binding.adLayout.rootLayout.visibility = View.GONE
        }

        binding.cc0.setSafeOnClickListener {
            // Two-way conversation is for subscribers only
            if(activity?.getSubscriptionStatus() == true){
                showInterstitialCount(requireActivity()){
                    startActivity(Intent(
                        context, TwoWayConversation::class.java
                    ))
                }
            }else{
                startActivity(Intent(
                    context, SubscriptionActivity::class.java
                ))
            }
        }
        binding.cc1.setSafeOnClickListener {
            showInterstitialCount(requireActivity()){
                startActivity(Intent(requireContext(), NotesListActivity::class.java))
            }
        }
        binding.cc2.setSafeOnClickListener {
            showInterstitialCount(requireActivity()){
                startActivity(Intent(requireContext(), PhraseBookTitleActivity::class.java))
            }
        }
        binding.cc3.setSafeOnClickListener {
            showInterstitialCount(requireActivity()){
                startActivity(Intent(requireContext(), FavouriteListActivity::class.java))
            }

        }

        binding.clSettings.setSafeOnClickListener {
            showInterstitialCount(requireActivity()){
                startActivity(Intent(requireContext(), SettingActivity::class.java))
            }

        }
        // Rate and share bypass the counter, so they never advance adCounter or trigger an
        // interstitial.
        binding.clRateUs.setSafeOnClickListener {
            requireActivity().rateUsDialog()
        }
        binding.clShareApp.setSafeOnClickListener {
            requireActivity().shareAppLink()
        }

    }
    // Shows an interstitial on every other action for non-subscribers
    private fun showInterstitialCount(activity: Activity, onAction:(() -> Unit)?=null){
        if(!activity.getSubscriptionStatus()) {
            // The increment comes before the parity check, so click 1 shows the ad, click 2
            // navigates directly, click 3 shows the ad again.
            adCounter++
            if(adCounter.isOdd()){
                // On odd counts the action is run only through showInterstitial's callback, not
                // invoked directly here.
                activity.showInterstitial {
                    onAction?.invoke()}
            }else{
                onAction?.invoke()
            }
        }else{
            onAction?.invoke()
        }
    }

}
