package com.ralnotor.spoken88

import android.app.Application
import com.ralnotor.spoken88.utils.TextToSpeechManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // One MainViewModel for every screen: notes editing hands its title over through it.
        startKoin {
            androidContext(this@App)
            modules(module { single { MainViewModel(this@App) } })
        }
        // Runs once per process, before any activity starts, so every screen finds the speech
        // engine already set up.
        TextToSpeechManager.initialize(this)
    }
}
