/*
 * Adds up file lengths by recursing through folders; a folder that cannot be listed counts as 0,
 * as does a null or missing file.
 */
package com.util;

import java.io.File;

public class FileService {

	/** The size in bytes of a file, or of all the files under a folder; 0 when it is missing. */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}
}
