package com.ralnotor.spoken88.utils

import android.os.Handler
import android.os.Looper
import com.ralnotor.spoken88.data.api.Api
import com.ralnotor.spoken88.data.api.ApiCall
import com.ralnotor.spoken88.data.interfaces.ApiResultInterface
import com.ralnotor.spoken88.data.interfaces.ReturningResponse
import com.ralnotor.spoken88.model.WordDetail
import retrofit2.Response

object Dictionary {

    /**
     * Looks the word up as "{lang}/{word}" under the dictionary API's base URL and answers on the
     * main thread, as Retrofit does on a device.
     */
    fun response(lang: String, word: String, returningResponse: ReturningResponse) {
        // The path is the two parts joined by a slash; e.g. lang "en" and word "hello" request
        // "en/hello".
        Api.getInstance().fetching("$lang/$word").enqueue(ApiCall.response(object : ApiResultInterface {
            override fun onSuccess(response: Response<WordDetail>) {
                // Both branches repost to the main looper, so the listener always runs on the main
                // thread; a null body is passed on unchanged.
                Handler(Looper.getMainLooper()).post { returningResponse.onSuccess(response.body()) }
            }

            override fun onFail(message: String?) {
                Handler(Looper.getMainLooper()).post { returningResponse.onFail(message) }
            }
        }))
    }
}
