package com.megvii.apo.util;

/**
 * The http package's log, written to android.util.Log under the tag "apo".
 */
public final class Log {
	private static final String TAG = "apo";

	public static void debug(String message) {
		android.util.Log.d(TAG, message);
	}

	public static void error(Throwable t) {
		// String.valueOf turns a null throwable into "null" instead of throwing.
		android.util.Log.e(TAG, String.valueOf(t), t);
	}
}
