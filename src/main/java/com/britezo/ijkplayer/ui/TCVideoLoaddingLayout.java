/*
 * A loading box that inflates its own layout, centred in a vertical column; startLoading shows it
 * and starts the icon's drawable, updateLoading changes the text, and stopLoading hides it and
 * stops the drawable.
 */
package com.britezo.ijkplayer.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading box over the player: a spinning icon and, when asked for, a text line (the network
 * speed).
 */
public class TCVideoLoaddingLayout extends LinearLayout {

	private final ImageView icon;
	private final TextView text;

	public TCVideoLoaddingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Inflating with this as root attaches the layout's views to this box, so both lookups
		// below must follow it.
		LayoutInflater.from(context).inflate(R.layout.mo_playmodule_loadding_layout, this);
		icon = findViewById(R.id.app_video_iv_loading);
		text = findViewById(R.id.app_video_downspeed);
	}

	public void startLoading(boolean showSpeed) {
		setVisibility(VISIBLE);
		// GONE rather than INVISIBLE, so a hidden text takes no room and the icon stays centred.
		text.setVisibility(showSpeed ? VISIBLE : GONE);
		Drawable spinner = icon.getDrawable();
		if (spinner instanceof Animatable) {
			((Animatable) spinner).start();
		}
	}

	public void updateLoading(String line) {
		text.setText(line);
	}

	public void stopLoading() {
		setVisibility(GONE);
		Drawable spinner = icon.getDrawable();
		if (spinner instanceof Animatable) {
			((Animatable) spinner).stop();
		}
	}
}
