/*
 * Stand-in for CameraX's androidx.camera.core.AspectRatio (camera-core; the camera is a device):
 * only the constant the app uses, with CameraX's value.
 */
package androidx.camera.core;

public final class AspectRatio {

    public static final int RATIO_16_9 = 1;

    private AspectRatio() {
    }
}
