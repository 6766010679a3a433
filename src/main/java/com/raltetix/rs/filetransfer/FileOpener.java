package com.raltetix.rs.filetransfer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.raltetix.rs.util.RemoteLog;

import java.io.File;
import java.util.Locale;

/**
 * Shows a file in the app that views its MIME type (by extension; any type when unknown).
 */
public final class FileOpener {
	public static void open(File file, Context context) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			RemoteLog.error("FileOpener", e.getMessage());
		}
	}
}
