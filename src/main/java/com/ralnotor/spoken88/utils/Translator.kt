/*
 * Translates text between Filipino and English through a web translation endpoint.
 * getTranslatedText picks the language pair, callUrlAndParseResult sends a blocking GET and reads
 * the whole reply, and parseResult joins the translated pieces.
 */
package com.ralnotor.spoken88.utils

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray

class Translator {

    fun getTranslatedText (isFilipino:Boolean, text : String) : String
    {
        // True means Filipino to English; false means English to Filipino.
        return if (isFilipino) { // filipino
            callUrlAndParseResult("fil", "en", text)
        } else {
            callUrlAndParseResult("en", "fil", text)
        }
    }

    fun callUrlAndParseResult(langFrom: String, langTo: String, word: String): String {
        // The translate.api.url system property replaces the base URL, and the text is UTF-8
        // URL-encoded, so "a b" is sent as "a+b".
        val url = System.getProperty("translate.api.url", "https://translate.googleapis.com/translate_a/single") + "?" + "client=gtx&" +
                "sl=" + langFrom +
                "&tl=" + langTo + "&dt=t&q=" + URLEncoder.encode(word, "UTF-8")
        val obj = URL(url)
        val connection = obj.openConnection() as HttpURLConnection
        connection.setRequestProperty(
            "User-Agent",
            "Mozilla/5.0"
        )

        // Reading inputStream throws an IOException on an HTTP error status, so the caller gets
        // that error and nothing is parsed.
        val inS = BufferedReader(InputStreamReader(connection.inputStream))
        val response = StringBuffer()
        while (true) {
            val inputLine = inS.readLine() ?: break

            response.append(inputLine)
        }
        inS.close()

        return parseResult(response.toString())
    }

    private fun parseResult(inputJson: String): String {
        var jsonArray: JSONArray = JSONArray(inputJson)

        // Response shape is [[[translated, source, ...], ...], ...], one inner array per sentence;
        // the translated parts of all of them are joined.
        jsonArray = jsonArray.get(0) as JSONArray

        val translated = StringBuilder()
        // Each sentence array holds its translation at index 0, so
        // [[["Hi.","Kumusta."],["Bye","Paalam"]]] gives "Hi.Bye".
        for (i in 0 until jsonArray.length()) translated.append((jsonArray.get(i) as JSONArray).get(0))
        return translated.toString()
    }
}
