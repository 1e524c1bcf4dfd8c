package com.ralnotor.spoken88.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.ralnotor.spoken88.AppTestBase
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.ui.activities.IndexActivity
import org.robolectric.Robolectric

/** For the tabs of IndexActivity: reaches them as a user does and waits for their background work. */
abstract class IndexTestBase : AppTestBase() {

    lateinit var index: IndexActivity

    /** Launches the app at home and taps the bottom navigation item [tabId]. */
    protected fun openTab(tabId: Int): View {
        index = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        index.findViewById<View>(tabId).performClick()
        // The tap switches destination through the main looper, not at once, so the test waits for
        // it.
        waitUntil { index.navController.currentDestination?.id == tabId }
        return currentFragment().requireView()
    }

    /**
     * The fragment now shown in nav_host_frag; the !! fails if the NavHostFragment shows none yet.
     */
    protected fun currentFragment(): Fragment =
        (index.supportFragmentManager.findFragmentById(R.id.nav_host_frag) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
}
