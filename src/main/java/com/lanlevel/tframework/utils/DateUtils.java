package com.lanlevel.tframework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * 获取月份的第一天
	 *
	 * @param date a day as "yyyy-MM-dd", for example "2020-05-17"
	 * @return the first day of that month at 00:00, here 2020-05-01
	 */
	public static Date getMinMonthDate(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 获取日期是星期几
	 *
	 * @return 1 for Monday through 7 for Sunday
	 */
	public static int getWeekdayByDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar counts from Sunday = 1, so Sunday becomes 7 and the rest move down by one.
		return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
	}
}
