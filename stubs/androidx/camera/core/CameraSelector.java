/*
 * Stand-in for CameraX's androidx.camera.core.CameraSelector (camera-core; the camera is a
 * device): the stand-in device has one camera, the back one.
 */
package androidx.camera.core;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
