/*
 * Camera shutter callback that plays the system key-click sound effect through AudioManager at the
 * shutter moment.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;

final class ShutterSoundCallback implements Camera.ShutterCallback {

	final PreviewActivity activity;

	ShutterSoundCallback(final PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onShutter() {
		// playSoundEffect follows the system sound-effect setting, so the click is silent when
		// effects are turned off.
		AudioManager mgr = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

}
