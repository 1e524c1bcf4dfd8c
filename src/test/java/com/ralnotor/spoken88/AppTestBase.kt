package com.ralnotor.spoken88

import com.ralnotor.spoken88.data.local.DataBaseClass
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
        stopKoin()
        DataBaseClass::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
