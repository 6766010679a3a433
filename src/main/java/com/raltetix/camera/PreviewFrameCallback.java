/*
 * Stores each preview frame in the owner's previewData, overwriting any unprocessed one;
 * FramePollingTask later takes and clears it.
 */
package com.raltetix.camera;

import android.hardware.Camera;

final class PreviewFrameCallback implements android.hardware.Camera.PreviewCallback {
    final CameraSurfaceView owner;

    PreviewFrameCallback(CameraSurfaceView cameraSurfaceView) {
        owner = cameraSurfaceView;
    }

    @Override
    public final void onPreviewFrame(byte[] bytes, Camera camera) {
        owner.previewData = bytes;
    }
}
