/*
 * Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (device only): reads the
 * picture's text with Debian's tesseract CLI (`tesseract in.png stdout`, package tesseract-ocr)
 * in a background thread and completes the returned play-services Task with it, whose listeners
 * run on the main thread as ML Kit's do.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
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
        // The picture is written on the main thread: Robolectric's native graphics may abort when
        // it first runs on a second thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                File png = write(image);
                READER.execute(() -> {
                    try {
                        source.setResult(new Text(read(png)));
                    } catch (Exception e) {
                        source.setException(e);
                    } finally {
                        png.delete();
                    }
                });
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static File write(InputImage image) throws IOException {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File png = File.createTempFile("ocr", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    private static String read(File png) throws IOException, InterruptedException {
        Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (tesseract.waitFor() != 0) throw new IOException("tesseract exited " + tesseract.exitValue());
        return text;
    }
}
