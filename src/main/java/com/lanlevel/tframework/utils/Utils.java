/*
 * Static helpers for reading the app version name, showing an image through the shared Universal
 * Image Loader, checking strings for emptiness and email shape, and formatting percentages and
 * word counts.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	public static ImageLoader imageLoader = ImageLoader.getInstance();


	/**
	 * 获取当前应用版本名
	 */
	public static String getAppVersionName(Context context) {
		// Any lookup failure is swallowed and the initial empty string is returned.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	public static void getImage(Context context, ImageView imageView, String uri) {
		getImage(context, imageView, uri, true);
	}

	public static void getImage(Context context, ImageView imageView,
			String uri, boolean cache) {
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// With cache false, the memory and disk copies of uri are evicted so it is reloaded.
		if (!cache) {
			MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
			DiskCacheUtils.removeFromCache(uri, imageLoader.getDiskCache());
		}
		imageLoader.displayImage(uri, imageView);
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 判断String 是否是邮箱格式
	 * 
	 * @param strEmail
	 * @return
	 */
	public static boolean isEmail(String strEmail) {
		if (strEmail == null || "".equals(strEmail)) {
			return false;
		}
		// Accepts word runs joined by -, + or . before the @, then a domain of word runs joined by
		// - or . containing at least one dot, e.g. a.b@mail-x.com.
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		// matches requires the whole string to fit the pattern, not just part of it.
		return m.matches();
	}

	public static String getPercent(int current, int max) {
		// Casting before dividing avoids integer division: 1 of 3 gives 33.333..., shown as 33.33%
		// with at most two decimals; max 0 yields a float infinity or NaN instead of an exception.
		float percent = (float) current / max * 100;

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(percent) + "%";
	}

	public static String getWords(int count) {
		// Only counts above 10000 switch to units of ten thousand with four fixed decimals: 12345
		// becomes 1.2345万字, while 10000 stays 10000字.
		if (count > 10000) {
			DecimalFormat df = new DecimalFormat("0.0000");
			return df.format(count / 10000d) + "万字";
		} else {
			return count + "字";
		}
	}
}
