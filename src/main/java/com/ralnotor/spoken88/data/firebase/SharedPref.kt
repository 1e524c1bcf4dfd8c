/*
 * Wraps one private SharedPreferences file with typed getters and setters, and each setter commits
 * synchronously. The preferences and editor live in the companion object, so every instance shares
 * them. Each construction replaces them with ones for its own context.
 */
package com.ralnotor.spoken88.data.firebase

import android.content.Context
import android.content.SharedPreferences

class SharedPref(var context: Context) {

    var PRIVATE_MODE = Context.MODE_PRIVATE

    init {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref?.edit()
    }

    fun getBoolean(id: String?, value: Boolean): Boolean? {
        return pref?.getBoolean(id, false)
    }

    fun putBoolean(id: String?, value: Boolean) {
        editor?.putBoolean(id, value)
        editor?.commit()
    }

    fun getString(id: String?, value: String?): String? {
        return pref?.getString(id, value)
    }

    fun putString(id: String?, value: String?) {
        editor?.putString(id, value)
        editor?.commit()
    }

    /**
     * Returns 15 when name was never stored; getOutputPosition uses 65 as its default.
     */
    fun getInputPosition(name: String): Int? {
        return pref?.getInt(name, 15)
    }

    fun setInputPosition(name: String, position: Int) {
        editor?.putInt(name, position)
        editor?.commit()

    }

    fun getOutputPosition(name: String): Int? {
        return pref?.getInt(name, 65)
    }

    fun setOutputPosition(name: String, position: Int) {
        editor?.putInt(name, position)
        editor?.commit()
    }

    /**
     * Writes under the fixed key "text", which getDataBase reads back with an empty default.
     */
    fun setDataBase(text: String) {
        editor?.putString("text", text)
        editor?.commit()
        saveDevicePrefs(text)
    }

    fun getDataBase(): String? {
        return pref?.getString("text", "")
    }

    private fun saveDevicePrefs(value: String?) {
        editor?.putString("text", value)
        editor?.commit()
    }

    companion object {
        private const val PREF_NAME = "PREFERENCE_NAME_FIREBASE"

        var pref: SharedPreferences? = null
        var editor: SharedPreferences.Editor? = null
    }
}
