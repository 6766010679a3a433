/*
 * Picture callback that ignores the delivered image data and camera, so passing it has no effect
 * on the activity.
 */
package com.raltetix.rs.activity.edit;

import android.hardware.Camera;

final class EmptyPictureCallback implements Camera.PictureCallback {

	final PreviewActivity activity;

	EmptyPictureCallback(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
	}

}
