/*
 * Stand-in for the real-time room SDK's device manager (the SDK, the camera and the audio output
 * are not part of this project): it keeps the camera side, zoom, focus, torch, volume type and
 * audio route it is told, and reports a route change to the cloud's listener.
 */
package com.tencent.liteav.device;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class TXDeviceManager {

	/** The stand-in camera's largest zoom. */
	private static final float MAX_ZOOM_RATIO = 5f;

	public enum TXSystemVolumeType {
		TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP
	}

	public enum TXAudioRoute {
		TXAudioRouteSpeakerphone, TXAudioRouteEarpiece
	}

	private final TRTCCloud cloud;
	private boolean frontCamera = true;
	private float zoomRatio = 1f;
	private boolean autoFocus = true;
	private int focusX;
	private int focusY;
	private boolean torch;
	private TXSystemVolumeType volumeType = TXSystemVolumeType.TXSystemVolumeTypeAuto;
	private TXAudioRoute route = TXAudioRoute.TXAudioRouteSpeakerphone;

	public TXDeviceManager(TRTCCloud cloud) {
		this.cloud = cloud;
	}

	public boolean isFrontCamera() {
		return frontCamera;
	}

	public int switchCamera(boolean frontCamera) {
		this.frontCamera = frontCamera;
		return 0;
	}

	public float getCameraZoomMaxRatio() {
		return MAX_ZOOM_RATIO;
	}

	public int setCameraZoomRatio(float zoomRatio) {
		this.zoomRatio = zoomRatio;
		return 0;
	}

	public boolean isAutoFocusEnabled() {
		return autoFocus;
	}

	public int enableCameraAutoFocus(boolean enabled) {
		autoFocus = enabled;
		return 0;
	}

	public void setCameraFocusPosition(int x, int y) {
		focusX = x;
		focusY = y;
	}

	public boolean enableCameraTorch(boolean enable) {
		torch = enable;
		return true;
	}

	public void setSystemVolumeType(TXSystemVolumeType type) {
		volumeType = type;
	}

	public int setAudioRoute(TXAudioRoute route) {
		final int oldRoute = code(this.route);
		final int newRoute = code(route);
		this.route = route;
		cloud.report(l -> l.onAudioRouteChanged(oldRoute, newRoute));
		return 0;
	}

	private static int code(TXAudioRoute route) {
		return route == TXAudioRoute.TXAudioRouteEarpiece ? TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
				: TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
	}
}
