/*
 * Holds one phrase-book category as Gson parses it from JSON: its name in each of fifteen
 * languages plus a Drawable string, each read from the key given in its SerializedName annotation.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are capitalized and must match exactly, while the Kotlin property names can be
 * renamed freely because SerializedName fixes the key.
 */
data class PhraseBookCategories(
    @SerializedName("English")
    val english: String,

    @SerializedName("Arabic")
    val arabic: String,

    @SerializedName("Dutch")
    val dutch: String,

    @SerializedName("Spanish")
    val spanish: String,

    @SerializedName("German")
    val german: String,

    @SerializedName("French")
    val french: String,

    @SerializedName("Hindi")
    val hindi: String,

    @SerializedName("Drawable")
    val drawable: String,

    @SerializedName("Turkish")
    val turkish: String,

    @SerializedName("Persian")
    val persian: String,

    @SerializedName("Russian")
    val russian: String,

    @SerializedName("Italian")
    val italian: String,

    @SerializedName("Thai")
    val thai: String,

    @SerializedName("Swedish")
    val swedish: String,

    @SerializedName("Portuguese")
    val portuguese: String,

    @SerializedName("Korean")
    val korean: String
) {
    /**
     * Replaces the generated data-class toString with a hand-written one, so a property added to
     * the constructor appears here only if it is also added to this string.
     */
    override fun toString(): String {
        return "PhraseBookCategories(english='$english', " +
                "arabic='$arabic', dutch='$dutch', spanish='$spanish', " +
                "german='$german', french='$french', hindi='$hindi', " +
                "drawable='$drawable',turkish='$turkish', " +
                "persian='$persian', russain='$russian', " +
                "italian='$italian', thai='$thai', swedish='$swedish', " +
                "Portuguese='$portuguese', korean='$korean')"

    }
}
