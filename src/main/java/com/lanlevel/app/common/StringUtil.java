package com.lanlevel.app.common;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtil {

	/**
	 * A count as shown to readers: below 10000 as it is, from 10000 on in 万 with at most one
	 * decimal, for example "9999" gives "9999", "12345" gives "1.2万" and "30000" gives "3万".
	 * Empty gives "0"; text that is no number is returned unchanged.
	 */
	public static String getWanNum(String num) {
		if (TextUtils.isEmpty(num)) {
			return "0";
		}
		long count;
		try {
			count = (long) Double.parseDouble(num.trim());
		} catch (NumberFormatException e) {
			return num;
		}
		if (count < 10000) {
			return String.valueOf(count);
		}
		DecimalFormat df = new DecimalFormat("0.#");
		df.setRoundingMode(RoundingMode.DOWN);
		return df.format(count / 10000d) + "万";
	}
}
