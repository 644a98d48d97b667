/*
 * Stand-in for the real-time room SDK's video render view (the SDK and its renderer are not part of
 * this project): a plain black frame that takes the place of the video in the window.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

	public TXCloudVideoView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}
}
