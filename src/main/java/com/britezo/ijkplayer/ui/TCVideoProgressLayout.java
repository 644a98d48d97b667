package com.britezo.ijkplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The box a seek gesture shows in the middle of the player: the target time and a bar (0..100);
 * invisible between gestures.
 */
public class TCVideoProgressLayout extends FrameLayout implements Runnable {

	private static final int SHOW_TIME = 1000;

	private final TextView time;
	private final ProgressBar bar;

	public TCVideoProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.mo_playmodule_progress_layout, this);
		time = findViewById(R.id.progress_tv_time);
		bar = findViewById(R.id.progress_pb_bar);
	}

	public void setProgress(int progress) {
		bar.setProgress(progress);
	}

	public void setTimeText(String text) {
		time.setText(text);
	}

	/** Shows the box and hides it again SHOW_TIME ms after the last call. */
	public void show() {
		setVisibility(VISIBLE);
		// Removing the pending hide restarts the timer. During a gesture with many updates, the
		// box stays up until SHOW_TIME after the last one.
		removeCallbacks(this);
		postDelayed(this, SHOW_TIME);
	}

	@Override
	public void run() {
		// INVISIBLE, not GONE, so the box keeps its place in the layout.
		setVisibility(INVISIBLE);
	}
}
