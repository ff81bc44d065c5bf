package com.lanlevel.tframework.utils;

import android.graphics.Bitmap;

/**
 * Holds a bitmap that the reader shares between its parts; the reader drops it when it closes.
 */
public class FileManager {

	public Bitmap bitmap;

	private static FileManager mInstance = null;

	private FileManager() {
	}

	public static synchronized FileManager getInstance() {
		if (mInstance == null) {
			mInstance = new FileManager();
		}
		return mInstance;
	}
}
