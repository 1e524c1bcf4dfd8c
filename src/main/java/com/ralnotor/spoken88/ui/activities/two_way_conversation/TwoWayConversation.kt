/*
 * Runs a two-way spoken translation screen. Each side has a language and a mic, and speech
 * recognized for one side is shown on its own panel while its translation goes to the other panel.
 * The language list loads on a background thread, and the stored source and target indices are
 * applied only after it is filled. Until then inputCode stays null, and swapping, the language
 * sheets and the mics do nothing. selectedCode records which mic started the current session, and
 * onResults and the translation callback both compare it with inputCode and outputCode to pick the
 * panel.
 */
package com.ralnotor.spoken88.ui.activities.two_way_conversation

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.databinding.ActivityTwoWayConversationBinding
import com.ralnotor.spoken88.databinding.SpeakTranslateLanguageBsBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.ui.fragment.conversation.adapter.LanguageBsAdapter
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TinyDB
import com.ralnotor.spoken88.utils.TranslationHelper
import com.ralnotor.spoken88.utils.getItemPosition
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TwoWayConversation : AppCompatActivity() {

    private val TAG = "two_way_conversation"
    internal val binding: ActivityTwoWayConversationBinding by lazy {
        ActivityTwoWayConversationBinding.inflate(layoutInflater)
    }
    /**
     * Holds the language code passed to the last startMic call. It routes both the recognized text
     * and its later translation to the right panels.
     */
    var selectedCode=""
    private var speechRecognizer: SpeechRecognizer? = null
    private lateinit var languageUtils: LanguageUtils
    private val tinyDB by lazy { TinyDB(this) }
    private val translation by lazy { TranslationHelper(this) }
    lateinit var languagesList : ArrayList<LanguageModel>
    /**
     * Scratch slot used only to swap leftPosition and rightPosition.
     */
    private var temp = 0
    /**
     * Indices into the full languagesList for the source (left) and target (right) languages; they
     * are not indices into a filtered sheet list.
     */
    private var leftPosition = 0
    private var rightPosition = 0
    /**
     * Filled only by checkSpinnerPosition from stored values and then copied into leftPosition and
     * rightPosition.
     */
    private var leftPos : Int?= 0
    private var rightPos : Int?= 0
    /**
     * Both codes stay null until checkSpinnerPosition runs after the list loads. The click
     * handlers use that null as their "not ready" signal.
     */
    var inputCode: String? = null
    var outputCode: String? = null

    private var outPutText: String? = null
    /**
     * Set in onResults before it is passed to the translation helper.
     */
    private lateinit var inputText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A single recognizer and listener serve both mics; startMic only changes the language in
        // the request intent.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer?.setRecognitionListener(Listener())

            // Builds the language list off the main thread. The list is created, cleared and
            // filled inside this coroutine.
            CoroutineScope(Dispatchers.IO).launch {
                languagesList = arrayListOf()
                languageUtils = LanguageUtils()
                languagesList.clear()
                languagesList.addAll(languageUtils.countryList())
            }.invokeOnCompletion {
                // Runs only after languagesList is filled, because it indexes into the list with
                // the stored positions; on the main thread, as it sets views.
                CoroutineScope(Dispatchers.Main).launch {
                    checkSpinnerPosition()
                }
            }


        // Swap source and target languages
        binding.constraintLayout.setOnClickListener {
            // Like the mics, swapping and the language sheets wait for the language list.
            if (inputCode == null) return@setOnClickListener

            // Swaps the two indices through temp. Example: left 15 and right 17 become left 17 and
            // right 15, and the labels and codes below are then read again from the new positions.
            temp = leftPosition
            leftPosition = rightPosition
            rightPosition = temp


            binding.tvSource.text = languagesList[leftPosition].country
            outputCode = languagesList[rightPosition].countryCode


            binding.tvTarget.text = languagesList[rightPosition].country
            inputCode = languagesList[leftPosition].countryCode
        }


        binding.llSource.setSafeOnClickListener {
            if (inputCode == null) return@setSafeOnClickListener
            // Each tap inflates a new sheet binding and dialog, so its search text and list always
            // start fresh.
            val bs = SpeakTranslateLanguageBsBinding.inflate(LayoutInflater.from(this))
            val dialog = BottomSheetDialog(this, R.style.BottomSheetTheme)
            dialog.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(true)
                setContentView(bs.root)
            }

            // The tapped item's index is found again by country name, so leftPosition points into
            // the full list even when the sheet shows a filtered subset and the adapter position
            // would differ.
            val adapter = (LanguageBsAdapter(object : LanguageBsAdapter.OnItemClick {
                override fun onClick(languageModel: LanguageModel, position: Int) {
                    val index = languageModel.country.getItemPosition(languagesList)
                    leftPosition = index
                    inputCode = languageModel.countryCode
                    binding.tvSource.text = languagesList[index].country
                    dialog.dismiss()
                }
            }))


            // Fills the sheet with the full list, passing the current source index and -1 for the
            // target slot.
            adapter.updateLanguageBs(languagesList, leftPosition,-1)
            bs.rvSpeakTranslateBs.apply {
                layoutManager = LinearLayoutManager(this@TwoWayConversation)
                hasFixedSize()
                this.adapter = adapter
            }
            bs.edtTranslateLanguageBs.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    keyword: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Filters on each keystroke with a case-insensitive substring match on the
                    // country name. Using Locale.ROOT keeps the lowercasing independent of the
                    // device locale. Example: typing "an" keeps every country whose name contains
                    // "an".
                    val data = ArrayList<LanguageModel>()
                    CoroutineScope(Dispatchers.IO).launch {

                        languagesList.forEach {
                            if (it.country.lowercase(Locale.ROOT)
                                    .contains(keyword.toString().lowercase(Locale.ROOT))
                            ) {
                                data.add(it)
                            }
                        }
                        // Adapter updates happen back on the main thread. When the field is empty,
                        // the full list with the source index replaces the filtered result.
                        CoroutineScope(Dispatchers.Main).launch {
                            adapter.updateLanguageBs(data)
                            if (bs.edtTranslateLanguageBs.text.isEmpty()) {
                                adapter.updateLanguageBs(languagesList, leftPosition,-1)
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            dialog.show()
        }

        // Mirrors the source sheet for the target side, passing -1 for the source slot and
        // rightPosition for the target. A tap here updates rightPosition and outputCode.
        binding.llTaarget.setSafeOnClickListener {
            if (inputCode == null) return@setSafeOnClickListener
            val bs = SpeakTranslateLanguageBsBinding.inflate(LayoutInflater.from(this))
            val dialog = BottomSheetDialog(this, R.style.BottomSheetTheme)
            dialog.apply {
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(true)
                setContentView(bs.root)
            }

            val adapter = (LanguageBsAdapter(object :LanguageBsAdapter.OnItemClick{
                override fun onClick(languageModel: LanguageModel, position: Int) {
                    val index = languageModel.country.getItemPosition(languagesList)
                    rightPosition = index
                    outputCode = languageModel.countryCode
                    binding.tvTarget.text = languagesList[index].country
                    dialog.dismiss()
                }
            }))

            adapter.updateLanguageBs(languagesList, -1, rightPosition)
            bs.rvSpeakTranslateBs.apply {
                layoutManager = LinearLayoutManager(this@TwoWayConversation)
                hasFixedSize()
                this.adapter = adapter
            }

            bs.edtTranslateLanguageBs.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    keyword: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    val data = ArrayList<LanguageModel>()
                    CoroutineScope(Dispatchers.IO).launch {

                        languagesList.forEach {
                            if (it.country.lowercase(Locale.ROOT)
                                    .contains(keyword.toString().lowercase(Locale.ROOT))
                            ) {
                                data.add(it)
                            }
                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            adapter.updateLanguageBs(data)
                            if (bs.edtTranslateLanguageBs.text.isEmpty()) {
                                // An emptied search field restores the full list with the target
                                // index.
                                adapter.updateLanguageBs(languagesList, -1, rightPosition)
                            }
                        }
                    }

                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            dialog.show()
        }

        // The source mic listens in inputCode's language and does nothing while the list is still
        // loading.
        binding.ivSourceMic.setSafeOnClickListener {
            inputCode?.let {
                startMic(it)
            }
        }

        // The target mic listens in outputCode's language.
        binding.ivTargetMic.setSafeOnClickListener {
            outputCode?.let {
                startMic(it)
            }
        }

        // Registered once. Each finished translation is posted to the main thread before it
        // touches views.
        translation.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            override fun translationCompleted(translation: String, language: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The translation goes to the other side's panel than the one that spoke last.
                    // If both sides share a code, the input branch always wins.
                    if (selectedCode == inputCode) {
                        binding.tvTop.text = translation
                    } else if (selectedCode == outputCode) {
                        binding.tvBottom.text = translation
                    }
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recognizer's connection to the speech service when the activity ends.
        speechRecognizer?.destroy()
    }

    /**
     * selectedCode is set before listening starts, so the callbacks can tell which side spoke. The
     * request asks for free-form speech in the given language and shows the speak prompt.
     */
    private fun startMic(languageCode: String) {
        selectedCode=languageCode
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
            putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak))
            // Asks for up to 5 hypotheses. Only the first, most likely one is used in onResults.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)

        }
        speechRecognizer?.startListening(intent)
    }



    /**
     * Looks up a drawable by its lowercased name. If there is no match, getIdentifier returns 0,
     * and the getDrawable failure is caught and only printed, leaving the image unchanged.
     */
    private fun setImage(drawableName: String, imageView: ImageView) {
        val drawableResourceId = resources.getIdentifier(drawableName.lowercase(Locale.ROOT), "drawable", packageName)
        try {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableResourceId, null))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the stored language indices, defaulting to 15 for the source and 17 for the target.
     * It sets both positions, both codes and both labels, and needs languagesList to be filled and
     * the indices to be within its size.
     */
    private fun checkSpinnerPosition() {
        leftPos = tinyDB.getInt("SOURCE_SELECTED_LAN", 15)
        rightPos = tinyDB.getInt("SOURCE_TARGET_LAN", 17)

        leftPosition = leftPos!!
        rightPosition = rightPos!!

        inputCode = languagesList[leftPos!!].countryCode
        outputCode = languagesList[rightPos!!].countryCode
        binding.tvSource.text = languagesList[leftPos!!].country
        binding.tvTarget.text = languagesList[rightPos!!].country
    }



    /**
     * A single instance is registered on speechRecognizer in onCreate and receives every
     * recognition session from both mic buttons.
     */
    inner class Listener : RecognitionListener {
        /**
         * These callbacks only log progress and have no effect on the UI.
         */
        override fun onReadyForSpeech(params: Bundle) {
            Log.d(TAG, "onReadyForSpeech")
        }
        override fun onBeginningOfSpeech() {
            Log.d(TAG, "onBeginningOfSpeech")
        }

        override fun onRmsChanged(rmsdB: Float) {
            Log.d(TAG, "onRmsChanged")
        }

        override fun onBufferReceived(buffer: ByteArray) {
            Log.d(TAG, "onBufferReceived")
        }

        override fun onEndOfSpeech() {
        }

        /**
         * Recognition errors are only logged with their numeric code. Nothing is shown and no
         * retry is made.
         */
        override fun onError(error: Int) {
            Log.d(TAG, "error $error")
        }

        /**
         * Routes the recognized text by the side that spoke. Example with inputCode "en" and
         * outputCode "fr": a source-mic result calls runTranslation(text, "fr", "en") and shows
         * the text in tvBottom, and the translation callback then writes it to tvTop.
         */
        override fun onResults(results: Bundle) {
            var str = ""
            val data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            // The first hypothesis is the most likely one. If the list is empty, str stays "".
            data!!.firstOrNull()?.let { str = it }
            inputText = str
                // If neither code matches selectedCode, for example after the languages changed
                // during listening, the result is dropped. When both sides share a code, the input
                // branch handles it.
                if (selectedCode ==inputCode) {
                    translation.runTranslation(inputText, outputCode!!,inputCode!!)
                    binding.tvBottom.text = inputText
                } else if (selectedCode  == outputCode) {
                    translation.runTranslation(inputText, inputCode!!,outputCode!!)
                    binding.tvTop.text = inputText
                }
        }

        /**
         * Partial results are requested by no extra in startMic and are only logged here.
         */
        override fun onPartialResults(partialResults: Bundle) {
            Log.d(TAG, "onPartialResults")
        }

        override fun onEvent(eventType: Int, params: Bundle) {
            Log.d(TAG, "onEvent $eventType")
        }
    }
}
