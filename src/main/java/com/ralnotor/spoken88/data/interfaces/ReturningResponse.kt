/*
 * Like ApiResultInterface, but passes the parsed WordDetail body, which may be null.
 */
package com.ralnotor.spoken88.data.interfaces

import com.ralnotor.spoken88.model.WordDetail

interface ReturningResponse {
    fun onSuccess(response: WordDetail?)
    fun onFail(message: String?)
}
