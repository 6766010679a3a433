/*
 * Camera error callback that logs a server-died or unknown error, then asks the owning view's
 * activity to handle low memory; other error codes are ignored.
 */
package com.raltetix.camera;

import android.hardware.Camera;
import android.util.Log;

final class CameraErrorCallback implements Camera.ErrorCallback {
    final CameraSurfaceView owner;

    CameraErrorCallback(CameraSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int error, Camera camera) {
        // Both handled codes take the same recovery path.
        switch (error) {

        case Camera.CAMERA_ERROR_SERVER_DIED:
            Log.e("CameraSurface", "CAMERA_ERROR_SERVER_DIED");
        	owner.activity.handleLowMemory();
        	break;
        case Camera.CAMERA_ERROR_UNKNOWN:
            Log.e("CameraSurface", "CAMERA_ERROR_UNKNOWN");
        	owner.activity.handleLowMemory();
        	break;
        }
    }
}
