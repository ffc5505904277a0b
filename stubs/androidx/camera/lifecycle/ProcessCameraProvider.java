// Stand-in for CameraX (androidx.camera:camera-lifecycle), which is not served: the provider that binds
// use cases to a lens for a lifecycle. There is no camera device, so binding opens nothing. The provider
// is handed out through a completed future (CameraX returns a Guava ListenableFuture; only its
// addListener and get are used).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture(INSTANCE);
    }

    public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
    }

    public void unbindAll() {
    }

    /** A future that already holds the provider. */
    public static final class ProviderFuture {
        private final ProcessCameraProvider provider;

        ProviderFuture(ProcessCameraProvider provider) {
            this.provider = provider;
        }

        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        public ProcessCameraProvider get() throws InterruptedException, java.util.concurrent.ExecutionException {
            return provider;
        }
    }
}
