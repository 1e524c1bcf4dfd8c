/*
 * Stand-in for CameraX's androidx.camera.core.UseCase (camera-core; the camera is a device): the
 * base of Preview, ImageCapture and ImageAnalysis. ProcessCameraProvider attaches the bound use
 * cases while their lifecycle is started and detaches them when it stops or they are unbound.
 */
package androidx.camera.core;

public abstract class UseCase {

    public void onStateAttached() {
    }

    public void onStateDetached() {
    }
}
