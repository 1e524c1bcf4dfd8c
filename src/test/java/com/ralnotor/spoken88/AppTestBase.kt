package com.ralnotor.spoken88

import android.os.Looper
import com.ralnotor.spoken88.data.local.DataBaseClass
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.DictionaryServer
import standin.TranslationServer

/**
 * Runs each test on a fresh App from the manifest, with the stand-in servers up and the endpoint
 * settings pointing at them; undoes what one App leaves in statics for the next.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTestBase {

    @Before
    fun startStandIns() {
        DictionaryServer.start()
        TranslationServer.start()
    }

    @After
    fun stopApp() {
        // Each test builds a new App; stopping Koin lets that App start it again without clashing
        // with the last one.
        stopKoin()
        // Clears the cached database instance by reflection so the next test opens a fresh one
        // bound to its own App.
        DataBaseClass::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Idles the main looper until [done] holds, for up to 15 s: background work ends on its own time. */
    protected fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Checked after idling and done(), so a condition met on the last pass still counts.
            assertTrue("condition not met in 15 s", System.currentTimeMillis() < end)
            // A short pause lets background threads progress between looper idles.
            Thread.sleep(20)
        }
    }
}
