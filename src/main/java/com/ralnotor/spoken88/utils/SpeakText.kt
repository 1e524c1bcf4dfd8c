/*
 * Wraps one TextToSpeech engine set to a single language tag and speaks text at a stored rate and
 * a set pitch. The engine is created in init, and shutDown releases it.
 */
package com.ralnotor.spoken88.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

class SpeakText(var context: Context, var languageCode: String) {

    private lateinit var tts: TextToSpeech
    private val tinyDB: TinyDB by lazy {
        TinyDB(context)
    }
    /**
     * Read while the object is being built, which forces the lazy tinyDB at once. Because this is
     * an Int, the engine always gets a whole-number rate, so a stored 2 becomes 2.0.
     */
    var speed = tinyDB.getInt("SPEAKSPEEDPREF", 1)
    var pitch = 1.0f

    init {
        initTts()
    }

    fun initTts() {
        // The engine reports readiness through this callback after construction, so the language
        // is set only once initialization has not failed.
        tts = TextToSpeech(context) {
            if (it != TextToSpeech.ERROR) {
                tts.language = Locale.forLanguageTag(languageCode)
            }
        }
    }

    fun speak(text: String) {
        try {
            if (text.isNotEmpty()) {
                stopSpeaking()
                tts.setSpeechRate(speed.toFloat()) // 1.0 is the normal rate, lower is slower, higher is faster
                tts.setPitch(pitch)

                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null)
            }
        } catch (e: Exception) {
            context.showToast(e.message.toString())
        }
    }


    fun stopSpeaking() {
        if (tts.isSpeaking) {
            tts.stop()
        }
    }

    fun shutDown() {
        tts.shutdown()
    }

}
