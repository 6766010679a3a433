/*
 * Autofocus callback given to Camera.autoFocus; onAutoFocus does nothing, so a failed focus goes
 * unreported.
 */
package com.raltetix.camera;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback{
	
	// 초점 결과는 사용하지 않는다
	
	final CameraSurfaceView owner;
	
	AutoFocusListener(CameraSurfaceView cameraSurfaceView) {
		owner = cameraSurfaceView;
	}
	
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {}

}
