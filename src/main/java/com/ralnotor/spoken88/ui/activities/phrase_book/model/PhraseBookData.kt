/*
 * Top-level Gson target: the JSON "Data" array becomes a list of PhraseBookDetails.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

import com.google.gson.annotations.SerializedName

data class PhraseBookData(
    @SerializedName("Data")
    val data: List<PhraseBookDetails>
)
