/*
 * Screen for writing a new note or editing one. It shows the title and body held in the shared
 * MainViewModel, and the button either inserts a new row or updates the existing row whose title
 * equals the view model's stored title, then leaves the screen. Every save goes through
 * showInterstitialCount, which may show an interstitial first and then runs the database write on
 * the IO dispatcher. When that job completes, onBackPressed is posted to the UI thread. The mic
 * button opens the system speech recognizer in the language picked in the spinner and appends the
 * first result to the body.
 */
package com.ralnotor.spoken88.ui.activities.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.NotesEntityClass
import com.ralnotor.spoken88.databinding.ActivityNotesCreateActivituyBinding
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.setImage
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.showToast
import com.ralnotor.spoken88.utils.spinnerItemClick
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TinyDB
import org.koin.android.ext.android.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotesCreateActivity : AppCompatActivity() {
    private val binding: ActivityNotesCreateActivituyBinding by lazy {
        ActivityNotesCreateActivituyBinding.inflate(layoutInflater)
    }
    lateinit var languageUtils: LanguageUtils
    private val tinyDB: TinyDB by lazy { TinyDB(this) }
    /**
     * Language code handed to the recognizer; it stays empty until spinnerItemClick reports a
     * spinner row.
     */
    var inputLangCode = ""
    val mViewModel: MainViewModel by inject()
    /**
     * Counts save presses by non-subscribers; each new value goes through isOdd to decide whether
     * an interstitial runs before the save.
     */
    var adCounter=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        languageUtils = LanguageUtils()
        binding.apply {
            // isUpdate picks both this label and which branch the click handler takes.
            btnInsertNotesAdd.text = if (mViewModel.isUpdate) {
                getString(R.string.update)
            } else {
                getString(R.string.save_note)
            }
            edtNotesTitle.setText(mViewModel.notesTitle)
            edtNotesDetails.setText(mViewModel.notesDescription)
            if (!getSubscriptionStatus(this@NotesCreateActivity)) {
                NativeAdsHelper(this@NotesCreateActivity).setNativeAd(
                    adLayout.splashShimmer,
                    adLayout.nativeAdContainerView,
                    R.layout.small_native_ad,
                    getString(R.string.native_notes)
                )
            } else {
                adLayout.rootLayout.visibility = View.GONE
            }
            includeToolbar.apply {
                tvTitleToolbar.text = getString(R.string.notes)
                ivAddToolbar.visibility=View.GONE
                ivBackPressToolbar.setOnClickListener {
                    onBackPressed()
                }

            }
            btnInsertNotesAdd.setOnClickListener {
                if (!mViewModel.isUpdate) {
                    // The save is refused only when both fields are empty, so a note with just a
                    // title or just a body is accepted.
                    if (edtNotesTitle.text.toString().isEmpty() && edtNotesDetails.text.toString()
                            .isEmpty()
                    ) {
                        showToast(this@NotesCreateActivity, "Fields cannot be empty")
                    } else {
                        // The text is captured here, before any ad, so the insert stores what the
                        // fields held at the press.
                        val data = NotesEntityClass(
                            0,
                            edtNotesTitle.text.toString(),
                            edtNotesDetails.text.toString()
                        )
                        showInterstitialCount(this@NotesCreateActivity){
                            CoroutineScope(Dispatchers.IO).launch {
                                DataBaseClass.getInstance(this@NotesCreateActivity).daoClass()
                                    .insertNotes(data)
                            }.invokeOnCompletion {
                                runOnUiThread {
                                    onBackPressed()
                                }
                            }
                        }

                    }
                } else {
                    showInterstitialCount(this@NotesCreateActivity){
                        CoroutineScope(Dispatchers.IO).launch {
                            // The old title from mViewModel acts as the key for the row to change.
                            // The field text is read only when this coroutine runs, after any
                            // interstitial has closed.
                            DataBaseClass.getInstance(this@NotesCreateActivity).daoClass()
                                .updateNotes(
                                    edtNotesTitle.text.toString(),
                                    edtNotesDetails.text.toString(),
                                    mViewModel.notesTitle
                                )
                        }.invokeOnCompletion {
                            runOnUiThread {
                                onBackPressed()
                            }
                        }
                    }

                }
            }
            ivMicNotes.setSafeOnClickListener { initiateMic(inputLangCode) }
            setupAdapters()

            // it is the selected row index; the same index into countryList gives both the
            // recognizer code and the flag name.
            spinnerNotes.spinnerItemClick{
                inputLangCode = languageUtils.countryList()[it].countryCode
                val fromFlag =  languageUtils.countryList()[it].country
                setImage(this@NotesCreateActivity, fromFlag, ivCountryFlagNotes)
            }


        }

    }

    private fun setupAdapters() {
        // Filled on the IO dispatcher; the Main coroutine starts from invokeOnCompletion, after
        // the assignment, so it builds the adapter from the finished list.
        var array: List<String> = ArrayList<String>()
        CoroutineScope(Dispatchers.IO).launch {
            array = languageUtils.countryList().map { it.country }
        }.invokeOnCompletion {
            CoroutineScope(Dispatchers.Main).launch {
                val autoFromAdapter = ArrayAdapter(
                    this@NotesCreateActivity,
                    R.layout.stt_spinner_item,
                    array
                )
                autoFromAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                binding.spinnerNotes.adapter = autoFromAdapter
                // Restores the stored row index, or row 15 when nothing is stored under
                // SOURCE_SELECTED_LAN.
                binding.spinnerNotes.setSelection(
                    tinyDB.getInt("SOURCE_SELECTED_LAN", 15)
                )
            }
        }

    }

    private val micLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val results =
                    data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first entry of the recognizer's list is used, and the leading space
                // keeps it from running into existing text.
                val spokenText = results?.get(0).toString()
                binding.edtNotesDetails.append(" $spokenText")
            }
        }

    /**
     * onAction runs in every branch; the branches differ only in whether an interstitial is shown
     * before it. Subscribers never see the ad.
     */
    private fun showInterstitialCount(activity: Activity, onAction: (() -> Unit)? = null) {
        if (!getSubscriptionStatus(activity)) {
            if (isOdd(++adCounter)) {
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
    private fun initiateMic(languageCode: String) {
        // Launching throws when no app handles ACTION_RECOGNIZE_SPEECH, and the catch turns that
        // into an unsupported-speech toast.
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            // languageCode can still be empty here if no spinner row has been reported yet.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak))
            micLauncher.launch(intent)
        } catch (e: Exception) {
            showToast(this, getString(R.string.unsupported_speech))
        }
    }
}
