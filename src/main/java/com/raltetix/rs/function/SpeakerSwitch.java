package com.raltetix.rs.function;

import android.content.Context;
import android.media.AudioManager;

/**
 * Speakerphone on and off through AudioManager. enabled remembers that the viewer turned it on, so a
 * call taken later goes to the speaker as well.
 */
public final class SpeakerSwitch {
	public static boolean enabled;
	private final AudioManager audioManager;

	public SpeakerSwitch(Context context) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void speakerOn() {
		enabled = true;
		this.audioManager.setSpeakerphoneOn(true);
	}

	public void speakerOff() {
		enabled = false;
		this.audioManager.setSpeakerphoneOn(false);
	}

	public boolean isSpeakerOn() {
		return this.audioManager.isSpeakerphoneOn();
	}

	public void startSpeakerPhone() {
		this.audioManager.setMode(AudioManager.MODE_IN_CALL);
		this.audioManager.setSpeakerphoneOn(true);
	}
}
