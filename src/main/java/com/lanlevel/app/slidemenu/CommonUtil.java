package com.lanlevel.app.slidemenu;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CommonUtil {

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Reads the activity's display size into screenWidth and screenHeight (px).
	 */
	public static void getScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
