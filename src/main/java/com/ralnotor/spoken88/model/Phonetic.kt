/*
 * Gson-mapped phonetic text and audio string; either is null when absent from the JSON.
 */
package com.ralnotor.spoken88.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Phonetic(
    @SerializedName("audio")
    @Expose
    val audio: String?,
    @SerializedName("text")
    @Expose
    val text: String?
)
