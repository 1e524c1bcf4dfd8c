/*
 * Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core; the camera is a device):
 * takePicture "captures" what the stand-in camera's sensor sees, the picture file named by the
 * system property camera.picture, by writing it to the output file in the background, then
 * reports onImageSaved, or onError when no picture is set or it can't be written.
 */
package androidx.camera.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    private ImageCapture() {
    }

    /**
     * Captures whether or not this use case is bound or attached, unlike CameraX, which reports
     * onError when it is not bound to a camera.
     */
    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback imageSavedCallback) {
        new Thread(() -> {
            String picture = System.getProperty("camera.picture");
            if (picture == null) {
                executor.execute(() -> imageSavedCallback.onError(
                        new ImageCaptureException("No picture: camera.picture is not set", null)));
                return;
            }
            try {
                Files.copy(Paths.get(picture), outputFileOptions.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                executor.execute(() -> imageSavedCallback.onImageSaved(new OutputFileResults()));
            } catch (IOException e) {
                executor.execute(() -> imageSavedCallback.onError(new ImageCaptureException(e.toString(), e)));
            }
        }, "ImageCapture").start();
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {

        private final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {

            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {

        private OutputFileResults() {
        }
    }

    public static final class Builder {

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
