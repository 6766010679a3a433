package com.raltetix.rs.service;

import android.os.Handler;

import com.raltetix.rs.filetransfer.FileOpener;
import com.raltetix.rs.filetransfer.FileTransferState;

import java.io.File;

/**
 * Opens the file named by the latest upload intent unless an upload is in progress.
 */
final class FileUploadHandler extends Handler {
	final AgentService service;

	FileUploadHandler(AgentService service) {
		this.service = service;
	}

	public final void handleMessage(android.os.Message message) {
		if (!FileTransferState.uploading) {
			String fileFullName = service.fileUploadIntent.getStringExtra("filefullname");
			// The id falls back to 0 when the intent has no "id" extra.
			FileTransferState.setId(service.fileUploadIntent.getIntExtra("id", 0));
			FileOpener.open(new File(fileFullName), service.serviceInstance);
		}
	}
}
