/*
 * Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle; the
 * camera is a device). The stand-in device has one back camera with a torch; its "sensor" sees the
 * picture file named by the system property camera.picture. Bound use cases are attached while
 * their lifecycle owner is started, and unbound when it is destroyed.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one lifecycle owner at a time: binding to a different owner first unbinds every use case,
 * unlike CameraX, which keeps cameras for several owners at once. Use cases attach and detach only
 * on that owner's ON_START, ON_STOP and ON_DESTROY events.
 */
public final class ProcessCameraProvider {

    private static ProcessCameraProvider instance;

    private final BackCamera camera = new BackCamera();
    private final List<UseCase> bound = new ArrayList<>();
    private LifecycleOwner owner;
    private boolean started;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) setStarted(true);
        else if (event == Lifecycle.Event.ON_STOP) setStarted(false);
        else if (event == Lifecycle.Event.ON_DESTROY) unbindAll();
    };

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        return new Done<>(instance);
    }

    /**
     * The selector is ignored and the one back camera is always returned; CameraX throws
     * IllegalArgumentException when no camera matches the selector.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (owner != lifecycleOwner) {
            unbindAll();
            owner = lifecycleOwner;
            owner.getLifecycle().addObserver(observer);
        }
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            if (started) useCase.onStateAttached();
        }
        return camera;
    }

    public void unbindAll() {
        setStarted(false);
        bound.clear();
        if (owner != null) owner.getLifecycle().removeObserver(observer);
        owner = null;
    }

    private void setStarted(boolean start) {
        if (started == start) return;
        started = start;
        for (UseCase useCase : bound) {
            if (start) useCase.onStateAttached();
            else useCase.onStateDetached();
        }
    }

    private static final class BackCamera implements Camera, CameraControl, CameraInfo {

        private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            torchState.postValue(torch ? TorchState.ON : TorchState.OFF);
            return new Done<>(null);
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }
    }

    /** A future that is already complete. */
    private static final class Done<V> implements ListenableFuture<V> {

        private final V value;

        Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
