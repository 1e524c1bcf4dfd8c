/*
 * Names the twelve phrase-book categories as lowercase constants, so each constant's name is that
 * lowercase word.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.utils

enum  class PhraseBookCategoryEnum {
    airport,
    emergency,
    general,
    hospital,
    market,
    meal,
    offices,
    police,
    resturant,
    technology,
    time,
    travel
}
