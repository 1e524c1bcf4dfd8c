/*
 * Holds one phrase-book language entry that Gson fills from the JSON keys "Language" and "Code",
 * and prints both fields in toString.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

import com.google.gson.annotations.SerializedName

data class PhraseBookLanguages(
    @SerializedName("Language")
    val language: String,
    @SerializedName("Code")
    val code: String
) {
    override fun toString(): String {
        return "PhraseBookLanguages(language='$language', code='$code')"
    }
}
