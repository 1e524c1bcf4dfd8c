/*
 * Shows the saved favourites in a list and lets the user share, copy, speak or remove each entry.
 * Each emission of the view model's favourites LiveData toggles the empty-state view and rebuilds
 * the RecyclerView adapter, which calls back into onClick and onUnFavClick. One TextToSpeech
 * instance, created in onCreate, serves every speak request; it is silenced in onPause and shut
 * down in onDestroy. Removal first passes through an ad gate for non-subscribers, then deletes the
 * row on an IO coroutine.
 */
package com.ralnotor.spoken88.ui.activities.favoriate

import android.app.Activity
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.enum_.OptionsBottomSheet
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.FavouriteEntityClass
import com.ralnotor.spoken88.ui.activities.favoriate.adapter.FavListAdapter
import com.ralnotor.spoken88.databinding.ActivityFavoriateListBinding
import com.ralnotor.spoken88.utils.copyText
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.listOptionBsDialog
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.showToast
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FavouriteListActivity : AppCompatActivity(), FavListAdapter.OnClickListener {
    private val binding: ActivityFavoriateListBinding by lazy {
        ActivityFavoriateListBinding.inflate(layoutInflater)
    }
    private val viewModel: MainViewModel by inject()
    private lateinit var favAdapter: FavListAdapter
    /**
     * Null until initTextToSpeech assigns it, so every use goes through a safe call.
     */
    private var tts: TextToSpeech? = null
    /**
     * Counts gated actions for non-subscribers: the 1st, 3rd and 5th get an interstitial first,
     * while the 2nd and 4th run straight away.
     */
    var adCounter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTextToSpeech()
        binding.includeToolbar.ivBackPressToolbar.setOnClickListener {
            onBackPressed()
        }
        binding.includeToolbar.ivAddToolbar.visibility = View.GONE
        binding.includeToolbar.tvTitleToolbar.text = getString(R.string.favorites)
        viewModel.favList.observe(this) { favList ->
            if (favList.isNotEmpty())
                binding.emptyListContainer.visibility = View.GONE
            else
                binding.emptyListContainer.visibility = View.VISIBLE
            // A fresh adapter is built for each emission rather than updating items in place.
            initAdapter(favList)
        }



        // Subscribers get the whole ad area hidden; others load a small native ad into the shimmer
        // placeholder and container.
        if (!getSubscriptionStatus(this)) {
            NativeAdsHelper(this).apply {
                setNativeAd(
                    binding.adLayout.splashShimmer,
                    binding.adLayout.nativeAdContainerView,
                    R.layout.small_native_ad,
                    getString(R.string.native_fav)
                )
            }
        } else {
            binding.adLayout.rootLayout.visibility = View.GONE
        }
    }

    private fun initAdapter(favList: List<FavouriteEntityClass>) {
        favAdapter = FavListAdapter(favList, this)
        binding.rvFavouriteList.apply {
            layoutManager = LinearLayoutManager(this@FavouriteListActivity)
            setHasFixedSize(true)
            adapter = favAdapter
        }
    }

    override fun onClick(model: FavouriteEntityClass) {
        listOptionBsDialog(this, callback = {
            if (it == OptionsBottomSheet.SHARE.name) {
                shareText(this, model.inputString)
            } else if (it == OptionsBottomSheet.COPY.name) {
                copyText(this, model.inputString)

            } else if (it == OptionsBottomSheet.SPEAK.name) {
                // The entry's own language tag replaces the English default, and QUEUE_FLUSH drops
                // any utterance still playing so only this entry is heard.
                tts?.language = Locale.forLanguageTag(model.inputCode)
                tts?.speak(model.inputString, TextToSpeech.QUEUE_FLUSH, null, null)

            }
        })

    }

    override fun onUnFavClick(model: FavouriteEntityClass) {
        showInterstitialCount(this, action = {
            CoroutineScope(Dispatchers.IO).launch {
                // Runs on the IO dispatcher so the database call stays off the main thread.
                val db = DataBaseClass.getInstance(this@FavouriteListActivity)
                db.daoClass().deleteFavConversationEntity(model.inputString)
            }.invokeOnCompletion {
                // The completion handler can run on the IO worker thread, so the toast is posted
                // back to the UI thread.
                runOnUiThread {
                    showToast(this, "Remove From Favourite Successfully")
                }
            }
        })
    }

    private fun initTextToSpeech() {
        tts = TextToSpeech(this) { status ->
            if (status != TextToSpeech.ERROR) {
                // English stays in place until a speak request sets an entry's own language.
                tts?.language = Locale("en")
            }
        }
    }

    private fun stopSpeaking() {
        tts?.let {
            if (it.isSpeaking) {
                it.stop()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any utterance when the screen leaves the foreground, while the engine stays alive
        // for reuse.
        stopSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        tts?.shutdown()
    }

    // Non-subscribers see an interstitial on every other action before it runs.
    private fun showInterstitialCount(activity: Activity, action: (() -> Unit)? = null) {
        if (!getSubscriptionStatus(activity)) {
            adCounter++
            if (isOdd(adCounter)) {
                // On an ad turn, the action runs only from the callback that showInterstitial is
                // given.
                showInterstitial(activity) {
                    action?.invoke()
                }
            } else {
                action?.invoke()
            }
        } else {
            action?.invoke()
        }
    }

}
