/*
 * Robolectric tests of the home screen's drawer, the More tab, back handling, the subscription
 * screen and the permission screen. Each action is checked through what it leaves behind: the last
 * started intent, the latest dialog, the navigation destination, the billing flag or the last
 * permission request.
 */
package com.ralnotor.spoken88.ui.activities

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.utils.getSubscriptionStatus
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DrawerMoreSubscriptionTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the store page the app should link to: the store prefix followed by the application
     * id.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=com.speakandtranslate.alllanguages.voicetranslator"

    private fun launch() = Robolectric.buildActivity(IndexActivity::class.java).setup().get()

    private fun drawerRow(activity: IndexActivity, id: Int): View =
        activity.findViewById<NavigationView>(R.id.drawerNavigationView).getHeaderView(0).findViewById(id)

    private fun openTab(activity: IndexActivity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = id
        // Polls because a tab switch may first wait for an interstitial load to fail.
        waitUntil { activity.navController.currentDestination?.id == id }
    }

    /** Lets the drawer's slide finish: time passes and a frame is drawn. */
    private fun settle(activity: IndexActivity) {
        // Advancing one second lets delayed main-looper work, such as the drawer's close, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rateUsSendsHighRatingsToTheStoreAndLowOnesAsFeedbackMail() {
        val activity = launch()
        openTab(activity, R.id.more_nav)
        activity.findViewById<View>(R.id.clRateUs).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Five stars is at or above the threshold of 4, so it goes to the store.
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        dialog.findViewById<View>(R.id.btnYes).performClick()
        val store = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the action and the URI in one assertion.
        assertEquals(Intent.ACTION_VIEW to storeLink, store.action to store.dataString)
        assertFalse(dialog.isShowing)

        // The drawer's rate row opens the same dialog as the More entry.
        drawerRow(activity, R.id.linearLayout13).performClick()
        val lowRating = ShadowDialog.getLatestDialog()
        lowRating.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        lowRating.findViewById<EditText>(R.id.editTextRate).setText("Too slow")
        lowRating.findViewById<View>(R.id.btnYes).performClick()
        // A low rating starts a chooser, and the mail intent sits in its EXTRA_INTENT.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals("Too slow", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreAndDrawerShareTheAppLink() {
        val activity = launch()
        openTab(activity, R.id.more_nav)
        // Both share entries must produce the same chooser and link.
        for (entry in listOf(activity.findViewById(R.id.clShareApp), drawerRow(activity, R.id.linearLayout14))) {
            entry.performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND to storeLink, share.action to share.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    @Test
    fun backClosesTheDrawerFirstGoesBackOffHomeAndAsksBeforeExitingAtHome() {
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        settle(activity)
        // The first back only closes the drawer; no exit sheet appears.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        openTab(activity, R.id.text_nav)
        activity.onBackPressed()
        // Off the home tab, back returns to the speak tab instead of asking to exit.
        assertEquals(R.id.speak_nav, activity.navController.currentDestination!!.id)
        assertNull(ShadowDialog.getLatestDialog())

        // At home, back shows the exit sheet, and Cancel keeps the activity running.
        activity.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.CancelBtn).performClick()
        assertFalse(sheet.isShowing)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        val again = ShadowDialog.getLatestDialog()
        // Each back at home builds a new sheet rather than showing the old one again.
        assertNotSame(sheet, again)
        again.findViewById<View>(R.id.exitBtn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun premiumEntryOpensSubscriptionWhereBuyingWithoutAStoreLeavesTheUserUnpaid() {
        val index = launch()
        // Unpaid users see the upgrade row in the drawer header.
        assertEquals(View.VISIBLE, drawerRow(index, R.id.linearLayout12).visibility)
        index.findViewById<View>(R.id.ivPremium).performClick()
        val offer = shadowOf(index).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, offer.component!!.className)

        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, offer).setup().get()
        activity.findViewById<View>(R.id.btnBuySubscription).performClick()
        // Buying without a store fails asynchronously; the status text turning visible marks the
        // end of the attempt.
        waitUntil { activity.findViewById<View>(R.id.tvStatusSubscription).visibility == View.VISIBLE }
        assertFalse(app.getSubscriptionStatus())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun permissionAllowAsksForWhatIsNotGrantedAndDenyCloses() {
        // With the camera granted beforehand, only the microphone is left to request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnPermissionAllow).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.btnPermissionDeny).performClick()
        assertTrue(activity.isFinishing)
    }
}
