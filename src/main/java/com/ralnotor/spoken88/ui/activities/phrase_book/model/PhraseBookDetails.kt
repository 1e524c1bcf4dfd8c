/*
 * Holds one phrase as Gson parses it from an entry of the "Data" array: the same fifteen language
 * keys as PhraseBookCategories, but without Drawable.
 */
package com.ralnotor.spoken88.ui.activities.phrase_book.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null String, but Gson sets fields by reflection, so a language key
 * missing from an entry leaves that property null.
 */
data class PhraseBookDetails(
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
     * Hand-written rather than generated, so new properties must be added to this string by hand;
     * its label and key names are literal text, not derived from the class.
     */
    override fun toString(): String {
        return "PhraseBookCategories(english='$english', " +
                "arabic='$arabic', dutch='$dutch', spanish='$spanish', " +
                "german='$german', french='$french', hindi='$hindi'," +
                "turkish='$turkish', persian='$persian', " +
                "russain='$russian', italian='$italian', thai='$thai', " +
                "swedish='$swedish', Portuguese='$portuguese', korean='$korean')"
    }
}
