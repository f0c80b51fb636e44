/*
 * Reports whether external storage is mounted and so usable.
 */
package com.service.promotion.util;

import android.os.Environment;

public class SDCardManager {

	public static boolean isSDCardPrepared() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
