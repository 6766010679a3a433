package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.filetransfer.FileOpener;
import com.raltetix.rs.filetransfer.FileTransferState;

import java.io.File;

/**
 * Opens the file named by the latest download intent unless a download is in progress.
 */
final class FileDownloadHandler extends Handler {
	final AgentService service;

	FileDownloadHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		if (!FileTransferState.downloading) {
			String fileFullName = service.fileDownloadIntent.getStringExtra("filefullname");
			// The id falls back to 0 when the intent has no "id" extra.
			FileTransferState.setId(service.fileDownloadIntent.getIntExtra("id", 0));
			FileOpener.open(new File(fileFullName), service.serviceInstance);
		}
	}
}
