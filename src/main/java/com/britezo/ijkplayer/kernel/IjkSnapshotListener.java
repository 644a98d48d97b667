package com.britezo.ijkplayer.kernel;

import android.graphics.Bitmap;

/** Receives the frame a kernel captured; null when it had none to capture. */
public interface IjkSnapshotListener {

	/**
	 * IjkplayerKernel calls this before takeSnapshot returns, on the caller's thread.
	 */
	void onSnapshot(Bitmap bitmap);
}
