/*
 * Callback handed the text produced once an image has been processed.
 */
package com.ralnotor.spoken88.data.interfaces

interface ImageProcessingInterfaces {
    fun afterProcess(imageText: String)
}
