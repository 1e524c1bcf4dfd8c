/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (device only): reads the
 * picture's text with Debian's tesseract CLI (`tesseract in.png stdout`, package tesseract-ocr)
 * in a background thread and completes the returned play-services Task with it, whose listeners
 * run on the main thread as ML Kit's do.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TextRecognizer {

    private static final Executor READER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tesseract");
        thread.setDaemon(true);
        return thread;
    });

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        READER.execute(() -> {
            try {
                source.setResult(new Text(read(image)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static String read(InputImage image) throws IOException, InterruptedException {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File png = File.createTempFile("ocr", ".png");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) throw new IOException("tesseract exited " + tesseract.exitValue());
            return text;
        } finally {
            png.delete();
        }
    }
}
