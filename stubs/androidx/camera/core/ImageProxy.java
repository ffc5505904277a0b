// Stand-in for CameraX (androidx.camera:camera-core), which is not served: an analysed frame.
package androidx.camera.core;

public interface ImageProxy {
    ImageInfo getImageInfo();

    void close();
}
