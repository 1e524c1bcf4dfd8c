/*
 * Stand-in for CameraX's androidx.camera.core.CameraControl (camera-core; the camera is a device).
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {

    ListenableFuture<Void> enableTorch(boolean torch);
}
