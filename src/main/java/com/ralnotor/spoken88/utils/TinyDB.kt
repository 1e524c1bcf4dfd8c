package com.ralnotor.spoken88.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store over one SharedPreferences file, holding the settings screen's choices
 * (default languages, speech speed, auto-speak).
 */
class TinyDB(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        // apply writes to disk in the background; a read right after already sees the new value.
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * Returns false when the key was never stored.
     */
    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
