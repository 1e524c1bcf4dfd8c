/*
 * Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (play-services-mlkit, which runs
 * only on a device): the picture that the text recognition replacement
 * (com.google.mlkit.vision.text.TextRecognition) reads with Debian's tesseract. Only the members
 * the app calls, plus the two getters that recognition reads, as in ML Kit.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import java.nio.ByteBuffer;

public class InputImage {

    private Bitmap bitmap;
    private byte[] jpeg;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /** rotationDegrees: how far the picture must be turned clockwise to stand upright. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Any rotation is taken, unlike ML Kit, which throws unless it is 0, 90, 180 or 270.
        return new InputImage(bitmap, rotationDegrees);
    }

    /** Reads a JPEG frame (ImageFormat.JPEG: one plane holding the compressed picture). */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        byte[] jpeg = new byte[buffer.remaining()];
        buffer.get(jpeg);
        InputImage input = new InputImage(null, rotationDegrees);
        input.jpeg = jpeg;
        return input;
    }

    /** Decoded when first read (recognition reads it on the main thread). */
    public Bitmap getBitmapInternal() {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
