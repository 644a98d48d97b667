package com.britezo.ijkplayer.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Watches which way the device is turned and tells the handler when it turns to a landscape side:
 * message Surface.ROTATION_90 (1) when its right side is up, Surface.ROTATION_270 (3) when its left
 * side is up, once per change of side.
 */
public class OrientationSensorUtils {

	private final OrientationEventListener listener;
	/**
	 * 0 at first, so the first landscape side is always sent. It is never reset, so returning to
	 * the same side after portrait sends nothing.
	 */
	private int side;

	public OrientationSensorUtils(Activity activity, final Handler handler) {
		listener = new OrientationEventListener(activity) {
			@Override
			public void onOrientationChanged(int orientation) {
				// Portrait angles, the gaps between the ranges, and -1 (device lying flat) leave
				// turned at 0, which sends nothing.
				int turned = 0;
				if (orientation >= 60 && orientation <= 120) {
					turned = Surface.ROTATION_270;
				} else if (orientation >= 240 && orientation <= 300) {
					turned = Surface.ROTATION_90;
				}
				if (turned != 0 && turned != side) {
					side = turned;
					handler.sendEmptyMessage(turned);
				}
			}
		};
	}

	public void onResume() {
		listener.enable();
	}

	public void destory() {
		listener.disable();
	}
}
