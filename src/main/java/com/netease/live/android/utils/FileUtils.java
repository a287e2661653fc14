/*
 * Reads raw resources, saves bitmaps, copies streams and files, and deletes files and directory
 * trees. Writers delete the target first, stream into it, then flush and sync the descriptor
 * before closing so the data reaches storage; copyFile reuses writeStreamToFile. deleteFile
 * dispatches to deleteDirectory or deleteRegularFile. deleteDirectory walks the tree with an
 * explicit stack through deleteFilesInDir. Failures are logged and reported as false or null.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * 文件处理相关工具
 */
public class FileUtils {

	public static String readRawResource(Context context, int id) {
		String raw = null;
		// An id of zero or less skips the read and returns null.
		if (id > 0) {
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				InputStream is = context.getResources().openRawResource(id);
				try {
					byte[] buffer = new byte[4096];
					int len = 0;
					// Copies in 4096-byte chunks until read returns -1. A read of 0 bytes simply
					// loops again.
					for (; (len = is.read(buffer)) >= 0; stream.write(buffer, 0, len))
						;
					// The bytes are decoded with the platform default charset.
					raw = new String(stream.toByteArray());
				} finally {
					is.close();
					stream.close();
				}
			} catch (Exception ex) {
				Logger.logException("", ex);
				raw = null;
			}
		}
		return raw;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 将Bitmap写入文件
	 */
	public static boolean saveBitmap(Bitmap bitmap, File dst) {
		return saveBitmap(bitmap, dst, 75);
	}

	public static boolean saveBitmap(Bitmap bitmap, File dst, int quality) {
		// PNG is lossless, so Android ignores the quality value passed on here.
		return saveBitmap(bitmap, dst, Bitmap.CompressFormat.PNG, quality);
	}

	public static boolean saveBitmap(Bitmap bitmap, File dst, Bitmap.CompressFormat format, int quality) {
		boolean succeed = false;

		// A null or recycled bitmap writes nothing and returns false.
		if (null != bitmap && !bitmap.isRecycled()) {
			try {
				if (dst.exists()) {
					dst.delete();
				}
				FileOutputStream stream = new FileOutputStream(dst);
				try {
					bitmap.compress(format, quality, stream);
				} finally {
					stream.flush();
					try {
						// sync forces the bytes to storage. Its failure is ignored so that close
						// still runs.
						stream.getFD().sync();
					} catch (IOException ex) {
					}

					stream.close();
				}

				succeed = true;

			} catch (IOException ex) {
				Logger.logException("Bitmap", ex);
			}
		}
		return succeed;
	}

	/**
	 * 删除目录或文件
	 */
	public static boolean deleteFile(File path) {
		if (path != null) {
			if (path.isDirectory()) {
				// A directory is always removed together with its contents. A path that is neither
				// a file nor a directory, including a missing one, returns false.
				return deleteDirectory(path, true);
			} else if (path.isFile()) {
				return deleteRegularFile(path);
			}
		}
		return false;
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFile(File src, File dst) {
		try {
			InputStream stream = new FileInputStream(src);
			try {
				// This finally block closes the input stream; writeStreamToFile does not close it.
				return writeStreamToFile(stream, dst);
			} finally {
				stream.close();
			}
		} catch (IOException ex) {
			Logger.logException("File", ex);
			return false;
		}
	}

	/**
	 * 删除目录及其下的所有文件
	 */
	public static boolean deleteDirectory(File path, boolean recursively) {

		if (path.isDirectory()) {
			if (!recursively) {
				try {
					// File.delete refuses non-empty directories, so this mode succeeds only when
					// the directory is already empty.
					return path.delete();
				} catch (Exception ex) {
					return false;
				}
			} else {
				// Deletes the tree in post-order without recursion, peeking at each folder twice.
				// On the first visit the folder is marked in tracked, its files are deleted and
				// its subfolders are pushed on top. On the second visit, once those subfolders are
				// gone, it is popped, unmarked and deleted. For a/b: visit a and push b, visit b,
				// delete b, then delete a.
				final LinkedList<File> folders = new LinkedList<File>();
				final HashSet<String> tracked = new HashSet<String>();
				folders.push(path);

				boolean ok = true;
				while (ok && !folders.isEmpty()) {
					final File folder = folders.peek();
					final String folderKey = folder.getAbsolutePath();

					if (tracked.contains(folderKey)) {
						folders.pop();
						tracked.remove(folderKey);
						// The delete result is not checked here; the exists test at the end
						// decides success.
						folder.delete();
					} else {
						tracked.add(folderKey);
						ok = deleteFilesInDir(folders, folder, null);
					}
				}

				// ok turns false only when deleteFilesInDir catches an exception. Otherwise
				// success depends on whether the root is gone.
				return ok && !path.exists();
			}
		} else {
			return false;
		}
	}

	/**
	 * 将输入流的内容写入文件
	 */
	public static boolean writeStreamToFile(InputStream stream, File dst) {
		boolean success = false;
		try {
			// Any existing target is removed before FileOutputStream creates it again.
			if (dst.exists()) {
				dst.delete();
			}
			FileOutputStream fos = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[4096];
				int len = 0;
				for (; (len = stream.read(buffer)) >= 0; fos.write(buffer, 0, len))
					;
			} finally {
				fos.flush();
				try {
					fos.getFD().sync();
				} catch (IOException ex) {
				}

				fos.close();
			}
			success = true;
		} catch (IOException ex) {
			Logger.logException("Inputstream", ex);
		}
		return success;
	}

	private final static boolean deleteFilesInDir(LinkedList<File> folders, final File folder,
			HashSet<String> excluded) {
		// listFiles returns null on an I/O error or when folder is not a directory, and that case
		// counts as success.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				// A null excluded set skips nothing. Entries are matched by absolute path.
				if (excluded == null || !excluded.contains(file.getAbsolutePath())) {
					if (file.isDirectory()) {
						folders.push(file);
					} else {
						try {
							file.delete();
						} catch (Exception e) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	public static File getAppDir() {
		// File joins the child under the external storage root, so the leading slash does no harm.
		return new File(Environment.getExternalStorageDirectory(), "/BoBo_Mobile_Live");
	}

	public static boolean deleteRegularFile(File path) {
		// Directories and missing paths return false.
		if (path.isFile()) {
			try {
				return path.delete();
			} catch (Exception e) {
				Logger.logException("can not delete the file : " + path.getAbsolutePath(), e);
			}
		}
		return false;
	}
}
