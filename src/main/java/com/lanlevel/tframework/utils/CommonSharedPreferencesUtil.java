package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the screens, such as "isNight" and "flipStyle" of the reader.
 *
 * @see SharedPreferences
 */
public class CommonSharedPreferencesUtil {

	public Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	private static CommonSharedPreferencesUtil prefsUtil;

	/**
	 * Returns null until init has run.
	 */
	public synchronized static CommonSharedPreferencesUtil getInstance() {
		return prefsUtil;
	}

	public static void init(final Context context, final String prefsName, final int mode) {
		prefsUtil = new CommonSharedPreferencesUtil();
		CommonSharedPreferencesUtil.prefsUtil.context = context;
		CommonSharedPreferencesUtil.prefsUtil.prefs = CommonSharedPreferencesUtil.prefsUtil.context.getSharedPreferences(prefsName, mode);
		CommonSharedPreferencesUtil.prefsUtil.editor = CommonSharedPreferencesUtil.prefsUtil.prefs.edit();
	}

	private CommonSharedPreferencesUtil() {
	}

	/**
	 * 读取保存, defaultVal when the key is absent
	 */
	public boolean getBoolean(String key, boolean defaultVal) {
		return prefs.getBoolean(key, defaultVal);
	}

	/**
	 * 保存的数据
	 */
	public CommonSharedPreferencesUtil putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
		return this;
	}

	/**
	 * 读取保存, defaultVal when the key is absent
	 */
	public int getInt(String key, int defaultVal) {
		return prefs.getInt(key, defaultVal);
	}

	/**
	 * 保存的数据
	 */
	public CommonSharedPreferencesUtil putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
		return this;
	}

}
