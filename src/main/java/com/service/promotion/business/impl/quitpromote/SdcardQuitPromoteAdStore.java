package com.service.promotion.business.impl.quitpromote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.service.promotion.util.sdcard.CacheFileHelper;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * The quit-promote ad images, cached on the SD card under a name made from their URL.
 */
public class SdcardQuitPromoteAdStore {

	private static File toFile(String mediaContent) {
		return new File(CacheFileHelper.getCacheDir("quitpromote"), mediaContent.replaceAll("[^\\w.-]", "_"));
	}

	/**
	 * Null when the image is not cached.
	 */
	public static File getCacheFile(String mediaContent) {
		File file = toFile(mediaContent);
		return file.exists() ? file : null;
	}

	/**
	 * Null when the image is not cached or can't be decoded.
	 */
	public static Bitmap fetchImage(String mediaContent) {
		File file = getCacheFile(mediaContent);
		return (file == null) ? null : BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Downloads the image unless it is cached. The file appears only once it is whole.
	 */
	public static void downloadImage(String mediaContent) throws IOException {
		if (getCacheFile(mediaContent) == null) {
			File part = new File(toFile(mediaContent).getPath() + ".part");
			CacheFileHelper.write(new URL(mediaContent).openStream(), part);
			part.renameTo(toFile(mediaContent));
		}
	}
}
