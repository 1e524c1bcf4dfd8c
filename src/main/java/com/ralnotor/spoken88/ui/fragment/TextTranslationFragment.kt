/*
 * Runs a screen that translates typed or spoken text between two languages picked in spinners
 * owned by the hosting activity. On view creation, a background load fills the language list, the
 * stored source and target codes and a TranslationHelper. Only after that load do setupAdapters
 * fill both spinners and setupSpinnerListeners attach the listeners that keep inputLangCode and
 * outputLangCode in step with the selections. The translate button checks the network and waits
 * for the showInterstitialCount callback before calling translateText. translateText trims the
 * input, skips repeated requests and hands the text to TranslationHelper, whose callback shows the
 * result through setupTranslatedText. A SpeakText instance reads the output aloud and is recreated
 * whenever the target language changes.
 */
package com.ralnotor.spoken88.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.FragmentTextTranslationBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.SpeakText
import com.ralnotor.spoken88.utils.TextTranslateUtility
import com.ralnotor.spoken88.utils.TinyDB
import com.ralnotor.spoken88.utils.TranslationHelper
import com.ralnotor.spoken88.utils.Translator
import com.ralnotor.spoken88.utils.copyText
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isNetworkConnected
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showInterstitialCount
import com.ralnotor.spoken88.utils.showToast
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives clicks for the swap, translate and mic buttons, and
 * TextTranslateUtility.ResponseListener callbacks in onSuccess and onFailure.
 */
class TextTranslationFragment : Fragment(), View.OnClickListener,
    TextTranslateUtility.ResponseListener {

    /**
     * Inflated once per fragment instance, so every call to onCreateView returns the same root
     * view.
     */
    private val binding: FragmentTextTranslationBinding by lazy {
        FragmentTextTranslationBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the context is first required inside the background load, where the stored spinner
     * indexes are read.
     */
    private val tinyDB by lazy { TinyDB(requireContext()) }
    private var translation: TranslationHelper? = null
    private var utility: TextTranslateUtility? = null
    private var translatorModel: Translator? = null
    internal lateinit var languageUtils: LanguageUtils
    private lateinit var languagesList: ArrayList<LanguageModel>
    /**
     * Both spinners are looked up in the activity layout, not the fragment layout, and stay null
     * until initializeView runs; later code dereferences them with !!.
     */
    internal var spinnerSource: Spinner? = null
    internal var spinnerDest: Spinner? = null
    /**
     * Both codes stay null until the background load in initializeView finishes; the mic button
     * does nothing until then.
     */
    private var inputLangCode: String? = null
    private var outputLangCode: String? = null
    private var speakText: SpeakText? = null
    /**
     * Holds the untrimmed field text from the last translation request; translateText compares it
     * with the trimmed current text.
     */
    private var currentString : String = ""
    /**
     * Target code from before the last target change, or the current one after onSuccess; starts
     * empty, so the first translation is never skipped.
     */
    private var previousOutputCode: String = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        translatorModel = Translator()
        languageUtils = LanguageUtils()
        languagesList = ArrayList()
        // The SpeakText instance is created per view and again for each target language. onPause
        // and onDestroy stop speech so it does not outlive the screen; onDestroy shuts it down.
        speakText = SpeakText(requireContext(), "fi-FI")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()

        binding.ivSwitchLanguage.setOnClickListener(this)
        binding.translateButton.setOnClickListener(this)
        binding.ivMicTextTranslate.setOnClickListener(this)

        binding.apply {
            keyWordText.requestFocus()
            keyWordText.isCursorVisible = true
            keyWordText.isSelected = true
            // A null context counts as purchased, which hides the ad block.
            val isPurchased = context?.getSubscriptionStatus() ?: true
            if (!isPurchased) {
                NativeAdsHelper(requireActivity()).setNativeAd(
                    adLayout.splashShimmer, adLayout.nativeAdContainerView, R.layout.small_native_ad, getString(
                        R.string.native_text_translator))
            } else {
                adLayout.rootLayout.visibility = View.GONE
            }

        }


    }

    private fun initializeView() {
        binding.translatedText.movementMethod = ScrollingMovementMethod()
        spinnerSource =
            requireActivity().findViewById(R.id.spinner_source)
        spinnerDest = requireActivity().findViewById(R.id.spinner_dest)

        // Clears the input, the output and the Translated label, and stops any speech in progress.
        binding.ivDeleteTextTranslate.setSafeOnClickListener {
            speakText!!.stopSpeaking()
            binding.keyWordText.setText(null)
            binding.apply {
                translatedText.setText(null)
                tvTranslated.visibility = View.GONE
            }
        }
        // Used by the spinner listeners to persist the selected indexes through putPref.
        utility = TextTranslateUtility(requireContext(), this)

        // Load languages and stored selections in the background, then build the spinners; both
        // steps are bound to the fragment, so none runs once it is destroyed
        lifecycleScope.launch(Dispatchers.IO) {
            languagesList.clear()
            // The cleared list is replaced by a new one from countryList, so the spinners and
            // listeners index into this new list.
            languagesList = languageUtils.countryList()
            // Indexes 15 and 55 are the fallbacks passed to getInt for the source and target
            // selections.
            inputLangCode = languagesList[tinyDB.getInt("SOURCE_SELECTED_LAN", 15)].countryCode
            outputLangCode = languagesList[tinyDB.getInt("SOURCE_TARGET_LAN", 55)].countryCode
            // Until this runs, translation is null and translateText's safe calls do nothing.
            translation = TranslationHelper(requireContext())
        }.invokeOnCompletion {
            lifecycleScope
                .launch {
                    setupAdapters()
                }
        }
        binding.ivSpeakTextTranslate.setSafeOnClickListener {
            if (binding.translatedText.text.toString().isNotEmpty()) {
                speakText!!.speak(binding.translatedText.text.toString())
            } else {
                Toast.makeText(requireContext(), "No Text Found", Toast.LENGTH_SHORT).show()
            }

        }
        binding.ivCopyTextTranslate.setSafeOnClickListener {
            requireActivity().copyText(binding.translatedText.text.toString())
        }

        binding.ivShareTextTranslate.setSafeOnClickListener {
            requireActivity().shareText(binding.translatedText.text.toString())
        }
    }


    /**
     * Only the three buttons registered in onViewCreated reach this dispatch; any other id falls
     * through.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.translateButton -> {
                if (requireContext().isNetworkConnected()) {
                    speakText!!.stopSpeaking()
                  // translateText runs only from the callback passed to showInterstitialCount, not
                  // directly.
                  requireActivity().showInterstitialCount {
                      translateText()
                  }
                } else {
                    requireContext().showToast(getString(R.string.internet_not_available))
                }

            }

            R.id.ivMicTextTranslate -> {
                inputLangCode?.let { initiateMic(it) }
            }

            R.id.ivSwitchLanguage -> {
                swapLangs()
            }

        }
    }


    /**
     * An empty result leaves the previous output in place. The update is posted with
     * runOnUiThread, so this method can be called from any thread.
     */
    private fun setupTranslatedText(s: String) {
        Log.d("TranslationHelper", "SetUpMethod" + s)
        if (s.isEmpty()) return
        requireActivity().runOnUiThread {
            binding.apply {
                tvTranslated.visibility = View.VISIBLE
                translatedText.setText(s)
            }
        }
    }

    /**
     * Country names are copied on the IO dispatcher, then a single adapter is built on the main
     * thread and shared by both spinners. Spinner positions therefore match languagesList indexes,
     * which the listeners rely on.
     */
    internal fun setupAdapters() {
        val countries: ArrayList<String> = ArrayList()
        lifecycleScope.launch(Dispatchers.IO) {
            for (language in languagesList) {
                countries.add(language.country)
            }
        }.invokeOnCompletion {
            lifecycleScope
                .launch {
                    val adapter = ArrayAdapter(
                        requireContext(), android.R.layout.simple_spinner_dropdown_item, countries
                    )
                    spinnerSource!!.adapter = adapter
                    spinnerDest!!.adapter = adapter
                    spinnerSource!!.setSelection(tinyDB.getInt("SOURCE_SELECTED_LAN", 15))
                    spinnerDest!!.setSelection(tinyDB.getInt("SOURCE_TARGET_LAN", 55))
                    // Listeners are attached only after both stored positions have been restored.
                    setupSpinnerListeners()
                }
        }
    }


    /**
     * Looks up a drawable named after the lowercased country, for example "India" becomes "india".
     * If no such drawable exists, getIdentifier returns 0 and getDrawable throws; the exception is
     * swallowed, leaving the previous image.
     */
    private fun setImage(countryName: String, imageView: ImageView) {
        val resourceId: Int = this.resources.getIdentifier(
            countryName.lowercase(Locale.ROOT), "drawable", requireActivity().packageName
        )
        try {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    this.resources, resourceId, null
                )
            )
        } catch (_: Exception) {

        }
    }

    internal fun setupSpinnerListeners() {
        spinnerSource!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(av: AdapterView<*>?, v: View, index: Int, id: Long) {
                speakText!!.stopSpeaking()
                // A source change clears both the input and the output, stores the index and
                // updates the left flag.
                inputLangCode = languagesList[index].countryCode
                binding.keyWordText.setText(null)
                binding.translatedText.setText(null)
                utility!!.putPref(TextTranslateUtility.SOURCE_PREF, index)
                val countryName = languagesList[index].country
                setImage(countryName, binding.ivLeftTextTranslate)
            }

            override fun onNothingSelected(av: AdapterView<*>?) {}
        }

        spinnerDest!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(av: AdapterView<*>, v: View, index: Int, id: Long) {
                speakText!!.stopSpeaking()
                // Recording the old target makes translateText treat the next request as new, even
                // for unchanged text.
                previousOutputCode = outputLangCode!!
                outputLangCode = languagesList[index].countryCode
                // The translation is spoken in the target language.
                speakText!!.shutDown()
                speakText = SpeakText(requireContext(), outputLangCode!!)
                // Only the input is cleared here; the previous output stays visible.
                binding.keyWordText.setText(null)
                utility!!.putPref(TextTranslateUtility.DEST_PREF, index)
                val countryName: String = languagesList[index].country
                setImage(countryName, binding.ivRightTextTranslate)
            }

            override fun onNothingSelected(av: AdapterView<*>?) {}
        }
    }

    /**
     * Shows a toast and stops on empty input. Otherwise it trims the text, skips a repeat of the
     * last request, hides the keyboard and starts the translation.
     */
    private fun translateText() {
        if (TextUtils.isEmpty(binding.keyWordText.text)) {
            Toast.makeText(
                requireContext(), "Please write something",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        var currentWord = binding.keyWordText.text.toString()

        // Strip leading and trailing characters up to and including the space character
        var first = 0
        var last = currentWord.length - 1
        var firstFound = false
        var lastFound = false

        // Moves both ends inward past characters up to and including the space. Example: "  hi "
        // ends with first=2 and last=3, giving "hi". For an all-space input such as "  ", the ends
        // cross (first=1, last=0) and the result is "".
        while (first <= last && !(firstFound && lastFound)) {
            if (!firstFound) {
                if (currentWord[first] > ' ') {
                    firstFound = true
                } else {
                    first += 1
                }
            }
            if (!lastFound && first <= last) {
                if (currentWord[last] > ' ') {
                    lastFound = true
                } else {
                    last -= 1
                }
            }
        }

        currentWord = currentWord.subSequence(first, last + 1).toString()

        // Skips the request when the trimmed text equals the last request and the target has not
        // changed. previousOutputCode differs from outputLangCode after every target change until
        // onSuccess sets them equal.
        if (currentWord == currentString &&
            previousOutputCode == outputLangCode && !TextUtils.isEmpty(binding.keyWordText.text.toString())
        ) {
            return
        }


        // Hides the soft keyboard so the output area is visible.
        val inputManager =
            requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            binding.keyWordText.windowToken,
            0
        )


        currentString = binding.keyWordText.text.toString()
        // The arguments are passed as text, target code, source code. The completion callback
        // forwards the translated string to setupTranslatedText.
        translation?.runTranslation(currentString, outputLangCode!!, inputLangCode!!)
        translation?.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            override fun translationCompleted(translation: String, language: String) {
                setupTranslatedText(translation)
            }
        })

    }

    /**
     * Swaps both spinner positions and both codes. When the spinner listeners fire for the new
     * positions, they also clear the input, store the indexes and recreate SpeakText for the new
     * target.
     */
    fun swapLangs() {
        val sourceIndex: Int = spinnerSource!!.selectedItemPosition
        spinnerSource!!.setSelection(spinnerDest!!.selectedItemPosition)
        spinnerDest!!.setSelection(sourceIndex)
        val code = inputLangCode!!
        inputLangCode = outputLangCode
        outputLangCode = code
        speakText!!.stopSpeaking()
    }

    /**
     * Replaces the input field with the received text. Any exception during the update shows a "No
     * Response" toast instead.
     */
    override fun onSuccess(s: String?) {
        try {
            binding.keyWordText.setText(null)
            binding.keyWordText.append(s)
            previousOutputCode = outputLangCode!!
        } catch (_: Exception) {
            Toast.makeText(
                requireContext(), "No Response",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onFailure() {

    }

    override fun onPause() {
        super.onPause()
        speakText!!.stopSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        speakText!!.stopSpeaking()
        speakText!!.shutDown()
    }


    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. On RESULT_OK, the first recognition result is written into the
     * input field.
     */
    private val micLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val result = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val inputSpeechText = "${result?.get(0)}"
                binding.keyWordText.setText(inputSpeechText)
            }
        }

    /**
     * Asks for free-form recognition in the source language. If no activity can handle the intent,
     * launch throws, and the unsupported-speech toast is shown.
     */
    private fun initiateMic(languageCode: String) {
        try {
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak))
                micLauncher.launch(this)
            }
        } catch (e: Exception) {
            requireContext().showToast(getString(R.string.unsupported_speech))
        }
    }


}
