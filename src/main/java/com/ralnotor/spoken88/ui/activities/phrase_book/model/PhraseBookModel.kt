/*
 * Top-level phrase-book payload that Gson maps from the "categories" and "languages" JSON arrays
 * into typed lists.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

import com.google.gson.annotations.SerializedName

data class PhraseBookModel(
    @SerializedName("categories")
    val categories: List<PhraseBookCategories>,
    @SerializedName("languages")
    val languages: List<PhraseBookLanguages>
)
