/*
 * Stand-in for CameraX's androidx.camera.core.CameraInfo (camera-core; the camera is a device).
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {

    /** TorchState.ON or TorchState.OFF. */
    LiveData<Integer> getTorchState();
}
