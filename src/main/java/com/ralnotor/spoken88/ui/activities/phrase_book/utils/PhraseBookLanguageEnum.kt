/*
 * Lists fifteen phrase-book languages, each carrying a lan string; because lan is a var,
 * reassigning it changes the value for every user of that constant.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.utils

enum class PhraseBookLanguageEnum(var lan:String) {
    English("english"),
    Arabic(""),
    Dutch(""),
    Spanish(""),
    German(""),
    French(""),
    Hindi(""),
    Russian(""),
    Portuguese(""),
    Italian(""),
    Persian(""),
    Turkish(""),
    Thai(""),
    Swedish(""),
    Korean("");
}
