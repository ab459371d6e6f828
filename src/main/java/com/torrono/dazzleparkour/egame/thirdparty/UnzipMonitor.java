/*
 * Extracts a zip stored in the app's assets into a folder on a background thread and reports
 * progress through a Handler. startUnzip sends the start code, then unzip reads the archive twice:
 * once to count entries and once to write them, sending a percentage message after each entry. Any
 * IOException, including an archive with no entries, ends with the error code instead of the done
 * code.
 */
package com.torrono.dazzleparkour.egame.thirdparty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip from the app's assets on a worker thread, telling the handler 10000 at the start,
 * 10001 with "PERCENT" (0 to 100) after each entry, 10002 when done and 10003 on an error.
 */
public class UnzipMonitor {

	public static final int UNZIP_START = 10000;
	public static final int UNZIP_PROGRESS = 10001;
	public static final int UNZIP_DONE = 10002;
	public static final int UNZIP_ERROR = 10003;

	private final Context context;
	private final Handler handler;

	public UnzipMonitor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void startUnzip(final String zipFileName, final String destDir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(UNZIP_START);
				try {
					unzip(zipFileName, destDir);
					handler.sendEmptyMessage(UNZIP_DONE);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UNZIP_ERROR);
				}
			}
		}).start();
	}

	/**
	 * The first pass only counts entries, so that percentages can be computed; a count of zero
	 * throws, which also keeps the percentage below from dividing by zero.
	 */
	private void unzip(String zipFileName, String destDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(context.getAssets().open(zipFileName));
		int total = 0;
		while (zip.getNextEntry() != null) {
			total++;
		}
		zip.close();
		if (total == 0) {
			throw new ZipException(zipFileName + " holds no entries");
		}

		zip = new ZipInputStream(context.getAssets().open(zipFileName));
		byte[] buffer = new byte[8192];
		int done = 0;
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
			File file = new File(destDir, entry.getName());
			// Directory entries become folders; for file entries the parent folders are created
			// first, so a file whose folder has no entry of its own can still be written.
			if (entry.isDirectory()) {
				file.mkdirs();
			} else {
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				for (int n; (n = zip.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				out.close();
			}
			Message msg = handler.obtainMessage(UNZIP_PROGRESS);
			Bundle data = new Bundle();
			// The count is incremented before the integer division: with 3 entries the messages
			// carry 33, 66 and 100, and the last message carries 100.
			data.putInt("PERCENT", ++done * 100 / total);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		zip.close();
	}
}
