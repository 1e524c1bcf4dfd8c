/*
 * Tests the two-way conversation screen reached from the More entry. Without a subscription, the
 * tap leads to the subscription screen. A subscriber gets the conversation screen, where the test
 * picks Spanish as the target from a bottom sheet and then speaks once on each side. startFromMore
 * gives the intent the tap produced, and the subscriber test builds the activity from that same
 * intent. Speech is fed by triggering results on Robolectric's latest SpeechRecognizer, and
 * waitUntil covers translations that arrive from background work.
 */
package com.ralnotor.spoken88.ui.activities.two_way_conversation

import android.content.Context
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.MoreEntryTestBase
import com.ralnotor.spoken88.ui.activities.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer

class TwoWayConversationTest : MoreEntryTestBase() {

    @Test
    fun unpaidUserIsSentToTheSubscriptionScreen() {
        // With no subscribed flag in the billing preferences, the More tap resolves to
        // SubscriptionActivity instead of the conversation screen.
        assertEquals(SubscriptionActivity::class.java.name, startFromMore(R.id.cc0).component!!.className)
    }

    @Test
    fun subscriberSpeaksOnBothSidesAndGetsTranslations() {
        // commit writes the flag synchronously, so it is stored before the More tap reads it and
        // routes to the conversation screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("billing", Context.MODE_PRIVATE).edit()
            .putBoolean("subscribed", true).commit()
        val intent = startFromMore(R.id.cc0)
        assertEquals(TwoWayConversation::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(TwoWayConversation::class.java, intent).setup()
        val screen = controller.get()
        val source = screen.findViewById<TextView>(R.id.tvSource)
        val target = screen.findViewById<TextView>(R.id.tvTarget)
        // The target label is filled in after setup, so the test waits for it before checking the
        // default source language, English.
        waitUntil { target.text.isNotEmpty() }
        assertEquals("English", source.text.toString())

        // The tap opens a dialog whose list holds language rows; single() fails unless exactly one
        // row is named Spanish.
        screen.findViewById<View>(R.id.llTaarget).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.window!!.decorView.rows(R.id.rvSpeakTranslateBs)
            .single { it.textOf(R.id.tvCountryNameBs) == "Spanish" }.performClick()
        assertEquals("Spanish", target.text.toString())

        // The speaker's words, the recognizer's first and most likely hypothesis, stay on their own
        // panel; the translation goes to the other side's.
        fun speak(mic: Int, language: String, words: String, own: Int, panel: Int, translation: String) {
            screen.findViewById<View>(mic).performClick()
            // The recognizer is looked up after the tap, so it is the one this mic started.
            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            // The language extra shows which side is listening: en-GB for the English source,
            // es-ES for the Spanish target.
            assertEquals(language, recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
            recognizer.triggerOnResults(Bundle().apply {
                // The second hypothesis differs, e.g. "good morning then", so the check on the
                // speaker's panel proves that only the first result is shown.
                putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words, words.lowercase() + " then"))
            })
            waitUntil { screen.findViewById<TextView>(panel).text.toString() == translation }
            assertEquals(translation, screen.findViewById<TextView>(panel).text.toString())
            assertEquals(words, screen.findViewById<TextView>(own).text.toString())
        }
        // The source mic puts the English words on tvBottom and the Spanish translation on tvTop,
        // and the target mic does the reverse.
        speak(R.id.ivSourceMic, "en-GB", "Good morning", R.id.tvBottom, R.id.tvTop, "Buenos días")
        speak(R.id.ivTargetMic, "es-ES", "Muchas gracias", R.id.tvTop, R.id.tvBottom, "Thank you very much")

        controller.destroy()
        // Destroying the activity must also destroy the recognizer it created.
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed)
    }
}
