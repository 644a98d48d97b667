package com.britezo.ijkplayer.kernel;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Playback on one android.media.MediaPlayer, shared by both kernels. startVideo only loads and
 * prepares: playback waits for start(). Events reach the listener on the main thread; musicForm
 * picks the argument order of onVideoProcess and onError that the kernel's service reads.
 */
class MediaKernel implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnBufferingUpdateListener, Runnable {

	private static final int PROGRESS_INTERVAL = 1000;

	private final boolean musicForm;
	/**
	 * Progress ticks and deferred errors run on the main thread. MediaPlayer's own callbacks come
	 * on the looper of the thread that created the player.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private IjkKernelListener listener;
	private MediaPlayer player;
	private Surface surface;
	private boolean prepared;
	private boolean completed;
	private boolean startWhenPrepared;
	private int startPosition;
	private int bufferPercent;
	private float speed = 1f;
	private boolean mute;
	/**
	 * -1 means no sample yet, so the first getTcpSpeed answers 0.
	 */
	private long lastRxBytes = -1;
	private long lastRxTime;
	private long rxSpeed;

	MediaKernel(boolean musicForm) {
		this.musicForm = musicForm;
	}

	public void setCustomListener(IjkKernelListener listener) {
		this.listener = listener;
	}

	/** MediaPlayer has none of the options a KernelConfig stands for. */
	public void setKernelConfig(KernelConfig config) {
	}

	/** Loads url in a new player; playback begins at position (ms) once start() is called. */
	public void startVideo(String url, int position) {
		// Releases the previous player and drops its pending ticks and posted errors, so none of
		// them reach the listener for the new load.
		stopPlayback();
		// Set after stopPlayback, which leaves it alone. A seekTo before preparing overwrites it.
		startPosition = position;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnBufferingUpdateListener(this);
		if (surface != null) {
			player.setSurface(surface);
		}
		// Reapplies the kept mute state to the new player.
		setMute(mute);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			// a source the device cannot open is reported as an error, after the caller has finished
			handler.post(new Runnable() {
				public void run() {
					reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
				}
			});
		}
	}

	void setSurface(Surface surface) {
		this.surface = surface;
		if (player != null) {
			player.setSurface(surface);
		}
	}

	public void start() {
		if (player == null) {
			return;
		}
		if (!prepared) {
			startWhenPrepared = true;
			return;
		}
		// Cleared so isCompleted is false again after a replay.
		completed = false;
		player.start();
		// Applied only after start, because setSpeed skips a player that is not playing.
		setSpeed(speed);
		// Clearing first keeps a single tick chain when start is called twice.
		handler.removeCallbacks(this);
		handler.postDelayed(this, PROGRESS_INTERVAL);
	}

	public void pause() {
		// A pause before preparing cancels the start that was waiting for it.
		startWhenPrepared = false;
		if (isPlaying()) {
			player.pause();
		}
	}

	public void seekTo(int msec) {
		if (!prepared) {
			// Before preparing, a seek becomes the start position that onPrepared applies.
			startPosition = msec;
			return;
		}
		completed = false;
		player.seekTo(msec);
	}

	public void stopPlayback() {
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
			player = null;
		}
		// prepared is false whenever player is null, so code that checks prepared may use player.
		prepared = false;
		completed = false;
		startWhenPrepared = false;
		bufferPercent = 0;
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public int getBufferPosition() {
		// Example: duration 200000 ms at 40% buffered gives 80000 ms. Unprepared gives 0.
		return getDuration() * bufferPercent / 100;
	}

	/** Kept and applied while playing; MediaPlayer would start playback if given it earlier. */
	public void setSpeed(float speed) {
		this.speed = speed;
		if (isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
		if (player != null) {
			player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
		}
	}

	/** The number of audio tracks of the loaded media. */
	public int getAudioTrack() {
		// With nth -1, trackIndex answers count less one, so this is the count; unprepared gives
		// -1 + 1 = 0.
		return trackIndex(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, -1) + 1;
	}

	/**
	 * Selects the track-th audio track (from 1). MediaPlayer switches tracks one way only, so
	 * option changes nothing.
	 */
	public void setAudioTrack(int track, int option) {
		int index = trackIndex(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, track - 1);
		// index is only >= 0 when prepared, so player is set.
		if (index >= 0) {
			player.selectTrack(index);
		}
	}

	/**
	 * With nth >= 0: the player's index of the nth track of that type, or -1. With nth < 0: the
	 * number of such tracks less one.
	 */
	private int trackIndex(int type, int nth) {
		if (!prepared) {
			return -1;
		}
		MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
		int seen = -1;
		for (int i = 0; i < tracks.length; i++) {
			// seen advances only on tracks of the type. Example: types [video, audio, audio] with
			// nth 1 returns 2.
			if (tracks[i].getTrackType() == type && ++seen == nth) {
				return i;
			}
		}
		return nth < 0 ? seen : -1;
	}

	/**
	 * Bytes per second received between the last two calls some time apart: this app's count, or
	 * the device's where the system keeps none per app; 0 when unknown.
	 */
	public long getTcpSpeed() {
		long bytes = TrafficStats.getUidRxBytes(Process.myUid());
		if (bytes == TrafficStats.UNSUPPORTED) {
			bytes = TrafficStats.getTotalRxBytes();
		}
		long now = SystemClock.elapsedRealtime();
		// Calls within the same millisecond return the last speed and avoid dividing by zero.
		if (now > lastRxTime) {
			// Example: 500000 bytes over 2000 ms gives 250000. Without a prior sample the speed is
			// 0; a negative difference is clamped to 0.
			rxSpeed = bytes >= 0 && lastRxBytes >= 0 ? Math.max(0, (bytes - lastRxBytes) * 1000 / (now - lastRxTime)) : 0;
			lastRxBytes = bytes;
			lastRxTime = now;
		}
		return rxSpeed;
	}

	/** What the player knows: duration (ms), video width and height, audio and video track counts. */
	public Bundle getMediaMetaInfo() {
		Bundle info = new Bundle();
		if (prepared) {
			info.putInt("duration", player.getDuration());
			info.putInt("width", player.getVideoWidth());
			info.putInt("height", player.getVideoHeight());
			info.putInt("audioTracks", getAudioTrack());
			info.putInt("videoTracks", trackIndex(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, -1) + 1);
		}
		return info;
	}

	/** The progress report, about once a second while playing. */
	@Override
	public void run() {
		// The chain ends once playback stops; start() begins a new one.
		if (!isPlaying()) {
			return;
		}
		if (musicForm) {
			listener.onVideoProcess(0, player.getCurrentPosition());
		} else {
			listener.onVideoProcess(player.getCurrentPosition(), player.getDuration());
		}
		// Checked again because the listener may have paused or stopped the player during the
		// report.
		if (isPlaying()) {
			handler.postDelayed(this, PROGRESS_INTERVAL);
		}
	}

	private void reportError(int what, int extra) {
		if (musicForm) {
			listener.onError(0, what, extra);
		} else {
			listener.onError(what, extra, 0);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// startPosition is not reset here; the next startVideo sets it.
		if (startPosition > 0) {
			mp.seekTo(startPosition);
		}
		listener.onPrepared(0);
		if (startWhenPrepared) {
			startWhenPrepared = false;
			// Runs after the listener's onPrepared, so the page hears of preparation before
			// playback starts.
			start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		handler.removeCallbacks(this);
		listener.onCompletion(0);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		handler.removeCallbacks(this);
		reportError(what, extra);
		// true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			listener.onBufferStart(what);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			listener.onBufferEnd(what);
		} else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			listener.onRenderingView(what);
		}
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		listener.onSeekComplete(0);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Percent, 0 to 100.
		bufferPercent = percent;
	}
}
