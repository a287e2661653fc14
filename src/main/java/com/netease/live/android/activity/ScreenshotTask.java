/*
 * Saves one camera preview frame as a JPEG screenshot and then uploads it. The frame bytes,
 * quality and size are fixed at construction. doInBackground runs saveScreenshot off the UI
 * thread, which compresses the NV21 frame, writes a time-named file under external storage and, if
 * the file exists, sends it with the anchor's first room id and user number.
 */
package com.netease.live.android.activity;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;

import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.DateUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StoragePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

class ScreenshotTask extends AsyncTask<Void, Void, Void> {

	private final int quality;
	private final int width;
	private final int height;
	/**
	 * Raw NV21 preview bytes; a 640x480 frame must hold 640*480*3/2 = 460800 bytes.
	 */
	private final byte[] frameData;

	// 0-100
	public ScreenshotTask(byte[] frameData, int quality, int width, int height) {
		this.frameData = frameData;
		this.quality = quality;
		this.width = width;
		this.height = height;
	}

	@Override
	protected Void doInBackground(Void... nothing) {
		saveScreenshot(this.frameData, this.quality, this.width, this.height);
		return null;
	}

	// 0-100
	public synchronized void saveScreenshot(byte[] data, int quality,
			int width, int height) {
		long startTime = System.currentTimeMillis();

		// Strides are null, so YuvImage derives them from the width for NV21.
		YuvImage previewImage = new YuvImage(data, ImageFormat.NV21, width,
				height, null);
		// The bounds cover the full frame, so the JPEG is not cropped.
		Rect bounds = new Rect(0, 0, width, height);

		// 保存到本地
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		previewImage.compressToJpeg(bounds, quality, baos);
		byte[] in = baos.toByteArray();
		ByteArrayInputStream bais = new ByteArrayInputStream(in);
		Calendar calendar = Calendar.getInstance();

		String format = "yyyy-MM-dd_HH-mm-ss";
		// Names have one-second resolution. Two shots in the same second get the same file, and
		// the later write replaces the earlier one.
		String name = DateUtils.formatDateSafe(
				calendar.getTimeInMillis(), format);
		name = "shot_" + name + ".jpeg";

		File dir = new File(StoragePaths.externalStoragePath
				+ "/BoBo_Mobile_Live/screenshots");
		// If the directory cannot be created, opening the file throws FileNotFoundException, which
		// is caught below, and no new file is written.
		dir.mkdirs();
		File file = null;
		try {
			file = new File(dir, name);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int size = 0;
			// Copies in 1024-byte chunks. A 2500-byte JPEG is read as 1024, 1024 and 452 bytes,
			// then read returns -1 and the loop ends.
			while ((size = bais.read(buffer)) > 0) {
				fos.write(buffer, 0, size);
			}
			bais.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		long endTime = System.currentTimeMillis();
		// Logs the elapsed time from the start of encoding to the end of writing, excluding the
		// upload.
		Logger.logDebug("fanwenda", "本次截图" + (endTime - startTime) + "ms");
		// The upload runs only when the file is present on disk. The ids come from the current
		// anchor session's first room and its user number.
		if(file.exists()){
			int roomId =AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId();
            long userNum = AnchorSession.getInstance().getAnchor().getUserNum();
			try {
				// The listener gets both this task and the file. An UnsupportedEncodingException
				// from the call skips the upload without a log.
				ServerApi.uploadLiveImage(roomId,userNum,file,new ScreenShootUploadListener(this,file));
			} catch (UnsupportedEncodingException e) {
			}
		}
	}
}
