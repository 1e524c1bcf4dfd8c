/*
 * Gson model for one word entry: each property is read from the JSON key named in its
 * SerializedName, and every property is nullable because an absent key leaves it null.
 */
package com.ralnotor.spoken88.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WordDetailsItem(
    @SerializedName("meanings")
    @Expose
    val meanings: List<Meaning>?,
    @SerializedName("phonetic")
    @Expose
    val phonetic: String?,
    @SerializedName("phonetics")
    @Expose
    val phonetics: List<Phonetic>?,
    @SerializedName("word")
    @Expose
    val word: String?
)
