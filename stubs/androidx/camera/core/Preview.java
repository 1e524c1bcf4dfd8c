/*
 * Stand-in for CameraX's androidx.camera.core.Preview (camera-core; the camera is a device): while
 * attached it shows what the stand-in camera's "sensor" sees, the picture file named by the
 * system property camera.picture, on its surface provider (PreviewView's).
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Preview extends UseCase {

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void onStateAttached() {
        String picture = System.getProperty("camera.picture");
        // Shows one still picture once on attach, unlike CameraX, which streams frames while
        // attached.
        if (surfaceProvider != null) surfaceProvider.showFrame(picture == null ? null : BitmapFactory.decodeFile(picture));
    }

    @Override
    public void onStateDetached() {
        if (surfaceProvider != null) surfaceProvider.showFrame(null);
    }

    /** Where the preview is shown; null clears it. */
    public interface SurfaceProvider {
        void showFrame(Bitmap frame);
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
