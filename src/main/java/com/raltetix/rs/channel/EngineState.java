package com.raltetix.rs.channel;

import android.content.Intent;
import android.os.Environment;

import com.raltetix.rs.filetransfer.FileTransferState;
import com.raltetix.rs.ftp.FtpPacket;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.util.AppContext;
import com.raltetix.rs.util.ByteUtils;
import com.raltetix.rs.util.RemoteLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the file the viewer sends (RS channel code 7) in the order it arrives. A body is [7][kind
 * int LE] and then: kind 0 starts a file (id int LE, path in UTF-16LE; it is saved under its name
 * in the Download folder), 1 carries its next bytes, 2 ends it, and AgentService ("ftpfiledownload")
 * shows it to the user.
 */
public final class EngineState {
	public static int sequence = 0;
	public static final Map<String, FtpPacket> pendingPackets = new LinkedHashMap<String, FtpPacket>();
	private static FileOutputStream file;
	private static String path;
	private static int fileId;

	public static synchronized void processQueue() {
		for (FtpPacket packet : pendingPackets.values()) {
			byte[] data = packet.data;
			try {
				switch (ByteUtils.readIntLEAt(data, 4)) {
				case 0:
					fileId = ByteUtils.readIntLEAt(data, 8);
					file = null;
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
							new File(new String(data, 12, data.length - 12, StandardCharsets.UTF_16LE)).getName()).getPath();
					file = new FileOutputStream(path);
					FileTransferState.downloading = true;
					break;
				case 1:
					// A file that could not be opened takes no data.
					if (file != null) {
						file.write(data, 8, data.length - 8);
					}
					break;
				case 2:
					if (file == null) {
						break;
					}
					file.close();
					FileTransferState.downloading = false;
					AppContext.context.startService(new Intent(AppContext.context, AgentService.class)
							.putExtra("type", "ftpfiledownload").putExtra("filefullname", path).putExtra("id", fileId));
					break;
				}
			} catch (IOException e) {
				RemoteLog.error("EngineState", String.valueOf(e.getMessage()));
			}
		}
		pendingPackets.clear();
	}
}
