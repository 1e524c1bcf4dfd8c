package com.ralnotor.spoken88.utils

object Constants {
    // Preference file and keys holding the speak screens' left and right language positions.
    const val SPEAK_SPINNER_PREF_NAME = "SPEAK_SPINNER_PREF_NAME"
    const val SPEAK_LEFT_SPINNER_POS = "SPEAK_LEFT_SPINNER_POS"
    const val SPEAK_RIGHT_SPINNER_POS = "SPEAK_RIGHT_SPINNER_POS"

    // Google's published sample interstitial unit.
    const val INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712"
}

// Interstitial counters shared by every camera and image editing screen instance.
var countCamera = 0
/**
 * Top-level mutable counters: they live for the whole process and start from zero again only after
 * a restart.
 */
var countEditing = 0
