/*
 * Tests the Text tab of IndexActivity: picking source and destination languages, translating typed
 * text, speaking the result, and the messages for empty input and no network. openTextTab selects
 * the tab through the bottom navigation. It then waits until the fragment has written both spinner
 * positions to the SpeakAndTranslate preferences. The tests read those same preferences to confirm
 * that later picks reached the spinner listeners. Translations arrive from background work, so
 * each result is awaited with waitUntil before any assertion.
 */
package com.ralnotor.spoken88.ui.fragment

import android.net.ConnectivityManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.IndexActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class TextTranslationTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE. The getter fetches the preferences again on each use, so every read
     * sees what the fragment last stored.
     */
    private val picks get() = app.getSharedPreferences("SpeakAndTranslate", 0)

    /** Taps the Text tab and waits until the screen has set up its language spinners. */
    private fun openTextTab(): IndexActivity {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.text_nav
        waitUntil { activity.navController.currentDestination?.id == R.id.text_nav }
        waitUntil { picks.contains("source_pref_index") && picks.contains("dest_pref_index") }
        return activity
    }

    @After
    fun spinnerSelectionAsBefore() {
        // System properties are process-wide, so clearing this after each test keeps real spinner
        // selection from carrying over to other tests in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    @Test
    fun typedTextIsTranslatedBetweenThePickedLanguages() {
        // A pick reaches the listener as on a device (with its row view), once the spinner is laid out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // With the property set before the activity is built, its spinners deliver selections to
        // their listeners as a device would.
        val activity = openTextTab()
        activity.findViewById<Spinner>(R.id.spinner_source).setSelection(55)
        activity.findViewById<Spinner>(R.id.spinner_dest).setSelection(15)
        // The -1 default never equals a stored position, so the wait ends only once both listeners
        // have saved the new picks.
        waitUntil { picks.getInt("source_pref_index", -1) == 55 && picks.getInt("dest_pref_index", -1) == 15 }

        activity.findViewById<EditText>(R.id.keyWordText).setText("buenos días")
        activity.findViewById<View>(R.id.translateButton).performClick()
        val result = activity.findViewById<TextView>(R.id.translatedText)
        waitUntil { result.text.toString() == "good morning" }
        // A result also makes the tvTranslated view visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvTranslated).visibility)

        // Every sentence is translated, and the translation is spoken in the target language.
        activity.findViewById<EditText>(R.id.keyWordText).setText("Buenos días. Muchas gracias.")
        // The expected output keeps each sentence's capital and full stop, showing that sentences
        // are translated one by one and joined again.
        activity.findViewById<View>(R.id.translateButton).performClick()
        waitUntil { result.text.toString() == "Good morning. Thank you very much." }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric's TextToSpeech shadow does not call the init listener on its own, so the
        // test reports SUCCESS before tapping speak.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        activity.findViewById<View>(R.id.ivSpeakTextTranslate).performClick()
        // Comparing a pair checks the spoken text and the engine's language in one assertion.
        assertEquals("Good morning. Thank you very much." to Locale.UK, tts.lastSpokenText to tts.currentLanguage)
    }

    @Test
    fun emptyInputAndOfflineGetTheirMessagesAndNoTranslation() {
        val activity = openTextTab()
        val input = activity.findViewById<EditText>(R.id.keyWordText)
        val translate = activity.findViewById<View>(R.id.translateButton)
        input.setText("")
        translate.performClick()
        // The toast is awaited because it may be posted rather than shown during the click.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Please write something" }
        input.setText(" ")
        translate.performClick()

        // A null active network makes the screen's connectivity check report offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        input.setText("good morning")
        translate.performClick()
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast())
        // The sleep and the main-looper idle give any background translation time to post. An
        // empty result then means none came, not that one has yet to come.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", activity.findViewById<TextView>(R.id.translatedText).text.toString())
    }
}
