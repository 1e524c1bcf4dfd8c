/*
 * Lets the user look up a word by typing or speaking it, shows the result held by the injected
 * MainViewModel, plays the pronunciation audio, and shows a native ad to users who are not
 * subscribed. Searches go through viewModel.getDictionaryResult, and the fragment's observers on
 * word and wordDetail then update the search field and the result views. Showing a result prepares
 * a MediaPlayer for its audio and rebuilds the pager tabs from count. The observers and the speech
 * intent are set up before the listeners, because the microphone button needs the lateinit intent.
 */
package com.ralnotor.spoken88.ui.fragment.dictionary

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.FragmentDictionaryBinding
import com.ralnotor.spoken88.model.WordDetailsItem
import com.ralnotor.spoken88.ui.fragment.dictionary.pager.adapter.DictionaryResultPagerAdapter
import com.ralnotor.spoken88.utils.CustomProgressDialog
import com.ralnotor.spoken88.utils.closeKeyboard
import com.ralnotor.spoken88.utils.copyText
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isNetworkConnected
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showToast
import java.util.Locale
import org.koin.android.ext.android.inject

class DictionaryFragment : Fragment() {

    var adcount: Int = 0
    /**
     * Holds the player for the word now shown; each initMediaPlayer call that runs online replaces
     * it, and onDestroy releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var speechRecognizerIntent: Intent
    /**
     * Inflated once for each fragment instance, so every call to onCreateView returns the same
     * root view.
     */
    private val binding by lazy { FragmentDictionaryBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel by inject()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }
    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        binding.searchEdtv.requestFocus()
        binding.searchEdtv.isCursorVisible = true
        binding.searchEdtv.isSelected = true

        // The native ad is only shown when the subscription status is false
        val adShowRequired = context?.getSubscriptionStatus() == false
        if (adShowRequired) {
            NativeAdsHelper(requireActivity()).setNativeAd(
                binding.adLayout.splashShimmer,
                binding.adLayout.nativeAdContainerView,
                R.layout.small_native_ad,
                getString(R.string.native_dictionary)
            )
        }else{
            binding.adLayout.rootLayout.visibility = View.GONE
        }
    }
    /**
     * Observers come first so a result already in the view model is shown at once; the speech
     * intent must exist before the microphone listener can launch it.
     */
    private fun initViews() {
        initObservers()
        initSpeechRecognizer()
        initListeners()
    }
    private fun initViewPagerAndTabLayout() {
        activity?.let { act ->
            try {
                // Every change to count builds a new adapter and a new TabLayoutMediator, so tabs
                // always match the latest result; the observer of an earlier result is removed.
                viewModel.count.removeObservers(viewLifecycleOwner)
                viewModel.count.observe(viewLifecycleOwner) {
                    binding.dictionaryResultVp.adapter = DictionaryResultPagerAdapter(act, it)
                    // Tab titles come from the meanings of the first entry, matched by position;
                    // for example, with count 3 and two meanings, the third tab gets no text.
                    TabLayoutMediator(binding.dictionaryTabs, binding.dictionaryResultVp) { tab, position ->
                        val wordDetail = viewModel.wordDetail.value
                        if (wordDetail.isNullOrEmpty()) return@TabLayoutMediator
                        val wordDetailsItem = wordDetail[0]
                        wordDetailsItem?.meanings?.let { meanings ->
                            if (meanings.isEmpty() || position >= meanings.size) return@TabLayoutMediator
                            meanings[position]?.let {
                                // A meaning with no partOfSpeech is titled "Meaning".
                                tab.text = it.partOfSpeech ?: "Meaning"
                            }
                        }
                    }.attach()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private fun initObservers() {
        // Each new value of word is written into the search field.
        viewModel.word.observe(viewLifecycleOwner) {
            binding.searchEdtv.setText(it)
        }
        // An empty list shows the placeholder; otherwise only the first entry is shown, and a null
        // first entry changes nothing.
        viewModel.wordDetail.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()){
                hideAndShowPlaceHolder()
                return@observe
            }
            list[0]?.let { showAndInitValues(it) }
        }
    }
    /**
     * Used both when a lookup finds nothing and when the close button is tapped; the progress
     * dialog is dismissed either way, since the lookup has ended.
     */
    private fun hideAndShowPlaceHolder() {
        binding.listPlaceholderContainer.visibility = View.VISIBLE
        binding.dictionaryTabs.visibility = View.GONE
        binding.dictionaryResultCv.visibility = View.GONE

        CustomProgressDialog.dismissProgressDialog()
    }
    @SuppressLint("SetTextI18n")
    private fun showAndInitValues(wordDetailsItem: WordDetailsItem) {
        binding.listPlaceholderContainer.visibility = View.GONE
        binding.dictionaryTabs.visibility = View.VISIBLE
        binding.dictionaryResultCv.visibility = View.VISIBLE
        CustomProgressDialog.dismissProgressDialog()
        viewModel.resetMediaPlayer()
        // Only entries with an empty-string audio are dropped, so a null audio passes the filter;
        // for example, [{audio "", text "/a/"}, {audio null, text "/b/"}] keeps the second entry,
        // which leaves no audio and shows "/b/". A null phonetics list reaches let as null and
        // takes the else branch.
        wordDetailsItem.phonetics?.filter { it?.audio != "" }.let {
            if (!it.isNullOrEmpty()){
                it[0]?.audio?.let {link->
                    initMediaPlayer(link)
                    Unit
                }?: kotlin.run {
                    viewModel.isPhoneticExists = false
                }
                // Three spaces separate the word from its phonetic text.
                binding.wordPhoneticTv.text = "${wordDetailsItem.word ?: ""}   ${it[0]?.text ?: ""}"
            }else{
                viewModel.isPhoneticExists = false
                binding.wordPhoneticTv.text = "${wordDetailsItem.word ?: ""}   ${wordDetailsItem.phonetic ?: ""}"
            }
        }
        binding.wordPhoneticTv.setOnClickListener {
           // Audio plays only once the phonetic flag is set and the player has finished preparing;
           // before that the tap just shows a toast.
           if (viewModel.isPhoneticExists){
               if (viewModel.isPhoneticMediaPrepared){
                   mediaPlayer?.start()
               }else{
                 requireContext().showToast("Loading Files")
               }
           }else{
               requireContext().showToast("Phonetic")
           }
        }
        binding.closeIv.setOnClickListener {
            hideAndShowPlaceHolder()
        }
        // Runs for every result shown, so the pager and tabs are rebuilt for each new word.
        initViewPagerAndTabLayout()
    }
    private fun initMediaPlayer(audioUrl: String) {
        // Returns when the fragment is no longer attached, since requireContext would throw.
        activity ?: return
        if (requireContext().isNetworkConnected()) {
            val player = MediaPlayer()
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // The flag is set only after the asynchronous prepare completes, so taps made before
            // then get the loading toast.
            player.setOnPreparedListener {
                viewModel.isPhoneticMediaPrepared = true
            }
            try {
                // A link the player cannot use throws here and leaves the word without audio.
                player.setDataSource(audioUrl)
                player.prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The player is stored even when the link failed, so a tap can reach it only if the
            // prepared flag was set; the previous word's player is released.
            mediaPlayer?.release()
            mediaPlayer = player
        } else {
            requireContext().showToast(getString(R.string.internet_not_available))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    private fun initSpeechRecognizer() {
        // Asks for free-form recognition in the device's default locale, with a prompt shown to
        // the user.
        speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text")
    }
    private fun initListeners() {

        // Tapping the background takes focus from the search field and hides the keyboard.
        binding.root.setOnClickListener {
            binding.searchEdtv.clearFocus()
            requireActivity().closeKeyboard(binding.root)
        }
        binding.ivSearchDictionary.setSafeOnClickListener {
            searchResult(binding)

        }

        binding.searchEdtv.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // IME_NULL is also handled, so pressing Enter searches as well as the keyboard's
                // search action does.
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_NULL -> {
                    searchResult(binding)
                    true
                }
                else -> false
            }
        }

        binding.voiceInputIv.setOnClickListener {
            try {
                // Launching is skipped when offline; any exception, such as no activity being able
                // to handle the intent, is shown as a toast with its text.
                if (requireContext().isNetworkConnected()) {
                    speechToTextResult.launch(speechRecognizerIntent)
                } else {
                    requireContext().showToast(getString(R.string.internet_not_available))
                }
            } catch (e: Exception) {
                requireContext().showToast(e.toString())
            }
        }
        binding.copyIv.setOnClickListener {
            // Copies the word of the current result, not the text typed into the field; nothing
            // happens when there is no result list.
            viewModel.wordDetail.value?.get(0)?.word?.let {
                requireContext().copyText(it)
            }
        }
        binding.shareIv.setOnClickListener {
            viewModel.wordDetail.value?.get(0)?.word?.let {
                requireContext().shareText(it)
            }
        }
    }
    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    private val speechToTextResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val result = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (result != null) {
                // The first entry in the returned list is sent for lookup; the network was checked
                // when the microphone was tapped.
                result[0]?.let { res ->
                    viewModel.getDictionaryResult(res,requireActivity())
                }
            }
        }
    }
    /**
     * The parameter shadows the binding property, but both refer to the same lazy instance;
     * this.binding names the property explicitly.
     */
    private fun searchResult(binding: FragmentDictionaryBinding) {
        if (requireActivity().isNetworkConnected()) {
            activity?.let { act ->
                viewModel.getDictionaryResult(
                    binding.searchEdtv.text.toString(),
                    act
                ) {
                    // When the view model calls this lambda, the result views are hidden, the
                    // placeholder is shown and the search text is cleared.
                    this.binding.dictionaryTabs.visibility = View.GONE
                    this.binding.dictionaryResultCv.visibility = View.GONE
                    this.binding.listPlaceholderContainer.visibility = View.VISIBLE
                    binding.searchEdtv.setText("")
                }
            }
            // Focus is cleared and the keyboard closed as soon as the request starts, without
            // waiting for its result.
            binding.searchEdtv.clearFocus()
            requireActivity().closeKeyboard(this.binding.root)
        } else {
            requireContext().showToast(getString(R.string.internet_not_available))
        }
    }
}
