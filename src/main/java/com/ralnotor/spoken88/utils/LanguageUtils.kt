/*
 * Builds a fixed table of 68 language entries, each pairing a readable language name with a
 * language tag string. The table lives in an instance field and is filled only when countryList is
 * called, so the returned contents depend on how many times that method has run on the same
 * instance. The tag strings have the form that SpeakText and TextToSpeechManager hand to
 * Locale.forLanguageTag.
 */
package com.ralnotor.spoken88.utils

import com.ralnotor.spoken88.model.LanguageModel

class LanguageUtils {
    /**
     * Starts empty for each new LanguageUtils, and it is the same object countryList returns, so
     * every caller shares it and can change it.
     */
    private val languagesList = ArrayList<LanguageModel>()

    /**
     * Appends all 68 entries in the order written and returns the field itself, not a copy; a
     * second call on the same instance appends them again, giving 136 entries with each language
     * listed twice.
     */
    fun countryList(): ArrayList<LanguageModel>{
        // run makes the list the receiver, so each bare add call goes to languagesList.
        languagesList.run {
            add(LanguageModel("Afrikaans", "af-ZA"))
            add(LanguageModel("Amharic", "am-ET"))
            add(LanguageModel("Arabic", "ar-SA"))
            add(LanguageModel("Armenian", "hy-AM"))
            add(LanguageModel("Azerbaycan", "az-AZ"))
            add(LanguageModel("Basque", "eu-ES"))
            add(LanguageModel("Bengali", "bn-BD"))
            add(LanguageModel("Bulgarian", "bg-BG"))
            add(LanguageModel("Catalan", "ca-ES"))
            add(LanguageModel("Croatian", "hr-HR"))
            add(LanguageModel("Czech", "cs-CZ"))
            add(LanguageModel("Cantonese", "zh-HK"))
            // This tag has a language part but no region, so Locale.forLanguageTag yields a locale
            // with no country.
            add(LanguageModel("Chinese", "zh"))
            add(LanguageModel("Danish", "da-DK"))
            add(LanguageModel("Dutch", "nl-NL"))
            add(LanguageModel("English", "en-GB"))
            add(LanguageModel("Filipino", "fil-PH"))
            add(LanguageModel("French", "fr-FR"))
            add(LanguageModel("Finnish", "fi-FI"))
            add(LanguageModel("Galician", "gl-ES"))
            add(LanguageModel("Georgian", "ka-GE"))
            add(LanguageModel("Gujarati", "gu-IN"))
            add(LanguageModel("German", "de-DE"))
            add(LanguageModel("Greek", "el-GR"))
            add(LanguageModel("Hebrew", "he-IL"))
            add(LanguageModel("Hindi", "hi-IN"))
            add(LanguageModel("Hungarian", "hu-HU"))
            add(LanguageModel("Indonesian", "id-ID"))
            add(LanguageModel("Icelandic", "is-IS"))
            add(LanguageModel("Italian", "it-IT"))
            add(LanguageModel("Javanese", "jv-ID"))
            add(LanguageModel("Japanese", "ja-JP"))
            add(LanguageModel("Kannada", "kn-IN"))
            add(LanguageModel("Khmer", "km-KH"))
            add(LanguageModel("Korean", "ko-KR"))
            add(LanguageModel("Latvian", "lv-LV"))
            add(LanguageModel("Lao", "lo-LA"))
            add(LanguageModel("Lithuanian", "lt-LT"))
            add(LanguageModel("Macedonian", "mk-MK"))
            add(LanguageModel("Malay", "ms-MY"))
            add(LanguageModel("Malayalam", "ml-IN"))
            add(LanguageModel("Maltese", "mt-MT"))
            add(LanguageModel("Maori", "mi-NZ"))
            add(LanguageModel("Marathi", "mr-IN"))
            add(LanguageModel("Nepali", "ne-NP"))
            add(LanguageModel("Norwegian", "nb-NO"))
            // Another tag with a language part only and no region.
            add(LanguageModel("oriya", "or"))
            add(LanguageModel("Persian", "fa-IR"))
            add(LanguageModel("Polish", "pl-PL"))
            add(LanguageModel("Portuguese", "pt-PT"))
            add(LanguageModel("Romanian", "ro-RO"))
            add(LanguageModel("Russian", "ru-RU"))
            add(LanguageModel("Sinhala", "si-LK"))
            add(LanguageModel("Slovak", "sk-SK"))
            add(LanguageModel("Slovenian", "sl-SI"))
            add(LanguageModel("Spanish", "es-ES"))
            add(LanguageModel("Sundanese", "su-ID"))
            add(LanguageModel("Swahili", "sw-TZ"))
            add(LanguageModel("Swedish", "sv-SE"))
            add(LanguageModel("Serbian", "sr-RS"))
            add(LanguageModel("Tamil", "ta-IN"))
            add(LanguageModel("Telugu", "te-IN"))
            add(LanguageModel("Thai", "th-TH"))
            add(LanguageModel("Turkish", "tr-TR"))
            add(LanguageModel("Urdu", "ur-PK"))
            add(LanguageModel("Ukrainian", "uk-UA"))
            add(LanguageModel("Vietnamese", "vi-VN"))
            add(LanguageModel("Zulu", "zu-ZA"))
        }
        return languagesList
    }
}
