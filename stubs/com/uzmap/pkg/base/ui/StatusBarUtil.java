/*
 * Stand-in for the app engine's status bar helper (the engine is not part of this project): the
 * system's status bar height, in pixels.
 */
package com.uzmap.pkg.base.ui;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtil {

	public static int getStatusBarHeight(Context context) {
		Resources res = context != null ? context.getResources() : Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
