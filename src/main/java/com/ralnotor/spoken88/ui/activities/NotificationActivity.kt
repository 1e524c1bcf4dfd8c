/*
 * Shows the stored notification read from SharedPref keys "image", "title" and "body", and lets
 * the user copy or share it. onCreate fills the text views and then starts a Glide bitmap load for
 * the image. When the bitmap arrives, it is written to a JPEG and its path is kept in imagePath,
 * which shareTexts later turns into a content URI for the stream extra. The native ad is loaded
 * only when getSubscriptionStatus returns false. Back navigation reads and clears the
 * "Notification" flag to choose between IndexActivity and the default behaviour.
 */
package com.ralnotor.spoken88.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.firebase.SharedPref
import com.ralnotor.spoken88.databinding.ActivityNotificationBinding
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.openActivity
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.showToast
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class NotificationActivity : AppCompatActivity() {
    private val binding: ActivityNotificationBinding by lazy {
        ActivityNotificationBinding.inflate(layoutInflater)
    }

    /**
     * Title and body are kept in fields because the copy and share listeners check the title after
     * onCreate returns.
     */
    private var strNotificationTitle: String? = ""
    private var strNotificationBody: String? = ""
    /**
     * Stays "" until the Glide callback has saved a file, or if saving could not create the
     * folder.
     */
    private var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding.toolbar) {
            tvTitleToolbar.text = getString(R.string.notification)
            ivBackPressToolbar.setOnClickListener { onBackPressed() }
            ivAddToolbar.visibility = View.GONE
        }

        // Without a subscription, the ad helper fills the shimmer and container; with one, the
        // whole ad layout is hidden.
        if (!getSubscriptionStatus(this)) {
            NativeAdsHelper(this).setNativeAd(
                binding.adLayout.splashShimmer,
                binding.adLayout.nativeAdContainerView,
                R.layout.small_native_ad,
                getString(R.string.native_notification)
            )
        } else {
            binding.adLayout.rootLayout.visibility = View.GONE
        }

        // Must be assigned before the reads below and before onBackPressed, which uses it through
        // safe calls.
        sharepref = SharedPref(this)
        val strNotificationImage = sharepref?.getString("image", "") ?: ""
        strNotificationTitle = sharepref?.getString("title", "")
        strNotificationBody = sharepref?.getString("body", "")

        with(binding) {
            val titleName = strNotificationTitle
            // An empty title shows the placeholder text, and both listeners below test the same
            // field, so copy and share then only show a toast.
            if (titleName!!.isEmpty()) {
                name.text = getString(R.string.no_notification)
            } else {
                name.text = titleName
            }

            val bodyText = strNotificationBody
            // An empty body hides its view instead of showing an empty line.
            if (bodyText!!.isEmpty()) {
                body.visibility = View.GONE
            } else {
                body.text = bodyText
            }
        }

        // Glide starts loads on the main thread, while this screen lives; the bitmap callback below
        // then writes into the image view.
        lifecycleScope.launch {
            downloadImage(strNotificationImage)
        }

        binding.copy.setSafeOnClickListener {
            if (strNotificationTitle!!.isNotEmpty()) {
                // Copies the text on screen rather than the stored fields.
                copyTextToClipboard(binding.name.text.toString(), binding.body.text.toString())

            } else {
                showToast(this@NotificationActivity, getString(R.string.no_data_to_copy))
            }
        }

        binding.share.setSafeOnClickListener {
            if (strNotificationTitle!!.isNotEmpty()) {
                shareTexts()
            } else {
                showToast(this@NotificationActivity, getString(R.string.no_data_to_share))
            }
        }
    }

    /**
     * If no image has been saved yet, imagePath is still "" and only the title and body are shared.
     */
    private fun shareTexts() {
        try {
            // The URI is built from the saved JPEG through FileProvider; with no saved image the
            // stream extra is null.
            val photoURI = if (imagePath.isEmpty()) null else FileProvider.getUriForFile(
                this@NotificationActivity,
                "com.speakandtranslate.alllanguages.voicetranslator.provider",
                File(imagePath)
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // The wildcard type lets one intent carry the text extras and the optional image
                // stream.
                type = "*/*"
                putExtra(Intent.EXTRA_SUBJECT, strNotificationTitle)
                putExtra(Intent.EXTRA_TEXT, strNotificationBody)
                putExtra(Intent.EXTRA_STREAM, photoURI)
            }
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        } catch (exception: Exception) {
            // Any failure, such as FileProvider rejecting the path, is only printed and nothing is
            // shared.
            exception.printStackTrace()
        }
    }

    private fun copyTextToClipboard(title: String, body: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Title and body are joined by a newline, so "Hi" and "There" become "Hi\nThere".
        val clip = ClipData.newPlainText("Copied Text", "$title\n$body")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Text Copied", Toast.LENGTH_LONG).show()
    }

    private fun downloadImage(url: String) {
        Glide.with(this).asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Saving happens before display, so imagePath is set once the image is
                    // visible.
                    imagePath = saveImage(resource)
                    binding.imageNotification.setImageBitmap(resource)
                }

                // Nothing is released here; the image view keeps the last bitmap it was given.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a fixed name in the app's external files folder,
     * so each save overwrites the previous one.
     */
    private fun saveImage(image: Bitmap): String {
        val imageFileFolder = File(getExternalFilesDir("").toString())
        if (imageFileFolder.exists() || imageFileFolder.mkdirs()) {
            val mediaFile = File(imageFileFolder, "JPEG_FILE_NAME.jpg")
            val path = mediaFile.absolutePath
            try {
                val outputStream = FileOutputStream(mediaFile)
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The path is returned even when writing threw, because the exception is caught above.
            return path
        }
        return ""
    }

    override fun onBackPressed() {
        // When the "Notification" flag is true, it is reset to false and IndexActivity is opened;
        // otherwise normal back handling runs.
        if (sharepref?.getBoolean("Notification", false) == true) {
            sharepref?.putBoolean("Notification", false)
            openActivity(this, IndexActivity::class.java)
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Null until onCreate assigns it, which is why every use goes through a safe call.
     */
    var sharepref: SharedPref? = null

}
