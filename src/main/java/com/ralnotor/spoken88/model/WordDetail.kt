/*
 * Typed list of word entries, so a JSON array of them deserializes into one type.
 */
package com.ralnotor.spoken88.model

class WordDetail : ArrayList<WordDetailsItem>()
