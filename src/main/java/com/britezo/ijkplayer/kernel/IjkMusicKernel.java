package com.britezo.ijkplayer.kernel;

import android.content.Context;

/**
 * Audio-only kernel: MediaPlayer without a surface. It reports in the form IjkMusicService reads:
 * onVideoProcess(index, position) and onError(index, what, extra), with index 0.
 */
public class IjkMusicKernel extends MediaKernel {

	public IjkMusicKernel(Context context) {
		// true selects the music argument order; context is not used.
		super(true);
	}
}
