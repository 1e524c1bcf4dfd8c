/*
 * Stand-in for ML Kit's Latin-script text recognizer options (com.google.mlkit:text-recognition,
 * device only): the tesseract-backed replacement reads with tesseract's default (English) model.
 */
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {

    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
