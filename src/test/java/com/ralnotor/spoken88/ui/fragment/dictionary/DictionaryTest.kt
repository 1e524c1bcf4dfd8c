/*
 * Tests the Dictionary tab: a looked-up word's meanings shown as one tab per part of speech, its
 * phonetic playback, copying, voice search, and the messages for blank, unknown and offline
 * searches. Pages live in a ViewPager2 whose fragments are tagged "f" plus their item id, by
 * default the position. page finds the current one through the activity's fragment manager and
 * reads one section's lines. ShadowMediaPlayer listeners record each created player and give every
 * source a 500 ms duration, so playback and release can be checked.
 */
package com.ralnotor.spoken88.ui.fragment.dictionary

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.fragment.IndexTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

class DictionaryTest : IndexTestBase() {

    /**
     * Lists the tab titles in order, or an empty list when there are no tabs.
     */
    private fun View.tabs() = findViewById<TabLayout>(R.id.dictionary_tabs).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** The lines of section [listId] (ll1 definitions ... ll4 antonyms) on the page now shown. */
    private fun View.page(listId: Int): List<String> {
        val pager = findViewById<ViewPager2>(R.id.dictionary_result_vp)
        // The !! fails if the page fragment does not exist yet, which is why the tests wait for
        // the f0 and f1 views first.
        val page = index.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
        val list = page.findViewById<LinearLayout>(listId)
        // Every child of a section is cast to TextView, so any other view type would fail here.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun searchedWordShowsMeaningsByPartOfSpeech() {
        val players = ArrayList<MediaPlayer>()
        // The listener is static and collects every player the app creates, in order.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val view = openTab(R.id.dictionary_nav)
        view.findViewById<EditText>(R.id.search_edtv).setText("house")
        view.findViewById<View>(R.id.ivSearchDictionary).performClick()
        // The first page's view is created after the tabs appear, so the wait covers both.
        waitUntil { view.tabs().isNotEmpty() && index.supportFragmentManager.findFragmentByTag("f0")?.view != null }

        assertEquals(listOf("noun", "verb"), view.tabs())
        assertEquals(View.GONE, view.findViewById<View>(R.id.list_placeholder_container).visibility)
        // The word and its phonetic share one label, joined by three spaces.
        assertEquals("house   /hˈaʊs/", view.findViewById<TextView>(R.id.word_phonetic_tv).text.toString())
        view.findViewById<View>(R.id.word_phonetic_tv).performClick()
        // single() also proves that exactly one player was created for the word.
        assertTrue(players.single().isPlaying)
        assertEquals("1. a dwelling that serves as living quarters for one or more families", view.page(R.id.ll1)[0])
        // The noun page's third section holds one line here.
        assertTrue(view.page(R.id.ll3).single().startsWith("firm, business firm"))

        view.findViewById<TabLayout>(R.id.dictionary_tabs).getTabAt(1)!!.select()
        waitUntil { index.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        assertEquals(listOf("1. contain or cover", "2. provide housing for"), view.page(R.id.ll1))
        assertEquals(listOf("put up, domiciliate"), view.page(R.id.ll3))
        // The verb page has no lines in the antonym section.
        assertEquals(emptyList<String>(), view.page(R.id.ll4))

        view.findViewById<View>(R.id.copy_iv).performClick()
        val clipboard = index.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the searched word, not the phonetic label, on the clipboard.
        assertEquals("house", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A spoken word is looked up too, and the tabs follow the new result.
        view.findViewById<View>(R.id.voice_input_iv).performClick()
        // Voice input starts speech recognition for a result, and the test answers with one
        // recognized word.
        val mic = shadowOf(index).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, mic.intent.action)
        shadowOf(index).receiveResult(mic.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("quickly")))
        waitUntil { view.tabs() == listOf("adverb") }
        assertEquals(listOf("adverb"), view.tabs())
        // The earlier word's player is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        // The earlier word's player, players[0], has reached END. The recognized word is also
        // written into the search box.
        assertEquals("quickly", view.findViewById<EditText>(R.id.search_edtv).text.toString())
    }

    @Test
    fun blankInputUnknownWordAndOfflineSearch() {
        val view = openTab(R.id.dictionary_nav)
        val search = view.findViewById<EditText>(R.id.search_edtv)
        search.setText("   ")
        view.findViewById<View>(R.id.ivSearchDictionary).performClick()
        // A blank made only of spaces counts as empty, and the toast is shown without waiting.
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast())

        // Its audio link is one the player cannot use here; the word still shows.
        search.setText("house")
        // The keyboard's search action runs the same lookup as the search icon.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { view.tabs().isNotEmpty() }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.dictionary_result_cv).visibility)

        search.setText("qzxvwk")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { ShadowToast.getTextOfLatestToast() == "No text found" }
        assertEquals("No text found", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.list_placeholder_container).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.dictionary_tabs).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.dictionary_result_cv).visibility)
        // An unknown word hides the results, shows the placeholder and clears the search box.
        assertEquals("", search.text.toString())

        val connectivity = index.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        search.setText("house")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Offline, the message comes from the internet_not_available string resource and is
        // checked with no wait.
        assertEquals(index.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast())
    }
}
