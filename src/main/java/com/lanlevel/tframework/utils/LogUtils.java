/*
 * Writes info logs under the fixed tag "LogUtils", printing null as "null".
 */
package com.lanlevel.tframework.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void i(String msg) {
		Log.i(TAG, msg == null ? "null" : msg);
	}
}
