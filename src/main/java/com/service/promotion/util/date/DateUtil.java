package com.service.promotion.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** The day as yyyy-MM-dd, so two times of one day give the same string. */
	public static String getCurrentDateAsString() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getDateAsString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	public static String getMillisecondAsString(long millisecond) {
		long seconds = millisecond / 1000;
		return String.format("%dh %dm %ds", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
