/*
 * Holds one language as three mutable strings: code, name and native name.
 */
package com.ralnotor.spoken88.ui.fragment.camera.model

data class Languages (
    var code: String,
    var name: String,
    var nativeName: String
        )
