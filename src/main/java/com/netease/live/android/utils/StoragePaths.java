/*
 * Reads the external storage root path once, when the class loads.
 */
package com.netease.live.android.utils;

import android.os.Environment;

public final class StoragePaths {

	public final static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
}
