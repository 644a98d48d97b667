/*
 * Stand-in for the app engine's safe-area helper (the engine is not part of this project): the
 * window's system insets, in dp.
 */
package com.uzmap.pkg.base.ui;

import android.app.Activity;
import android.view.WindowInsets;

import com.uzmap.pkg.uzcore.RuntimeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeAreaUtil {

	public static JSONObject getSafeArea(Activity activity) {
		int left = 0, top = 0, right = 0, bottom = 0;
		WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
		if (insets != null) {
			left = insets.getSystemWindowInsetLeft();
			top = insets.getSystemWindowInsetTop();
			right = insets.getSystemWindowInsetRight();
			bottom = insets.getSystemWindowInsetBottom();
		}
		JSONObject json = new JSONObject();
		try {
			json.put("left", RuntimeInfo.pxToDp(left));
			json.put("top", RuntimeInfo.pxToDp(top));
			json.put("right", RuntimeInfo.pxToDp(right));
			json.put("bottom", RuntimeInfo.pxToDp(bottom));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
