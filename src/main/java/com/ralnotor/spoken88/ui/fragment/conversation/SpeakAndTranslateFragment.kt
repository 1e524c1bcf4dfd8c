/*
 * Runs a two-sided spoken conversation. Each side picks a language and speaks into the system
 * recognizer, and the recognized text is translated into the other side's language and appended to
 * a chat list. The language list loads on a background coroutine; after that, the saved picks are
 * restored and the language and mic buttons are wired. A mic tap records which side spoke,
 * micLauncher passes the top result to translateSpeech, and TranslationHelper's completion
 * callback hands the translation to addConversation. Entries can be saved as favourites, shared,
 * copied or spoken through the adapter callbacks, and speech stops in onStop.
 */
package com.ralnotor.spoken88.ui.fragment.conversation

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.enum_.OptionsBottomSheet
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.FavouriteEntityClass
import com.ralnotor.spoken88.databinding.FragmentSpeakAndTranslateBinding
import com.ralnotor.spoken88.databinding.SpeakTranslateLanguageBsBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.model.SpeakAndTranslateModel
import com.ralnotor.spoken88.ui.fragment.conversation.adapter.LanguageBsAdapter
import com.ralnotor.spoken88.ui.fragment.conversation.adapter.SpeakAndTranslateAdapter
import com.ralnotor.spoken88.utils.Constants
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TextToSpeechManager
import com.ralnotor.spoken88.utils.TinyDB
import com.ralnotor.spoken88.utils.TranslationHelper
import com.ralnotor.spoken88.utils.copyText
import com.ralnotor.spoken88.utils.getItemPosition
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isNetworkConnected
import com.ralnotor.spoken88.utils.listOptionBsDialog
import com.ralnotor.spoken88.utils.setFlag
import com.ralnotor.spoken88.utils.setImage
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showToast
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeakAndTranslateFragment : Fragment(), SpeakAndTranslateAdapter.SpeakerItems {

    private val binding: FragmentSpeakAndTranslateBinding by lazy {
        FragmentSpeakAndTranslateBinding.inflate(layoutInflater)
    }
    private val tinyDB by lazy { TinyDB(requireContext()) }
    private val translation by lazy { TranslationHelper(requireContext()) }
    private lateinit var languagesList: ArrayList<LanguageModel>
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var speakAdapter: SpeakAndTranslateAdapter
    /**
     * The conversation lives only in this list, so a new fragment instance starts with an empty
     * chat.
     */
    private val speakList = ArrayList<SpeakAndTranslateModel>()
    /**
     * leftPosition and rightPosition are indices into languagesList for the two sides.
     */
    private var leftPosition = 0
    private var rightPosition = 0
    private var isLeftSpeaking = true
    /**
     * sourcePosition, targetPosition and inputText carry the latest recognition from
     * translateSpeech to addConversation.
     */
    private var sourcePosition = 0
    private var targetPosition = 0
    private var inputText = ""

    private val micLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled recognizer or an empty result does nothing; otherwise only the first,
            // highest-ranked hypothesis is translated.
            if (it.resultCode == Activity.RESULT_OK) {
                val result = it.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                result?.firstOrNull()?.let { text -> translateSpeech(text) }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets speakList itself, and addConversation passes that same list to
        // updateList after each append.
        speakAdapter = SpeakAndTranslateAdapter(speakList, this, requireContext())
        binding.rvSpeakTranslate.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSpeakTranslate.adapter = speakAdapter

        // The pickers and mics are wired only once the language list is filled, since all of them
        // index into it; not at all once the fragment is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            languagesList = ArrayList()
            languagesList.addAll(LanguageUtils().countryList())
        }.invokeOnCompletion {
            // The completion handler runs on whichever thread finished the job, so the UI work is
            // started again in lifecycleScope on the main thread.
            lifecycleScope.launch {
                sharedPreferences = requireActivity().getSharedPreferences(
                    Constants.SPEAK_SPINNER_PREF_NAME, MODE_PRIVATE
                )
                checkSpinnerPosition()
                binding.apply {
                    llSourceSpeak.setSafeOnClickListener { languageBottomSheet(true) }
                    llTargetSpeak.setSafeOnClickListener { languageBottomSheet(false) }
                    ivLeftMic.setSafeOnClickListener { startMic(true) }
                    ivRightMic.setSafeOnClickListener { startMic(false) }
                }
            }
        }

        // Registered before any mic can be tapped; an empty translation adds no entry.
        translation.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            override fun translationCompleted(translation: String, language: String) {
                if (translation.isNotEmpty()) addConversation(translation)
            }
        })

        // If the context is gone, the call yields null rather than false, so the ad area is hidden
        // just as it is for subscribers.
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
    }

    /**
     * The last picks are kept under the speak preferences; until a language is picked there, the
     * default languages from the settings apply.
     */
    private fun checkSpinnerPosition() {
        // Example: with no saved speak picks and nothing under "SOURCE_SELECTED_LAN" in TinyDB,
        // the left side starts at index 15 of languagesList. The right side falls back to
        // "SOURCE_TARGET_LAN", or to 55 if that is also unset.
        leftPosition = sharedPreferences.getInt(
            Constants.SPEAK_LEFT_SPINNER_POS, tinyDB.getInt("SOURCE_SELECTED_LAN", 15)
        )
        rightPosition = sharedPreferences.getInt(
            Constants.SPEAK_RIGHT_SPINNER_POS, tinyDB.getInt("SOURCE_TARGET_LAN", 55)
        )
        showLanguages()
    }

    /**
     * Reads languagesList at both positions, so it can run only after the list has loaded; the
     * flag image is looked up by country name.
     */
    private fun showLanguages() {
        binding.apply {
            tvLeftLanguage.text = languagesList[leftPosition].country
            tvRightLanguage.text = languagesList[rightPosition].country
            requireContext().setImage(languagesList[leftPosition].country, ivLeftFlag)
            requireContext().setImage(languagesList[rightPosition].country, ivRightFlag)
        }
    }

    /**
     * Each call builds a fresh sheet and adapter. A pick is written to the speak preferences at
     * once, so it is also where that side starts after a restart.
     */
    private fun languageBottomSheet(isLeft: Boolean) {
        val bindingBs = SpeakTranslateLanguageBsBinding.inflate(LayoutInflater.from(activity))
        val translationBS = BottomSheetDialog(requireContext(), R.style.BottomSheetTheme)
        translationBS.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        translationBS.setCancelable(true)
        translationBS.setContentView(bindingBs.root)
        val adapter = LanguageBsAdapter(object : LanguageBsAdapter.OnItemClick {
            override fun onClick(languageModel: LanguageModel, position: Int) {
                // Looked up by name, because the clicked position refers to the filtered list.
                val index = getItemPosition(languageModel.country, languagesList)
                if (isLeft) {
                    leftPosition = index
                    sharedPreferences.edit().putInt(Constants.SPEAK_LEFT_SPINNER_POS, index).apply()
                } else {
                    rightPosition = index
                    sharedPreferences.edit().putInt(Constants.SPEAK_RIGHT_SPINNER_POS, index).apply()
                }
                showLanguages()
                translationBS.dismiss()
            }
        })
        // Only the side being picked is marked in its sheet.
        val leftMark = if (isLeft) leftPosition else -1
        val rightMark = if (isLeft) -1 else rightPosition
        adapter.updateLanguageBs(languagesList, leftMark, rightMark)
        bindingBs.rvSpeakTranslateBs.layoutManager = LinearLayoutManager(requireContext())
        bindingBs.rvSpeakTranslateBs.adapter = adapter
        // Filtering is a case-insensitive substring match on the country name. For example, typing
        // "in" keeps every country whose name contains "in" in any case. The match runs on IO and
        // the result is pushed to the adapter on Main.
        bindingBs.edtTranslateLanguageBs.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val list = ArrayList<LanguageModel>()
                CoroutineScope(Dispatchers.IO).launch {
                    languagesList.forEach {
                        if (it.country.lowercase(Locale.ROOT)
                                .contains(s.toString().lowercase(Locale.ROOT))
                        ) {
                            list.add(it)
                        }
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        adapter.updateLanguageBs(list)
                        // Once the search is cleared, the full list is shown with the current side
                        // marked again, because the filtered update is made without the mark
                        // arguments.
                        if (bindingBs.edtTranslateLanguageBs.text.isEmpty()) {
                            adapter.updateLanguageBs(languagesList, leftMark, rightMark)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        translationBS.show()
    }

    private fun startMic(isLeft: Boolean) {
        // Recorded before listening so the result is translated from the side that spoke.
        isLeftSpeaking = isLeft
        // The recognizer is asked for the speaking side's language; for example, a right-mic tap
        // uses the code at languagesList[rightPosition].
        val languageCode =
            languagesList[if (isLeft) leftPosition else rightPosition].countryCode
        // If no activity handles ACTION_RECOGNIZE_SPEECH, launch throws and the toast reports
        // unsupported speech instead.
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

    private fun translateSpeech(text: String) {
        // When offline, nothing is stored and no translation starts, so the recognized text is
        // dropped.
        if (!requireContext().isNetworkConnected()) {
            requireContext().showToast(getString(R.string.internet_not_available))
            return
        }
        inputText = text
        // Example: when the right mic spoke, the source is rightPosition and the target is
        // leftPosition, so the text is translated into the left side's language.
        sourcePosition = if (isLeftSpeaking) leftPosition else rightPosition
        targetPosition = if (isLeftSpeaking) rightPosition else leftPosition
        // The target code goes first, in the order runTranslation takes them.
        translation.runTranslation(
            text,
            languagesList[targetPosition].countryCode,
            languagesList[sourcePosition].countryCode
        )
    }

    private fun addConversation(outputText: String) {
        // Uses the positions fixed in translateSpeech, so a language picked after speaking does
        // not relabel this entry.
        val source = languagesList[sourcePosition]
        val target = languagesList[targetPosition]
        // The id is the list size before adding, so ids run 0, 1, 2 in order. A flag that setFlag
        // cannot find for a country is stored as 0.
        speakList.add(
            SpeakAndTranslateModel(
                speakList.size,
                inputText,
                outputText,
                source.countryCode,
                target.countryCode,
                requireContext().setFlag(source.country) ?: 0,
                requireContext().setFlag(target.country) ?: 0
            )
        )
        speakAdapter.updateList(speakList)
        // Scrolls to the newest entry. The translation is then read aloud in the target language
        // only when the AUTOSPEAKPREF flag is set.
        binding.rvSpeakTranslate.scrollToPosition(speakList.size - 1)
        if (tinyDB.getBoolean("AUTOSPEAKPREF")) {
            TextToSpeechManager.getInstance().speak(outputText, target.countryCode)
        }
    }

    /**
     * isInput decides which half of the bubble is saved: either the spoken text with its input
     * code and source flag, or the translation with its output code and convert flag.
     */
    override fun favClick(model: SpeakAndTranslateModel, isInput: Boolean) {
        val favourite = if (isInput) {
            FavouriteEntityClass(
                inputString = model.inputString,
                inputCode = model.inputCode,
                sourceFlag = model.sourceFlag
            )
        } else {
            FavouriteEntityClass(
                inputString = model.outputString,
                inputCode = model.outputCode,
                sourceFlag = model.convertFlag
            )
        }
        // The application context is captured for the background insert. The toast shows right
        // away, before that insert finishes.
        val context = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            DataBaseClass.getInstance(context).daoClass().insertFavConversation(favourite)
        }
        requireContext().showToast("Added To Favourite")
    }

    override fun moreClick(position: Int, model: SpeakAndTranslateModel, isInput: Boolean) {
        val text = if (isInput) model.inputString else model.outputString
        val code = if (isInput) model.inputCode else model.outputCode
        // The sheet's callback returns an option name, which is compared with the
        // OptionsBottomSheet entry names; any other value does nothing.
        listOptionBsDialog(requireActivity(), callback = {
            when (it) {
                OptionsBottomSheet.SHARE.name -> requireContext().shareText(text)
                OptionsBottomSheet.COPY.name -> requireContext().copyText(text)
                OptionsBottomSheet.SPEAK.name -> TextToSpeechManager.getInstance().speak(text, code)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Stops the shared speech engine so that speaking does not go on after the screen leaves
        // view.
        TextToSpeechManager.getInstance().stopSpeaking()
    }
}
