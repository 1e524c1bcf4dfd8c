package com.ralnotor.spoken88.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * For the screens that the More tab starts: reaches them the way a user does, and waits for the
 * work they do in the background.
 */
abstract class MoreEntryTestBase : AppTestBase() {

    /** Runs [work] on a thread of its own, as Room allows no queries on the main thread. */
    protected fun offMain(work: () -> Unit) = Thread(work).run { start(); join() }

    /** Launches the app at home, opens the More tab, taps [entryId] and returns the activity it starts. */
    protected fun startFromMore(entryId: Int): Intent {
        // The index screen is fully set up, so the More tab and its entries exist.
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.findViewById<View>(R.id.more_nav).performClick()
        waitUntil { index.navController.currentDestination?.id == R.id.more_nav }
        index.findViewById<View>(entryId).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is captured inside the wait.
        waitUntil { shadowOf(index).nextStartedActivity.also { started = it } != null }
        return started ?: error("More entry started nothing")
    }

    /** The rows of the list [listId], all laid out. */
    protected fun View.rows(listId: Int): List<View> {
        val list = findViewById<RecyclerView>(listId)
        // A height spec of 0 is UNSPECIFIED. Together with the 100 000 px layout, this lays out
        // every row, not only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 100_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    protected fun Activity.rows(listId: Int) = window.decorView.rows(listId)

    protected fun View.textOf(id: Int): String = findViewById<TextView>(id).text.toString()
}
