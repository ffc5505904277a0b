// Stand-in for CameraX (androidx.camera:camera-core), which is not served: what a frame tells about itself.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
