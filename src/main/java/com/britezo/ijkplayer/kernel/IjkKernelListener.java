package com.britezo.ijkplayer.kernel;

/**
 * What a kernel reports to the service that plays through it. The first argument of each call is
 * the kernel's own; IjkPlayerService and IjkMusicService read onVideoProcess and onError in
 * different forms, and each kernel calls them in the form its service reads (see the kernels).
 */
public interface IjkKernelListener {

	void onPrepared(int what);

	/** The first video frame is on the screen. */
	void onRenderingView(int what);

	void onCompletion(int what);

	void onError(int what, int arg1, int arg2);

	/**
	 * what is the MediaPlayer info code here; MediaKernel passes 0 to onPrepared, onCompletion and
	 * onSeekComplete.
	 */
	void onBufferStart(int what);

	void onBufferEnd(int what);

	void onSeekComplete(int what);

	/** About once a second while playing. */
	void onVideoProcess(int arg1, int arg2);
}
