/*
 * Loads the image named by the "image_uri" argument into a cropping view, lets the user mirror and
 * rotate it, and on Next crops it and runs text recognition on the result. The flip flag and
 * rotation angle are shared between the click handlers and the Next handler, so the bitmap sent to
 * recognition gets the same transforms the view shows. Recognized text comes back through
 * afterProcess and opens a dialog from which the user can continue to the result screen. For
 * non-subscribers a native ad is loaded, and a shared counter decides when an interstitial appears
 * before that navigation.
 */
package com.ralnotor.spoken88.ui.fragment.camera

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.interfaces.ImageProcessingInterfaces
import com.ralnotor.spoken88.databinding.FragmentImageEditingBinding
import com.ralnotor.spoken88.databinding.ImgTxtDialogBinding
import com.ralnotor.spoken88.utils.bitmapToImage
import com.ralnotor.spoken88.utils.countEditing
import com.ralnotor.spoken88.utils.getBitmapFromUri
import com.ralnotor.spoken88.utils.getOutputDirectory
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isNetworkConnected
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.runTextRecognitionOnImage
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.showToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageEditingFragment : Fragment(), ImageProcessingInterfaces {
    /**
     * Inflated on first access from onCreateView and then kept, so every handler and the ad helper
     * work on the same view tree.
     */
    val binding by lazy {
        FragmentImageEditingBinding.inflate(layoutInflater)
    }
    /**
     * True while the crop view is mirrored horizontally; the Next handler reads it to mirror the
     * cropped bitmap the same way.
     */
    private var isFlipValue = false
    /**
     * Angle in degrees, always 0, 90, 180 or 270, because the rotate handler wraps it back to 0 at
     * 360.
     */
    private var rotateValue = 0.0f
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageUri = arguments?.getString("image_uri")
        if (imageUri != null) {
            // Written on the IO thread and read in the completion handler; if the load throws, the
            // handler still runs and passes null.
            var bitmap: Bitmap? = null
            // The scope is tied to the fragment, so neither the load nor the completion handler
            // runs once the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                val uri = Uri.parse(imageUri)
                bitmap = getBitmapFromUri(requireContext(), uri)
            }.invokeOnCompletion {
                // The completion handler is not guaranteed to run on the main thread, so it starts
                // a new coroutine in the fragment's scope before touching the view.
                lifecycleScope.launch {
                    binding.ivFragEditing.setImageToCrop(bitmap)
                }
            }
        }
        binding.ivFlipEditing.setOnClickListener {
            if (!isFlipValue) {
                binding.ivFragEditing.scaleX = -1f
                isFlipValue = true
            } else {
                binding.ivFragEditing.scaleX = 1f
                isFlipValue = false
            }
        }
        binding.ivRotateEditing.setOnClickListener {
            rotateValue += 90f
            // Taps give 90, 180, 270, then 360 resets to 0; exact float comparison holds because
            // multiples of 90 are represented exactly.
            if (rotateValue == 360.0f) {
                rotateValue = 0.0f
            }
            binding.ivFragEditing.rotation = rotateValue

        }

        binding.btnNextEditing.setOnClickListener {
            // Flip and rotation are view transforms, so they are applied to the cropped bitmap too
            // before its text is read.
            val matrix = Matrix().apply { postScale(if (isFlipValue) -1f else 1f, 1f); postRotate(rotateValue) }
            val crop = binding.ivFragEditing.crop()
            // For a 90 or 270 degree rotation the new bitmap has width and height swapped relative
            // to the crop; the last argument turns on filtering for the transform.
            val cropImage = Bitmap.createBitmap(crop, 0, 0, crop.width, crop.height, matrix, true)

            // This fragment is passed as the callback, so the recognized text returns through
            // afterProcess.
            runTextRecognitionOnImage(
                inputBitmap = bitmapToImage(cropImage),
                interfaces = this

            )
        }


        // With no context the let yields null, which is not true, so the ad layout is hidden as
        // for a subscriber.
        if (context?.let { !getSubscriptionStatus(it) } == true) {
            NativeAdsHelper(requireActivity()).setNativeAd(
                splashShimmer = binding.adLayout.splashShimmer,
                nativeAdContainerView = binding.adLayout.nativeAdContainerView,
                layout = R.layout.small_native_ad,
                nativeAdID = getString(R.string.native_camera_translator)
            )

        } else {
            binding.adLayout.rootLayout.visibility = View.GONE
        }


        val internalDirectory = getOutputDirectory(requireActivity())
        // If temp.jpg is a regular file the walk yields only that file; this runs synchronously,
        // while the URI load above finishes later, so both set an image on the same crop view.
        File(internalDirectory, "temp.jpg").walkTopDown().forEach { file ->
            if (file.isDirectory) {
                // Skip directories
                return@forEach
            } else {
                val bitmap = BitmapFactory.decodeFile(file.path)
                binding.ivFragEditing.setImageToCrop(bitmap)
            }
        }
    }


    override fun afterProcess(imageText: String) {
        //get OCR Result
        translatedTextDialog(this.requireContext(), imageText)
    }

    /**
     * The dialog cannot be cancelled, so only the cross button or a successful translate closes
     * it.
     */
    private fun translatedTextDialog(ctx: Context, imageText: String) {
        val binding = ImgTxtDialogBinding.inflate(LayoutInflater.from(this.requireContext()))
        val dialog = Dialog(ctx)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)

        binding.tvOriginalDialog.text = imageText

        binding.ivCrossTranslatedDialog.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnTranslateLiveCamera.setOnClickListener {
            // The interstitial gate runs first; connectivity is checked only when the action
            // finally runs.
            showInterstitialCount(requireActivity()) {
                if (isNetworkConnected(requireContext())) {

                    dialog.dismiss()
                    val extraData = Bundle().apply {
                        putString("img_txt", imageText)
                    }
                    // Popping first removes this editing screen, so going back from the result
                    // screen skips it.
                    findNavController().popBackStack()
                    findNavController().navigate(
                        R.id.imageTranslatorResultFragment,
                        extraData
                    )
                } else {
                    showToast(requireContext(), "No internet")
                }
            }
        }

        dialog.show()
    }

    // For non-subscribers an interstitial is shown on every second call before running the action
    private fun showInterstitialCount(activity: Activity, onAction: (() -> Unit)? = null) {
        if (!getSubscriptionStatus(activity)) {
            // The counter lives outside this fragment, so its parity carries over between calls: a
            // value of 1 runs the action directly, 2 shows an interstitial first.
            countEditing++
            if (!isOdd(countEditing)) {
                showInterstitial(activity = activity) { onAction?.invoke() }
            } else {
                onAction?.invoke()
            }
        } else {
            onAction?.invoke()
        }
    }
}
