/*
 * Settings screen that saves the auto-speak flag, speech speed and the chosen source and target
 * language positions in TinyDB, and shows a native ad unless the user is subscribed. onCreate
 * restores each stored value into its view and then attaches a listener that writes every change
 * straight back. setupAdapters loads the country names on an IO coroutine and binds them to both
 * spinners on Main. swapLang swaps the two spinner selections and the two language codes.
 */
package com.ralnotor.spoken88.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.ActivitySettingBinding
import com.ralnotor.spoken88.utils.LanguageUtils
import com.ralnotor.spoken88.utils.TinyDB
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.setImage
import com.ralnotor.spoken88.utils.setSafeOnClickListener
import com.ralnotor.spoken88.utils.spinnerItemClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingActivity : AppCompatActivity() {
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }
    /**
     * Assigned from the stored spinner positions in onCreate and from countryCode on spinner
     * selection; swapLang exchanges it with outputLangCode.
     */
    private var inputLangCode: String = "0"
    private var outputLangCode: String = "0"
    private val tinyDB: TinyDB by lazy { TinyDB(this) }
    private val languageUtils by lazy { LanguageUtils() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            include.tvTitleToolbar.text = getString(R.string.settings)
            include.ivBackPressToolbar.setSafeOnClickListener { onBackPressed() }
            include.ivAddToolbar.visibility = View.GONE

            // Missing key reads as whatever TinyDB.getBoolean returns; each toggle is written
            // immediately.
            switchSettingAutoSpeak.isChecked = tinyDB.getBoolean("AUTOSPEAKPREF")
            switchSettingAutoSpeak.setOnCheckedChangeListener { _, isChecked ->
                tinyDB.putBoolean("AUTOSPEAKPREF", isChecked)
            }

            // Progress is restored before the listener is attached, so loading the screen does not
            // write the value back; the default is 1.
            seekbarSpeedSetting.progress = tinyDB.getInt("SPEAKSPEEDPREF", 1)
            seekbarSpeedSetting.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is ignored, so programmatic progress changes are saved too.
                    tinyDB.putInt("SPEAKSPEEDPREF", progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })

            // The selected position is the index into countryList(), which supplies both the
            // language code and the country name used for the flag image.
            spinnerSource.spinnerItemClick { position ->
                tinyDB.putInt("SOURCE_SELECTED_LAN", position)
                inputLangCode = languageUtils.countryList()[position].countryCode
                val country = languageUtils.countryList()[position].country
                setImage(country, binding.ivLeftTextTranslate)
            }

            // Same as the source spinner but stored under SOURCE_TARGET_LAN and shown in the
            // right-hand flag.
            spinnerDest.spinnerItemClick { position ->
                tinyDB.putInt("SOURCE_TARGET_LAN", position)
                outputLangCode = languageUtils.countryList()[position].countryCode
                val country = languageUtils.countryList()[position].country
                setImage(country, binding.ivRightTextTranslate)
            }

            // Fallbacks are 15 for source and 17 for target when nothing has been saved.
            inputLangCode = tinyDB.getInt("SOURCE_SELECTED_LAN", 15).toString()
            outputLangCode = tinyDB.getInt("SOURCE_TARGET_LAN", 17).toString()

            ivSwitchLanguage.setSafeOnClickListener {
                swapLang()
            }
            setupAdapters()

            // Not subscribed loads the small native ad into the shimmer and container; subscribed
            // hides the whole ad layout.
            if (!getSubscriptionStatus(this@SettingActivity)) {
                NativeAdsHelper(this@SettingActivity).setNativeAd(
                    adLayout.splashShimmer,
                    adLayout.nativeAdContainerView,
                    R.layout.small_native_ad, getString(R.string.native_setting)
                )
            } else {
                adLayout.rootLayout.visibility = View.GONE
            }

        }
    }

    // Builds the country name list off the main thread, then binds it to both spinners.
    private fun ActivitySettingBinding.setupAdapters() {

        // A var because the IO coroutine replaces the reference with the mapped list, which the
        // completion handler then reads.
        var countryName = ArrayList<String>()

        CoroutineScope(Dispatchers.IO).launch {
            countryName.clear()
            countryName = languageUtils.countryList().map { it.country } as ArrayList<String>
        }.invokeOnCompletion {
            // invokeOnCompletion can run off the main thread, so the adapter work is relaunched on
            // Main before touching views.
            CoroutineScope(Dispatchers.Main).launch {
                val adapter =
                    ArrayAdapter(this@SettingActivity, R.layout.stt_spinner_item_black, countryName)
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_black)
                // Both spinners share one adapter, so their positions index the same country list.
                spinnerSource.adapter = adapter
                spinnerDest.adapter = adapter
                spinnerSource.setSelection(
                    tinyDB.getInt(
                        "SOURCE_SELECTED_LAN",
                        15
                    )
                )
                spinnerDest.setSelection(
                    tinyDB.getInt(
                        "SOURCE_TARGET_LAN",
                        55
                    )
                )
            }
        }


    }

    /**
     * The source position is saved first because setSelection overwrites it; e.g. source 15 and
     * target 17 become 17 and 15.
     */
    private fun ActivitySettingBinding.swapLang() {
        val sourcePosition: Int = spinnerSource.selectedItemPosition
        spinnerSource.setSelection(spinnerDest.selectedItemPosition)
        spinnerDest.setSelection(sourcePosition)

        // also returns the old outputLangCode for the outer assignment after its block has copied
        // the old inputLangCode into outputLangCode.
        inputLangCode = outputLangCode.also { outputLangCode = inputLangCode }
    }

}
