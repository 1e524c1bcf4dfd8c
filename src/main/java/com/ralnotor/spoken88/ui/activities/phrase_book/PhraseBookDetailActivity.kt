/*
 * Shows one phrase book category as rows. Each row pairs a phrase in a source language that stays
 * as passed in with its text in a destination language picked from a spinner, and offers speech
 * and sharing. onCreate reads the two positions and the category from the intent, starts a detail
 * fetch for the matching category on the view model, and observes the language list. Each language
 * emission rebuilds the spinner, and the spinner calls setDetails. setDetails observes the detail
 * LiveData again and, for each emission, builds row models on the main thread, then installs a
 * fresh adapter. The SpeakText instance is replaced whenever the destination changes, stopped in
 * onPause and shut down in onDestroy.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book

import android.app.Activity
import android.os.Bundle
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.databinding.ActivityPhraseBookDetailBinding
import com.ralnotor.spoken88.ui.activities.phrase_book.adapter.PhraseBookDetailAdapter
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookDetailAdapterModel
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookLanguages
import com.ralnotor.spoken88.ui.activities.phrase_book.utils.PhraseBookCategoryEnum
import com.ralnotor.spoken88.ui.activities.phrase_book.utils.PhraseBookLanguageEnum
import com.ralnotor.spoken88.utils.SpeakText
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.shareText
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.spinnerItemClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Acts as the adapter's click listener, so speak and menu taps on a row come back to onSpeakClick
 * and onMenuClick.
 */
class PhraseBookDetailActivity : AppCompatActivity(), PhraseBookDetailAdapter.OnClickListener {
    /**
     * Counts calls to showInterstitialCount; it only ever grows and is not kept when the activity
     * is recreated.
     */
    var adCounter = 0
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees the same views.
     */
    private val binding by lazy { ActivityPhraseBookDetailBinding.inflate(layoutInflater) }
    internal val viewModel by inject<MainViewModel>()
    private lateinit var phraseBookDetailAdapter: PhraseBookDetailAdapter
    internal lateinit var detailList  : ArrayList<PhraseBookDetailAdapterModel>
    /**
     * Index of the source language; read from the intent and not changed anywhere else in this
     * class.
     */
    private  var  spinnerSourcePosition =0
    /**
     * Index of the destination language; starts from the intent and then follows the destination
     * spinner.
     */
    private  var  spinnerDestinationPosition =0
    /**
     * Replaced by each language list emission; spinner positions index this list and
     * dataLanguageList alike, so their order must match.
     */
    private lateinit var languageList: ArrayList<PhraseBookLanguages>
    /**
     * Null until the destination spinner handler runs; each new destination shuts the old engine
     * down before the next one is created.
     */
    private var  speakText : SpeakText? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // extras!! throws if the activity was started without extras, while getInt yields 0 for a
        // missing key, so both positions then fall back to the first language.
        spinnerSourcePosition=intent.extras!!.getInt("PHRASE_BOOK_POSITION")
        spinnerDestinationPosition=intent.extras!!.getInt("PHRASE_BOOK_POSITION_DES")
        // A missing category string skips the fetch, so no rows appear.
        intent.extras!!.getString("PHRASE_BOOK_CATEGORY")?.let { category ->
            CoroutineScope(Dispatchers.IO).launch {
                // Branches are tested in order against the English names of the loaded categories,
                // so text equal to the name at index 1 fetches with "travel", and text matching
                // none of the first twelve names fetches nothing. value!! throws if the category
                // list is not loaded yet, and a list too short for an index that is reached also
                // throws.
                when(category){
                    viewModel.phraseBookCategoriesList.value!![0].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.general.name) }
                    viewModel.phraseBookCategoriesList.value!![1].english -> {   viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.travel.name) }
                    viewModel.phraseBookCategoriesList.value!![2].english -> {   viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.market.name) }
                    viewModel.phraseBookCategoriesList.value!![3].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.meal.name) }
                    viewModel.phraseBookCategoriesList.value!![4].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.time.name) }
                    viewModel.phraseBookCategoriesList.value!![5].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.hospital.name) }
                    viewModel.phraseBookCategoriesList.value!![6].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.technology.name) }
                    viewModel.phraseBookCategoriesList.value!![7].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.airport.name) }
                    viewModel.phraseBookCategoriesList.value!![8].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.emergency.name) }
                    viewModel.phraseBookCategoriesList.value!![9].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.offices.name) }
                    viewModel.phraseBookCategoriesList.value!![10].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.police.name) }
                    viewModel.phraseBookCategoriesList.value!![11].english -> {  viewModel.fetchPhraseBookDetail(PhraseBookCategoryEnum.resturant.name) }
                }
            }
        }
        languageList= ArrayList()
        // LiveData waits until the activity is started before it delivers, so detailList below is
        // set before the first call to initSpinnerAdapter.
        viewModel.phraseBookLanguagesList.observe(this) { result ->
            languageList=result
            initSpinnerAdapter()
        }
        detailList = ArrayList()

        // The back arrow acts like system back, and the add icon is hidden on this screen.
        binding.includeToolbar.apply {
            this.ivBackPressToolbar.setOnClickListener {
                onBackPressed()
            }
            this.tvTitleToolbar.text = this@PhraseBookDetailActivity.getString(R.string.phrase_book)
            this.ivAddToolbar.visibility = View.GONE

            // Subscribers get no native ad and the whole ad container is removed from the layout;
            // everyone else gets the small native ad layout filled in by NativeAdsHelper.
            if (getSubscriptionStatus(this@PhraseBookDetailActivity).not()) {
                NativeAdsHelper(this@PhraseBookDetailActivity).setNativeAd(
                    binding.adLayout.splashShimmer,
                    binding.adLayout.nativeAdContainerView,
                    R.layout.small_native_ad,
                    this@PhraseBookDetailActivity.getString(R.string.native_phrasebook)
                )
            } else {
                binding.adLayout.rootLayout.visibility = View.GONE
            }
        }

    }

    /**
     * targetLan is the destination language name and sourceLan the source name, both taken as
     * exact strings from the spinner list.
     */
    private fun setDetails(targetLan: String, sourceLan: String) {
        detailList.clear()
        // Only the observer of the latest call stays, so each emission is handled once, for the
        // languages chosen last.
        viewModel.phraseBookDetailList.removeObservers(this)
        viewModel.phraseBookDetailList.observe(this) { languages ->
            var  targetText =""
            var  sourceText =""
            // Each emission fills a list of its own, on the main thread in emission order, which
            // then replaces detailList; the adapter's list is never written while it is shown.
            val rows = ArrayList<PhraseBookDetailAdapterModel>()
            CoroutineScope(Dispatchers.Main).launch {
                for (details in languages) {
                    // Names are compared exactly and case-sensitively with enum constant names: a
                    // targetLan of "Spanish" matches PhraseBookLanguageEnum.Spanish.name and takes
                    // details.spanish.
                    if (targetLan == PhraseBookLanguageEnum.English.name) {
                        targetText = details.english
                    } else if (targetLan == PhraseBookLanguageEnum.Arabic.name) {
                        targetText = details.arabic
                    } else if (targetLan == PhraseBookLanguageEnum.Dutch.name) {
                        targetText = details.dutch
                    } else if (targetLan == PhraseBookLanguageEnum.Spanish.name) {
                        targetText = details.spanish
                    } else if (targetLan == PhraseBookLanguageEnum.German.name) {
                        targetText = details.german
                    } else if (targetLan == PhraseBookLanguageEnum.French.name) {
                        targetText = details.french
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Hindi.name) {
                        targetText = details.hindi
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Russian.name) {
                        targetText = details.russian
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Portuguese.name) {
                        targetText = details.portuguese
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Italian.name) {
                        targetText = details.italian
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Persian.name) {
                        targetText = details.persian
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Turkish.name) {
                        targetText = details.turkish
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Thai.name) {
                        targetText = details.thai
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Swedish.name) {
                        targetText = details.swedish
                    }
                    else if (targetLan == PhraseBookLanguageEnum.Korean.name) {
                        targetText = details.korean
                    }

                    // The source column uses its own lookup, so source and target may name the
                    // same language and then show identical text.
                    if (sourceLan == PhraseBookLanguageEnum.English.name) {
                        sourceText = details.english
                    } else if (sourceLan == PhraseBookLanguageEnum.Arabic.name) {
                        sourceText = details.arabic
                    } else if (sourceLan == PhraseBookLanguageEnum.Dutch.name) {
                        sourceText = details.dutch
                    } else if (sourceLan == PhraseBookLanguageEnum.Spanish.name) {
                        sourceText = details.spanish
                    } else if (sourceLan == PhraseBookLanguageEnum.German.name) {
                        sourceText = details.german
                    } else if (sourceLan == PhraseBookLanguageEnum.French.name) {
                        sourceText = details.french
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Hindi.name) {
                        sourceText = details.hindi
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Russian.name) {
                        sourceText = details.russian
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Portuguese.name) {
                        sourceText = details.portuguese
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Italian.name) {
                        sourceText = details.italian
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Persian.name) {
                        sourceText = details.persian
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Turkish.name) {
                        sourceText = details.turkish
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Thai.name) {
                        sourceText = details.thai
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Swedish.name) {
                        sourceText = details.swedish
                    }
                    else if (sourceLan == PhraseBookLanguageEnum.Korean.name) {
                        sourceText = details.korean
                    }

                    // The model takes the source text first and the target text second; speaking
                    // and sharing both use the target.
                    rows.add(PhraseBookDetailAdapterModel( sourceText, targetText))
                }
            }.invokeOnCompletion {
                // The completion handler runs on whichever thread finishes the job, so the list
                // swap and the adapter build are posted to the main thread again. It also runs on
                // cancellation, in which case rows holds only what was added before that point.
                CoroutineScope(Dispatchers.Main).launch {
                detailList = rows
                initRecycleAdapter()
                }
            }
        }
    }
     //******************************************************** INITIALIZE RECYCLE VIEW
    private fun initRecycleAdapter() {
            // A new adapter and layout manager are built on every call instead of updating the old
            // adapter, so the scroll position resets each time the rows are rebuilt.
            phraseBookDetailAdapter =
                PhraseBookDetailAdapter(detailList, this)
            binding.rvPhraseBookDetail.apply {
                layoutManager = LinearLayoutManager(this@PhraseBookDetailActivity)
                // Declares that changes in the content will not change the RecyclerView's own
                // size.
                setHasFixedSize(true)
                adapter = phraseBookDetailAdapter
            }
    }
    //******************************************************** INITIALIZE SPINNER
    private fun initSpinnerAdapter() {
        val   dataLanguageList = ArrayList<String>()
        dataLanguageList.clear()
        // Spinner labels are the language names in languageList order, so one spinner position
        // indexes both lists.
        dataLanguageList.addAll(languageList.map { it.language })

        binding.apply {
            // Only the destination gets a spinner adapter; the source is given just a text value
            // below.
            val spinnerArrayAdapter = ArrayAdapter(this@PhraseBookDetailActivity, R.layout.stt_spinner_item, dataLanguageList)
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.spinnerDest.adapter = spinnerArrayAdapter
            spinnerDest.spinnerItemClick { position ->
                 speakText?.shutDown()
                 // The engine is built with the code of the selected language, which matches the
                 // target column that rows will speak.
                 speakText = SpeakText(this@PhraseBookDetailActivity, languageList[position].code)
                spinnerDestinationPosition = position
                setDetails(dataLanguageList[spinnerDestinationPosition],dataLanguageList[spinnerSourcePosition])
            }
            // setDetails runs here directly for the starting positions, and then the spinner is
            // moved to the destination; if that selection also fires the handler, the same pair is
            // loaded a second time.
            spinnerSource.text=dataLanguageList[spinnerSourcePosition]
            setDetails(dataLanguageList[spinnerDestinationPosition],dataLanguageList[spinnerSourcePosition])
            spinnerDest.setSelection(spinnerDestinationPosition)
        }
    }
    //******************************************************** SPEAK
    override fun onSpeakClick(model: PhraseBookDetailAdapterModel) {
        // speakText is assigned only by the destination spinner handler, so that handler must have
        // run before any speak tap arrives here; the text spoken is the destination-language
        // column.
        speakText!!.speak(model.targetText)
    }
    //******************************************************** MENU
    override fun onMenuClick(model: PhraseBookDetailAdapterModel, position: Int, view: View) {
        // The popup is anchored to the tapped row's view. Only the share item has an action, and
        // every item click is reported as handled by returning true.
        PopupMenu(this@PhraseBookDetailActivity, view).apply {
            val inflater: MenuInflater = this.menuInflater
            inflater.inflate(R.menu.phrase_popup_menu, this.menu)
            setOnMenuItemClickListener { item: MenuItem? ->
                when (item!!.itemId) {
                    R.id.phrase_share -> {
                        shareText(this@PhraseBookDetailActivity,model.targetText)
                    }

                }
                true
            }

        }.show()
    }
    //******************************************************** ON PAUSE
    override fun onPause() {
        super.onPause()
        // Speech stops when the screen is left but the engine is kept for a return; onDestroy
        // releases it.
        speakText?.stopSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        speakText?.shutDown()
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
    private fun Activity.showInterstitialCount(onAction: (() -> Unit)? = null) {
        // adCounter is increased before the test, so the first call checks 1 and the second checks
        // 2. When the check passes, onAction runs from the callback given to showInterstitial;
        // otherwise it runs at once. A null onAction only moves the counter on.
        if (isOdd(++adCounter)) showInterstitial {
            onAction?.invoke()
        }
        else onAction?.invoke()
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------
}
