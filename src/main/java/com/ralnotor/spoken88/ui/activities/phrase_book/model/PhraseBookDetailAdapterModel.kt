/*
 * One row pairing a phrase's source text with its target text.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

data class PhraseBookDetailAdapterModel(val sourceText: String, val targetText: String)
