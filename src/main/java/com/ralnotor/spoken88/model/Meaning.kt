/*
 * Gson-mapped part of speech with its definitions, synonyms and antonyms; every field is nullable,
 * so missing JSON keys give null.
 */
package com.ralnotor.spoken88.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Meaning(
    @SerializedName("antonyms")
    @Expose
    val antonyms: List<String>?,
    @SerializedName("definitions")
    @Expose
    val definitions: List<Definition>?,
    @SerializedName("partOfSpeech")
    @Expose
    val partOfSpeech: String?,
    @SerializedName("synonyms")
    @Expose
    val synonyms: List<String>?
)
