package com.ralnotor.spoken88.utils

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs Translator's request off the main thread and hands the result to the listener on the main
 * thread, so a listener set right after runTranslation still receives it.
 */
class TranslationHelper(private val context: Context) {

    private var translationComplete: TranslationComplete? = null

    fun setTranslationComplete(translationComplete: TranslationComplete) {
        this.translationComplete = translationComplete
    }

    fun runTranslation(text: String, targetCode: String, sourceCode: String) {
        // A new scope per call, tied to no lifecycle: the request still completes after the screen
        // closes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val translation = Translator().callUrlAndParseResult(sourceCode, targetCode, text)
                withContext(Dispatchers.Main) {
                    // The listener is read on the main thread at delivery, so the latest one set
                    // gets the result; with none set it is dropped.
                    translationComplete?.translationCompleted(translation, targetCode)
                }
            } catch (e: Exception) {
                // Any failure, network or parse, ends in a toast only; the listener is not called.
                Log.e("TranslationHelper", "Translation failed", e)
                withContext(Dispatchers.Main) {
                    context.showToast("Translation failed")
                }
            }
        }
    }

    interface TranslationComplete {
        fun translationCompleted(translation: String, language: String)
    }
}
