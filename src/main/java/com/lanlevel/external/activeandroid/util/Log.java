package com.lanlevel.external.activeandroid.util;

/**
 * Logs under the caller's tag through android.util.Log.
 */
public final class Log {

	private Log() {
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg == null ? "null" : msg);
	}
}
