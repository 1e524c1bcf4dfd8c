/*
 * Gson-mapped definition with an example, both nullable; Serializable lets it travel in an Intent
 * or Bundle.
 */
package com.ralnotor.spoken88.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Definition(
    @SerializedName("definition")
    @Expose
    val definition: String?,
    @SerializedName("example")
    @Expose
    val example: String?
): Serializable
