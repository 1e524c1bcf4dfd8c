/*
 * Shared helpers for activities and views: messages, clipboard and sharing, connectivity,
 * permission requests, drawables looked up by name, ML Kit text recognition on pictures,
 * interstitial ads, and the rating, exit and option dialogs. Many helpers read one piece of state,
 * the "subscribed" flag in the "billing" preferences file, and the ad helpers skip ads when it is
 * set. showInterstitialCount also keeps a file-level counter that every calling activity shares,
 * so the ad cadence carries across screens. Each dialog helper inflates its binding, wires buttons
 * that dismiss before or after acting, and then shows the dialog.
 */
package com.ralnotor.spoken88.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.ralnotor.spoken88.BuildConfig
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.data.enum_.OptionsBottomSheet
import com.ralnotor.spoken88.data.interfaces.ImageProcessingInterfaces
import com.ralnotor.spoken88.databinding.ConversationOptionBsBinding
import com.ralnotor.spoken88.databinding.DialogExitBottomSheatBinding
import com.ralnotor.spoken88.databinding.DialogeRateUsBinding
import com.ralnotor.spoken88.model.LanguageModel
import java.io.File
import java.util.Locale

// Most helpers come in the two forms their callers use: an extension, and a plain function that
// takes the receiver first. The plain forms get their own JVM names, as both compile to one signature.

private const val STORE_LINK = "https://play.google.com/store/apps/details?id="
/**
 * The camera and microphone request is sent with this code, so the activity's permission-result
 * callback receives the same number.
 */
private const val PERMISSION_REQUEST_CODE = 100

//------------------------------------------------ Messages, clipboard, sharing ------------------------------------------------

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastPlain")
fun showToast(context: Context, message: String) = context.showToast(message)

fun Context.copyText(text: String) {
    // "Copied Text" is only the clip's label; what gets pasted is the text itself.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
    showToast("Text Copied")
}

@JvmName("copyTextPlain")
fun copyText(context: Context, text: String) = context.copyText(text)

fun Context.shareText(text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(shareIntent, "Share via"))
}

@JvmName("shareTextPlain")
fun shareText(context: Context, text: String) = context.shareText(text)

/**
 * The shared message is the store page prefix followed by the application id, sent through the
 * same "Share via" chooser as shareText.
 */
fun Activity.shareAppLink() = shareText(STORE_LINK + BuildConfig.APPLICATION_ID)

@JvmName("shareAppLinkPlain")
fun shareAppLink(activity: Activity) = activity.shareAppLink()

//------------------------------------------------ Small helpers ------------------------------------------------

@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, activeNetworkInfo is null, and comparing with true gives false
    // instead of throwing. A network that is still connecting also counts as not connected.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

@JvmName("isNetworkConnectedPlain")
fun isNetworkConnected(context: Context) = context.isNetworkConnected()

/**
 * This works by remainder, so negative numbers work too. For example, -3 % 2 is -1, which is not
 * 0, so -3 counts as odd.
 */
fun Int.isOdd() = this % 2 != 0

@JvmName("isOddPlain")
fun isOdd(number: Int) = number.isOdd()

fun Activity.openActivity(activityClass: Class<*>) {
    startActivity(Intent(this, activityClass))
}

@JvmName("openActivityPlain")
fun openActivity(activity: Activity, activityClass: Class<*>) = activity.openActivity(activityClass)

/**
 * Index in the list of the language with this display name, or -1 when none has it.
 */
fun String.getItemPosition(languagesList: List<LanguageModel>): Int {
    // Names must match country exactly, case included. When a name appears more than once, the
    // first index wins.
    return languagesList.indexOfFirst { it.country == this }
}

@JvmName("getItemPositionPlain")
fun getItemPosition(countryName: String, languagesList: List<LanguageModel>) =
    countryName.getItemPosition(languagesList)

/**
 * True only for a subscriber: the billing file's "subscribed" flag, which only a completed
 * purchase sets.
 */
fun Context.getSubscriptionStatus(): Boolean {
    // A missing file or key reads as false, so a fresh install counts as unpaid.
    return getSharedPreferences("billing", Context.MODE_PRIVATE).getBoolean("subscribed", false)
}

@JvmName("getSubscriptionStatusPlain")
fun getSubscriptionStatus(context: Context) = context.getSubscriptionStatus()

/**
 * A second tap within a second of the last handled one is ignored.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // lastClickTime lives in this closure, one per call. Each view keeps its own timer, and
    // setting a new listener starts it fresh.
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Example: taps at 0, 500 and 1200 ms. The first is handled because the time is null, the
        // 500 ms tap is dropped (500 < 1000), and the 1200 ms tap is handled (1200 - 0 >= 1000). A
        // dropped tap does not move the timer.
        if (lastClickTime == null || now - lastClickTime!! >= 1000) {
            lastClickTime = now
            onSafeClick(view)
        }
    }
}

fun Spinner.spinnerItemClick(onItemSelected: (Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Only the position is passed on; parent, view and id are dropped.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onItemSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}

fun Context.closeKeyboard(view: View) {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is found through the view's window token, so any view in the window works, not
    // only the focused field.
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.textNotEmpty(text: String): Boolean {
    // isBlank treats whitespace-only text as empty, so "   " shows the toast and returns false.
    if (text.isBlank()) {
        showToast("No Text Found")
        return false
    }
    return true
}

//------------------------------------------------ Permissions ------------------------------------------------

fun checkCameraPermission(context: Context): Boolean {
    // This checks the camera only; the microphone permission does not affect the answer.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
}

/**
 * Asks for whichever of the camera and microphone permissions is not granted yet.
 */
fun requestPermission(context: Context, activity: Activity) {
    // Example: with CAMERA already granted, the list holds only RECORD_AUDIO, so the system asks
    // for the microphone alone.
    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    // When both are already granted, no request is made and no permission callback follows.
    if (permissions.isNotEmpty()) {
        ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
    }
}

//------------------------------------------------ Flags and icons ------------------------------------------------

/**
 * Drawable id of the language's flag, named by the lower-cased display name, or null when there
 * is none.
 */
fun Context.setFlag(countryName: String): Int? {
    // getIdentifier returns 0 when no drawable has that name. For example, "English" looks up the
    // drawable "english". Locale.ROOT keeps the lower-casing independent of the device language.
    val drawableId = resources.getIdentifier(countryName.lowercase(Locale.ROOT), "drawable", packageName)
    return if (drawableId != 0) drawableId else null
}

fun Context.setImage(countryName: String, imageView: ImageView) {
    // When no flag exists, the image view keeps whatever it showed before.
    setFlag(countryName)?.let { imageView.setImageResource(it) }
}

@JvmName("setImagePlain")
fun setImage(context: Context, countryName: String, imageView: ImageView) =
    context.setImage(countryName, imageView)

/**
 * Drawable id of a phrase-book category icon, named in categories_phrases.json.
 */
fun setPhraseIcon(context: Context, drawableName: String): Int {
    // When the name matches no drawable, this returns 0 as is, with no null or fallback.
    return context.resources.getIdentifier(drawableName, "drawable", context.packageName)
}

//------------------------------------------------ Camera pictures and OCR ------------------------------------------------

/**
 * The folder holding the camera's temp.jpg.
 */
fun getOutputDirectory(context: Context): File = context.filesDir

fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    // The result is null when the resolver gives no stream or the data cannot be decoded. use
    // closes the stream either way.
    return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
}

/**
 * Rotation 0 means the bitmap is read as it stands, so a sideways picture is recognised sideways.
 */
fun bitmapToImage(bitmap: Bitmap): InputImage = InputImage.fromBitmap(bitmap, 0)

fun runTextRecognitionOnImage(inputBitmap: InputImage, interfaces: ImageProcessingInterfaces) {
    val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    // Recognition runs asynchronously. afterProcess receives all recognised text as one string,
    // which can be empty when nothing is found.
    recognizer.process(inputBitmap).addOnSuccessListener { text ->
        interfaces.afterProcess(text.text)
    }.addOnFailureListener {
        // On failure only the stack trace is printed, and afterProcess is never called.
        it.printStackTrace()
    }
}

//------------------------------------------------ Ads ------------------------------------------------

/**
 * For unpaid users loads an interstitial and shows it; onAction runs once it is closed, or at once
 * when none could be loaded or shown. Subscribers go straight to onAction.
 */
fun Activity.showInterstitial(onAction: () -> Unit) {
    // Subscribers are checked first, so no ad request is ever made for them.
    if (getSubscriptionStatus()) {
        onAction()
        return
    }
    InterstitialAd.load(this, Constants.INTERSTITIAL_AD_ID, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // The callback is set before show, so both dismissal and a failed show reach
                // onAction.
                interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        onAction()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        onAction()
                    }
                })
                // The ad is shown as soon as it loads; onAction waits until the user closes it.
                interstitialAd.show(this@showInterstitial)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load, such as no fill or no network, still runs the action, so the user
                // is never blocked.
                onAction()
            }
        })
}

@JvmName("showInterstitialPlain")
fun showInterstitial(activity: Activity, onAction: () -> Unit) = activity.showInterstitial(onAction)

/**
 * One counter serves the whole process and every activity that calls showInterstitialCount. It
 * starts at 0 again only with a new process.
 */
private var interstitialCounter = 0

// For non-subscribers an interstitial is shown on every other call before running the action
fun Activity.showInterstitialCount(onAction: (() -> Unit)? = null) {
    if (!getSubscriptionStatus()) {
        // Only unpaid users move the counter. Calls one, two and three give counts 1 (odd, ad), 2
        // (no ad) and 3 (ad).
        interstitialCounter++
        if (interstitialCounter.isOdd()) {
            showInterstitial {
                onAction?.invoke()
            }
        } else {
            onAction?.invoke()
        }
    } else {
        onAction?.invoke()
    }
}

//------------------------------------------------ Dialogs ------------------------------------------------

/**
 * Yes with 4 or 5 stars opens the app's store page; with fewer it sends the typed feedback by
 * e-mail. No closes the dialog.
 */
fun Activity.rateUsDialog() {
    val binding = DialogeRateUsBinding.inflate(layoutInflater)
    val dialog = Dialog(this)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(binding.root)
    binding.btnYes.setOnClickListener {
        // The rating is a float, so 3.5 stars goes to the feedback mail and 4.0 or more goes to
        // the store.
        if (binding.ratingBar.rating >= 4) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + BuildConfig.APPLICATION_ID)))
        } else {
            // The "mailto:" SENDTO intent offers only mail apps. No recipient is set, and the
            // typed rating text becomes the body.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback")
                putExtra(Intent.EXTRA_TEXT, binding.editTextRate.text.toString())
            }
            startActivity(Intent.createChooser(emailIntent, "Send Feedback"))
        }
        // The dialog closes after either intent is started.
        dialog.dismiss()
    }
    binding.btnNo.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

@JvmName("rateUsDialogPlain")
fun rateUsDialog(activity: Activity) = activity.rateUsDialog()

fun Activity.exitBottomSheetHandling() {
    val binding = DialogExitBottomSheatBinding.inflate(layoutInflater)
    val dialog = BottomSheetDialog(this, R.style.BottomSheetTheme)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(binding.root)
    // Exit dismisses the sheet and then finishes the activity that showed it; Cancel only closes
    // the sheet.
    binding.exitBtn.setOnClickListener {
        dialog.dismiss()
        finish()
    }
    binding.CancelBtn.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Share, copy and speak options; the callback gets the chosen OptionsBottomSheet name.
 */
fun listOptionBsDialog(activity: Activity, callback: (String) -> Unit) {
    val binding = ConversationOptionBsBinding.inflate(activity.layoutInflater)
    val dialog = BottomSheetDialog(activity, R.style.BottomSheetTheme)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(binding.root)
    binding.bsShare.setOnClickListener {
        dialog.dismiss()
        // Each option dismisses first and then passes the enum constant's name, such as "SHARE",
        // so callers compare strings.
        callback(OptionsBottomSheet.SHARE.name)
    }
    binding.bsCopy.setOnClickListener {
        dialog.dismiss()
        callback(OptionsBottomSheet.COPY.name)
    }
    binding.bsSpeak.setOnClickListener {
        dialog.dismiss()
        callback(OptionsBottomSheet.SPEAK.name)
    }
    dialog.show()
}
