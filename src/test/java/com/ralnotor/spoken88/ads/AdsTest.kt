/*
 * Robolectric tests of how the home screen's ad cadence depends on the billing flag. For an unpaid
 * user, alternate actions wait for a failed interstitial load before running. A subscriber's
 * actions run at once, and the ad areas stay hidden. The tests tell the two cases apart by whether
 * a destination or started activity appears before the main looper idles or only after it.
 */
package com.ralnotor.spoken88.ads

import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.IndexActivity
import com.ralnotor.spoken88.ui.activities.notes.NotesListActivity
import com.ralnotor.spoken88.ui.activities.phrase_book.PhraseBookTitleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ad service answers no fill here: an interstitial that is asked for lets its action run only
 * once its load has failed, so an action that waits for the main looper is one that asked for an ad.
 */
class AdsTest : AppTestBase() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun IndexActivity.tap(tab: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = tab
    }

    /**
     * Returns the current navigation destination's id; the !! throws if the controller has no
     * destination yet.
     */
    private fun IndexActivity.destination() = navController.currentDestination!!.id

    @Test
    fun unpaidUsersGetAnInterstitialOnEveryOtherActionAndTheActionStillRunsWhileAdAreasHide() {
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splash_shimmer).visibility)
        // With no fill, both the loading shimmer and the native ad container end up hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.native_adContainerView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivPremium).visibility)

        activity.tap(R.id.text_nav)
        // The first bottom-bar action asks for an ad, so the speak tab stays current until the
        // failed load is processed.
        assertEquals(R.id.speak_nav, activity.destination())
        idle()
        assertEquals(R.id.text_nav, activity.destination())
        // The second action falls on an even count and navigates at once.
        activity.tap(R.id.more_nav)
        assertEquals(R.id.more_nav, activity.destination())
        // adCounter counts both taps, whether or not an ad was asked for.
        assertEquals(2, activity.adCounter)
        idle()

        // The More screen keeps its own count.
        activity.findViewById<View>(R.id.cc1).performClick()
        // The first More entry asks for an ad, so nothing starts until the looper idles.
        assertNull(shadowOf(activity).nextStartedActivity)
        idle()
        assertEquals(NotesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.cc2).performClick()
        // The second entry starts its screen at once, without idling.
        assertEquals(PhraseBookTitleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun subscribersSeeNoAdsNoPremiumIconNoUpgradeEntryAndActionsRunAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes the flag synchronously, before the activity reads it during setup.
        app.getSharedPreferences("billing", 0).edit().putBoolean("subscribed", true).commit()
        val activity = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivPremium).visibility)
        val header = activity.findViewById<NavigationView>(R.id.drawerNavigationView).getHeaderView(0)
        assertEquals(View.GONE, header.findViewById<View>(R.id.linearLayout12).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.root_layout).visibility)

        activity.tap(R.id.text_nav)
        assertEquals(R.id.text_nav, activity.destination())
        activity.tap(R.id.more_nav)
        assertEquals(R.id.more_nav, activity.destination())
        assertEquals(0, activity.adCounter)
        idle()
        activity.findViewById<View>(R.id.cc1).performClick()
        assertEquals(NotesListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.root_layout).visibility)
    }
}
