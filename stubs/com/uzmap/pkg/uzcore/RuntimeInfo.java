/*
 * Stand-in for the app engine's runtime facts (the engine is not part of this project), read from
 * the running Activity's display and package.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class RuntimeInfo {

	public static float density = 1f;

	private static RuntimeInfo instance = new RuntimeInfo();
	private static Activity activity;

	public int screenWidth;
	public int screenHeight;
	private String version = "";

	static void init(Activity a) {
		activity = a;
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		density = dm.density;
		RuntimeInfo info = new RuntimeInfo();
		info.screenWidth = dm.widthPixels;
		info.screenHeight = dm.heightPixels;
		try {
			info.version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		} catch (Exception e) {
			info.version = "";
		}
		instance = info;
	}

	public static RuntimeInfo get() {
		return instance;
	}

	public String getVersion() {
		return version;
	}

	public static int pxToDp(int px) {
		return (int) (px / density + 0.5f);
	}

	public static boolean isLandscape() {
		return activity != null
				&& activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
