/*
 * Runs a back-camera screen that captures or picks an image and reads text from it, with source
 * and target language pickers shown as searchable bottom sheets. onViewCreated starts CameraX and
 * loads the language list off the main thread. Once that load finishes, it restores the saved
 * picker indices into leftPosition and rightPosition, along with the matching country codes.
 * Preview, still capture and live text analysis are bound together, and the analyzer pushes
 * recognised text into the OCR bottom sheet while that sheet's binding is held in
 * bottomSheetBinding. Recognised text goes from that sheet to a confirmation dialog and then to
 * the result screen, while captured or picked images go to the image editing screen.
 */
package com.ralnotor.spoken88.ui.fragment.camera

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.FragmentCameraBinding
import com.ralnotor.spoken88.databinding.ImgTxtDialogBinding
import com.ralnotor.spoken88.databinding.OcrTextBottomsheetBinding
import com.ralnotor.spoken88.databinding.SpeakTranslateLanguageBsBinding
import com.ralnotor.spoken88.model.LanguageModel
import com.ralnotor.spoken88.ui.fragment.conversation.adapter.LanguageBsAdapter
import com.ralnotor.spoken88.utils.Constants
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TextImageAnalyzer
import com.ralnotor.spoken88.utils.TinyDB
import com.ralnotor.spoken88.utils.countCamera
import com.ralnotor.spoken88.utils.getItemPosition
import com.ralnotor.spoken88.utils.getOutputDirectory
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isNetworkConnected
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.showToast
import com.ralnotor.spoken88.utils.textNotEmpty
import java.io.File
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraFragment : Fragment() {
    /**
     * Full language list that all the index fields point into; it is filled on an IO coroutine in
     * onViewCreated.
     */
    private lateinit var languagesList: ArrayList<LanguageModel>
    /**
     * Indices into languagesList for the current source (left) and target (right) language; a
     * picker click sets and saves one, and the swap button exchanges them.
     */
    private var rightPosition = 0
    private var leftPosition = 0
    private val tinyDB by lazy { TinyDB(requireContext()) }
    /**
     * Opened with Constants.SPEAK_SPINNER_PREF_NAME together with editor, but only after the
     * language list has loaded; picker clicks write through editor.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Scratch slot used to exchange leftPosition and rightPosition.
     */
    private var temp = 0
    /**
     * Country codes of the source and target languages, kept in step with leftPosition and
     * rightPosition by the pickers, the swap and checkSpinnerPosition.
     */
    private var inputCode: String? = null
    private var outputCode: String? = null
    private lateinit var languageUtils: LanguageUtils
    private lateinit var camera: Camera
    lateinit var editor: SharedPreferences.Editor

    /**
     * Indices read back from TinyDB in checkSpinnerPosition before they are copied into
     * leftPosition and rightPosition.
     */
    private var leftPos: Int? = 0
    private var rightPos: Int? = 0
    /**
     * Binding of the OCR sheet most recently opened by ocrTextBottomSheet; it is null until the
     * first sheet opens, and onTextFound writes only while it is set.
     */
    private var bottomSheetBinding: OcrTextBottomsheetBinding? = null

    /**
     * Built lazily because it needs cameraExecutor, which onCreateView creates. startCamera first
     * touches it inside the provider listener, after the view exists, so the executor is ready by
     * then.
     */
    private val imageAnalyzer by lazy {
        ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_16_9)
            .build().also {
                it.setAnalyzer(cameraExecutor, TextImageAnalyzer(::onTextFound))
            }
    }

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires. A picked image's URI goes to the image editing screen as a string under
     * "image_uri"; a cancelled pick or a result without a URI does nothing.
     */
    private val singleImageResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val imageUri = data?.data
                imageUri?.let {
                    val bundle = bundleOf("image_uri" to it.toString())
                    findNavController().navigate(
                        R.id.imageEditingFragment2,
                        bundle
                    )
                }
            }
        }

    /**
     * Inflated once per fragment instance from the fragment's own layoutInflater; every later
     * access reuses the same views.
     */
    private val binding: FragmentCameraBinding by lazy {
        FragmentCameraBinding.inflate(layoutInflater)
    }

    private lateinit var cameraExecutor: ExecutorService

    private lateinit var cameraProvider: ProcessCameraProvider

    /**
     * Set in startCamera once the provider is ready; while it is null, takePhoto returns without
     * doing anything.
     */
    private var imageCapture: ImageCapture? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A single-thread executor for the image analyzer, so frames are handled one after another
        // rather than in parallel.
        cameraExecutor = Executors.newSingleThreadExecutor()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCamera()

        // The list is filled on Dispatchers.IO. checkSpinnerPosition indexes into it, so it runs
        // from invokeOnCompletion, only after this coroutine has finished.
        CoroutineScope(Dispatchers.IO).launch {
            languagesList = ArrayList()
            languageUtils = LanguageUtils()
            languagesList.clear()
            languagesList.addAll(languageUtils.countryList())
            delay(500)
        }.invokeOnCompletion {
            // invokeOnCompletion may run on the IO thread, so the preference and view work is
            // hopped back onto the main dispatcher, bound to the fragment so it never runs once
            // the fragment is destroyed.
            lifecycleScope.launch {
                sharedPreferences =
                    requireActivity().getSharedPreferences(Constants.SPEAK_SPINNER_PREF_NAME, MODE_PRIVATE)
                editor = sharedPreferences.edit()
                checkSpinnerPosition()
            }
        }


        binding.apply {
            // Source picker. Each tap builds a fresh sheet, adapter and search box over
            // languagesList.
            llSourceCamera.setSafeOnClickListener {
                val bindingBs =
                    SpeakTranslateLanguageBsBinding.inflate(LayoutInflater.from(activity))
                val translationBS =
                    BottomSheetDialog(requireContext(), R.style.BottomSheetTheme)
                translationBS.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                translationBS.setCancelable(true)
                translationBS.setContentView(bindingBs.root)
                val adapter = LanguageBsAdapter(object : LanguageBsAdapter.OnItemClick {
                    override fun onClick(languageModel: LanguageModel, position: Int) {
                        val selectedLan = languageModel.country
                        // The clicked row may come from a filtered list, so the index is found
                        // again by country name in the full list instead of using position.
                        leftPosition = getItemPosition(selectedLan, languagesList)
                        inputCode = languageModel.countryCode
                        leftText.text = languagesList[leftPosition].country
                        // The new source index is saved at once under SPEAK_LEFT_SPINNER_POS.
                        editor.putInt(Constants.SPEAK_LEFT_SPINNER_POS, leftPosition).apply()
                        translationBS.dismiss()
                    }
                })
                // Highlights the current source index and passes -1 for the target slot.
                adapter.updateLanguageBs(languagesList, leftPosition, -1)
                bindingBs.rvSpeakTranslateBs.layoutManager = LinearLayoutManager(requireContext())
                bindingBs.rvSpeakTranslateBs.hasFixedSize()
                bindingBs.rvSpeakTranslateBs.adapter = adapter
                bindingBs.edtTranslateLanguageBs.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Each keystroke builds a new list on IO using a case-insensitive
                        // substring match; for example, typing "ENG" keeps every country whose
                        // lowercased name contains "eng".
                        val list = ArrayList<LanguageModel>()
                        CoroutineScope(Dispatchers.IO).launch {
                            languagesList.forEach {
                                if (it.country.lowercase(Locale.ROOT)
                                        .contains(s.toString().lowercase(Locale.ROOT))
                                ) {
                                    list.add(it)
                                }
                            }
                            // Adapter updates go back to the main thread. When the box is empty,
                            // the full list is set again with the source highlighted, replacing
                            // the filtered one.
                            CoroutineScope(Dispatchers.Main).launch {
                                adapter.updateLanguageBs(list)
                                if (bindingBs.edtTranslateLanguageBs.text.isEmpty()) adapter.updateLanguageBs(
                                    languagesList,
                                    leftPosition,
                                    -1
                                )
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
                translationBS.show()
            }

            // Target picker. It works like the source picker but writes rightPosition, outputCode
            // and SPEAK_RIGHT_SPINNER_POS, and it highlights through the adapter's third argument.
            llTargetCamera.setSafeOnClickListener {
                val bindingBs =
                    SpeakTranslateLanguageBsBinding.inflate(LayoutInflater.from(activity))
                val translationBS =
                    BottomSheetDialog(requireActivity(), R.style.BottomSheetTheme)
                translationBS.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                translationBS.setCancelable(true)
                translationBS.setContentView(bindingBs.root)

                val adapter = LanguageBsAdapter(object : LanguageBsAdapter.OnItemClick {
                    override fun onClick(languageModel: LanguageModel, position: Int) {
                        val selectedlanguage = languageModel.country
                        // Looked up by name in the full list for the same reason as in the source
                        // picker, since the clicked row may belong to a filtered list.
                        rightPosition = getItemPosition(selectedlanguage, languagesList)
                        outputCode = languageModel.countryCode
                        rightText.text = languagesList[rightPosition].country
                        editor.putInt(
                            Constants.SPEAK_RIGHT_SPINNER_POS,
                            rightPosition
                        ).apply()
                        translationBS.dismiss()
                    }
                })
                // Passes -1 for the source slot so only the current target row is marked.
                adapter.updateLanguageBs(languagesList, -1, rightPosition)
                bindingBs.rvSpeakTranslateBs.layoutManager =
                    LinearLayoutManager(requireContext())
                bindingBs.rvSpeakTranslateBs.hasFixedSize()
                bindingBs.rvSpeakTranslateBs.adapter = adapter
                bindingBs.edtTranslateLanguageBs.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Same IO filter as the source sheet; an empty box restores the full list
                        // with the target highlighted.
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
                                if (bindingBs.edtTranslateLanguageBs.text.isEmpty()) adapter.updateLanguageBs(
                                    languagesList,
                                    -1,
                                    rightPosition
                                )
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                translationBS.show()
            }

            ivPickImage.setOnClickListener {
                val photoPickerIntent =
                    Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                singleImageResultLauncher.launch(photoPickerIntent)
            }

            // Tab 0 is live capture with the shutter enabled. Tab 1 disables the shutter and opens
            // the OCR text sheet, which the analyzer then fills.
            tablayoutCamera.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            ivImageCaptureOcr.isEnabled = true
                        }

                        1 -> {
                            ivImageCaptureOcr.isEnabled = false
                            requireContext().ocrTextBottomSheet()

                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })

            // Saves a photo through takePhoto and, on success, opens the image editing screen with
            // no arguments; on failure a toast shows the callback value.
            ivImageCaptureOcr.setOnClickListener {
                requireActivity().takePhoto(imageCapture) {
                    if (it) findNavController().navigate(R.id.imageEditingFragment2) else {
                        showToast(requireContext(), it.toString())
                    }
                }
            }
            // Exchanges both indices through temp and refreshes both labels and both codes. For
            // example, left 15 and right 55 become left 55 and right 15, with inputCode and
            // outputCode exchanged to match. Nothing is written to the preferences here.
            langSwapCamera.setOnClickListener {
                temp = leftPosition
                leftPosition = rightPosition
                rightPosition = temp
                leftText.text = languagesList[leftPosition].country
                outputCode = languagesList[rightPosition].countryCode
                rightText.text = languagesList[rightPosition].country
                inputCode = languagesList[leftPosition].countryCode
            }

            ivFlash.setOnClickListener {
                // Until a camera is bound there is no torch to switch.
                if (!::camera.isInitialized) return@setOnClickListener
                // Reads the current torch state: ON turns the torch off, and any other state turns
                // it on.
                if (camera.cameraInfo.torchState.value == TorchState.ON) {
                    camera.cameraControl.enableTorch(false)
                } else {
                    camera.cameraControl.enableTorch(true)
                }
            }

            // If the context is null the check is false, so the ad layout is hidden; otherwise
            // non-subscribers get a native ad in the shimmer container and subscribers have the ad
            // area removed.
            if (context?.let { !getSubscriptionStatus(it) } == true) {
                NativeAdsHelper(requireActivity()).setNativeAd(
                    adLayout.splashShimmer,
                    adLayout.nativeAdContainerView,
                    R.layout.small_native_ad,
                    getString(R.string.native_camera_translator)
                )
            } else {
                adLayout.rootLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Asks for the process camera provider and binds the use cases once it is ready. The listener
     * runs on the main executor, so the preview surface and the fragment lifecycle are touched on
     * the main thread.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                }
            // Assigned before binding, so the shutter can use it as soon as this listener has run.
            imageCapture = ImageCapture.Builder().build()
            val cameraSelector =
                CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Clears earlier bindings so that repeated calls do not stack use cases on the
                // same camera.
                cameraProvider.unbindAll()
                // camera is assigned only when binding succeeds; until then the flash button does
                // nothing.
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, imageAnalyzer, preview, imageCapture
                )
            } catch (exc: Exception) {
                // A failed bind is only logged, and camera stays unassigned.
                Log.e("CameraFragment", "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Restores the saved source and target indices from TinyDB, falling back to 15 and 55 when the
     * keys are absent. It then mirrors them into the speak preferences and sets the codes and
     * labels. It must run after languagesList is filled, and both indices must lie inside that
     * list.
     */
    private fun checkSpinnerPosition() {
        leftPos = tinyDB.getInt("SOURCE_SELECTED_LAN", 15)
        rightPos = tinyDB.getInt("SOURCE_TARGET_LAN", 55)

        // Copies the TinyDB values into the same SPEAK_* keys that the picker clicks write.
        editor.putInt(Constants.SPEAK_LEFT_SPINNER_POS, leftPos!!).apply()
        editor.putInt(Constants.SPEAK_RIGHT_SPINNER_POS, rightPos!!).apply()

        leftPosition = leftPos!!
        rightPosition = rightPos!!

        inputCode = languagesList[leftPos!!].countryCode
        outputCode = languagesList[rightPos!!].countryCode

        binding.apply {
            leftText.text = languagesList[leftPos!!].country
            rightText.text = languagesList[rightPos!!].country
        }
    }

    /**
     * Declared as an Activity extension inside the fragment, so it can use the activity as a
     * context while still reading fragment members. A null capture use case returns at once, and
     * the callback is not invoked.
     */
    fun Activity.takePhoto(
        imageCaptures: ImageCapture?,
        isImageSave: ((Boolean) -> Unit)? = null
    ) {
        val imageCapture = imageCaptures ?: return
        // Every capture writes to the same temp.jpg in the output directory, so a new photo
        // replaces the previous one.
        val photoFile = File(
            getOutputDirectory(this),
            "temp.jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // Callbacks arrive on the main executor. The callback receives true after the file is
        // written and false on a capture error.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    isImageSave?.invoke(false)
                    Log.e("ImageCaptureException", "Photo capture failed: ${exc.message}", exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    isImageSave?.invoke(true)
                }
            }
        )
    }

    /**
     * Receives text from the TextImageAnalyzer attached to imageAnalyzer and shows it in the OCR
     * sheet; when no sheet binding is held, the text is dropped.
     */
    private fun onTextFound(foundText: String) {
        bottomSheetBinding?.let {
            it.tvOcrBottom.text = foundText
        }
    }

    /**
     * Context extension that opens the OCR text sheet and keeps its binding so onTextFound can
     * update it live. Translating needs a network connection and text that textNotEmpty accepts;
     * then this sheet closes and the confirm dialog opens with that text.
     */
    fun Context.ocrTextBottomSheet() {
        val bindingBs = OcrTextBottomsheetBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        // Stored in the fragment field so that onTextFound, not this method, fills tvOcrBottom as
        // frames are analysed.
        this@CameraFragment.bottomSheetBinding = bindingBs
        val translationBS =
            BottomSheetDialog(this, R.style.BottomSheetTheme)
        translationBS.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        translationBS.setCancelable(true)
        translationBS.setContentView(bindingBs.root)

        bindingBs.apply {
            btnCrossOcrText.setOnClickListener {
                translationBS.dismiss()
            }
            btnOcrTranslate.setOnClickListener {
                if (requireContext().isNetworkConnected()) {
                    if (requireContext().textNotEmpty(bindingBs.tvOcrBottom.text.toString())
                    ) {
                        translationBS.dismiss()
                        // The receiver context of this extension becomes the context of the
                        // confirm dialog.
                        translatedTextBottomSheet(
                            this@ocrTextBottomSheet,
                            bindingBs.tvOcrBottom.text.toString()
                        )
                    }
                } else {
                    showToast(requireContext(),"No internet")
                }
            }
        }
        if (!translationBS.isShowing) {
            translationBS.show()
        }
    }

    /**
     * Shows a non-cancellable dialog with the recognised text, which only the cross or the
     * translate button can close. Translate sends the text under "img_txt" to the result screen
     * and then counts toward an interstitial.
     */
    private fun translatedTextBottomSheet(
        context: Context,
        imageText: String
    ) {
        val binding = ImgTxtDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val translationBS =
            Dialog(context)
        translationBS.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        translationBS.setCancelable(false)
        translationBS.setContentView(binding.root)

        binding.tvOriginalDialog.text = imageText
        binding.ivCrossTranslatedDialog.setOnClickListener {
            translationBS.dismiss()
        }

        binding.btnTranslateLiveCamera.setOnClickListener {
            translationBS.dismiss()
            val bundle = bundleOf("img_txt" to binding.tvOriginalDialog.text.toString())
            // Navigation happens before showInterstitialCount, and no follow-up action is passed
            // to it.
            findNavController().navigate(R.id.imageTranslatorResultFragment, bundle)
            showInterstitialCount(requireActivity())
        }
        translationBS.show()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the executor from accepting new analyzer work; tasks already queued may still
        // finish.
        cameraExecutor.shutdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * For non-subscribers, this increments the shared countCamera counter and shows an
     * interstitial when isOdd reports the new count as not odd, passing onAction as its callback.
     * In every other case onAction is invoked directly, and subscribers never change the counter.
     */
    private fun showInterstitialCount(activity: Activity, onAction: (() -> Unit)? = null) {
        if (!getSubscriptionStatus(activity)) {
            countCamera++
            if (!isOdd(countCamera)) {
                showInterstitial(activity) {
                    onAction?.invoke()
                }
            } else {
                onAction?.invoke()
            }
        } else {
            onAction?.invoke()
        }
    }
}
