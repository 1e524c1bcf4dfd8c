/*
 * Shows text read from an image, passed in the "img_txt" argument, and translates it between the
 * two languages whose positions were saved for the speak screen. The language list is built on an
 * IO coroutine. Only after that job completes does the UI get wired, the language codes get
 * resolved and the translation start, because both steps index into that list. The translation
 * result arrives through a TranslationHelper callback and is posted to the UI thread. The copy,
 * share and speak buttons all act on the translated text, and back always navigates to speak_nav.
 */
package com.ralnotor.spoken88.ui.fragment.camera

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.FragmentImageTranslatorResultBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.utils.Constants
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TextToSpeechManager
import com.ralnotor.spoken88.utils.TranslationHelper
import com.ralnotor.spoken88.utils.copyText
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.shareText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImageTranslatorResultFragment : Fragment() {

    /**
     * Inflated once per fragment instance from its layoutInflater, so every onCreateView returns
     * the same root view.
     */
    private val binding: FragmentImageTranslatorResultBinding by lazy {
        FragmentImageTranslatorResultBinding.inflate(layoutInflater)
    }

    private var translation: TranslationHelper? = null
    private lateinit var languagesList: ArrayList<LanguageModel>
    private lateinit var languageUtils: LanguageUtils
    private var inputCode: String? = null
    /**
     * Nullable copies of the saved spinner indexes, filled in checkSpinnerPosition and used as
     * indexes into languagesList.
     */
    private var leftPos: Int? = 0
    private var rightPos: Int? = 0
    private var leftPosition = 0
    private var rightPosition = 0

    private var currentString: String = ""

    /**
     * The target language code, used both as the translation target and as the speech language for
     * the speak button.
     */
    var outputCode: String? = null
    private var imgText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        imgText = arguments?.getString("img_txt").toString()
        translation = TranslationHelper(requireContext())
        binding.tvOriginalImgFrag.movementMethod = ScrollingMovementMethod()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The language list is built off the main thread. The delay(500) holds back completion,
        // and with it all UI wiring, by half a second.
        CoroutineScope(Dispatchers.IO).launch {
            languagesList = arrayListOf()
            languageUtils = LanguageUtils()
            languagesList.clear()
            languagesList.addAll(languageUtils.countryList())
            delay(500)
        }.invokeOnCompletion {
            // invokeOnCompletion may run on the worker thread, so view changes are moved back to
            // Main, bound to the fragment so they never run once it is destroyed.
            lifecycleScope.launch {
                binding.includeToolbar.ivBackPressToolbar.setOnClickListener {
                    findNavController().navigate(R.id.speak_nav)
                }
                binding.includeToolbar.tvTitleToolbar.text = getString(R.string.camers_translate)
                binding.includeToolbar.ivAddToolbar.visibility = View.GONE
                binding.tvOriginalImgFrag.text = imgText

                binding.ivCopyImgFrag.setOnClickListener {
                    requireContext().copyText(binding.tvTranslatedImgFrag.text.toString())
                }

                binding.ivShareImgFrag.setOnClickListener {
                    requireContext().shareText(binding.tvTranslatedImgFrag.text.toString())
                }

                binding.ivSpeakImgFrag.setOnClickListener {
                    TextToSpeechManager.getInstance().speak(
                        binding.tvTranslatedImgFrag.text.toString(),
                        outputCode.toString()
                    )
                }

                // Must run before translateText, which dereferences inputCode and outputCode with
                // !!.
                checkSpinnerPosition()
                translateText()

            }
        }
        // Ads load only when getSubscriptionStatus returns false. A null context or a null status
        // falls to the else branch and hides the ad area.
        if (context?.getSubscriptionStatus()?.not() ?: false) {
            NativeAdsHelper(requireActivity()).setNativeAd(
                binding.adLayout.splashShimmer,
                binding.adLayout.nativeAdContainerView,
                R.layout.small_native_ad,
                getString(R.string.native_camera_translator)
            )
        } else {
            binding.adLayout.rootLayout.visibility = View.GONE
        }
        // Back goes to the same destination as the toolbar back arrow, instead of popping the back
        // stack.
        activity?.onBackPressed {
            findNavController().navigate(R.id.speak_nav)
        }

    }


    private fun checkSpinnerPosition() {
        val preferences =
            requireActivity().getSharedPreferences(
                Constants.SPEAK_SPINNER_PREF_NAME,
                Context.MODE_PRIVATE
            )
        // With nothing saved, the defaults give source index 15 and target index 1. That makes
        // inputCode languagesList[15].countryCode and outputCode languagesList[1].countryCode, in
        // countryList order.
        leftPos = preferences?.getInt(Constants.SPEAK_LEFT_SPINNER_POS, 15)
        rightPos = preferences?.getInt(Constants.SPEAK_RIGHT_SPINNER_POS, 1)

        leftPosition = leftPos!!
        rightPosition = rightPos!!

        inputCode = languagesList[leftPos!!].countryCode
        outputCode = languagesList[rightPos!!].countryCode
    }

    private fun translateText() {
        //Hide KeyBoard
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tvOriginalImgFrag.windowToken, 0)

        // Translates what the original TextView currently shows, which is imgText as set during UI
        // wiring.
        currentString = binding.tvOriginalImgFrag.text.toString()
        // Arguments go in the order text, target code, source code.
        translation!!.runTranslation(currentString, outputCode!!, inputCode!!)
        translation!!.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            // The language parameter is ignored; only the translated text is passed on.
            override fun translationCompleted(translation: String, language: String) {
                setupTranslatedText(translation)
            }
        })
    }

    private fun setupTranslatedText(response: String) {
        Log.d("TranslationHelper", "SetUpMethod$response")
        // An empty result returns early, so the translated view keeps its previous text and
        // visibility.
        if (response.isEmpty()) {
            return
        }

        // The thread that runs the translation callback is not fixed here, so view updates are
        // posted to the UI thread.
        requireActivity().runOnUiThread {
            binding.tvTranslatedImgFrag.visibility = View.VISIBLE
            binding.tvTranslatedImgFrag.text = response
        }
    }



    /**
     * Speech stops as soon as the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        TextToSpeechManager.getInstance().stopSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping again on destroy covers speech that was started after onStop.
        TextToSpeechManager.getInstance().stopSpeaking()
    }

    /**
     * The callback is tied to this fragment's view as lifecycle owner and starts enabled, so it
     * intercepts back while this screen is shown and is removed when its view is destroyed.
     */
    private fun FragmentActivity.onBackPressed(callback: () -> Unit) {
        onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    callback()
                }
            }
        )
    }
}
