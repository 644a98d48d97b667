package com.britezo.ijkplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The box a volume or brightness gesture shows in the middle of the player: an icon and a bar
 * (0..100). It spans the player, so its height is the height the gestures are measured on; it is
 * invisible between gestures.
 */
public class TCVolumeBrightnessProgressLayout extends FrameLayout implements Runnable {

	private static final int SHOW_TIME = 1000;

	private final ImageView icon;
	private final ProgressBar bar;

	public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.mo_playmodule_volume_brightness_progress_layout, this);
		icon = findViewById(R.id.iv_center);
		bar = findViewById(R.id.progress_pb_bar);
	}

	public void setProgress(int progress) {
		bar.setProgress(progress);
	}

	public void setImageResource(int resId) {
		icon.setImageResource(resId);
	}

	/** Shows the box and hides it again SHOW_TIME ms after the last call. */
	public void show() {
		setVisibility(VISIBLE);
		// The pending hide is removed first, so each call pushes the hide back. The box vanishes
		// only SHOW_TIME after the last update.
		removeCallbacks(this);
		postDelayed(this, SHOW_TIME);
	}

	@Override
	public void run() {
		// INVISIBLE, not GONE, keeps the box laid out, so its height stays current between
		// gestures.
		setVisibility(INVISIBLE);
	}
}
