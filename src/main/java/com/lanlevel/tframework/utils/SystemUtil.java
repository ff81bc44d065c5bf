package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class SystemUtil {

	private static final String PREFS_NAME = "device";
	private static final String KEY_DEVICE_ID = "device_id";
	/** The same ANDROID_ID is reported by many devices of one old release, so it names none. */
	private static final String SHARED_ANDROID_ID = "9774d56d68cf67b3";

	/**
	 * 获取设备标识. The phone's IMEI needs a permission and a phone, so this gives the device's
	 * ANDROID_ID, or, when there is none, a random id made once and stored for later calls.
	 */
	public static String getIMEI(Context context) {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
			return androidId;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String deviceId = prefs.getString(KEY_DEVICE_ID, null);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
		}
		return deviceId;
	}
}
