/*
 * Drives the phrase book: the category screen, whose titles follow the source language, and the
 * detail screen, which lists one category's phrases for the chosen language pair. asset loads a
 * JSON file from assets/phrasebook, and it is the reference for every check. titles and phrases
 * read the text of the laid-out rows. openCategory taps a category row and builds the detail
 * activity from the intent that tap started.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.MoreEntryTestBase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech

class PhraseBookTest : MoreEntryTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun asset(name: String) = JSONObject(app.assets.open("phrasebook/$name.json").reader().readText())

    private fun titles(activity: Activity) = activity.rows(R.id.rvPhraseBookTitle).map { it.textOf(R.id.tvPhraseTitle) }

    private fun phrases(activity: Activity) = activity.rows(R.id.rvPhraseBookDetail)
        .map { it.textOf(R.id.tvPhraseSourceText) to it.textOf(R.id.tvPhraseTargetText) }

    private fun openCategory(titleScreen: Activity, row: Int): ActivityController<PhraseBookDetailActivity> {
        titleScreen.rows(R.id.rvPhraseBookTitle)[row].performClick()
        var intent: Intent? = null
        waitUntil { shadowOf(titleScreen).nextStartedActivity.also { intent = it } != null }
        return Robolectric.buildActivity(PhraseBookDetailActivity::class.java, intent).setup()
    }

    @Test
    fun categoriesInSourceLanguageSwapAndPhrasesOfTheChosenPair() {
        val categories = asset("categories_phrases").getJSONArray("categories")
        // names gives each category's name under the given language key, in file order.
        fun names(language: String) = (0 until categories.length()).map { categories.getJSONObject(it).getString(language) }
        val screen = Robolectric.buildActivity(PhraseBookTitleActivity::class.java, startFromMore(R.id.cc2)).setup().get()
        val source = screen.findViewById<Spinner>(R.id.spinner_source)
        val dest = screen.findViewById<Spinner>(R.id.spinner_dest)
        // Without a saved choice, the source is Dutch and the destination is Spanish.
        waitUntil { titles(screen) == names("Dutch") }
        assertEquals(names("Dutch"), titles(screen))
        assertEquals("Dutch" to "Spanish", source.selectedItem to dest.selectedItem)

        screen.findViewById<View>(R.id.ivSwitchLanguage).performClick()
        waitUntil { titles(screen) == names("Spanish") }
        assertEquals(names("Spanish"), titles(screen))
        assertEquals("Spanish" to "Dutch", source.selectedItem to dest.selectedItem)
        // The swap is stored in a preferences file named after the app_name string, as the values
        // 3 and 2.
        val saved = screen.getSharedPreferences(screen.getString(R.string.app_name), Context.MODE_PRIVATE)
        assertEquals(3 to 2, saved.getInt("PHRASE_BOOK_SOURCE_PREF", -1) to saved.getInt("PHRASE_BOOK_DEST_PREF", -1))

        // Row 11 is expected to open the phrases of resturant.json.
        val controller = openCategory(screen, 11)
        val detail = controller.get()
        val data = asset("resturant").getJSONArray("Data")
        val first = data.getJSONObject(0)
        // After the swap, Spanish is the source and Dutch is the target, so each row pairs those
        // two fields.
        val phrase = first.getString("Spanish") to first.getString("Dutch")
        waitUntil { phrase in phrases(detail) }
        // Each phrase is listed once, however often the list is filled.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(data.length(), phrases(detail).size)
        // On the detail screen the source is shown as fixed text, while the destination is still a
        // spinner.
        assertEquals("Spanish", detail.findViewById<TextView>(R.id.spinner_source).text.toString())
        assertEquals("Dutch", detail.findViewById<Spinner>(R.id.spinner_dest).selectedItem)
        assertEquals(phrase, phrases(detail).first())

        val row = detail.rows(R.id.rvPhraseBookDetail)[0]
        row.findViewById<View>(R.id.ivPhraseSpeak).performClick()
        // The speak button reads out the target text.
        assertEquals(phrase.second, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        row.findViewById<View>(R.id.ivPhraseMenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.phrase_share))
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(phrase.second, share.getStringExtra(Intent.EXTRA_TEXT))

        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        controller.destroy()
        // Destroying the detail screen must shut down its speech engine.
        assertTrue(tts.isShutdown)
    }

    @Test
    fun eachCategoryOpensItsOwnPhrases() {
        val categories = asset("categories_phrases").getJSONArray("categories")
        // This screen starts with no intent, so it uses the default language pair.
        val screen = Robolectric.buildActivity(PhraseBookTitleActivity::class.java).setup().get()
        waitUntil { titles(screen).size == categories.length() }
        for (i in 0 until categories.length()) {
            // A category's Drawable name without its "ic_" prefix names its JSON file, so "ic_x"
            // maps to x.json.
            val file = categories.getJSONObject(i).getString("Drawable").removePrefix("ic_")
            // the source language is Dutch until one is chosen
            val expected = asset(file).getJSONArray("Data").getJSONObject(0).getString("Dutch")
            val detail = openCategory(screen, i).get()
            waitUntil { phrases(detail).any { it.first == expected } }
            // The message names the row and the file it should have opened.
            assertTrue("row $i should open $file.json", phrases(detail).any { it.first == expected })
        }
    }
}
