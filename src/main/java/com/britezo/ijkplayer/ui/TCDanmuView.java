package com.britezo.ijkplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The danmu layer over the player: each line is a text that runs from the right edge across to the
 * left in CROSS_TIME ms, on the next of the rows that fit. Lines show only while the danmu is
 * toggled on.
 */
public class TCDanmuView extends FrameLayout implements Runnable {

	/**
	 * A line runs for CROSS_TIME ms, from just off the right edge until it is just off the left
	 * edge. When that time is up, the line is removed.
	 */
	private static final long CROSS_TIME = 6000;
	/**
	 * While any line is on screen, one frame runs every 40 ms, which is about 25 frames a second.
	 */
	private static final long FRAME_TIME = 40;

	/**
	 * Delayed lines are added to the view tree, so they must run on the main thread. The frame
	 * loop is posted on the view and not on this handler, so clearing this handler leaves the
	 * frame loop alone.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean showDanmu;
	private int nextRow;

	public TCDanmuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Switches the danmu on or off; off clears the lines on the screen. */
	public void toggle(boolean show) {
		showDanmu = show;
		if (!show) {
			removeAllViews();
		}
	}

	public boolean isShowDanmu() {
		return showDanmu;
	}

	/**
	 * Shows text in color (#RRGGBB, white when empty) time seconds from now; border frames it.
	 */
	public void addDanmaku(final String color, final String text, final boolean border, float time) {
		handler.postDelayed(new Runnable() {
			public void run() {
				showLine(color, text, border);
			}
		}, (long) (time * 1000));
	}

	/**
	 * Replaces the entries still to come with list (maps of text, color and time, the seconds from
	 * now); open switches the danmu on or off, show false clears the lines already on the screen.
	 */
	public void sendDanmu(boolean open, boolean show, List<HashMap<String, String>> list) {
		// Every line still waiting from earlier calls is dropped. Lines already on screen keep
		// running unless show is false.
		handler.removeCallbacksAndMessages(null);
		if (!show) {
			removeAllViews();
		}
		toggle(open);
		for (HashMap<String, String> entry : list) {
			float time = 0;
			try {
				time = Float.parseFloat(entry.get("time"));
			} catch (Exception e) {
				// no time: at once
			}
			addDanmaku(entry.get("color"), entry.get("text"), false, time);
		}
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		toggle(false);
	}

	private void showLine(String color, String text, boolean border) {
		// The switch is tested when the line is due, not when it was queued. Lines queued before a
		// switch-off are therefore dropped.
		if (!showDanmu || TextUtils.isEmpty(text)) {
			return;
		}
		final TextView line = new TextView(getContext());
		line.setText(text);
		line.setSingleLine(true);
		line.setTextColor(TextUtils.isEmpty(color) ? Color.WHITE : UZCoreUtil.parseColor(color));
		if (border) {
			line.setBackgroundResource(R.drawable.mo_playmodule_inputtext);
		}
		// This measure comes before addView. It gives the row height used below and the width that
		// run() uses.
		line.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int rowHeight = line.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The view holds height / rowHeight rows, at least 1, and nextRow cycles through them. For
		// example, 300 / 50 gives 6 rows, so the 7th line goes back to the top. Before layout the
		// height is 0, so every line takes row 0.
		params.topMargin = (nextRow++ % Math.max(1, getHeight() / Math.max(1, rowHeight))) * rowHeight;
		// The tag holds the start time. run() casts it to Long, so every child must carry one.
		line.setTag(SystemClock.uptimeMillis());
		line.setTranslationX(getWidth());
		addView(line, params);
		// Removing the pending frame first keeps a single frame loop running, however many lines
		// arrive.
		removeCallbacks(this);
		post(this);
	}

	/** One frame: moves each line by the time it has run, and drops the lines that have crossed. */
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// The loop runs backwards, so removeViewAt does not shift a child that has not been
		// visited yet.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View line = getChildAt(i);
			// For example, after 3000 ms crossed is 0.5. With a width of 1000 and a line of 200,
			// the translation is 1000 - 0.5 * 1200 = 400.
			float crossed = (now - (Long) line.getTag()) / (float) CROSS_TIME;
			if (crossed >= 1) {
				removeViewAt(i);
			} else {
				line.setTranslationX(getWidth() - crossed * (getWidth() + line.getMeasuredWidth()));
			}
		}
		// The loop stops once no line is left. The next showLine starts it again.
		if (getChildCount() > 0) {
			postDelayed(this, FRAME_TIME);
		}
	}
}
