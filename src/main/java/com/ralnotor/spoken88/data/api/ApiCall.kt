/*
 * Adapts a Retrofit callback to ApiResultInterface. A 2xx status hands the whole Response to
 * onSuccess, and any other status reports a fixed "No Word Found" message.
 */
package com.ralnotor.spoken88.data.api

import com.ralnotor.spoken88.data.interfaces.ApiResultInterface
import com.ralnotor.spoken88.model.WordDetail
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApiCall {

    fun response(result: ApiResultInterface): Callback<WordDetail> {

        val callback = object : Callback<WordDetail> {
            override fun onResponse(call: Call<WordDetail>?, response: Response<WordDetail>?) {
                if (response!!.isSuccessful) {
                    result.onSuccess(response)
                } else {
                    result.onFail("No Word Found")
                }
            }

            // Network or conversion errors land here; t.message can be null, which onFail accepts.
            override fun onFailure(call: Call<WordDetail>?, t: Throwable) {
                result.onFail(t.message)
            }
        }

        return callback
    }
}
