/*
 * Callback that receives either the raw successful Retrofit response or a failure message, which
 * may be null.
 */
package com.ralnotor.spoken88.data.interfaces

import com.ralnotor.spoken88.model.WordDetail
import retrofit2.Response

interface ApiResultInterface {
    fun onSuccess(response: Response<WordDetail>)
    fun onFail(message: String?)
}
