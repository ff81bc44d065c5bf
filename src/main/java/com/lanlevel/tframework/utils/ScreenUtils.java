package com.lanlevel.tframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.lanlevel.tframework.TFrameworkApp;

public class ScreenUtils {

	private static Context getContext() {
		return TFrameworkApp.getInstance();
	}

	private static DisplayMetrics getDisplayMetrics() {
		Context context = getContext();
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	/**
	 * dp to px, rounded: 18 dp gives 54 px at density 3.
	 */
	public static int dpToPxInt(float dp) {
		return (int) (dp * getDisplayMetrics().density + 0.5f);
	}

	/**
	 * px to dp, rounded: 54 px gives 18 dp at density 3.
	 */
	public static int pxToDpInt(float px) {
		return (int) (px / getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 获取状态栏高度 in px, 0 when the system names none
	 */
	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * 系统亮度 0-255, 255 when it cannot be read
	 */
	public static int getScreenBrightnessInt255() {
		int brightness = 255;
		try {
			brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return brightness;
	}

	/**
	 * 系统亮度 as a percentage 0-100
	 */
	public static int getScreenBrightness() {
		return getScreenBrightnessInt255() * 100 / 255;
	}

	/**
	 * 是否开启了自动亮度
	 */
	public static boolean isAutoBrightness(Context context) {
		try {
			return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
					== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sets this activity's window to percent (0-100) of full brightness, the system setting
	 * unchanged. Values are kept within 1-100 so the screen never goes fully dark.
	 */
	public static void setScreenBrightness(int percent, Activity activity) {
		if (percent < 1) {
			percent = 1;
		} else if (percent > 100) {
			percent = 100;
		}
		Window window = activity.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.screenBrightness = percent / 100.0f;
		window.setAttributes(layoutParams);
	}
}
