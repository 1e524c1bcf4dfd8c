/*
 * Hosts the app's main navigation: one NavController drives the toolbar, bottom navigation and
 * drawer. A destination listener shows or hides the toolbar, divider, bottom bar and notification
 * icon for each screen, and asks for camera permission on camera screens. For non-subscribers,
 * bottom-bar selections and the notification icon go through a shared counter that puts an
 * interstitial before every other action. Drawer header rows go to onClick, and back presses close
 * the drawer or show an exit sheet on the home screen. navController is set in onCreate, and the
 * listeners, onSupportNavigateUp, onBackPressed and onClick all depend on it.
 */
package com.ralnotor.spoken88.ui.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.ralnotor.spoken88.R
import com.ralnotor.spoken88.databinding.ActivityIndexBinding
import com.ralnotor.spoken88.utils.*

class IndexActivity : AppCompatActivity(), View.OnClickListener {
    // Inflated once, on first access in onCreate, and reused for every view lookup after that.
    private val binding: ActivityIndexBinding by lazy {
        ActivityIndexBinding.inflate(
            layoutInflater
        )
    }
    // Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    // Counts gated actions from both the bottom bar and the notification icon; it lives in the
    // activity instance, so recreation resets it to 0.
    var adCounter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This lookup must come after setContentView, because the fragment exists only once the
        // layout is set; the cast throws if nav_host_frag is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_frag) as NavHostFragment

        navController = navHostFragment.findNavController()

        val graph = navController.graph

        val drawerLayout: Openable = binding.drawerLayout
        // Built from the graph, so only its start destination counts as top-level and shows the
        // drawer toggle; the fallback returning false makes an unhandled up report failure, so
        // onSupportNavigateUp falls through to super.
        appBarConfiguration = AppBarConfiguration.Builder(graph)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setSupportActionBar(binding.toolbarHomePage)
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.bottomNavigationView.setupWithNavController(navController)
        // Subscribers never see the premium icon.
        if (this.getSubscriptionStatus()){
            binding.ivPremium.visibility = View.GONE
        }
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                // Camera-related screens run full screen, with the toolbar, bottom bar and divider
                // hidden.
                R.id.camera_nav, R.id.imageEditingFragment2, R.id.imageTranslatorResultFragment -> {
                    if (!checkCameraPermission(this)) {
                        requestPermission(this, this)

                    }
                    binding.toolbarHomePage.visibility = View.GONE
                    binding.bottomNavigationView.visibility = View.GONE
                    binding.view5.visibility = View.GONE
                }

                // Only the home destination shows the notification icon; the else branch hides it
                // again.
                R.id.speak_nav -> {
                    binding.ivNotificationHome.visibility = View.VISIBLE

                    binding.toolbarHomePage.visibility = View.VISIBLE
                    binding.view5.visibility = View.VISIBLE

                    binding.bottomNavigationView.visibility = View.VISIBLE
                }

                else -> {
                    binding.toolbarHomePage.visibility = View.VISIBLE
                    binding.view5.visibility = View.VISIBLE
                    binding.bottomNavigationView.visibility = View.VISIBLE
                    binding.ivNotificationHome.visibility = View.GONE
                }
            }
        }

        // The listener returns true at once, so the item is marked selected even though navigation
        // itself runs inside the interstitial callback.
        binding.bottomNavigationView.setOnItemSelectedListener {
            showInterstitialCount {
                NavigationUI.onNavDestinationSelected(it, navController)
            }
            true
        }
        // Header view 0 holds the drawer rows; a click on any of them goes to onClick, and
        // linearLayout5 has no branch there, so it only closes the drawer.
        binding.drawerNavigationView.getHeaderView(0).apply {
            findViewById<View>(R.id.linearLayout5).also { it.setOnClickListener(this@IndexActivity) }
            findViewById<View>(R.id.linearLayout6).also { it.setOnClickListener(this@IndexActivity) }
            findViewById<View>(R.id.linearLayout7).also { it.setOnClickListener(this@IndexActivity) }
            findViewById<View>(R.id.linearLayout13).also { it.setOnClickListener(this@IndexActivity) }
            findViewById<View>(R.id.linearLayout14).also { it.setOnClickListener(this@IndexActivity) }
            findViewById<View>(R.id.linearLayout12).also { it.setOnClickListener(this@IndexActivity) }
            // Subscribers also lose the subscription row in the drawer.
            if (this@IndexActivity.getSubscriptionStatus()){
                findViewById<View>(R.id.linearLayout12).visibility = View.GONE
            }

        }
        binding.ivNotificationHome.setSafeOnClickListener {
            showInterstitialCount {
                openActivity(NotificationActivity::class.java)

            }
        }
        binding.ivPremium.setSafeOnClickListener {
            openActivity(SubscriptionActivity::class.java)
        }

    }


    override fun onSupportNavigateUp() =
        navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    // An open drawer takes priority; only when it is closed does the home screen show the exit
    // sheet instead of the default back.
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // On the home destination, show the exit sheet instead of leaving directly
            if (navController.currentDestination?.id == R.id.speak_nav) {
                exitBottomSheetHandling()

            } else {
                super.onBackPressed()
            }
        }
    }


    override fun onClick(v: View?) {
        // The drawer closes after any handled or unmatched row.
        when (v!!.id) {
            R.id.linearLayout6 -> {
                navController.navigate(R.id.dictionary_nav)
            }

            R.id.linearLayout7 -> {
                navController.navigate(R.id.camera_nav)
            }

            R.id.linearLayout13 -> {
                rateUsDialog(this)
            }

            R.id.linearLayout14 -> {
                shareAppLink(this)
            }

            R.id.linearLayout12 -> {
                openActivity(SubscriptionActivity::class.java)

            }
        }
        binding.drawerLayout.close()
    }

    // Runs onAction behind an interstitial on odd counts: the 1st action shows the ad and then
    // runs, the 2nd runs directly, the 3rd shows the ad again; subscribers never advance the
    // counter, and a null onAction does nothing.
    private fun Activity.showInterstitialCount(onAction: (() -> Unit)? = null) {
        if (!this.getSubscriptionStatus()) {
            adCounter += 1
            // Show an interstitial on every other action
            if (adCounter.isOdd()) {
                showInterstitial {
                    onAction?.invoke()
                }
            } else {
                onAction?.invoke()
            }
        } else {
            onAction?.invoke()
        }
    }

}
