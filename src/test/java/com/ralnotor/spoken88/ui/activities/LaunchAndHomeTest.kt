/*
 * Launches the app from its launcher intent and drives IndexActivity, whose NavHostFragment shows
 * SpeakAndTranslateFragment as home. The helpers wait for the home view to have a left language
 * label, lay out lists at a fixed 1080 by 2400 so view holders exist, rebind a holder to another
 * position to mimic recycling, pick a language from the search sheet, and answer the speech
 * recognizer with a result intent. The tests cover the home chrome and drawer, speech from either
 * side being translated into the conversation list with auto-speak, starring and copying, and the
 * path taken when there is no network.
 */
package com.ralnotor.spoken88.ui.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralnotor.spoken88.App
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.data.local.DataBaseClass
import com.ralnotor.spoken88.ui.fragment.conversation.SpeakAndTranslateFragment
import com.ralnotor.spoken88.utils.TinyDB
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class LaunchAndHomeTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The real launcher intent is used, so the manifest must resolve it to IndexActivity. The !!
     * fails the test if no launcher entry exists.
     */
    private fun launch(): IndexActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(IndexActivity::class.java, intent).setup().get()
    }

    /**
     * The primary navigation fragment is the current destination, so the cast fails if home is not
     * the speak fragment.
     */
    private fun homeView(activity: IndexActivity): View {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_frag) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as SpeakAndTranslateFragment
        return home.requireView().also { view ->
            waitUntil { view.findViewById<TextView>(R.id.tvLeftLanguage).text.isNotEmpty() }
        }
    }

    /**
     * A fixed measure and layout pass makes the list create holders for the visible rows.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why a
     * row must be scrolled into reach first.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Binds the view holder of row [from] to row [to], as the list does when it recycles a row, and returns its view. */
    private fun RecyclerView.rebind(from: Int, to: Int): View {
        val holder = findViewHolderForAdapterPosition(from)!!
        // The cast to the raw adapter type is needed because bindViewHolder only takes the
        // adapter's own holder type.
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, to)
        return holder.itemView
    }

    /** Opens a side's language sheet, searches and taps the one match. */
    private fun pickLanguage(home: View, side: Int, search: String) {
        home.findViewById<View>(side).performClick()
        // Idling runs the posted work, so the sheet is showing before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edtTranslateLanguageBs).setText(search)
        val list = sheet.findViewById<RecyclerView>(R.id.rvSpeakTranslateBs)
        // The search text must narrow the list to exactly one language before that row is tapped.
        waitUntil { list.adapter!!.itemCount == 1 }
        list.row(0).findViewById<View>(R.id.ccLanguageSelectorAdapter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a mic and answers the speech recognizer as the system would. */
    private fun speak(activity: Activity, home: View, mic: Int, spoken: String): String {
        home.findViewById<View>(mic).performClick()
        // The mic starts the recognizer for a result, and receiveResult delivers the spoken text
        // back as the system would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(spoken)))
        // The locale the side asked for is returned, so callers can check which language each mic
        // uses. The !! fails if no language was set.
        return request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)!!
    }

    @Test
    fun launcherIntentOpensIndexWithToolbarBottomNavigationDrawerAndSpeakHome() {
        // The application object must be the app's own App class.
        assertTrue(app is App)
        val activity = launch()
        homeView(activity)
        assertEquals(R.id.speak_nav, activity.navController.currentDestination!!.id)
        assertEquals("Speak", activity.supportActionBar!!.title.toString())
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        assertEquals(R.id.speak_nav, bottomNav.selectedItemId)
        // The bottom bar holds five destinations.
        assertEquals(5, bottomNav.menu.size())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivNotificationHome).visibility)

        // The toolbar's drawer toggle opens the drawer.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbarHomePage)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The drawer is given a second of animation time before the window is drawn and checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun speechOfEitherSideIsTranslatedIntoTheListAutoSpokenStarredAndCopied() {
        // es-ES is registered as available in the shadow speech engine, so speaking Spanish can
        // succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es-ES"))
        val activity = launch()
        val home = homeView(activity)
        // Only the current language's row is ticked, whichever row its view is recycled for.
        home.findViewById<View>(R.id.llSourceSpeak).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val languages = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvSpeakTranslateBs)
        // Row 15 is the ticked current language. Rebinding that holder to row 16 checks that the
        // tick is cleared when the view is reused.
        languages.scrollToPosition(15)
        assertEquals(View.VISIBLE, languages.row(15).findViewById<View>(R.id.ivSelectedItem).visibility)
        assertEquals(View.GONE, languages.rebind(15, 16).findViewById<View>(R.id.ivSelectedItem).visibility)
        // The sheet is dismissed so that pickLanguage's getLatestDialog returns the new sheet it
        // opens.
        ShadowDialog.getLatestDialog().dismiss()
        pickLanguage(home, R.id.llSourceSpeak, "span")
        pickLanguage(home, R.id.llTargetSpeak, "engl")
        assertEquals("Spanish", home.findViewById<TextView>(R.id.tvLeftLanguage).text)
        assertEquals("English", home.findViewById<TextView>(R.id.tvRightLanguage).text)

        val list = home.findViewById<RecyclerView>(R.id.rvSpeakTranslate)
        // With Spanish on the left, the left mic asks for es-ES, and the English translation lands
        // as the first row's output.
        assertEquals("es-ES", speak(activity, home, R.id.ivLeftMic, "buenos días"))
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("good morning", list.row(0).findViewById<TextView>(R.id.outputText).text)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Auto-speak is off by default, so nothing has been spoken yet.
        assertNull(tts.lastSpokenText)

        // With auto-speak on, the right side's speech is translated into the left language and spoken.
        TinyDB(app).putBoolean("AUTOSPEAKPREF", true)
        // The right mic asks for en-GB, and its text is translated into the left language,
        // Spanish.
        assertEquals("en-GB", speak(activity, home, R.id.ivRightMic, "good morning"))
        waitUntil { list.adapter!!.itemCount == 2 }
        val row = list.row(1)
        assertEquals("good morning", row.findViewById<TextView>(R.id.inputText).text)
        assertEquals("buenos días", row.findViewById<TextView>(R.id.outputText).text)
        assertEquals("buenos días", tts.lastSpokenText)

        row.findViewById<View>(R.id.ivStarTargetConv).performClick()
        assertEquals("Added To Favourite", ShadowToast.getTextOfLatestToast())
        val db = DataBaseClass.getInstance(app).openHelper.readableDatabase
        // The favourite is written in the background, so the table is polled until it holds one
        // row.
        waitUntil { db.query("select * from fav_conversation").count == 1 }
        // The target star saves the row's output text and its language as the favourite's input
        // fields.
        db.query("select inputString, inputCode from fav_conversation").use {
            it.moveToFirst()
            assertEquals("buenos días" to "es-ES", it.getString(0) to it.getString(1))
        }

        row.findViewById<View>(R.id.ivMoreSource).performClick()
        // Copy in the row's sheet takes the row's input text, "good morning".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bsCopy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("good morning", clip.getItemAt(0).text)

        // The orange star stays with its row's view; recycled for another item, the view shows a grey one.
        fun orangeStar(view: View) = (view.findViewById<ImageView>(R.id.ivStarTargetConv).drawable as? BitmapDrawable)
            ?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }?.let { Color.red(it) - Color.blue(it) > 100 }
        // orangeStar samples the centre pixel and counts it as orange when red exceeds blue by
        // more than 100. For example, red 255 and blue 0 gives 255, which counts as orange, while
        // a grey of 128 and 128 gives 0, which does not. It returns null when the drawable is not
        // a bitmap, hence the explicit true and false checks.
        waitUntil { orangeStar(row) == true }
        // Row 0 was never starred, so the holder rebound to it must switch back to grey.
        val recycled = list.rebind(1, 0)
        waitUntil { orangeStar(recycled) == false }
    }

    @Test
    fun speechOfflineSaysInternetNotAvailableAndAddsNoRow() {
        val activity = launch()
        val home = homeView(activity)
        // With no active network, the app must treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        speak(activity, home, R.id.ivLeftMic, "good morning")
        // Idling lets the toast be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast())
        assertEquals(0, home.findViewById<RecyclerView>(R.id.rvSpeakTranslate).adapter!!.itemCount)
    }
}
