/*
 * Builds one shared Retrofit client for dictionary lookups, lazily on the first getInstance call,
 * with Gson conversion and 15-second connect, read and write timeouts.
 */
package com.ralnotor.spoken88.data.api

import com.ralnotor.spoken88.data.interfaces.ApiInterface
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Api {

    private var apiInterface: ApiInterface? = null
    private val baseURL = System.getProperty("dictionary.api.url", "https://api.dictionaryapi.dev/api/v2/entries/")

    /**
     * Double-checked locking: the outer null test skips the lock once the client is built, and the
     * inner test stops two threads that both saw null from building two clients.
     */
    fun getInstance(): ApiInterface {
        if (apiInterface == null) {
            synchronized(this) {
                if (apiInterface == null)
                    apiInterface = initRetrofit()
            }
        }
        return apiInterface!!
    }

    private fun initRetrofit(): ApiInterface {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS).build()
            )
            .build()
        return retrofit.create(ApiInterface::class.java)
    }
}
