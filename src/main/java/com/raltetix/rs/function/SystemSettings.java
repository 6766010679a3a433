/*
 * Connects a remote protocol to the device's own settings: it reads setting states into compact
 * byte codes, changes them from a code and a one-byte flag, opens settings screens, and reports
 * the device's languages. readSetting turns each numeric setting code into a byte, usually 0 or 1,
 * with -1 for unknown codes or values it cannot map, and getDataFor packs many of these into one
 * reply. sendCommandWithFlag uses the same codes to write settings, and sendCommand uses a
 * separate set of page codes to launch screens. All these methods share the managers, lookup
 * tables and receivers held in fields, and flush releases the receivers.
 */
package com.raltetix.rs.function;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.raltetix.rs.protocol.Transport;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

public final class SystemSettings implements Transport {
	
	public static int protocolVersion = 2;
	Context context;
	
	/**
	 * These system services are called directly by the read and write paths; if one is null, its
	 * readSetting cases throw, and getDataFor reports those codes as -1.
	 */
	private WifiManager          wifiManager;
	private AudioManager         audioManager;
    private BluetoothAdapter     bluetoothAdapter;
    private ConnectivityManager  connectivityManager;
    
    /**
     * Maps a group key, looked up as a boxed Short, to a Short[] of setting codes that getDataFor
     * reads one by one; the map is raw, so getDataFor's cast relies on every value being a
     * Short[].
     */
    private HashMap              shortArrayMap;
    
    /**
     * This receiver and connectivityReceiver are unregistered from context by flush.
     */
    private BroadcastReceiver    stateReceiver;
    
	private BroadcastReceiver    connectivityReceiver;
	/**
	 * Date format patterns indexed by the protocol's date-format code; readSetting searches it
	 * from index 1 and sendCommandWithFlag writes the entry at the flag's index.
	 */
	private String[]   dateFormats;
	/**
	 * Values of the screen_off_timeout setting indexed by the protocol's timeout code; readSetting
	 * returns the matching index and sendCommandWithFlag writes the value at the given index.
	 */
	private int[]         screenTimeouts;

	
	/**
	 * Returns one byte for a setting code. Most cases cast a 0/1 system value or a boolean test to
	 * byte. getInt without a default throws SettingNotFoundException when the key is absent, and
	 * getDataFor turns that into -1. Codes with no case also give -1, while 260, 320 and 400
	 * always give 0.
	 */
	private byte readSetting(short settingType) throws Settings.SettingNotFoundException {
        switch (settingType) {
	        case 100: {
	        	return (byte)Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on");
	        }
	        case 110: {
	        	int state = wifiManager.isWifiEnabled() ? 1 : 0;
	        	return (byte) state;
	        }
	        case 120: {
	        	return (byte) Settings.Secure.getInt(this.context.getContentResolver(), "wifi_networks_available_notification_on");
	        }
	        case 130: {
	        	int state = bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON ? 1 : 0;
	        	return (byte)state;
	        }
	        case 140: {
	        	int state = bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE ? 1 : 0;
	        	return (byte)state;
	        }
	        case 150: {
	        	int state = Settings.Secure.getInt(this.context.getContentResolver(), "data_roaming");
	        	return (byte)state;
	        }
	        case 160: {
	        	// Gives 1 for any ringer mode other than normal, so silent and vibrate both read
	        	// as 1.
	        	int state = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL ? 1 : 0;
                return (byte) state;
	        }
	        case 170: {
            	final ContentResolver contentResolver = this.context.getContentResolver();
            	// -1 marks a missing vibrate_in_silent key; because it is not 0, a missing key
            	// with vibration on yields code 0 rather than 3.
            	int n = -1;
	            try {
	            	n = Settings.System.getInt(contentResolver, "vibrate_in_silent");
	            }
	            catch (Settings.SettingNotFoundException ex) {}
	            // Combines the ringer vibrate setting with vibrate_in_silent into the 0 to 3 codes
	            // that sendCommandWithFlag case 170 accepts: ON with vibrate_in_silent 0 gives 3,
	            // ON otherwise gives 0, ONLY_SILENT gives 2, and OFF gives 1. For example, writing
	            // flag 2 stores vibrate_in_silent 1 and ONLY_SILENT, which reads back as 2.
	            switch (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)) {
	            case AudioManager.VIBRATE_SETTING_ON: {
	            	int vibrationModeValue;
	                if (n == 0) {
	                    vibrationModeValue = 3;
	                }
	                else {
	                    vibrationModeValue = 0;
	                }
	                return (byte) vibrationModeValue;
	            }
	            case AudioManager.VIBRATE_SETTING_ONLY_SILENT: {
	                return 2;
	            }
	            case AudioManager.VIBRATE_SETTING_OFF: {
	                return 1;
	            }
	            default: {
	                return -1;
	            }
	            }
            }
	        case 180: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "dtmf_tone");
	        	return (byte)state;
	        }
	        case 190: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "sound_effects_enabled");
	        	return (byte)state;
	        }
	        case 200: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "lockscreen_sounds_enabled");
	        	return (byte)state;
	        }
	        case 210: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "haptic_feedback_enabled");
	        	return (byte)state;
	        }
	        case 220: {
        		int state = Settings.Secure.isLocationProviderEnabled(this.context.getContentResolver(), "network") ? 1 : 0;
	        	return (byte)state;
	        }
	        case 230: {
        		int state = Settings.Secure.isLocationProviderEnabled(this.context.getContentResolver(), "gps") ? 1 : 0;
	        	return (byte)state;
	        }
	        case 260:
	        case 320:
	        case 400: {
	            return 0;
	        }
	        case 250: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "show_password");
	        	return (byte)state;
	        }
	        case 270: {
        		int state = Settings.Secure.getInt(this.context.getContentResolver(), "install_non_market_apps");
	        	return (byte)state;
	        }
	        case 280: {
	        	int state = Settings.Secure.getInt(this.context.getContentResolver(), "adb_enabled");
	        	return (byte)state;
	        }
	        case 290: {
        		int state = Settings.Secure.getInt(this.context.getContentResolver(), "mock_location");
	        	return (byte)state;
	        }
	        case 300: {
	            final int state = connectivityManager.getBackgroundDataSetting() ? 1 : 0;
	            return (byte) state;
	        }
	        case 310: {
	            final int state = ContentResolver.getMasterSyncAutomatically() ? 1 : 0;
	            return (byte) state;
	        }
	        case 330: {
        		// The default of 1 means this case cannot throw when the key is missing, unlike
        		// its neighbours.
        		int state = Settings.Secure.getInt(this.context.getContentResolver(), "backup_auto_restore", 1);
	        	return (byte)state;
	        }
	        case 350: {
	            int state = Settings.System.getInt(this.context.getContentResolver(), "auto_time");
	            return (byte)state;
	        }
	        case 370: {
	        	int state = DateFormat.is24HourFormat(this.context) ? 1 : 0;
	        	return (byte)state;
	        }
	        case 380: {
	            final String string = Settings.System.getString(this.context.getContentResolver(), "date_format");
	            // A null or empty date_format reads as 0. Otherwise the loop skips index 0 and
	            // returns the first matching index, or -1 when nothing matches. For example, if
	            // the stored pattern equals dateFormats[2], the result is 2.
	            if (string != null && !string.equals("")) {
	                for (int i = 1; i < this.dateFormats.length; ++i) {
	                    if (string.equals(this.dateFormats[i])) {
	                        return (byte)i;
	                    }
	                }
	                return -1;
	            }
	            return 0;
	        }
	        case 390: {
	        	int state = Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation");
	        	return (byte)state;
	        }
	        case 410: {
	        	// The stored timeout is matched by exact equality against the table, so a value
	        	// that falls between two entries gets no index.
	        	int timeoutValue = Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout");
	            for (int i = 0; i < this.screenTimeouts.length; ++i) {
	                if (this.screenTimeouts[i] == timeoutValue) {
	                    return (byte)i;
	                }
	            }
	            // no matching timeout: reported as -1
	            return -1;
	        }
	        case 501: {
	        	int state = Settings.Secure.getInt(this.context.getContentResolver(), "tts_use_defaults");
	        	return (byte)state;
	        }
	        case 503: {
	        	int state = Settings.Secure.getInt(this.context.getContentResolver(), "accessibility_enabled");
	        	return (byte)state;
	        }
	        default: {
	            return -1;
	        }
        }
    }
	
	@Override
	public void sendCommand(final short settingType) {
        Intent intent = null;
        String settingPage = null;
        String settingPageName = null;
        String packageName = null;
        // With no context the call does nothing, and no intent is built.
        if (this.context == null) {
            return;
        }
        intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through the application
        // context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Codes outside this table leave settingPage null and go straight to the class lookup.
        switch (settingType) {
            case 1: {
                settingPage = "android.settings.WIRELESS_SETTINGS";
                break;
            }
            case 3: {
                settingPage = "android.settings.SOUND_SETTINGS";
                break;
            }
            case 4: {
                settingPage = "android.settings.DISPLAY_SETTINGS";
                break;
            }
            case 6: {
                settingPage = "android.settings.SECURITY_SETTINGS";
                break;
            }
            case 7: {
                settingPage = "android.settings.APPLICATION_SETTINGS";
                break;
            }
            case 8: {
                settingPage = "android.settings.SYNC_SETTINGS";
                break;
            }
            case 9: {
                settingPage = "android.settings.PRIVACY_SETTINGS";
                break;
            }
            case 10: {
                settingPage = "android.settings.MEMORY_CARD_SETTINGS";
                break;
            }
            case 11: {
                settingPage = "android.settings.INPUT_METHOD_SETTINGS";
                break;
            }
            case 13: {
                settingPage = "android.settings.ACCESSIBILITY_SETTINGS";
                break;
            }
            case 15: {
                settingPage = "android.settings.DATE_SETTINGS";
                break;
            }
            case 31: {
                settingPage = "android.settings.BLUETOOTH_SETTINGS";
                break;
            }
            case 37: {
                settingPage = "android.settings.APPLICATION_DEVELOPMENT_SETTINGS";
                break;
            }
            case 39: {
                settingPage = "android.settings.LOCALE_SETTINGS";
                break;
            }
            case 45: {
                settingPage = "android.settings.WIFI_SETTINGS";
                break;
            }
            case 54: {
                settingPage = "android.settings.MANAGE_APPLICATIONS_SETTINGS";
                break;
            }
            case 56: {
            	// Code 56 uses the memory-card action only up to FROYO; on later releases
            	// settingPage stays null and the StorageUse class below is used.
            	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            		settingPage = "android.settings.MEMORY_CARD_SETTINGS";
            	}
                break;
            }
            default: {
                settingPage = null;
                break;
            }
        }
        if (settingPage != null) {
            // The settings action replaces the MAIN action set above; the flags stay as they are.
            intent.setAction(settingPage);
            try {
                this.context.getApplicationContext().startActivity(intent);
                return;
            }
            catch (Exception ex) {
                // A launch failure is only printed, and control falls through to the class lookup.
                // For codes that exist only in the action table, such as 1, that lookup finds no
                // class and the method throws.
                ex.printStackTrace();
            }
        }
        // No settings action opened: fall back to an explicit activity class.
        switch (settingType) {
            case 2: {
                settingPageName = ServiceModel.getInstance().getCallComponent().getClassName();
                break;
            }
            case 5: {
                settingPageName = "com.android.settings.SoundAndDisplaySettings";
                break;
            }
            case 12: {
                settingPageName = "com.android.settings.VoiceInputOutputSettings";
                break;
            }
            case 16: {
                settingPageName = ServiceModel.getInstance().getDeviceInfoComponent().getClassName();
                break;
            }
            case 32: {
                settingPageName = "com.android.phone.Settings";
                break;
            }
            case 36: {
                settingPageName = "com.android.settings.IccLockSettings";
                break;
            }
            // Code 37 appears in both tables, so it reaches the DevelopmentSettings class only
            // when the development settings action failed.
            case 37: {
                settingPageName = "com.android.settings.DevelopmentSettings";
                break;
            }
            case 38: {
                settingPageName = "com.android.settings.MediaFormat";
                break;
            }
            case 40: {
                settingPageName = "com.android.settings.ZoneList";
                break;
            }
            case 42: {
                settingPageName = "com.android.settings.deviceinfo.Status";
                break;
            }
            case 43: {
                settingPageName = "com.android.settings.fuelgauge.PowerUsageSummary";
                break;
            }
            case 44: {
                settingPageName = "com.android.settings.ChooseLockGeneric";
                break;
            }
            case 51: {
                settingPageName = "com.android.settings.vpn.VpnSettings";
	                break;
            }
            case 52: {
                settingPageName = "com.android.phone.GsmUmtsAdditionalCallOptions";
                break;
            }
            case 53: {
                settingPageName = "com.android.settings.DeviceAdminSettings";
                break;
            }
            case 55: {
                settingPageName = "com.android.settings.RunningServices";
                break;
            }
            case 56: {
                settingPageName = "com.android.settings.applications.StorageUse";
                break;
            }
            case 57: {
                settingPageName = "com.android.settings.fuelgauge.PowerUsageSummary";
                break;
            }
            case 58: {
                settingPageName = "com.google.android.voicesearch.VoiceSearchPreferences";
                break;
            }
            case 59: {
                settingPageName = "com.android.settings.TextToSpeechSettings";
                break;
            }
        }
        // Only 2, 32 and 52 map to the phone package, and only 58 maps to the voice search
        // package; every other code defaults to the settings package, including codes that have no
        // class.
        switch (settingType) {
            case 2:
            case 32:
            case 52: {
                packageName = "com.android.phone";
                break;
            }
            case 58: {
                packageName = "com.google.android.voicesearch";
                break;
            }
            default: {
                packageName = "com.android.settings";
                break;
            }
        }
        if (settingPageName == null) {
            throw new ActivityNotFoundException("The page doesn't exist.");
        }
        intent.setClassName(packageName, settingPageName);
        // This check applies to every fallback page, not only the phone ones, so on a device that
        // is not voice capable no explicit class is ever opened.
        if (!ServiceModel.getInstance().isVoiceCapable(this.context)) {
            throw new ActivityNotFoundException("This is not Phone Type.");
        }
        final PackageManager packageManager = this.context.getPackageManager();
        RemoteLog.info(settingPageName, "getResolveActivityIntent packageName(" + packageName + "), className(" + settingPageName + ")");
        // A separate intent carrying only the component is resolved, so the action left on intent
        // does not affect the lookup.
        Intent resolveActivityIntent = new Intent();
        resolveActivityIntent.setClassName(packageName, settingPageName);
        // A null result means the component is absent on this device, and the method throws below.
        final ResolveInfo resolveActivity = packageManager.resolveActivity(resolveActivityIntent, PackageManager.MATCH_DEFAULT_ONLY);
        RemoteLog.info(settingPageName, "info : " + resolveActivity);
        if (resolveActivity != null) {
            // When the class resolves, a MAIN intent for the resolved activity is built, but it
            // serves only as the non-null marker tested below; the launch uses intent.
            resolveActivityIntent = new Intent();
            resolveActivityIntent.setAction("android.intent.action.MAIN");
            resolveActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resolveActivityIntent.setClassName(resolveActivity.activityInfo.packageName, resolveActivity.activityInfo.name);
        }
        else {
            resolveActivityIntent = null;
        }
        if (resolveActivityIntent == null) {
            throw new ActivityNotFoundException("The page doesn't exist.");
        }
        // intent still carries the MAIN or settings action and the flags set earlier, plus the
        // class name.
        this.context.getApplicationContext().startActivity(intent);
	}

	@Override
	public void sendCommandWithText(short settingType, String text) {
	}

	@Override
	public boolean sendCommandWithFlag(final short settingType, final byte flag) {
        boolean result = true;
        switch (settingType) {
            case 100: {
            	// Unlike most cases, the raw flag is stored here, not normalised to 0 or 1; the
            	// broadcast then announces the new state as a boolean.
            	Settings.System.putInt(this.context.getContentResolver(), "airplane_mode_on", flag);
                final Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", flag != 0);
                this.context.sendBroadcast(intent);
                break;
            }
            case 110: {
                this.wifiManager.setWifiEnabled(flag != 0);
                break;
            }
            case 120: {
            	Settings.Secure.putInt(this.context.getContentResolver(), "wifi_networks_available_notification_on", flag != 0 ? 1 : 0);
                break;
            }
            case 130: {
                final int state = this.bluetoothAdapter.getState();
                // A request made while the adapter is switching is refused.
                if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_TURNING_ON) {
                    result = false;
                }
                else if (flag == 0) {
                    this.bluetoothAdapter.disable();
                }
                else {
                    this.bluetoothAdapter.enable();
                }
                break;
            }
            case 140: {
                break;
            }
            case 160: {
            	// A nonzero flag selects vibrate, or silent when the ringer vibrate setting is
            	// OFF, and flag 0 restores normal ringing. readSetting case 160 reads either
            	// vibrate or silent as 1.
            	int ringerMode = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)==AudioManager.VIBRATE_SETTING_OFF?AudioManager.RINGER_MODE_SILENT:AudioManager.RINGER_MODE_VIBRATE;
            	audioManager.setRingerMode(flag == 0 ? AudioManager.RINGER_MODE_NORMAL:ringerMode);
                break;
            }
            case 170: {
            	boolean update  = true;
            	int flag_vibrate_in_silent = 0;
            	int flag_vibrate_setting = 0;
                // Each flag maps to a vibrate_in_silent value and a ringer vibrate setting (0 OFF,
                // 1 ON, 2 ONLY_SILENT), chosen so that readSetting case 170 reads the same flag
                // back. For example, flag 3 stores 0 and ON, which reads as 3.
                switch (flag) {
                    case 0: {
                     flag_vibrate_in_silent = 1;
                     flag_vibrate_setting = 1;
                     break;
                    } 
                    case 1: {
                     flag_vibrate_in_silent = 0;
                     flag_vibrate_setting = 0;
                     break;
                    } 
                    case 2: {
                     flag_vibrate_in_silent = 1;
                     flag_vibrate_setting = 2;
                     break;
                    } 
                    case 3: {
                     flag_vibrate_in_silent = 0;
                     flag_vibrate_setting = 1;
                     break;
                    } 
                    default: {
                     update = false;
                     break;
                    } 
               } 
               if (!update) {
                result = false;
               } else {
            	Settings.System.putInt(this.context.getContentResolver(), "vibrate_in_silent", flag_vibrate_in_silent);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,flag_vibrate_setting);
               } 
               break;
            }
            case 180: {
            	Settings.System.putInt(this.context.getContentResolver(), "dtmf_tone", flag != 0 ? 1 : 0);
                break;
            }
            case 190: {
                // Sound effects are loaded or unloaded in the audio service as well as recorded in
                // the setting.
                if (flag == 0) {
                	this.audioManager.unloadSoundEffects();
                }
                else {
                	this.audioManager.loadSoundEffects();
                }
                Settings.System.putInt(this.context.getContentResolver(), "sound_effects_enabled", flag != 0 ? 1 : 0);
                break;
            }
            case 200: {
            	Settings.System.putInt(this.context.getContentResolver(), "lockscreen_sounds_enabled", flag != 0 ? 1 : 0);
                result = true;
                break;
            }
            case 210: {
            	Settings.System.putInt(this.context.getContentResolver(), "haptic_feedback_enabled", flag != 0 ? 1 : 0);
                break;
            }
            case 220: {
            	Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), "network", flag != 0);
                break;
            }
            case 230: {
            	Settings.Secure.setLocationProviderEnabled(this.context.getContentResolver(), "gps", flag != 0);
                break;
            }
            case 400: {
                break;
            }
            case 250: {
            	Settings.System.putInt(this.context.getContentResolver(), "show_password", flag != 0 ? 1 : 0);
                break;
            }
            case 270: {
            	Settings.Secure.putInt(this.context.getContentResolver(), "install_non_market_apps", flag != 0 ? 1 : 0);
                break;
            }
            case 280: {
            	Settings.Secure.putInt(this.context.getContentResolver(), "adb_enabled", flag != 0 ? 1 : 0);
                break;
            }
            case 290: {
            	Settings.Secure.putInt(this.context.getContentResolver(), "mock_location", flag != 0 ? 1 : 0);
                break;
            }
            case 300: {
                break;
            }
            case 310: {
                ContentResolver.setMasterSyncAutomatically(flag != 0);
                result = true;
                break;
            }
            case 350: {
            	Settings.System.putInt(this.context.getContentResolver(), "auto_time", flag != 0 ? 1 : 0);
            	result = true;
                break;
            }
            case 370: {
            	// The 24-hour choice is written as the string "12" or "24" to time_12_24, which
            	// DateFormat.is24HourFormat reads in readSetting case 370.
            	Settings.System.putString(this.context.getContentResolver(), "time_12_24", (flag == 0) ? "12" : "24");
            	result = true;
                break;
            }
            case 380: {
                // The flag indexes dateFormats directly; with a table of 5 entries, flag 5 or more
                // returns false and writes nothing.
                if (flag >= this.dateFormats.length) {
                    result = false;
                }
                else {
	            	Settings.System.putString(this.context.getContentResolver(), "date_format", this.dateFormats[flag]);
	                result = true;
                }
                break;
            }
            case 390: {
            	Settings.System.putInt(this.context.getContentResolver(), "accelerometer_rotation", flag != 0 ? 1 : 0);
            	result = true;
                break;
            }
            case 410: {
                // Uses the same bound check as case 380: the flag is an index into screenTimeouts,
                // and the table entry at that index is what gets stored.
                if (flag >= this.screenTimeouts.length) {
                    result = false;
                }
                else {
	            	Settings.System.putInt(this.context.getContentResolver(), "screen_off_timeout", this.screenTimeouts[flag]);
	                result = true;
                }
                break;
            }
            case 501: {
            	// Here the result is whatever putInt returns, and the raw flag is stored.
            	result = Settings.Secure.putInt(this.context.getContentResolver(), "tts_use_defaults", flag);
                break;
            }
            case 503: {
            	result = Settings.Secure.putInt(this.context.getContentResolver(), "accessibility_enabled", flag);
                break;
            }
            default: {
                result = false;
                break;
            }
        }//switch
        return result;
	}

	@Override
	public byte[] getBuffer() {
        final HashMap<String, String> map = new HashMap<String, String>();
        final Locale[] availableLocales = Locale.getAvailableLocales();
        // Walking the locales backward means that when several share a display language, the one
        // earliest in the array is put last, so its code is the one kept.
        for (int i = availableLocales.length - 1; i >= 0; --i) {
            map.put(availableLocales[i].getDisplayLanguage(), availableLocales[i].getLanguage());
        }
        final StringBuffer sb = new StringBuffer();
        for (String displayLanguage : map.keySet()) {
            sb.append(displayLanguage + "/" + map.get(displayLanguage) + ",");
        }
        sb.append("end/end");
        byte[] buf = null;
        try {
            buf = sb.toString().getBytes("UTF-16LE");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return null;
        }
        byte[] array;
        // The header occupies bytes 0 and 1 and the text starts at byte 2, so a 30-byte text gives
        // a 32-byte reply.
        System.arraycopy(ByteUtils.shortToBytes((short) 341), 0, array = new byte[2 + buf.length], 0, 2);
        System.arraycopy(buf, 0, array, 2, buf.length);
        return array;
	}

	@Override
	public byte[] getData() {
        final Locale locale = Locale.getDefault();
        byte[] buf = null;
        try {
            buf = locale.getDisplayLanguage().getBytes("UTF-16LE");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return null;
        }
        final byte[] array = new byte[2 + (buf.length + 2)];
        System.arraycopy(ByteUtils.shortToBytes((short) 342), 0, array, 0, 2);
        System.arraycopy(buf, 0, array, 2, buf.length);
        return array;
	}

	@Override
	public byte[] getDataFor(final short settingType) {
        final Short[] settingIds = (Short[])shortArrayMap.get(settingType);
        if (settingIds == null || settingIds.length == 0) {
            return null;
        }
        // Three bytes per code, so a group of 4 codes gives a 12-byte reply.
        byte[] reply = new byte[settingIds.length + settingIds.length * 2];
        int offset = 0;
        for (int length = settingIds.length, i = 0; i < length; ++i) {
            short settingId;
            byte value = 0;
            System.arraycopy(ByteUtils.shortToBytes(settingId = settingIds[i]), 0, reply, offset, 2);
            try {
                value = this.readSetting(settingId);
            }
            catch (Exception ex) {
                // Any failure, including a missing setting key, is reported as value -1 for that
                // code instead of aborting the whole reply.
                value = -1;
            }
            finally {
                // The value goes two bytes after the code's start, and offset then moves past it.
                // For the first code, the code fills bytes 0 and 1, the value goes in byte 2, and
                // the next code starts at byte 3.
                reply[offset = offset + 2] = value;
                ++offset;
            }
        }
        return reply;
	}

	@Override
	public void flush() {
        try {
            this.context.unregisterReceiver(this.stateReceiver);
            this.context.unregisterReceiver(this.connectivityReceiver);
        }
        catch (Exception ex) {}
	}
	
}
