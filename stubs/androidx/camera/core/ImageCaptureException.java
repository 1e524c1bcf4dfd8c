/*
 * Stand-in for CameraX's androidx.camera.core.ImageCaptureException (camera-core; the camera is a
 * device): why ImageCapture.takePicture saved no picture.
 */
package androidx.camera.core;

public class ImageCaptureException extends Exception {

    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
