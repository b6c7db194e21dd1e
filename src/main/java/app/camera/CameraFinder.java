/*
 * Chooses a camera ID through the legacy Camera API. A non-negative argument is returned if it is
 * a valid index, and -1 if it is not; a negative argument selects the first back-facing camera.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraFinder {
    public static int findCameraIdByFacing(int facing) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w("qd.a", "No cameras!");
            return -1;
        }
        boolean requestFrontByInput = facing >= 0;
        if (!requestFrontByInput) {
            // No explicit index given: take the first back-facing camera.
            for (facing = 0; facing < count; facing++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(facing, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }
        if (facing < count) {
            return facing;
        }
        if (requestFrontByInput) {
            return -1;
        }
        // Reached only when the scan found no back camera, which leaves facing equal to count. For
        // example, two front cameras and an argument of -1 give 0.
        return 0;
    }
}
