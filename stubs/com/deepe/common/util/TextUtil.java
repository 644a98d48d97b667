/*
 * Stand-in for the app engine's text helper (the engine is not part of this project).
 */
package com.deepe.common.util;

public class TextUtil {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
