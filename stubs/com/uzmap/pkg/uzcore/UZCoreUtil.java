/*
 * Stand-in for the app engine's core helpers (the engine is not part of this project).
 */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;
import android.graphics.Color;

public class UZCoreUtil {

	/** The version of this engine stand-in. */
	public static String getUzVersion() {
		return "1.0.0";
	}

	public static int pixToDip(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** Color.parseColor, with transparent for a value it cannot read. */
	public static int parseColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (Exception e) {
			return Color.TRANSPARENT;
		}
	}
}
