/*
 * Feeds camera frames to ML Kit text recognition and passes the recognized words, joined into one
 * string, to the listener given at construction. analyze sends each frame that has an image to
 * process, which wraps it as an InputImage and starts recognition. The ImageProxy is closed only
 * when recognition succeeds or fails, so the frame stays held until then.
 */
package com.ralnotor.spoken88.utils

import android.media.Image
import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.IOException

class TextImageAnalyzer(private val textFoundListener: (String) -> Unit): ImageAnalysis.Analyzer {
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            process(mediaImage, imageProxy)
        }
    }

    private fun process(mediaImage: Image, imageProxy: ImageProxy) {
        try {
            // The rotation is fixed at 90 degrees rather than read from the frame.
            val rotationDegree = 90
            val image = InputImage.fromMediaImage(mediaImage, rotationDegree)
            readTextFromImage(image,imageProxy)
        }catch (e: IOException){
            e.printStackTrace()
        }
    }

    private fun readTextFromImage(image: InputImage, imageProxy: ImageProxy) {
        // A recognizer client is requested for each frame, using the default Latin options.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer.process(image).addOnSuccessListener {
            processTextFromImage(it)
            imageProxy.close()
        }.addOnFailureListener {
            it.printStackTrace()
            imageProxy.close()
        }
    }

    private  fun processTextFromImage(visionText: Text) {
        var resultText = ""
        for (block in visionText.textBlocks) {
            for (line in block.lines) {
                for (element in line.elements) {
                    val elementText = element.text
                    // Each word gets a trailing space, so the words Hi and there become "Hi there
                    // " with a space at the end. When no text is found, the listener gets an empty
                    // string.
                    resultText += "$elementText "
                }
            }
        }
        Log.i("TextImageAnalyzer", "processTextFromImage: $resultText")
        textFoundListener(resultText)
    }
}
