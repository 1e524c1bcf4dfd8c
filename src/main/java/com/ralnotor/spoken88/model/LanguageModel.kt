/*
 * Pairs a country name with its country code, without Gson annotations.
 */
package com.ralnotor.spoken88.model

data class LanguageModel(
    val country: String,
    val countryCode: String
)
