package com.britezo.ijkplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Turns a drag on the player into a seek, brightness or volume change. The first move decides: a
 * horizontal drag seeks (the view's width spans SEEK_SPAN ms, added to the position the gesture
 * started at), a vertical one on the left half sets the window's brightness, on the right half the
 * music volume; dragging up by the given height goes from none to full.
 */
public class VideoGestureUtil {

	/**
	 * Dragging across the full width moves 100 s. For example, a 540 px drag right on a 1080 px
	 * view adds 50000 ms.
	 */
	private static final int SEEK_SPAN = 100000;
	private static final int NONE = 0;
	private static final int SEEK = 1;
	private static final int BRIGHTNESS = 2;
	private static final int VOLUME = 3;

	private final Context context;
	private final AudioManager audio;
	private VideoGestureListener listener;
	private int mode;
	private int viewWidth;
	private int startProgress;
	private int startVolume;
	private float startBrightness;

	public interface VideoGestureListener {
		/** percent is the brightness, 0..1. */
		void onBrightnessGesture(float percent);

		/** volume is 0..100. */
		void onVolumeGesture(float volume);

		/** The position (ms) the drag points at. */
		void onSeekGesture(int progress);
	}

	public VideoGestureUtil(Context context) {
		this.context = context;
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setVideoGestureListener(VideoGestureListener listener) {
		this.listener = listener;
	}

	/** Starts a gesture on a view viewWidth wide, with playback at progress (ms). */
	public void reset(int viewWidth, int progress) {
		mode = NONE;
		this.viewWidth = viewWidth;
		startProgress = progress;
		startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The value -1 marks "not read". A negative window brightness means the window follows the
		// system setting. In that case the system value (0..255, 128 when unset) is used, so 204
		// gives 0.8.
		startBrightness = -1;
		if (context instanceof Activity) {
			startBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
		}
		if (startBrightness < 0) {
			startBrightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
		}
	}

	public void check(int height, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The mode is fixed by the first move and holds until the next reset.
		if (mode == NONE) {
			// A tie goes to seeking.
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				mode = SEEK;
			} else {
				mode = e1.getX() < viewWidth / 2 ? BRIGHTNESS : VOLUME;
			}
		}
		// This is the share of the height dragged up since the touch began; a drag down gives a
		// negative value. Math.max keeps a zero height from dividing by zero.
		float up = (e1.getY() - e2.getY()) / Math.max(height, 1);
		if (mode == SEEK) {
			// The offset is measured from where the touch began, not from the last move, so it
			// does not build up.
			listener.onSeekGesture(startProgress + (int) ((e2.getX() - e1.getX()) / viewWidth * SEEK_SPAN));
		} else if (mode == BRIGHTNESS) {
			// The floor of 0.01 keeps the screen from going fully dark. For example, a start of
			// 0.5 plus a drag of 0.3 of the height gives 0.8.
			float brightness = Math.min(1f, Math.max(0.01f, startBrightness + up));
			// Only an Activity has a window to set; the listener is told either way.
			if (context instanceof Activity) {
				Window window = ((Activity) context).getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.screenBrightness = brightness;
				window.setAttributes(params);
			}
			// The listener must be set before the first check, because it is called without a null
			// test.
			listener.onBrightnessGesture(brightness);
		} else {
			int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// For example, max 15, start 5 and up 0.4 give 5 + 6 = 11, which the listener gets as
			// 73.3.
			int volume = Math.min(max, Math.max(0, startVolume + Math.round(up * max)));
			// Flags 0: the system volume panel is not shown.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			listener.onVolumeGesture(volume * 100f / max);
		}
	}
}
