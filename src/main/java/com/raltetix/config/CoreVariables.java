package com.raltetix.config;

import android.app.Notification;

/**
 * Process-wide flags: the remote-help server's preference keys, the gateway's option bits
 * (GateInfo.applyConfigFlags) and which screen is showing.
 */
public final class CoreVariables {
	public static final String RS_KEY_SHAREDNAME = "rs_server";
	public static final String RS_KEY_SERVER = "server";
	public static final String RS_KEY_PORT = "port";
	public static final String RS_KEY_ISSSL = "isssl";

	public static boolean serverRecordOption, rootingOption, fileTransferAgreeOption, appLockOption, chattingOption,
			priorAgreeOption, rcpFuncCamPos, rcpFuncCamPicture, rcpFuncCamGPS, rcpCamPictureModeFunction,
			rcpOpt_CAM_GPSAgree, rcpCamCAMFlashFunction, rcpDrawFunction, useRealSsl;
	public static boolean sessionFlag, appLockSuspended, screenLocked;
	public static boolean isWindowPage, isReservePage, isStandbyPage, isIntroPage, isClosePage, isRestartIntro,
			isExitCommand, launchedWithType, returnToWindowIntro, restartOnExit, closeRequested;
	public static String connectUrl;
	public static Notification foregroundNotification;
}
