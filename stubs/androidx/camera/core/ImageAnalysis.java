/*
 * Stand-in for CameraX's androidx.camera.core.ImageAnalysis (camera-core; the camera is a device):
 * while attached, the stand-in camera's "sensor" hands its analyzer frames of what it sees, the
 * picture file named by the system property camera.picture, one at a time: the next comes once
 * the previous ImageProxy is closed (CameraX's keep-only-latest strategy). Like a phone's back
 * camera the sensor is mounted turned by 90 degrees: a frame is the picture turned 90 degrees
 * counter-clockwise, which a turn of 90 degrees clockwise (the rotation the app hands ML Kit)
 * makes upright again. Frames are JPEG images (ImageFormat.JPEG, one plane); the target aspect
 * ratio is not applied.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

public final class ImageAnalysis extends UseCase {

    private static final long FRAME_INTERVAL_MS = 100;

    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private Thread sensor;

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public void onStateAttached() {
        sensor = new Thread(this::deliverFrames, "ImageAnalysis");
        sensor.setDaemon(true);
        sensor.start();
    }

    @Override
    public void onStateDetached() {
        sensor.interrupt();
    }

    private void deliverFrames() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                String picture = System.getProperty("camera.picture");
                Analyzer analyzer = this.analyzer;
                if (analyzer != null && picture != null) {
                    // Pictures are made on the main thread: Robolectric's native graphics may
                    // abort when it first runs on a second thread.
                    FutureTask<Frame> next = new FutureTask<>(() -> new Frame(BitmapFactory.decodeFile(picture)));
                    new Handler(Looper.getMainLooper()).post(next);
                    Frame frame = next.get();
                    executor.execute(() -> analyzer.analyze(frame));
                    frame.closed.await();
                }
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException | ExecutionException | RejectedExecutionException e) {
            // Detached, or the analyzer's executor has been shut down.
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    private static final class Frame implements ImageProxy {

        final CountDownLatch closed = new CountDownLatch(1);
        private final JpegImage image;

        Frame(Bitmap picture) {
            Matrix sensorOrientation = new Matrix();
            sensorOrientation.postRotate(-90);
            Bitmap frame = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), sensorOrientation, true);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            image = new JpegImage(frame.getWidth(), frame.getHeight(), jpeg.toByteArray());
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public void close() {
            closed.countDown();
        }
    }

    private static final class JpegImage extends Image {

        private final int width;
        private final int height;
        private final Plane[] planes;
        private final long timestamp = System.nanoTime();

        JpegImage(int width, int height, byte[] jpeg) {
            this.width = width;
            this.height = height;
            planes = new Plane[]{new Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg).asReadOnlyBuffer();
                }
            }};
        }

        @Override
        public int getFormat() {
            // CameraX analysis frames default to YUV_420_888 with three planes; this stub hands
            // out JPEG with one.
            return ImageFormat.JPEG;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }
}
