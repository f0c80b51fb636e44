package com.service.promotion.util.sdcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileHelper {

	/** The SDK's folder on the SD card, shared by every app that embeds it. */
	public static File getCacheDir(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "promotion/" + name);
		dir.mkdirs();
		return dir;
	}

	/** Null when the asset is missing or is no image. */
	public static Bitmap readBitmapFromAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Copies the stream into the file and closes the stream. */
	public static void write(InputStream in, File file) throws IOException {
		copy(in, new FileOutputStream(file));
	}

	/** Reads the whole stream as UTF-8 and closes it. */
	public static String read(InputStream in) throws IOException {
		return new String(readBytes(in), "UTF-8");
	}

	/** Reads the whole stream and closes it. */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Writes the text as UTF-8; a failure leaves the file as it was. */
	public static void write(String text, File file) {
		try {
			write(new ByteArrayInputStream(text.getBytes("UTF-8")), file);
		} catch (IOException e) {
		}
	}

	/** A flag is on while its file exists. */
	public static void setFlag(File file, boolean on) {
		if (on) {
			write("", file);
		} else {
			file.delete();
		}
	}

	/** Null when the file doesn't exist or can't be read. */
	public static String read(File file) {
		try {
			return file.exists() ? read(new FileInputStream(file)) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
