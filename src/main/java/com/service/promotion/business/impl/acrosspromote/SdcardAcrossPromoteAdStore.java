package com.service.promotion.business.impl.acrosspromote;

import com.service.promotion.util.sdcard.CacheFileHelper;

import java.io.File;

/**
 * Keeps the new-mark flag on the SD card, so every app that embeds the SDK shares it.
 */
public class SdcardAcrossPromoteAdStore {

	private static File getNewMarkFile() {
		return new File(CacheFileHelper.getCacheDir("acrosspromote"), "new_mark");
	}

	public static boolean isNeedShowNewMark() {
		return getNewMarkFile().exists();
	}

	public static void setNeedShowNewMarkState(boolean show) {
		CacheFileHelper.setFlag(getNewMarkFile(), show);
	}
}
