/*
 * Declares one GET call whose path comes from the caller through @Url and resolves against the
 * client's base URL.
 */
package com.ralnotor.spoken88.data.interfaces

import com.ralnotor.spoken88.model.WordDetail
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiInterface {

    @GET()
    fun fetching(@Url url: String?): Call<WordDetail>

}
