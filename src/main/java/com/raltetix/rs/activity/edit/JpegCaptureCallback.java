/*
 * Turns a captured JPEG into the shared still frame. It decodes the image, scales it to the
 * streamer size and mirrors facing-1 images. It then shows the image, recompresses it into
 * frameBuffer and signals the sharing handler, then sets the controls for a still image.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import com.raltetix.camera2.CameraStreamer;
import com.raltetix.rs.util.RemoteLog;

import java.io.ByteArrayOutputStream;

final class JpegCaptureCallback implements Camera.PictureCallback {

	final PreviewActivity activity;

	JpegCaptureCallback(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(final byte[] data, Camera camera) {
		RemoteLog.error(activity.logTag, "jpegCallback");
		Bitmap bitmap;
		// State 2 makes the focus click listener ignore clicks.
		activity.state = 2;
		activity.cameraView.setFrameCallback();
		activity.cameraView.getHolder().addCallback(activity.cameraView);
		activity.restartPreview(2);
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Example: a 1280x960 capture with a 640x480 streamer size is rescaled to 640x480. A
			// capture already at that size is kept as decoded.
			if (bitmap.getWidth() != CameraStreamer.width || bitmap.getHeight() != CameraStreamer.height) {
				bitmap = Bitmap.createScaledBitmap(bitmap, CameraStreamer.width, CameraStreamer.height, true);
			}
		} catch (OutOfMemoryError error) {
			PreviewActivity.clearCapturing(activity);
			error.printStackTrace();
			activity.handleLowMemory();
			return;
		}
		// A null mirror result aborts after clearing the capturing flag.
		if (activity.cameraView.cameraFacing == 1) {
			bitmap = activity.cameraView.mirrorBitmap(bitmap);
			if (bitmap == null) {
				PreviewActivity.clearCapturing(activity);
				return;
			}
		}
		activity.pictureView.setImageBitmap(bitmap);
		activity.pictureView.setVisibility(View.VISIBLE);
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The recompressed JPEG at quality 70, not the original bytes, becomes frameBuffer.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
		activity.frameBuffer = stream.toByteArray();

		activity.sharingHandler.sendEmptyMessage(0);

		// Hide the buttons
		activity.takePictureButton.setVisibility(View.INVISIBLE);
		activity.recordStopButton.setVisibility(View.INVISIBLE);
		activity.recordStartButton.setVisibility(View.INVISIBLE);
		activity.updateRecButtons(2);

		if (activity.flashOnButton.getVisibility() == View.VISIBLE) {
			PreviewActivity.markTorchOn(activity);
		}
		PreviewActivity.showDrawControls(activity);
		activity.updateCamButtons(1);
		activity.updateTorchButtons(1);
		PreviewActivity.hideRecIndicator(activity);

		// A camcorder switch deferred by the command handler during capture is applied now: state
		// 4 is requested, then state is reset to 0.
		if (activity.hidden) {
			activity.changeState(4);
			activity.state = 0;
		}
		activity.hidden = false;
		PreviewActivity.clearCapturing(activity);
	}

}
