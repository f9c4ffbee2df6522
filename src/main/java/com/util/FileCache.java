/*
 * Points at the image cache folder, which is a fixed path on external storage when no path is
 * given; clear deletes the files directly in that folder, and a missing folder leaves nothing to
 * delete.
 */
package com.util;

import android.content.Context;

import java.io.File;

/** The downloaded image files, kept in /sdcard/liul/LazyList or in the folder given. */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context, String path) {
		cacheDir = new File(path == null ? "/sdcard/liul/LazyList" : path);
	}

	/** Deletes every file of the cache. */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
