/*
 * Holds screen state for dictionary lookup, the phrase book, notes and favourites as LiveData for
 * the UI to observe. A search runs on an IO coroutine through a callback that fills the word, its
 * detail and a meaning count, then closes the progress dialog. Phrase book JSON assets are parsed
 * with Gson on IO coroutines and posted to MutableLiveData lists. Languages and categories load on
 * construction, and details load only when fetchPhraseBookDetail is called.
 */
package com.ralnotor.spoken88

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.ralnotor.spoken88.data.interfaces.ReturningResponse
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.FavouriteEntityClass
import com.ralnotor.spoken88.data.local.NotesEntityClass
import com.ralnotor.spoken88.model.WordDetail
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookCategories
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookData
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookDetails
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookLanguages
import com.ralnotor.spoken88.ui.activities.phrase_book.model.PhraseBookModel
import com.ralnotor.spoken88.utils.CustomProgressDialog
import com.ralnotor.spoken88.utils.Dictionary
import com.ralnotor.spoken88.utils.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(var application: Application) : ViewModel() {

    private val _word = MutableLiveData("")
    val word: LiveData<String> = _word
    private val _count = MutableLiveData(0)
    val count: LiveData<Int> = _count
    private val _wordDetail = MutableLiveData<WordDetail>()
    val wordDetail: LiveData<WordDetail> = _wordDetail
    var isPhoneticMediaPrepared: Boolean = false
    internal val phraseBookLanguagesList = MutableLiveData<ArrayList<PhraseBookLanguages>>()
    internal val phraseBookCategoriesList = MutableLiveData<ArrayList<PhraseBookCategories>>()
    internal val phraseBookDetailList = MutableLiveData<ArrayList<PhraseBookDetails>>()

    var isUpdate = false
    var notesTitle = ""
    var notesDescription = ""

    var isPhoneticExists = true

    var notesList: LiveData<List<NotesEntityClass>>
    var favList: LiveData<List<FavouriteEntityClass>>

    /**
     * Both loads parse the same asset file on separate coroutines, so their LiveData fill
     * independently and may arrive in either order.
     */
    init {
        fetchPhraseBookLanguagesList()
        fetchPhraseBookCategoriesList()

        // Assigned once here, so every observer shares the LiveData instance the DAO returned.
        notesList =
            DataBaseClass.getInstance(application).daoClass().fetchNotes()

        favList =
            DataBaseClass.getInstance(application).daoClass().fetchConversation()
    }

    fun resetMediaPlayer() {
        isPhoneticMediaPrepared = false
    }

    /**
     * Blank or whitespace-only input only shows a toast and starts no search. isFail receives
     * false on success and true on failure, and both callbacks dismiss the dialog opened here.
     */
    fun getDictionaryResult(word: String, activity: Activity, isFail: ((Boolean) -> Unit)? = null) {

        if (word.isNotBlank()) {

            CustomProgressDialog.startLoading(activity, "Searching")

            CoroutineScope(Dispatchers.IO).launch {

                Dictionary.response("en", word, object : ReturningResponse {
                    override fun onSuccess(response: WordDetail?) {

                        isFail?.invoke(false)

                        _word.value = word

                        if (response != null) {
                            _wordDetail.value = response
                            // Example: if the first entry has three meanings, count becomes 3; a
                            // null first entry or null meanings gives 0.
                            val detail = _wordDetail.value
                            // number of meanings of the first entry
                            _count.value = detail?.get(0)?.meanings?.size?:0
                        } else {
                            // A null response still stores the searched word but keeps the
                            // previous wordDetail and count.
                            showToast(activity, activity.getString(R.string.no_text_found))
                        }

                        activity.runOnUiThread {
                            CustomProgressDialog.dismissProgressDialog()
                        }
                    }

                    // Word, detail and count keep their earlier values; the callback's UI work
                    // runs through runOnUiThread.
                    override fun onFail(message: String?) {
                        isPhoneticMediaPrepared = false
                        activity.runOnUiThread {
                            isFail?.invoke(true)
                            showToast(activity, activity.getString(R.string.no_text_found))
                            CustomProgressDialog.dismissProgressDialog()
                        }
                    }
                })
            }.apply {
                // Prints the exception only if the coroutine ended with one; a normal finish
                // passes null.
                invokeOnCompletion {
                    it?.printStackTrace()
                }
            }
        } else {
            showToast(activity, "Enter Text")
        }
    }

    /**
     * Reads the whole asset into a string and parses it into PhraseBookModel; use closes the
     * reader even if reading throws.
     */
    private fun loadPhraseBookLanguages(): PhraseBookModel {

        val fileName = "categories_phrases"

        return Gson().fromJson(
            application.applicationContext.assets.open("phrasebook/$fileName.json")
                .bufferedReader().use { it.readText() },
            PhraseBookModel::class.java
        )
    }

    /**
     * The category picks the file, so "greetings" reads phrasebook/greetings.json; a name with no
     * matching asset makes open throw.
     */
    private fun loadPhraseBookDetails(category: String): PhraseBookData {

        return Gson().fromJson(
            application.applicationContext.assets.open("phrasebook/$category.json")
                .bufferedReader().use { it.readText() },
            PhraseBookData::class.java
        )
    }

    fun getPhraseBookLanguagesList(): MutableLiveData<ArrayList<PhraseBookLanguages>> {
        return phraseBookLanguagesList
    }

    fun getPhraseBookCategoriesList(): MutableLiveData<ArrayList<PhraseBookCategories>> {
        return phraseBookCategoriesList
    }

    private fun fetchPhraseBookLanguagesList() {
        CoroutineScope(Dispatchers.IO).launch {
            val model = loadPhraseBookLanguages()
            // postValue is needed because this runs off the main thread; observers receive the
            // list on the main thread.
            phraseBookLanguagesList.postValue(model.languages as ArrayList)
        }
    }

    private fun fetchPhraseBookCategoriesList() {
        CoroutineScope(Dispatchers.IO).launch {
            val model = loadPhraseBookLanguages()
            phraseBookCategoriesList.postValue(model.categories as ArrayList)
        }
    }

    /**
     * Each call posts a new list, replacing whatever an earlier category posted.
     */
    fun fetchPhraseBookDetail(category: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val details = loadPhraseBookDetails(category)
            phraseBookDetailList.postValue(details.data as ArrayList)
        }
    }

    fun getPhraseBookDetailList(): MutableLiveData<ArrayList<PhraseBookDetails>> {
        return phraseBookDetailList
    }


}
