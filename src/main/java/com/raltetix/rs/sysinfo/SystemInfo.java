package com.raltetix.rs.sysinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.raltetix.config.CoreVariables;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.DebugUtils;
import com.raltetix.rs.util.RemoteLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public final class SystemInfo {

    private BroadcastReceiver batteryReceiver;

    private String[] memorySizes;
    private Activity activity;
    public static String customInfo;
    private final String use;
    private final String unuse;
    private static String ampSeparator;
    private static String yes;
    private static String no;
    private static String on;
    private static String off;
    private static String empty;
    private static String zeroPercent = "0%";
    private TelephonyManager telephonyManager;
    private boolean unregistered;
    private Handler handler;
    public PhoneStateListener signalListener;
    String lastSignal;
    SignalStrength signalStrength;
    ServiceState serviceState;
    int networkMode;

    /**
     * Registers a battery receiver and a phone state listener at once; release() must be called to
     * remove both.
     */
    public SystemInfo(Activity activity) {
        this.use = "USE";
        this.unuse = "UNUSE";
        this.networkMode = 0;
        this.signalListener = new SystemInfoPhoneListener(this);
        this.batteryReceiver = new BatteryReceiver(this);
        this.activity = activity;
        this.activity.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
        // release() passes LISTEN_NONE to stop all of them.
        this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
        this.handler = new SystemInfoHandler();
    }

    /**
     * The result looks like "720(W)x1280(H)"; an empty string is returned if reflection fails.
     */
    private String getScreenResolution() {
        Display display = ((WindowManager) this.activity.getSystemService("window")).getDefaultDisplay();
        String resolution;

        try {
            // The raw size getters are called through reflection.
            Method getRawWidth = Display.class.getMethod("getRawWidth");
            int height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            int width = (Integer) getRawWidth.invoke(display);
            resolution = new String(width + "(W)x" + height + "(H)");
        } catch (Exception e) {
            e.printStackTrace();
            resolution = "";
        }

        return resolution;
    }

    private String getAccountNames() {
        Account[] accounts = AccountManager.get(this.activity).getAccounts();
        if (accounts != null && accounts.length != 0) {
            StringBuffer buffer = new StringBuffer("");

            // Only account names containing '@' are listed, joined by ", ". If accounts exist but
            // none match, the result is "" rather than "EMPTY".
            for (Account account : accounts) {
                if (account.name.contains("@")) {
                    buffer.append(String.valueOf(account.name) + ", ");
                }
            }

            int length = buffer.length();
            // Removes the trailing ", " left by the last name.
            if (length > 2) {
                buffer.delete(length - 2, length);
            }

            return buffer.toString();
        } else {
            return "EMPTY";
        }
    }

    private String getPasswordVisibility() {
        int value = 0;

        // A missing setting keeps the default of 0 and reports "UNUSE".
        try {
            value = Settings.System.getInt(this.activity.getContentResolver(), "show_password");
        } catch (Settings.SettingNotFoundException e) {
        }

        String result;
        if (value > 0) {
            result = "USE";
        } else {
            result = "UNUSE";
        }

        return result;
    }

    private String getDataRoaming() {
        int value;

        try {
            value = Settings.Secure.getInt(this.activity.getContentResolver(), "data_roaming");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            value = 0;
        }

        String result;
        if (value > 0) {
            result = "USE";
        } else {
            result = "UNUSE";
        }

        return result;
    }

    /**
     * Turns a line such as "MemTotal:  1024 kB" into bytes, here 1048576. An unknown unit returns
     * the bare number. A null line, a missing colon, a missing space or a non-numeric amount
     * returns -1.
     */
    private static long parseMemValue(String line) {
        if (line != null) {
            // 58 is ':' and 32 (below) is a space.
            int colonIndex = line.indexOf(58);
            if (colonIndex != -1) {
                String value = line.substring(colonIndex + 1).trim();
                int spaceIndex = value.lastIndexOf(32);
                if (spaceIndex != -1) {
                    String unit = value.substring(spaceIndex + 1);

                    try {
                        long amount = Long.parseLong(value.substring(0, spaceIndex).trim());
                        if ("kb".equalsIgnoreCase(unit)) {
                            return amount * 1024L;
                        }

                        if ("mb".equalsIgnoreCase(unit)) {
                            return amount * 1048576L;
                        }

                        if ("gb".equalsIgnoreCase(unit)) {
                            return amount * 1073741824L;
                        }

                        RemoteLog.info("SystemInfo", "Unexpected mem unit format: " + value);
                        return amount;
                    } catch (Exception e) {
                        RemoteLog.error("SystemInfo", e.getLocalizedMessage());
                    }
                } else {
                    RemoteLog.error("SystemInfo", "Unexpected mem value format: " + value);
                }
            } else {
                RemoteLog.error("SystemInfo", "Unexpected mem format: " + line);
            }
        }

        return -1L;
    }

    private static String ipToString(int address) {
        return String.valueOf(address & 255) + "." + (address >> 8 & 255) + "." + (address >> 16 & 255) + "." + (address >> 24 & 255);
    }

    /**
     * Example: formatItem(19, "YES") gives "19&/YES&/". Null values are sent as "EMPTY".
     */
    private static String formatItem(int id, String value) {
        if (value == null) {
            value = empty;
        }

        return String.valueOf(id) + "&/" + value + "&/";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Example: formatItemPipe(0, "x") gives "0||x//". Null values are sent as "EMPTY".
     */
    private static String formatItemPipe(int id, String value) {
        if (value == null) {
            value = empty;
        }

        return String.valueOf(id) + "||" + value + "//";
    }

    private static String formatMb(long bytes) {
        // Integer division truncates, so 1572864000 bytes gives "1500 MB".
        return bytes / 1048576L + " MB";
    }

    private static String splitValue(String text, String separator) {
        // split takes a regular expression; ":" has no special meaning there. Only the second
        // field is kept, and null comes back when there is no separator.
        String[] parts = text.split(separator);
        String result;
        if (parts != null && parts.length >= 2) {
            result = parts[1];
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns {total, available} as formatted text, or null when path is null or StatFs fails.
     * Callers that index the result need a readable path.
     */
    private String[] getStorageSizes(File path) {
        if (path != null) {
            try {
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                String total = Formatter.formatFileSize(this.activity, stat.getBlockCount() * blockSize);
                String available = Formatter.formatFileSize(this.activity, blockSize * stat.getAvailableBlocks());
                return new String[]{total, available};
            } catch (Exception e) {
                RemoteLog.error("SystemInfo", "Cannot access path: " + path.getAbsolutePath() + ":" + e.getLocalizedMessage());
            }
        }

        return null;
    }

    /**
     * Returns {total, available} as formatted text. It returns null if path is null or either
     * volume cannot be read.
     */
    private String[] getCombinedStorageSizes(File path, File extraPath) {
        if (path != null) {
            try {
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSize = stat.getBlockSize();
                long total = stat.getBlockCount() * blockSize;
                long available = blockSize * stat.getAvailableBlocks();
                StatFs extraStat = new StatFs(extraPath.getAbsolutePath());
                long extraBlockSize = extraStat.getBlockSize();
                long extraTotal = extraStat.getBlockCount() * extraBlockSize;
                long extraAvailable = extraBlockSize * extraStat.getAvailableBlocks();
                RemoteLog.info("SystemInfo", "/mnt/sdcard/_ExternalSD : " + Formatter.formatFileSize(this.activity, extraTotal) + " - "
                        + Formatter.formatFileSize(this.activity, extraAvailable));
                String[] sizes = new String[2];
                // Same figures mean both paths are the same volume; count it once.
                if (total == extraTotal && available == extraAvailable) {
                    sizes[0] = Formatter.formatFileSize(this.activity, total);
                    sizes[1] = Formatter.formatFileSize(this.activity, available);
                    return sizes;
                }

                sizes[0] = Formatter.formatFileSize(this.activity, total + extraTotal);
                sizes[1] = Formatter.formatFileSize(this.activity, available + extraAvailable);
                return sizes;
            } catch (Exception e) {
                RemoteLog.error("SystemInfo", "Cannot access path: " + path.getAbsolutePath() + " : " + extraPath.getAbsolutePath() + ":"
                        + e.getLocalizedMessage());
            }
        }

        return null;
    }

    public static String getImei(Context context) {
        String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        // Null, empty and "0" are all reported as "EMPTY".
        return deviceId == null || deviceId.length() <= 0 || deviceId.equals("0") ? "EMPTY" : deviceId;
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getWidth();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getMacAddress() {
        WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService("wifi");
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /**
     * Returns null when there is no such address or the interfaces cannot be listed.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // First non-loopback IPv4 address
                    if (!address.isLoopbackAddress() && !address.getHostAddress().toString().contains(":")) {
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            RemoteLog.error("SystemInfo", e.getMessage());
        }

        return null;
    }

    private static String onOff(int value) {
        String result;
        // Any nonzero value counts as ON.
        if (value == 0) {
            result = "OFF";
        } else {
            result = "ON";
        }

        return result;
    }

    private byte[] collectInfoBytes() {
        byte[] result;

        try {
            // The phone number is sent twice, as item 0 and again as item 15.
            StringBuilder builder = new StringBuilder("0&/").append(this.getPhoneNumber()).append("&/&&1&/");
            TelephonyManager telephony = (TelephonyManager) this.activity.getSystemService("phone");
            String operatorName;
            if (telephony.getSimOperatorName() != null && !telephony.getSimOperatorName().equals("")) {
                operatorName = telephony.getSimOperatorName();
            } else {
                operatorName = "EMPTY";
            }

            if (operatorName == null || operatorName.trim().equals("") || operatorName.equals("EMPTY")) {
                operatorName = "EMPTY";
                if (this.serviceState != null) {
                    operatorName = this.serviceState.getOperatorAlphaLong();
                }
            }

            builder.append(operatorName).append("&/&&");
            if (CoreVariables.rootingOption) {
                // After YES or NO, the flag is "0" for a rooted device and "1" otherwise. Item 2
                // is written only when the root check is enabled.
                builder.append("2&/").append(isRooted()).append("&/").append(isRooted().equals("YES") ? "0" : "1").append("&&");
            }

            builder.append("3&/").append(Build.MODEL).append("&/&&4&/").append(Build.VERSION.RELEASE).append("&/&&5&/")
                    .append(System.getProperty("os.version")).append("&/&&6&/").append(customInfo).append("&/&&7&/");
            String[] dataSizes = this.getStorageSizes(Environment.getDataDirectory());
            builder.append(String.valueOf(dataSizes[1]) + "(AVAILABLE) / " + dataSizes[0] + "(TOTAL)").append("&/&/");
            StatFs dataStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long dataBlockSize = dataStat.getBlockSize();
            long dataTotal = dataStat.getBlockCount() * dataBlockSize;
            // Used share of /data, truncated toward zero. With 8 GB total and 2 GB available the
            // result is 75.
            int dataUsedPercent = (int) ((double) (dataTotal - dataBlockSize * dataStat.getAvailableBlocks()) / dataTotal * 100.0D);
            // A result of 0 is sent as 1, so the value sent is always at least 1.
            builder.append(dataUsedPercent <= 0 ? 1 : dataUsedPercent).append("&&8&/");

            String externalState = Environment.getExternalStorageState();
            String externalSizeText;
            // Only "mounted" and "mounted_ro" volumes are measured; any other state reports EMPTY.
            if (!"mounted_ro".equals(externalState) && !"mounted".equals(externalState)) {
                externalSizeText = "EMPTY";
            } else {
                File externalDir = Environment.getExternalStorageDirectory();
                String[] externalSizes = this.getStorageSizes(externalDir);
                RemoteLog.info("SystemInfo", String.valueOf(externalDir.getAbsolutePath()) + " : " + externalSizes[0] + " - " + externalSizes[1]);
                // When the extra SD path exists, the combined figures replace the single-volume
                // ones logged above.
                if (DebugUtils.fileExists("/mnt/sdcard/_ExternalSD")) {
                    externalSizes = this.getCombinedStorageSizes(externalDir, new File("/mnt/sdcard/_ExternalSD"));
                }

                if (externalSizes != null) {
                    externalSizeText = String.valueOf(externalSizes[1]) + "(AVAILABLE) / " + externalSizes[0] + "(TOTAL)";
                } else {
                    externalSizeText = "EMPTY";
                }
            }

            builder.append(externalSizeText).append("&/&/");
            StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long externalBlockSize = externalStat.getBlockSize();
            long externalTotal = externalStat.getBlockCount() * externalBlockSize;
            long externalAvailable = externalBlockSize * externalStat.getAvailableBlocks();
            if (DebugUtils.fileExists("/mnt/sdcard/_ExternalSD")) {
                StatFs extraStat = new StatFs((new File("/mnt/sdcard/_ExternalSD")).getAbsolutePath());
                long extraBlockSize = extraStat.getBlockSize();
                externalTotal += extraStat.getBlockCount() * extraBlockSize;
                externalAvailable += extraBlockSize * extraStat.getAvailableBlocks();
            }

            // The same truncation applies here, over external storage plus the extra volume when
            // it exists. Unlike getCombinedStorageSizes, this sum has no same-volume check.
            int externalUsedPercent = (int) ((double) (externalTotal - externalAvailable) / externalTotal * 100.0D);
            builder.append(externalUsedPercent <= 0 ? 1 : externalUsedPercent).append("&&9&/").append(this.getSignalPercent()).append("&/");
            String signalPercent = this.getSignalPercent();
            String signalLevel;
            if (signalPercent.equals("EMPTY")) {
                signalLevel = "0";
            } else {
                // Levels: 80% and above gives 2, 21% to 79% gives 1, and 20% or less gives 0.
                int percent = Integer.parseInt(signalPercent.replace("%", ""));
                if (percent >= 80) {
                    signalLevel = "2";
                } else if (percent < 80 && percent > 20) {
                    signalLevel = "1";
                } else {
                    signalLevel = "0";
                }
            }

            builder.append(signalLevel).append("&&10&/").append(this.getWifiSignal()).append("&/");
            int wifiPercent = Integer.parseInt(this.getWifiSignal().replace("%", ""));
            String wifiLevel;
            if (wifiPercent >= 80) {
                wifiLevel = "2";
            } else if (wifiPercent < 80 && wifiPercent > 20) {
                wifiLevel = "1";
            } else {
                wifiLevel = "0";
            }

            builder.append(wifiLevel).append("&&11&/");
            this.memorySizes = this.readMemorySizes();
            builder.append(String.valueOf(this.memorySizes[1]) + "(AVAILABLE) / " + this.memorySizes[0] + "(TOTAL)").append("&/");
            // digitsOnly strips the " MB" suffix that formatMb added, leaving whole megabytes.
            int totalMemory = Integer.parseInt(AppContext.digitsOnly(this.memorySizes[0].trim()));
            int availableMemory = Integer.parseInt(AppContext.digitsOnly(this.memorySizes[1].trim()));
            String memoryLevel;
            // Thresholds come from the MB figures with integer division. For 3000 MB total, 2400
            // or more available gives 2, 601 to 2399 gives 1, and anything lower gives 0. More
            // free memory gives a higher level.
            if (totalMemory / 10 * 8 <= availableMemory) {
                memoryLevel = "2";
            } else if (totalMemory / 10 * 8 > availableMemory && totalMemory / 10 * 2 < availableMemory) {
                memoryLevel = "1";
            } else {
                memoryLevel = "0";
            }

            builder.append(memoryLevel).append("&/").append(this.getMemUsagePercent()).append("&&12&/");
            TelephonyManager simTelephony = (TelephonyManager) this.activity.getSystemService("phone");
            String simSerial;
            if (simTelephony.getSimSerialNumber() == null) {
                simSerial = "EMPTY";
            } else {
                simSerial = simTelephony.getSimSerialNumber();
            }

            // Item 13 (resolution) is not written here; it is appended later with the other
            // formatItem entries.
            builder.append(simSerial).append("&/&&14&/").append(Build.DISPLAY).append("&/&&15&/").append(this.getPhoneNumber())
                    .append("&/&&16&/").append(getImei(this.activity)).append("&/");
            // From item 19 on, every entry is built by formatItem and followed by "&&".
            builder.append(ampSeparator).append(formatItem(19, this.getAirplaneMode())).append(ampSeparator);

            WifiManager wifiManager = (WifiManager) this.activity.getSystemService("wifi");
            String ssid;
            if (!wifiManager.isWifiEnabled()) {
                ssid = empty;
            } else {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo == null) {
                    ssid = empty;
                } else {
                    ssid = connectionInfo.getSSID();
                }
            }

            builder.append(formatItem(36, ssid)).append(ampSeparator);
            String resolution;
            // SDK 14 and above uses the reflective raw size, which gives "" if reflection fails.
            // Older versions read DisplayMetrics.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                resolution = this.getScreenResolution();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                resolution = new String(metrics.widthPixels + "(W)x" + metrics.heightPixels + "(H)");
            }

            builder.append(formatItem(13, resolution)).append(ampSeparator);
            builder.append(formatItem(21, this.getBluetoothState() == 0 ? off : on)).append(ampSeparator);
            builder.append(formatItem(22, this.getLanguage())).append(ampSeparator);
            builder.append(formatItem(23, this.getAccountNames())).append(ampSeparator);
            builder.append(formatItem(24, ((ConnectivityManager) this.activity.getSystemService("connectivity")).getBackgroundDataSetting() ? yes : no))
                    .append(ampSeparator);
            builder.append(formatItem(25, ContentResolver.getMasterSyncAutomatically() ? yes : no)).append(ampSeparator);
            String ringerMode;
            switch (((AudioManager) this.activity.getSystemService("audio")).getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    ringerMode = "Silent mode";
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    ringerMode = "Vibrate mode";
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    ringerMode = "Normal mode";
                    break;
                default:
                    ringerMode = "Unknown";
            }

            builder.append(formatItem(26, ringerMode)).append(ampSeparator);
            builder.append(formatItem(28, this.getPasswordVisibility())).append(ampSeparator);
            builder.append(formatItem(29, this.getDataRoaming())).append(ampSeparator);
            AudioManager ringAudio = (AudioManager) this.activity.getSystemService("audio");
            // The percentage truncates, so 5 of 7 gives 71. A max volume of 0 would throw
            // ArithmeticException.
            builder.append(formatItem(32, String.valueOf(ringAudio.getStreamVolume(AudioManager.STREAM_RING) * 100 / ringAudio.getStreamMaxVolume(AudioManager.STREAM_RING))))
                    .append(ampSeparator);
            AudioManager musicAudio = (AudioManager) this.activity.getSystemService("audio");
            builder.append(formatItem(33, String.valueOf(musicAudio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / musicAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))))
                    .append(ampSeparator);
            builder.append(formatItem(37, "2.0.1.1(Build 74)")).append(ampSeparator);
            builder.append(formatItem(101, this.getWifiSsids())).append(ampSeparator);
            builder.append(formatItem(102, this.getWifiInfo().toString())).append(ampSeparator);
            builder.append(formatItem(100, this.getMemInfoBuffer().toString())).append(ampSeparator);
            StringBuffer batteryBuffer = new StringBuffer();
            // Each battery field carries its own id; the write order is 0, 5, 1, 2, 4, 3, not id
            // order.
            batteryBuffer.append(formatItemPipe(0, BatteryStatus.level));
            batteryBuffer.append(formatItemPipe(5, BatteryStatus.plugged));
            batteryBuffer.append(formatItemPipe(1, BatteryStatus.status));
            batteryBuffer.append(formatItemPipe(2, BatteryStatus.technology));
            batteryBuffer.append(formatItemPipe(4, BatteryStatus.temperature));
            batteryBuffer.append(formatItemPipe(3, BatteryStatus.voltage));
            builder.append(formatItem(103, batteryBuffer.toString()));

            // UTF-16LE text followed by a two-byte zero terminator
            byte[] bytes = builder.toString().getBytes("UTF-16LE");
            // The array is zero-filled on creation, so the two extra trailing bytes are already
            // the terminator.
            result = new byte[bytes.length + 2];
            System.arraycopy(bytes, 0, result, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            RemoteLog.error("SystemInfo", e.getLocalizedMessage());
            result = null;
        }

        return result;
    }

    private StringBuffer getMemInfoBuffer() {
        String memInfo = this.readMemInfo();
        StringBuffer buffer;
        if (memInfo == null) {
            buffer = null;
        } else {
            // Matching is case-insensitive and the first rule that matches a line wins. The
            // Threshold line that readMemInfo appends is picked up as id 3.
            String[] lines = memInfo.split("\n");
            buffer = new StringBuffer();

            for (String line : lines) {
                if (line.toLowerCase().contains("memtotal")) {
                    // Only lines containing ':' are matched here; splitValue returns null when
                    // there is none.
                    buffer.append(formatItemPipe(0, splitValue(line, ":").trim()));
                } else if (line.toLowerCase().contains("memfree")) {
                    buffer.append(formatItemPipe(1, splitValue(line, ":").trim()));
                } else if (line.toLowerCase().contains("threshold")) {
                    buffer.append(formatItemPipe(3, splitValue(line, ":").trim()));
                } else if (line.toLowerCase().contains("buffers")) {
                    buffer.append(formatItemPipe(4, splitValue(line, ":").trim()));
                } else if (line.toLowerCase().contains("cached") && !line.toLowerCase().contains("swapcached")) {
                    buffer.append(formatItemPipe(5, splitValue(line, ":").trim()));
                }
            }
        }

        return buffer;
    }

    /**
     * Never returns null. When Wi-Fi is off the text is "EMPTY"; otherwise it holds ids 0 to 10 in
     * formatItemPipe form.
     */
    private StringBuffer getWifiInfo() {
        WifiManager wifiManager = (WifiManager) this.activity.getSystemService("wifi");
        StringBuffer buffer = new StringBuffer();

        try {
            if (wifiManager.isWifiEnabled()) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                buffer.append(formatItemPipe(0, connectionInfo.getBSSID()));
                buffer.append(formatItemPipe(1, connectionInfo.getMacAddress()));
                buffer.append(formatItemPipe(2, String.valueOf(connectionInfo.getLinkSpeed())));
                List<ScanResult> scanResults = this.getWifiScanResults();
                String level = "Unknown";
                if (scanResults != null) {
                    Iterator<ScanResult> iterator = scanResults.iterator();

                    while (iterator.hasNext()) {
                        ScanResult result = iterator.next();
                        // The level stays "Unknown" when no scan entry has the same SSID as the
                        // current connection.
                        if (connectionInfo.getSSID().equals(result.SSID)) {
                            level = String.valueOf(result.level);
                            break;
                        }
                    }
                }

                buffer.append(formatItemPipe(3, level));
                buffer.append(formatItemPipe(4, ipToString(dhcpInfo.serverAddress)));
                buffer.append(formatItemPipe(5, ipToString(dhcpInfo.gateway)));
                buffer.append(formatItemPipe(6, ipToString(dhcpInfo.ipAddress)));
                buffer.append(formatItemPipe(7, ipToString(dhcpInfo.netmask)));
                buffer.append(formatItemPipe(8, ipToString(dhcpInfo.dns1)));
                buffer.append(formatItemPipe(9, ipToString(dhcpInfo.dns2)));
                buffer.append(formatItemPipe(10, String.valueOf(dhcpInfo.leaseDuration)));
                return buffer;
            }

            buffer.append(empty);
        } catch (NullPointerException e) {
            buffer.append(empty);
        }

        return buffer;
    }

    private byte[] getSettingsBytes() {
        StringBuilder builder = new StringBuilder("0&/")
                .append(onOff(Settings.System.getInt(this.activity.getContentResolver(), "airplane_mode_on", 0))).append("&/&&1&/")
                .append(onOff(Settings.System.getInt(this.activity.getContentResolver(), "wifi_on", 0))).append("&/&&2&/")
                .append(onOff(this.getBluetoothState())).append("&/&&3&/").append(this.getLanguage()).append("&/&&5&/");
        AudioManager audioManager = (AudioManager) this.activity.getSystemService("audio");
        String soundState;
        // The silent and vibrate ringer modes count as sound OFF; every other mode counts as ON.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
            soundState = "ON";
        } else {
            soundState = "OFF";
        }

        String text = builder.append(soundState).append("&/").toString();
        byte[] result;

        try {
            byte[] bytes = text.getBytes("UTF-16LE");
            result = new byte[bytes.length + 2];
            System.arraycopy(bytes, 0, result, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            RemoteLog.error("SystemInfo", e.getLocalizedMessage());
            result = null;
        }

        return result;
    }

    private String getPhoneNumber() {
        TelephonyManager telephony = (TelephonyManager) this.activity.getSystemService("phone");
        if (telephony.getLine1Number() != null && !telephony.getLine1Number().trim().equals("")) {
            return telephony.getLine1Number();
        }

        return "EMPTY";
    }

    private static String isRooted() {
        return DebugUtils.fileExists("/system/bin/su") || DebugUtils.fileExists("/system/xbin/su") ? "YES" : "NO";
    }

    private String getWifiSignal() {
        WifiManager wifiManager = (WifiManager) this.activity.getSystemService("wifi");
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.getWifiState();
        }

        int rssi = wifiManager.getConnectionInfo().getRssi();
        int percent;
        // Integer.MAX_VALUE is the "no RSSI" value and is reported as -1%. Below, -1 parses to a
        // Wi-Fi level of 0.
        if (rssi == Integer.MAX_VALUE) {
            percent = -1;
        } else if (rssi <= -100) {
            percent = 0;
        } else if (rssi >= -55) {
            percent = 99;
        } else {
            // Maps -100..-55 dBm linearly onto 0..99
            percent = (int) Math.round((rssi + 100) / 0.45454545454545453);
        }

        return String.valueOf(percent) + "%";
    }

    private String getSignalPercent() {
        String result;
        if (!this.getPhoneNumber().equals("EMPTY")) {
            if (((TelephonyManager) this.activity.getSystemService("phone")).getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                result = zeroPercent;
            } else if (this.lastSignal != null) {
                result = this.lastSignal;
            } else {
                result = "0%";
            }
        } else if (((TelephonyManager) this.activity.getSystemService("phone")).getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            result = "EMPTY";
        } else {
            result = "0%";
        }

        return result;
    }

    final boolean isCdmaNetwork() {
        // False while no SignalStrength has been received, so an unknown network is treated as
        // GSM.
        return this.signalStrength != null && !this.signalStrength.isGsm();
    }

    private int getBluetoothState() {
        return Settings.System.getInt(this.activity.getContentResolver(), "bluetooth_on", 0);
    }

    private String getLanguage() {
        return this.activity.getResources().getConfiguration().locale.getLanguage().toUpperCase();
    }

    private String[] readMemorySizes() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo"))), 1024);
            String memFreeLine = null;
            String memTotalLine = null;

            do {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                RemoteLog.info("SystemInfo", line);
                if (line.startsWith("MemTotal")) {
                    memTotalLine = line;
                } else if (line.startsWith("MemFree")) {
                    memFreeLine = line;
                }
            } while (memTotalLine == null || memFreeLine == null);

            long[] values = new long[3];
            values[0] = parseMemValue(memTotalLine);
            values[1] = parseMemValue(memFreeLine);
            ActivityManager activityManager = (ActivityManager) this.activity.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            values[2] = memoryInfo.availMem;
            // The second entry is availMem from ActivityManager, not the MemFree line. Both
            // entries are whole megabytes.
            return new String[]{formatMb(values[0]), formatMb(values[2])};
        } catch (IOException e) {
            RemoteLog.error("SystemInfo", e.getLocalizedMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RemoteLog.error("SystemInfo", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Returns /proc/meminfo followed by AvailMem, LowMemory and Threshold lines in "Name : value"
     * form. Any read failure returns null.
     */
    private String readMemInfo() {
        ActivityManager activityManager = (ActivityManager) this.activity.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        StringBuffer buffer = new StringBuffer();

        try {
            RandomAccessFile file = new RandomAccessFile("/proc/meminfo", "r");

            for (String line = file.readLine(); line != null; line = file.readLine()) {
                buffer.append(String.valueOf(line) + "\n");
            }
        } catch (Exception e) {
            return null;
        }

        return buffer.append("\nAvailMem : \t" + memoryInfo.availMem + " bytes\n")
                .append("LowMemory : \t" + memoryInfo.lowMemory + "\n")
                .append("Threshold : \t" + memoryInfo.threshold + " bytes\n")
                .toString();
    }

    private int getMemUsagePercent() {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo"))), 1024);
            double memTotal = 0.0D;

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                RemoteLog.info("SystemInfo", line);
                if (line.startsWith("MemTotal")) {
                    memTotal = parseMemValue(line);
                    break;
                }
            }

            ActivityManager activityManager = (ActivityManager) this.activity.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Example: MemTotal of 2 GB with 512 MB availMem gives 75. If no MemTotal line is
            // found, 0/0 is NaN and the cast yields 0.
            return (int) ((memTotal - memoryInfo.availMem) / memTotal * 100.0D);
        } catch (IOException e) {
            RemoteLog.error("SystemInfo", e.getLocalizedMessage());
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RemoteLog.error("SystemInfo", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * startScan only requests a new scan; getScanResults returns whatever results are already
     * stored. An empty list is returned as null.
     */
    private synchronized List<ScanResult> getWifiScanResults() {
        WifiManager wifiManager = (WifiManager) this.activity.getSystemService("wifi");
        List<ScanResult> results;
        if (wifiManager == null) {
            results = null;
        } else if (!wifiManager.isWifiEnabled()) {
            results = null;
        } else {
            wifiManager.startScan();
            results = wifiManager.getScanResults();
            if (results != null && results.isEmpty()) {
                results = null;
            }
        }

        return results;
    }

    private String getWifiSsids() {
        List<ScanResult> results = this.getWifiScanResults();
        if (results != null && !results.isEmpty()) {
            StringBuffer buffer = new StringBuffer();

            for (ScanResult result : results) {
                // Each SSID is followed by "//", including the last one.
                buffer.append(String.valueOf(result.SSID) + "//");
            }

            String ssids;
            if (buffer.length() == 0) {
                ssids = empty;
            } else {
                ssids = buffer.toString();
            }

            return ssids;
        } else {
            return empty;
        }
    }

    private String getAirplaneMode() {
        int value;

        try {
            value = Settings.System.getInt(this.activity.getContentResolver(), "airplane_mode_on");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            value = 0;
        }

        String result;
        if (value > 0) {
            result = yes;
        } else {
            result = no;
        }

        return result;
    }

    /** Packet: one type byte (0), four length bytes, then the body. */
    public final byte[] getSystemInfoPacket() {
        byte[] body = this.collectInfoBytes();
        // Five header bytes come before the body. The body length goes in bytes 1 to 4 in the
        // order ByteUtils.intToBytes produces. collectInfoBytes must return non-null here.
        byte[] packet = new byte[body.length + 5];
        System.arraycopy(new byte[]{ByteUtils.intToBytes(0)[0]}, 0, packet, 0, 1);
        System.arraycopy(ByteUtils.intToBytes(body.length), 0, packet, 1, 4);
        System.arraycopy(body, 0, packet, 5, body.length);
        return packet;
    }

    /** Packet: one type byte (1), four length bytes, then the body. */
    public final byte[] getSettingsPacket() {
        byte[] body = this.getSettingsBytes();
        // Same layout as getSystemInfoPacket, with type 1 and the settings body.
        byte[] packet = new byte[body.length + 5];
        System.arraycopy(new byte[]{ByteUtils.intToBytes(1)[0]}, 0, packet, 0, 1);
        System.arraycopy(ByteUtils.intToBytes(body.length), 0, packet, 1, 4);
        System.arraycopy(body, 0, packet, 5, body.length);
        return packet;
    }

    public final String getSignalStrength() {
        int qualityLevel = 1;
        String result;
        // Null until a SignalStrength has been stored on this object.
        if (this.signalStrength == null) {
            result = null;
        } else if (!this.isCdmaNetwork()) {
            RemoteLog.info("SystemInfo", "communication mode : GSM");
            int gsmSignal = this.signalStrength.getGsmSignalStrength();
            // GSM strength is in ASU, where 99 means unknown. 12 and above gives 100%, 8 to 11
            // gives 75%, 5 to 7 gives 50%, 3 to 4 gives 25%, and 2 or below gives 0%.
            if (gsmSignal > 2 && gsmSignal != 99) {
                if (gsmSignal >= 12) {
                    result = "100%";
                } else if (gsmSignal >= 8) {
                    result = "75%";
                } else if (gsmSignal >= 5) {
                    result = "50%";
                } else {
                    result = "25%";
                }
            } else {
                result = "0%";
            }
        } else {
            if (this.serviceState != null) {
                RemoteLog.info("SystemInfo", "ServiceState:" + this.serviceState.toString());
            }

            int level;
            // The EVDO branch needs networkMode 0 and "evdo" somewhere in the service state text.
            // Any other CDMA case uses the CDMA dBm and Ec/Io readings.
            if (this.networkMode == 0 && this.serviceState != null && this.serviceState.toString().toLowerCase().contains("evdo")) {
                RemoteLog.info("SystemInfo", "communication mode : EVDO");
                SignalStrength strength = this.signalStrength;
                int evdoDbm = strength.getEvdoDbm();
                int evdoSnr = strength.getEvdoSnr();
                if (evdoDbm >= -65) {
                    level = 4;
                } else if (evdoDbm >= -75) {
                    level = 3;
                } else if (evdoDbm >= -90) {
                    level = 2;
                } else if (evdoDbm >= -105) {
                    level = 1;
                } else {
                    level = 0;
                }

                if (evdoSnr >= 7) {
                    qualityLevel = 4;
                } else if (evdoSnr >= 5) {
                    qualityLevel = 3;
                } else if (evdoSnr >= 3) {
                    qualityLevel = 2;
                } else if (evdoSnr <= 0) {
                    // An SNR of 1 or 2 matches no branch and keeps the starting quality level of
                    // 1.
                    qualityLevel = 0;
                }

                // The reported level is the lower of the strength level and the quality level. For
                // example, -70 dBm (3) with SNR 4 (2) gives 2, which is "50%".
                if (level >= qualityLevel) {
                    level = qualityLevel;
                }
            } else {
                RemoteLog.info("SystemInfo", "communication mode : CDMA");
                SignalStrength strength = this.signalStrength;
                int cdmaDbm = strength.getCdmaDbm();
                int cdmaEcio = strength.getCdmaEcio();
                if (cdmaDbm >= -75) {
                    level = 4;
                } else if (cdmaDbm >= -85) {
                    level = 3;
                } else if (cdmaDbm >= -95) {
                    level = 2;
                } else if (cdmaDbm >= -100) {
                    level = 1;
                } else {
                    level = 0;
                }

                if (cdmaEcio >= -90) {
                    qualityLevel = 4;
                } else if (cdmaEcio >= -110) {
                    qualityLevel = 3;
                } else if (cdmaEcio >= -130) {
                    qualityLevel = 2;
                } else if (cdmaEcio < -150) {
                    // Ec/Io from -131 to -150 matches no branch and keeps the starting quality
                    // level of 1.
                    qualityLevel = 0;
                }

                // Example: CDMA at -80 dBm (3) with Ec/Io -120 (2) gives level 2, reported as
                // "50%".
                if (level >= qualityLevel) {
                    level = qualityLevel;
                }
            }

            if (level == 0) {
                result = "0%";
            } else if (level == 4) {
                result = "100%";
            } else if (level == 3) {
                result = "75%";
            } else if (level == 2) {
                result = "50%";
            } else {
                result = "25%";
            }
        }

        return result;
    }

    public final void release() {
        // The flag makes release() safe to call more than once.
        if (this.activity != null && !this.unregistered) {
            this.activity.unregisterReceiver(this.batteryReceiver);
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
            this.unregistered = true;
        }

    }

    static {
        ampSeparator = "&&";
        yes = "YES";
        no = "NO";
        on = "ON";
        off = "OFF";
        empty = "EMPTY";
        customInfo = "";
    }
}
