/*
 * Plain record of input and output text with their codes and two integer flags.
 */
package com.ralnotor.spoken88.model

data class SpeakAndTranslateModel(

var id: Int = 0,

var inputString   : String = "",

var outputString: String = "",

    var inputCode: String = "",

var outputCode: String = "",

var sourceFlag: Int = 0,

var convertFlag: Int = 0,
)
