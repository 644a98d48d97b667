/*
 * Puts a MediaKernel behind a TextureView. Each playback call passes straight through to the
 * kernel, while the view's own texture callbacks give the kernel a Surface when the texture
 * appears and take it back when it goes. The kernel keeps that surface for later players, so a
 * stream loaded before the texture exists starts drawing once it arrives. Snapshots are read from
 * the view's picture, not from the player.
 */
package com.britezo.ijkplayer.kernel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * The video kernel: a TextureView (the layouts' @id/surfaceView) that MediaPlayer draws into. It
 * reports in the form IjkPlayerService reads: onVideoProcess(position, duration) and
 * onError(what, extra, 0).
 */
public class IjkplayerKernel extends TextureView implements TextureView.SurfaceTextureListener {

	/**
	 * Created with the video argument order, so progress and errors reach the listener as
	 * IjkPlayerService reads them.
	 */
	private final MediaKernel kernel = new MediaKernel(false);
	private Surface surface;

	public IjkplayerKernel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this registration the kernel never receives a surface, and video plays with
		// sound only.
		setSurfaceTextureListener(this);
	}

	public void setCustomListener(IjkKernelListener listener) {
		kernel.setCustomListener(listener);
	}

	public void setKernelConfig(KernelConfig config) {
		kernel.setKernelConfig(config);
	}

	public void startVideo(String url, int position) {
		kernel.startVideo(url, position);
	}

	public void start() {
		kernel.start();
	}

	public void pause() {
		kernel.pause();
	}

	public void seekTo(int msec) {
		kernel.seekTo(msec);
	}

	public void stopPlayback() {
		kernel.stopPlayback();
	}

	public boolean isPlaying() {
		return kernel.isPlaying();
	}

	public boolean isCompleted() {
		return kernel.isCompleted();
	}

	public int getCurrentPosition() {
		return kernel.getCurrentPosition();
	}

	public int getDuration() {
		return kernel.getDuration();
	}

	public int getBufferPosition() {
		return kernel.getBufferPosition();
	}

	public void setSpeed(float speed) {
		kernel.setSpeed(speed);
	}

	public float getSpeed() {
		return kernel.getSpeed();
	}

	public void setMute(boolean mute) {
		kernel.setMute(mute);
	}

	public int getAudioTrack() {
		return kernel.getAudioTrack();
	}

	public void setAudioTrack(int track, int option) {
		kernel.setAudioTrack(track, option);
	}

	public long getTcpSpeed() {
		return kernel.getTcpSpeed();
	}

	public Bundle getMediaMetaInfo() {
		return kernel.getMediaMetaInfo();
	}

	/**
	 * The frame on the view. Without a hardware layer (a software-drawn window) a TextureView holds
	 * no picture, so the capture is the view drawn on a black ground, as the window shows it.
	 */
	public void takeSnapshot(IjkSnapshotListener listener) {
		// getBitmap answers null when the view has no hardware layer to read from.
		Bitmap frame = getBitmap();
		// A view not yet laid out (width or height 0) skips the fallback, so the listener then
		// gets null.
		if (frame == null && getWidth() > 0 && getHeight() > 0) {
			frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.BLACK);
			draw(new Canvas(frame));
		}
		listener.onSnapshot(frame);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		// This attaches the surface to a player already loaded and keeps it for any player created
		// later.
		kernel.setSurface(surface);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// The player is detached before the surface is released so it never draws into a released
		// surface. Returning true lets the view free the texture itself.
		kernel.setSurface(null);
		surface.release();
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
