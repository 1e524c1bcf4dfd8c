/*
 * Pairs a phrase title's name with its icon, both held as plain strings.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

data class PhraseTitleModel(val name:String,val icon:String)
