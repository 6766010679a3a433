package com.raltetix.rs.filetransfer;

/**
 * Whether a file is being received from or sent to the viewer, and the id of the last file handed
 * to the user.
 */
public final class FileTransferState {
	public static boolean downloading;
	public static boolean uploading;
	public static int id;

	public static void setId(int fileId) {
		id = fileId;
	}

	public static void reset() {
		downloading = false;
		uploading = false;
		id = 0;
	}
}
