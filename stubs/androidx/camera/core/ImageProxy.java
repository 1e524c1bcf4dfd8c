/*
 * Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core; the camera is a device):
 * one camera frame handed to an ImageAnalysis.Analyzer; closing it lets the next frame come.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {

    Image getImage();

    @Override
    void close();
}
