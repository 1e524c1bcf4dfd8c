/*
 * Drives the favourites list and the settings screen in Robolectric, each started through
 * startFromMore with the intent the More tab's entry fires. The first test seeds favourites in
 * Room, then uses the option sheet of one row to share, copy and speak it, and uses the star to
 * remove entries until the list is empty. The second test changes the settings, checks what TinyDB
 * holds, then builds a fresh settings screen, a SpeakText and the notes editor to see the same
 * values read back. Later steps depend on the database and preference writes made by earlier ones.
 */
package com.ralnotor.spoken88.ui.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.FavouriteEntityClass
import com.ralnotor.spoken88.ui.activities.favoriate.FavouriteListActivity
import com.ralnotor.spoken88.ui.activities.notes.NotesCreateActivity
import com.ralnotor.spoken88.utils.SpeakText
import com.ralnotor.spoken88.utils.TinyDB
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class FavouritesSettingsTest : MoreEntryTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun favouritesAreSharedCopiedSpokenAndRemovedByText() {
        offMain {
            DataBaseClass.getInstance(app).daoClass().run {
                insertFavConversation(FavouriteEntityClass(0, "Good morning", "en", R.drawable.english))
                insertFavConversation(FavouriteEntityClass(0, "Thank you", "fr-FR", R.drawable.french))
                // The repeated "Good morning" row is needed: one star tap later clears both
                // copies, which shows removal matches by text rather than by row.
                insertFavConversation(FavouriteEntityClass(0, "Good morning", "en", R.drawable.english))
            }
        }
        // R.id.cc3 is the More entry under test, and the intent it started is handed to
        // buildActivity so the screen gets the same extras.
        val controller = Robolectric.buildActivity(FavouriteListActivity::class.java, startFromMore(R.id.cc3)).setup()
        val screen = controller.get()
        // Rows are laid out again on each call, so texts reflects the adapter's latest data.
        fun texts() = screen.rows(R.id.rvFavouriteList).map { it.textOf(R.id.inputText) }
        // The list is filled from Room in the background, so it is polled rather than read at
        // once.
        waitUntil { texts().size == 3 }
        assertEquals(listOf("Good morning", "Thank you", "Good morning"), texts())

        // Every option is tried on row 1, the "Thank you" favourite stored with code fr-FR.
        fun option(id: Int) {
            screen.rows(R.id.rvFavouriteList)[1].findViewById<View>(R.id.ivMoreSource).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        }
        option(R.id.bsShare)
        // The share goes out as a chooser, and the text intent is wrapped inside it under
        // EXTRA_INTENT.
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Thank you", share.getStringExtra(Intent.EXTRA_TEXT))
        option(R.id.bsCopy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Thank you", clipboard.primaryClip!!.getItemAt(0).text.toString())
        option(R.id.bsSpeak)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The stored code fr-FR must reach the speech engine as Locale.FRANCE.
        assertEquals("Thank you" to Locale.FRANCE, tts.lastSpokenText to tts.currentLanguage)

        // Row 0 is "Good morning", and starring it removes both copies, leaving only "Thank you".
        screen.rows(R.id.rvFavouriteList)[0].findViewById<View>(R.id.ivStarSourceConv).performClick()
        waitUntil { texts() == listOf("Thank you") }
        assertEquals("Remove From Favourite Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Thank you"), texts())
        // Removing the last favourite must show the empty-list container.
        screen.rows(R.id.rvFavouriteList)[0].findViewById<View>(R.id.ivStarSourceConv).performClick()
        waitUntil { texts().isEmpty() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.emptyListContainer).visibility)

        controller.destroy()
        // Destroying the screen must shut down its speech engine.
        assertTrue(tts.isShutdown)
    }

    @Test
    fun settingsAreSavedRestoredAndUsedByOtherScreens() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java, startFromMore(R.id.clSettings)).setup().get()
        val source = settings.findViewById<Spinner>(R.id.spinner_source)
        val dest = settings.findViewById<Spinner>(R.id.spinner_dest)
        // The spinners are filled in the background, and the default pair is English to Spanish.
        waitUntil { dest.selectedItem != null }
        assertEquals("English" to "Spanish", source.selectedItem to dest.selectedItem)

        // The click turns auto-speak on, the speed bar is set to 2 directly, and the switch icon
        // swaps the two spinners.
        settings.findViewById<SwitchCompat>(R.id.switchSettingAutoSpeak).performClick()
        settings.findViewById<SeekBar>(R.id.seekbarSpeedSetting).progress = 2
        settings.findViewById<View>(R.id.ivSwitchLanguage).performClick()
        val tinyDB = TinyDB(app)
        // Waits until both stored language values become 55 and 15 after the swap.
        waitUntil { tinyDB.getInt("SOURCE_SELECTED_LAN", -1) == 55 && tinyDB.getInt("SOURCE_TARGET_LAN", -1) == 15 }
        assertEquals("Spanish" to "English", source.selectedItem to dest.selectedItem)
        assertEquals(55 to 15, tinyDB.getInt("SOURCE_SELECTED_LAN", -1) to tinyDB.getInt("SOURCE_TARGET_LAN", -1))
        assertTrue(tinyDB.getBoolean("AUTOSPEAKPREF"))

        // The second screen is built with no intent, so all of its state must come back from
        // TinyDB.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitUntil { again.findViewById<Spinner>(R.id.spinner_dest).selectedItem == "English" }
        assertTrue(again.findViewById<SwitchCompat>(R.id.switchSettingAutoSpeak).isChecked)
        assertEquals(2, again.findViewById<SeekBar>(R.id.seekbarSpeedSetting).progress)
        assertEquals("Spanish" to "English", again.findViewById<Spinner>(R.id.spinner_source).selectedItem to
                again.findViewById<Spinner>(R.id.spinner_dest).selectedItem)

        // SpeakText picks up the speed of 2 from the seek bar, which shows the setting is shared
        // beyond this screen.
        assertEquals(2, SpeakText(app, "en").speed)
        val note = Robolectric.buildActivity(NotesCreateActivity::class.java).setup().get()
        waitUntil { note.findViewById<Spinner>(R.id.spinnerNotes).selectedItem != null }
        // The notes editor's spinner starts on the saved source language, which is Spanish after
        // the swap.
        assertEquals("Spanish", note.findViewById<Spinner>(R.id.spinnerNotes).selectedItem)
    }
}
