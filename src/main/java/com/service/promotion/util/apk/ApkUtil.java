/*
 * Static helpers that query the package manager about this app or another package, and end the
 * current process.
 */
package com.service.promotion.util.apk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class ApkUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** Null when the package is not installed. */
	public static Drawable getAppIconDrawable(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			return packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static CharSequence getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
	}

	/**
	 * Asks for the package info only to see whether the lookup throws; a NameNotFoundException
	 * means the package is absent.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends the kill signal to this app's own process, so nothing after this call can be relied on
	 * to run.
	 */
	public static void killProcess() {
		Process.killProcess(Process.myPid());
	}
}
