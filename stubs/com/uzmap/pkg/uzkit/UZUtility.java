/*
 * Stand-in for the app engine's module toolkit (the engine is not part of this project).
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import java.io.File;

public class UZUtility {

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/** The decoded image file, or null when it cannot be read. */
	public static Bitmap getLocalImage(String path) {
		return path == null || !new File(path).canRead() ? null : BitmapFactory.decodeFile(path);
	}

	/** "Npx" is N dips in pixels, "auto" is MATCH_PARENT, anything else 0. */
	public static int parseCssPixel(String css) {
		if (css == null) {
			return 0;
		}
		css = css.trim();
		if ("auto".equals(css)) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		if (css.endsWith("px")) {
			try {
				return dipToPix((int) Float.parseFloat(css.substring(0, css.length() - 2)));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
