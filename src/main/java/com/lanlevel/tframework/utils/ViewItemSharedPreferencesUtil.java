/*
 * Keeps one SharedPreferences file and a single editor in a static instance that init builds;
 * getInstance returns null until init runs, and each init call replaces the instance. Writes
 * commit immediately and return the instance so calls can be chained.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * @see SharedPreferences
 * 
 */
public class ViewItemSharedPreferencesUtil {

	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	private static ViewItemSharedPreferencesUtil prefsUtil;

	public synchronized static ViewItemSharedPreferencesUtil getInstance() {
		return prefsUtil;
	}

	public static void init(final Context context, final String prefsName, final int mode) {
		prefsUtil = new ViewItemSharedPreferencesUtil();
		ViewItemSharedPreferencesUtil.prefsUtil.context = context;
		ViewItemSharedPreferencesUtil.prefsUtil.prefs = ViewItemSharedPreferencesUtil.prefsUtil.context.getSharedPreferences(prefsName, mode);
		ViewItemSharedPreferencesUtil.prefsUtil.editor = ViewItemSharedPreferencesUtil.prefsUtil.prefs.edit();
	}

	private ViewItemSharedPreferencesUtil() {
	}

	/**
	 * 读取保存
	 *
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		// Returns null when the key is absent.
		return prefs.getString(key, null);
	}

	/**
	 * 保存的数据
	 *
	 * @param key
	 * @param value
	 * @return
	 */
	public ViewItemSharedPreferencesUtil putString(String key, String value) {

		editor.putString(key, value);
		// commit writes synchronously on the calling thread.
		editor.commit();

		return this;
	}

	/**
	 * 清空保存
	 *
	 * @return
	 */
	public ViewItemSharedPreferencesUtil removeAll() {

		// Clears every key in this preferences file only.
		editor.clear();
		editor.commit();
		return this;
	}

}
