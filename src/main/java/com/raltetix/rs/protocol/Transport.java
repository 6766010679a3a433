package com.raltetix.rs.protocol;

/**
 * A device-settings endpoint addressed by numeric setting ids (SystemSettings).
 */
public interface Transport {
	void sendCommand(short settingType);

	void sendCommandWithText(short settingType, String text);

	boolean sendCommandWithFlag(short settingType, byte flag);

	byte[] getBuffer();

	byte[] getData();

	byte[] getDataFor(short settingType);

	void flush();
}
