/*
 * Keeps one preferences file behind a static instance: init opens it and getInstance returns it,
 * null until init runs. Each init replaces the instance and its editor.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's preferences file.
 *
 * @see SharedPreferences
 */
public class SharedPreferencesUtil {

	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	private static SharedPreferencesUtil prefsUtil;

	public synchronized static SharedPreferencesUtil getInstance() {
		return prefsUtil;
	}

	/**
	 * The editor is made once here and reused by removeAll.
	 */
	public static void init(final Context context, final String prefsName, final int mode) {
		prefsUtil = new SharedPreferencesUtil();
		SharedPreferencesUtil.prefsUtil.context = context;
		SharedPreferencesUtil.prefsUtil.prefs = SharedPreferencesUtil.prefsUtil.context.getSharedPreferences(prefsName, mode);
		SharedPreferencesUtil.prefsUtil.editor = SharedPreferencesUtil.prefsUtil.prefs.edit();
	}

	private SharedPreferencesUtil() {
	}

	/**
	 * 清空保存
	 *
	 * @return
	 */
	public SharedPreferencesUtil removeAll() {
		editor.clear();
		// commit writes synchronously, so the file is empty on disk when removeAll returns.
		editor.commit();
		return this;
	}

}
