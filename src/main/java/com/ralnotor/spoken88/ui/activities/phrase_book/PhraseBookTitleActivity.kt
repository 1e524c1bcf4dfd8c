/*
 * Lists phrase book categories in a RecyclerView, each labelled in the language picked in the
 * source spinner, and opens a detail screen for the tapped one. The view model's language list
 * fills both spinners, whose picks are saved to SharedPreferences and restored each time the
 * spinners are rebuilt. A source pick calls setCategory, which re-observes the categories LiveData
 * and replaces categoryList and the adapter. A tap goes through onItemClick, which sends both
 * spinner positions and the category's English name to PhraseBookDetailActivity, for
 * non-subscribers sometimes after an interstitial.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.nativead.NativeAd
import com.ralnotor.spoken88.MainViewModel
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ads.NativeAdsHelper
import com.ralnotor.spoken88.databinding.ActivityPhraseBookTitleBinding
import com.ralnotor.spoken88.ui.activities.phrase_book.adapter.PhraseBookTitleAdapter
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookCategories
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookLanguages
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseTitleModel
import com.ralnotor.spoken88.ui.activities.phrase_book.utils.PhraseBookLanguageEnum
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import com.ralnotor.spoken88.utils.isOdd
import com.ralnotor.spoken88.utils.showInterstitial
import com.ralnotor.spoken88.utils.spinnerItemClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PhraseBookTitleActivity : AppCompatActivity(),
    PhraseBookTitleAdapter.OnClick {
    /**
     * Inflated on first access, which happens in onCreate's setContentView, so views exist before
     * any listener or observer uses them.
     */
    private val binding by lazy {
        ActivityPhraseBookTitleBinding.inflate(layoutInflater)
    }

    /**
     * Both positions are set only by the spinner selection callbacks and are forwarded as extras
     * in onItemClick.
     */
    private var spinnerSourcePosition = 0
    private var spinnerDestinationPosition = 0


    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var phraseBookTitleAdapter: PhraseBookTitleAdapter
    private lateinit var languageList: ArrayList<PhraseBookLanguages>
    /**
     * Reassigned to a freshly built list on each category emission rather than filled in place.
     */
    internal lateinit var categoryList: ArrayList<PhraseTitleModel>
    private val viewModel: MainViewModel by inject()
    private var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The preferences file is named by the app_name string resource; the spinner picks are
        // stored there.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
        editor = sharedPreferences.edit()

        languageList = ArrayList()

        // Every emission replaces languageList and rebuilds both spinners, which re-applies the
        // saved selections.
        viewModel.phraseBookLanguagesList.observe(this) {
            languageList = it
            initSpinnerAdapter()
        }

        categoryList = ArrayList()


        // Shows English labels at first, until a source spinner pick asks for another language.
        setCategory(PhraseBookLanguageEnum.English.name)

        binding.ivSwitchLanguage.setOnClickListener {
            swapSpinner()
        }

        binding.includeToolbar.apply {
            ivBackPressToolbar.setOnClickListener {
                onBackPressed()
            }
            tvTitleToolbar.text = getString(R.string.phrase_book)
            ivAddToolbar.visibility = View.GONE
        }

        // Subscribers get no ad request at all and the whole ad container is hidden.
        if (!getSubscriptionStatus(this)) {
            NativeAdsHelper(this).setNativeAd(
                splashShimmer = binding.adLayout.splashShimmer,
                nativeAdContainerView = binding.adLayout.nativeAdContainerView,
                layout = R.layout.small_native_ad,
                nativeAdID = getString(R.string.native_phrasebook)
            )
        } else binding.adLayout.rootLayout.visibility = View.GONE
    }


    /**
     * lanName is compared with PhraseBookLanguageEnum names; since the when has no else branch, a
     * name matching none of them yields an empty list and an empty RecyclerView.
     */
    private fun setCategory(lanName: String) {

        // Empties the current list at once, before the observer's new list replaces it.
        categoryList.clear()


        // Only the observer of the latest call stays; each emission fills a list of its own, on
        // the main thread in call order, which then replaces categoryList.
        viewModel.phraseBookCategoriesList.removeObservers(this)
        viewModel.phraseBookCategoriesList.observe(this) {
            val titles = ArrayList<PhraseTitleModel>()
            CoroutineScope(Dispatchers.Main).launch {
                // Titles are added in the LiveData's own order, one per category when the language
                // matches, so adapter position n refers to the n-th category, which onItemClick
                // relies on.
                for (categories: PhraseBookCategories in it) {
                    when (lanName) {
                        PhraseBookLanguageEnum.English.name -> {
                            titles.add(PhraseTitleModel(categories.english, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Arabic.name -> {
                            titles.add(PhraseTitleModel(categories.arabic, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Dutch.name -> {
                            titles.add(PhraseTitleModel(categories.dutch, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Spanish.name -> {
                            titles.add(PhraseTitleModel(categories.spanish, categories.drawable))
                        }
                        PhraseBookLanguageEnum.German.name -> {
                            titles.add(PhraseTitleModel(categories.german, categories.drawable))
                        }
                        PhraseBookLanguageEnum.French.name -> {
                            titles.add(PhraseTitleModel(categories.french, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Hindi.name -> {
                            titles.add(PhraseTitleModel(categories.hindi, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Russian.name -> {
                            titles.add(PhraseTitleModel(categories.russian, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Portuguese.name -> {
                            titles.add(PhraseTitleModel(categories.portuguese, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Italian.name -> {
                            titles.add(PhraseTitleModel(categories.italian, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Persian.name -> {
                            titles.add(PhraseTitleModel(categories.persian, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Turkish.name -> {
                            titles.add(PhraseTitleModel(categories.turkish, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Thai.name -> {
                            titles.add(PhraseTitleModel(categories.thai, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Swedish.name -> {
                            titles.add(PhraseTitleModel(categories.swedish, categories.drawable))
                        }
                        PhraseBookLanguageEnum.Korean.name -> {
                            titles.add(PhraseTitleModel(categories.korean, categories.drawable))
                        }
                    }
                }
            }.invokeOnCompletion {
                // The adapter is attached from a Main-dispatched coroutine because it touches views.
                CoroutineScope(Dispatchers.Main).launch {
                    // Swapping in the finished list only after the loop completes keeps the
                    // adapter from seeing a half-built list.
                    categoryList = titles
                    setAdapter()
                }
            }
        }

    }

    /**
     * Builds a new adapter and layout manager on every call, with the activity as its click
     * listener, so the list shown is whatever categoryList holds at that moment.
     */
    internal fun setAdapter() {
        binding.apply {
            phraseBookTitleAdapter = PhraseBookTitleAdapter(categoryList, this@PhraseBookTitleActivity)
            rvPhraseBookTitle.apply {
                layoutManager = LinearLayoutManager(this@PhraseBookTitleActivity)
                // Tells the RecyclerView that item changes do not alter its own size.
                setHasFixedSize(true)
                adapter = phraseBookTitleAdapter
            }
        }
    }

    private fun initSpinnerAdapter() {
        val spinnerList: ArrayList<String> = ArrayList()
        // The list is new and already empty, so this clear has no effect.
        spinnerList.clear()
        for (languages: PhraseBookLanguages in languageList) {
            spinnerList.add(languages.language)
        }

        with(binding) {
            // One ArrayAdapter backs both spinners, so their positions index the same language
            // list.
            val adapter = ArrayAdapter(this@PhraseBookTitleActivity, R.layout.stt_spinner_item, spinnerList)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            spinnerSource.adapter = adapter
            spinnerDest.adapter = adapter


            // The spinner's item text is what setCategory matches against enum names, so language
            // strings must equal those names to get labels.
            spinnerSource.spinnerItemClick { i ->
                editor.putInt("PHRASE_BOOK_SOURCE_PREF", i).apply()
                spinnerSourcePosition = i
                setCategory(spinnerList[i])
            }
            spinnerDest.spinnerItemClick { i ->
                editor.putInt("PHRASE_BOOK_DEST_PREF", i).apply()
                spinnerDestinationPosition = i
            }

            // Restores saved picks, with 2 and 3 as defaults when nothing is stored; the keys must
            // match those written in the callbacks above.
            spinnerSource.setSelection(sharedPreferences.getInt("PHRASE_BOOK_SOURCE_PREF", 2))
            spinnerDest.setSelection(sharedPreferences.getInt("PHRASE_BOOK_DEST_PREF", 3))

        }

    }


    private fun swapSpinner() {
        with(binding) {
            // The source position is read before it is overwritten so it can be given to the
            // destination spinner.
            val sourceSelect = spinnerSource.selectedItemPosition
            spinnerSource.setSelection(spinnerDest.selectedItemPosition)
            spinnerDest.setSelection(sourceSelect)
        }

    }

    override fun onItemClick(model: PhraseTitleModel, position: Int) {
        showInterstitialCount {
            Intent(this@PhraseBookTitleActivity, PhraseBookDetailActivity::class.java).apply {
                putExtra("PHRASE_BOOK_POSITION", spinnerSourcePosition)
                putExtra("PHRASE_BOOK_POSITION_DES", spinnerDestinationPosition)
                // The !! requires the categories LiveData to already hold a value; the English
                // name is taken from the raw list at the tapped position, whatever language the
                // labels use.
                putExtra("PHRASE_BOOK_CATEGORY", viewModel.phraseBookCategoriesList.value!![position].english)
                startActivity(this)
            }
        }
    }

    /**
     * A plain instance field, so it starts at 0 again whenever the activity is recreated.
     */
    var adCounter = 0

    // For non-subscribers an interstitial is shown on every odd call before running the action
    private fun Activity.showInterstitialCount(onAction: (() -> Unit)? = null) {
        if (!getSubscriptionStatus(this)) {
            // Pre-increment makes the first tested value 1; the count rises only for
            // non-subscribers, since subscribers skip this branch.
            if (isOdd(++adCounter)) {
                showInterstitial {
                    onAction?.invoke()
                }
            } else onAction?.invoke()
        } else onAction?.invoke()
    }
}
