/*
 * Drives the notes list and the note editor from the More tab. openCreate clicks something on the
 * list, catches the intent the list started and builds NotesCreateActivity from it, so the
 * create-or-edit extras carry over. notesInDb reads the notesdata table with raw SQL on a worker
 * thread and returns title and detail pairs in table order. The tests cover dictation and saving,
 * rejecting a note with both fields empty, editing a note, and the row menu's share and delete.
 */
package com.ralnotor.spoken88.ui.activities.notes

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.data.local.NotesEntityClass
import com.ralnotor.spoken88.ui.activities.MoreEntryTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

class NotesTest : MoreEntryTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls until the list has started an activity, because the click's effect may be posted
     * rather than run at once.
     */
    private fun openCreate(list: Activity, click: () -> Unit): NotesCreateActivity {
        click()
        var intent: Intent? = null
        waitUntil { shadowOf(list).nextStartedActivity.also { intent = it } != null }
        return Robolectric.buildActivity(NotesCreateActivity::class.java, intent).setup().get()
    }

    private fun notesInDb(): List<Pair<String, String>> {
        var notes = emptyList<Pair<String, String>>()
        offMain {
            // generateSequence stops at the first null, which is when the cursor has no more rows,
            // and use closes the cursor afterwards.
            notes = DataBaseClass.getInstance(app).query("select notesTitle, notesDetail from notesdata", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }
        }
        return notes
    }

    @Test
    fun dictatedNoteIsSavedAndListed() {
        // R.id.cc1 is the More entry that starts the notes list.
        val list = Robolectric.buildActivity(NotesListActivity::class.java, startFromMore(R.id.cc1)).setup().get()
        val create = openCreate(list) { list.findViewById<View>(R.id.btnCreate).performClick() }
        // Opened from the create button, the editor is in create mode and shows "Save Note".
        assertEquals("Save Note", create.findViewById<Button>(R.id.btnInsertNotesAdd).text.toString())
        create.findViewById<EditText>(R.id.edtNotesTitle).setText("Shopping")
        create.findViewById<EditText>(R.id.edtNotesDetails).setText("milk")

        create.findViewById<View>(R.id.ivMicNotes).performClick()
        val mic = shadowOf(create).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, mic.intent.action)
        // Of the two recognizer results, only the first is added to the details after a space, so
        // "milk" becomes "milk eggs".
        shadowOf(create).receiveResult(mic.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("eggs", "legs")))
        assertEquals("milk eggs", create.findViewById<EditText>(R.id.edtNotesDetails).text.toString())

        create.findViewById<View>(R.id.btnInsertNotesAdd).performClick()
        // Saving finishes the editor, while the list refreshes in the background, so both
        // conditions are polled together.
        waitUntil { create.isFinishing && list.rows(R.id.rvNotesList).isNotEmpty() }
        assertTrue(create.isFinishing)
        val row = list.rows(R.id.rvNotesList).single()
        // The item number starts at 1.
        assertEquals(listOf("1", "Shopping", "milk eggs"),
            listOf(R.id.tvItemNo, R.id.tvNotesTitleText, R.id.tvNotesDetailText).map { row.textOf(it) })
    }

    @Test
    fun bothFieldsEmptyIsRejectedButOneFilledFieldIsSaved() {
        val list = Robolectric.buildActivity(NotesListActivity::class.java).setup().get()
        val create = openCreate(list) { list.findViewById<View>(R.id.btnCreate).performClick() }
        create.findViewById<View>(R.id.btnInsertNotesAdd).performClick()
        // A note with both fields empty is rejected with a toast, and the editor stays open.
        assertEquals("Fields cannot be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(!create.isFinishing && notesInDb().isEmpty())

        create.findViewById<EditText>(R.id.edtNotesDetails).setText("only details")
        create.findViewById<View>(R.id.btnInsertNotesAdd).performClick()
        waitUntil { create.isFinishing }
        // One filled field is enough, and the empty title is stored as an empty string.
        assertEquals(listOf("" to "only details"), notesInDb())
    }

    @Test
    fun editFromListUpdatesTheNoteByItsOldTitle() {
        val list = Robolectric.buildActivity(NotesListActivity::class.java).setup().get()
        offMain {
            DataBaseClass.getInstance(app).daoClass().run {
                insertNotes(NotesEntityClass(0, "Trip", "pack bags"))
                insertNotes(NotesEntityClass(0, "Work", "call Ann"))
            }
        }
        waitUntil { list.rows(R.id.rvNotesList).size == 2 }

        // Tapping a row opens the editor in edit mode, with "Update" on the button and the note's
        // fields filled in.
        val edit = openCreate(list) { list.rows(R.id.rvNotesList)[0].performClick() }
        assertEquals("Update", edit.findViewById<Button>(R.id.btnInsertNotesAdd).text.toString())
        assertEquals("pack bags", edit.findViewById<EditText>(R.id.edtNotesDetails).text.toString())
        edit.findViewById<EditText>(R.id.edtNotesTitle).setText("Holiday")
        edit.findViewById<EditText>(R.id.edtNotesDetails).setText("pack bags, book hotel")
        edit.findViewById<View>(R.id.btnInsertNotesAdd).performClick()
        // Waits until the editor has closed and the list shows the new title.
        waitUntil { edit.isFinishing && list.rows(R.id.rvNotesList).any { it.textOf(R.id.tvNotesTitleText) == "Holiday" } }

        // The edit replaces "Trip" in place even though the title changed, so the update is
        // matched by the old title rather than adding a row.
        assertEquals(listOf("Holiday" to "pack bags, book hotel", "Work" to "call Ann"), notesInDb())
    }

    @Test
    fun rowMenuSharesAndDeletesTheNote() {
        val list = Robolectric.buildActivity(NotesListActivity::class.java).setup().get()
        offMain { DataBaseClass.getInstance(app).daoClass().insertNotes(NotesEntityClass(0, "Trip", "pack bags")) }
        waitUntil { list.rows(R.id.rvNotesList).isNotEmpty() }

        // pick opens row 0's popup and calls its click listener directly with the chosen menu
        // item.
        fun pick(item: Int) {
            list.rows(R.id.rvNotesList)[0].findViewById<View>(R.id.ivNotesMenu).performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }
        pick(R.id.notes_share)
        val chooser = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text joins the two fields as "Title: " plus the title, a newline, then
        // "Detail " plus the detail.
        assertEquals("Title: Trip\nDetail pack bags", share.getStringExtra(Intent.EXTRA_TEXT))

        pick(R.id.delete_notes)
        // Deletion runs in the background, so the toast and the empty list are polled together.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Deleted Successfully" && list.rows(R.id.rvNotesList).isEmpty() }
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(notesInDb().isEmpty())
        assertTrue(list.rows(R.id.rvNotesList).isEmpty())
    }
}
