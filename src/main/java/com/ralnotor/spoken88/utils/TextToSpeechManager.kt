/*
 * Keeps one process-wide TextToSpeech engine in a companion-held instance. initialize must run
 * before getInstance, and speak sets the language on each call before talking. The engine starts
 * with English and reports readiness through a callback.
 */
package com.ralnotor.spoken88.utils

import android.app.Application
import android.os.Build
import android.speech.tts.TextToSpeech
import java.util.Locale

open class TextToSpeechManager(context: Application) {

    companion object {
        private var instance: TextToSpeechManager? = null
        /**
         * Shuts down any earlier instance's engine and replaces it with a new one on each call.
         */
        fun initialize(context: Application): TextToSpeechManager {
            instance?.tts?.shutdown()
            instance = TextToSpeechManager(context)
            return instance!!
        }

        fun getInstance(): TextToSpeechManager {
            // The !! throws NullPointerException if initialize has not been called yet.
            return instance!!
        }
    }

    var context = context
    private var tts: TextToSpeech? = null

    init {
        tts = TextToSpeech(context) {
            if (it != TextToSpeech.ERROR) {
                // Runs after the engine finishes starting, and only if that start did not fail;
                // the ?. skips the assignment while tts is still null.
                tts?.language = Locale("en")
            }
        }
    }


    fun speak(text: String, languageCode: String = "en-US") {
        // Stopping comes first, so even a call with empty text halts current speech before the
        // toast.
        stopSpeaking()
        if (text.isNotEmpty()) {
            tts?.let { textToSpeech ->
                val ttsLang = textToSpeech.setLanguage(Locale.forLanguageTag(languageCode))
                // If the tag's language lacks data or support, nothing is spoken and no message is
                // shown. For example, speak(text) with no tag uses en-US.
                if (ttsLang != TextToSpeech.LANG_MISSING_DATA && ttsLang != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The four-argument speak, which takes an utterance id, exists from API 21 on;
                    // older versions use the three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")
                    } else {
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null)
                    }
                }
            }
        } else {
            context.showToast("Text not found.")
        }
    }

    fun stopSpeaking(shutDown: Boolean = false) {
        tts?.let {
            if (it.isSpeaking) {
                it.stop()
            }
        }
    }
}
