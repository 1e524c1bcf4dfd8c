/*
 * Stores a received broadcast's title, body and image extras in SharedPref, and sets the
 * "Notification" flag only when a non-empty body is present. With a null context nothing is
 * written.
 */
package com.ralnotor.spoken88.data.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

class FireBaseBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val pref = context?.let { SharedPref(it) }
        // The flag is cleared first, so a broadcast without a usable body leaves it false rather
        // than keeping the previous value.
        pref?.putBoolean("Notification",value = false)
        val bundle = intent?.extras
        if (bundle != null && bundle.getString("body") != null
        ) {
            val text = bundle.getString("body")!!
            if (text.isNotEmpty()) {
                pref?.putBoolean("Notification", value = true)
                // A missing extra is stored as the text "null".
                pref?.putString("title", bundle.getString("title", "null"))
                pref?.putString("body", bundle.getString("body").toString())
                pref?.putString("image", bundle.getString("image", "null"))

            }
        }
    }
}
