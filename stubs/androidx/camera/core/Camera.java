/*
 * Stand-in for CameraX's androidx.camera.core.Camera (camera-core; the camera is a device): what
 * ProcessCameraProvider.bindToLifecycle returns.
 */
package androidx.camera.core;

public interface Camera {

    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
