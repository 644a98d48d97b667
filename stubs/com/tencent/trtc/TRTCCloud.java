/*
 * Stand-in for the real-time room SDK's cloud object (the SDK, its cloud service, camera,
 * microphone and renderer are not part of this project). It keeps what it is told and reports the
 * events the service would send for a call to the listener, on the main thread, LATENCY_MS after
 * the call returns. Every call on the cloud object writes one line to the log listener. There is
 * no remote user: nothing arrives from others in a room.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {

	/** How long the service takes to answer a call, in ms of main-looper time. */
	public static final long LATENCY_MS = 50;

	private static TRTCCloud sharedInstance;
	private static volatile TRTCCloudListener.TRTCLogListener logListener;
	private static int logLevel = TRTCCloudDef.TRTC_LOG_LEVEL_NULL;
	private static boolean consoleEnabled;
	private static boolean logCompressEnabled;
	private static String logDirPath;

	/** An event of the cloud service, given to the listener that is set when it arrives. */
	public interface Event {
		void on(TRTCCloudListener listener);
	}

	private final TXDeviceManager deviceManager = new TXDeviceManager(this);
	private final TXBeautyManager beautyManager = new TXBeautyManager();
	private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
	private final List<TRTCCloud> subClouds = new ArrayList<>();
	private volatile TRTCCloudListener listener;

	private TRTCCloudDef.TRTCParams room;
	private int scene;
	private int role;
	private boolean audioAuto = true;
	private boolean videoAuto = true;
	private String publishingStreamId;
	private TRTCCloudDef.TRTCPublishCDNParam cdnParam;
	private TRTCCloudDef.TRTCTranscodingConfig mixConfig;

	private TXCloudVideoView localView;
	private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
	private final Set<Integer> mutedLocalVideo = new HashSet<>();
	private final Set<String> mutedRemoteVideo = new HashSet<>();
	private boolean allRemoteVideoMuted;
	private Bitmap videoMuteImage;
	private int videoMuteFps;
	private TRTCCloudDef.TRTCVideoEncParam encoderParam;
	private TRTCCloudDef.TRTCVideoEncParam smallEncoderParam;
	private boolean smallStreamEnabled;
	private TRTCCloudDef.TRTCNetworkQosParam qosParam;
	private TRTCCloudDef.TRTCRenderParams localRenderParams;
	private final Map<String, TRTCCloudDef.TRTCRenderParams> remoteRenderParams = new HashMap<>();
	private final Map<String, Integer> remoteStreamTypes = new HashMap<>();
	private int encoderRotation;
	private boolean encoderMirror;
	private int gSensorMode = TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT;
	private Bitmap watermark;

	private int audioQuality;
	private boolean localAudio;
	private boolean localAudioMuted;
	private final Set<String> mutedRemoteAudio = new HashSet<>();
	private boolean allRemoteAudioMuted;
	private final Map<String, Integer> remoteVolumes = new HashMap<>();
	private int captureVolume = 100;
	private int playoutVolume = 100;
	private int volumeEvaluationInterval;
	private String audioRecordingPath;
	private String localRecordingPath;

	private int screenCaptureStreamType = -1;
	private boolean screenCapturePaused;
	private int debugViewType;
	private final Map<String, TRTCViewMargin> debugViewMargins = new HashMap<>();
	private final List<String> experimentalCalls = new ArrayList<>();

	public static class TRTCViewMargin {
		public float leftMargin;
		public float topMargin;
		public float rightMargin;
		public float bottomMargin;

		public TRTCViewMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
			this.leftMargin = leftMargin;
			this.topMargin = topMargin;
			this.rightMargin = rightMargin;
			this.bottomMargin = bottomMargin;
		}
	}

	private TRTCCloud() {
	}

	public static synchronized TRTCCloud sharedInstance(Context context) {
		log("sharedInstance");
		if (sharedInstance == null) {
			sharedInstance = new TRTCCloud();
		}
		return sharedInstance;
	}

	public static synchronized void destroySharedInstance() {
		log("destroySharedInstance");
		sharedInstance = null;
	}

	public static String getSDKVersion() {
		log("getSDKVersion");
		// A fixed text in this stub, not the version of an SDK build as the real getSDKVersion
		// gives.
		return "0.0.0-stand-in";
	}

	public static void setLogLevel(int level) {
		log("setLogLevel", level);
		logLevel = level;
	}

	public static void setConsoleEnabled(boolean enabled) {
		log("setConsoleEnabled", enabled);
		consoleEnabled = enabled;
	}

	public static void setLogCompressEnabled(boolean enabled) {
		log("setLogCompressEnabled", enabled);
		logCompressEnabled = enabled;
	}

	public static void setLogDirPath(String path) {
		log("setLogDirPath", path);
		logDirPath = path;
	}

	public static void setLogListener(TRTCCloudListener.TRTCLogListener listener) {
		log("setLogListener");
		logListener = listener;
	}

	/** One log line for a call, to the log listener set at the call, unless it is removed before the line arrives. */
	private static void log(String call, Object... args) {
		final TRTCCloudListener.TRTCLogListener to = logListener;
		if (to == null) {
			return;
		}
		// The level, console, compress and folder settings are kept but never read here: every
		// line goes out as INFO and no file is written, whereas the SDK filters its log by the
		// level set and writes log files to the given folder.
		final String line = call + (args.length == 0 ? "" : " " + Arrays.toString(args));
		later(new Runnable() {
			public void run() {
				if (logListener == to) {
					to.onLog(line, TRTCCloudDef.TRTC_LOG_LEVEL_INFO, "TRTCCloud");
				}
			}
		});
	}

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).postDelayed(r, LATENCY_MS);
	}

	/** Reports a service event to this cloud's listener on the main thread. */
	public void report(final Event event) {
		later(new Runnable() {
			public void run() {
				TRTCCloudListener l = listener;
				if (l != null) {
					event.on(l);
				}
			}
		});
	}

	public void setListener(TRTCCloudListener listener) {
		log("setListener");
		this.listener = listener;
	}

	public TXDeviceManager getDeviceManager() {
		log("getDeviceManager");
		return deviceManager;
	}

	public TXBeautyManager getBeautyManager() {
		log("getBeautyManager");
		return beautyManager;
	}

	public TXAudioEffectManager getAudioEffectManager() {
		log("getAudioEffectManager");
		return audioEffectManager;
	}

	public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
		log("enterRoom", params.sdkAppId, params.userId, params.roomId, params.strRoomId, params.role, scene);
		room = params;
		this.scene = scene;
		role = params.role;
		final long start = SystemClock.elapsedRealtime();
		// Entering never fails in this stub: nothing in params is checked and the result is the
		// time since the call, at least LATENCY_MS (50), so always positive; the SDK reports a
		// negative error code when entering fails.
		report(l -> l.onEnterRoom(SystemClock.elapsedRealtime() - start));
	}

	public void exitRoom() {
		log("exitRoom");
		room = null;
		report(l -> l.onExitRoom(0));
	}

	public void switchRole(int role) {
		log("switchRole", role);
		this.role = role;
		report(l -> l.onSwitchRole(0, ""));
	}

	public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
		log("switchRoom", config.roomId, config.strRoomId);
		if (room != null) {
			room.roomId = config.roomId;
			room.strRoomId = config.strRoomId;
		}
		report(l -> l.onSwitchRoom(0, ""));
	}

	public void ConnectOtherRoom(String param) {
		log("ConnectOtherRoom", param);
		String userId = "";
		try {
			userId = new JSONObject(param).optString("userId");
		} catch (Exception e) {
			// not JSON: the event carries no user
		}
		final String other = userId;
		// Always reports success, with the userId from the JSON or an empty one when param is not
		// JSON; the SDK reports an error code when the connection fails.
		report(l -> l.onConnectOtherRoom(other, 0, ""));
	}

	public void DisconnectOtherRoom() {
		log("DisconnectOtherRoom");
		report(l -> l.onDisConnectOtherRoom(0, ""));
	}

	public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
		log("setDefaultStreamRecvMode", autoRecvAudio, autoRecvVideo);
		audioAuto = autoRecvAudio;
		videoAuto = autoRecvVideo;
	}

	public TRTCCloud createSubCloud() {
		log("createSubCloud");
		TRTCCloud sub = new TRTCCloud();
		subClouds.add(sub);
		return sub;
	}

	public void destroySubCloud(TRTCCloud subCloud) {
		log("destroySubCloud");
		subClouds.remove(subCloud);
	}

	public void startPublishing(String streamId, int streamType) {
		log("startPublishing", streamId, streamType);
		publishingStreamId = streamId;
		report(l -> l.onStartPublishing(0, ""));
	}

	public void stopPublishing() {
		log("stopPublishing");
		publishingStreamId = null;
		report(l -> l.onStopPublishing(0, ""));
	}

	public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
		log("startPublishCDNStream", param.appId, param.bizId, param.url);
		cdnParam = param;
		report(l -> l.onStartPublishCDNStream(0, ""));
	}

	public void stopPublishCDNStream() {
		log("stopPublishCDNStream");
		cdnParam = null;
		report(l -> l.onStopPublishCDNStream(0, ""));
	}

	public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
		log("setMixTranscodingConfig");
		mixConfig = config;
	}

	public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
		log("startLocalPreview", frontCamera);
		localView = view;
		deviceManager.switchCamera(frontCamera);
		// Both events come whether or not a room was entered, and no camera image reaches the
		// view; the SDK draws the camera into the view and sends its first frame only inside a
		// room.
		report(l -> l.onCameraDidReady());
		report(l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
	}

	public void updateLocalView(TXCloudVideoView view) {
		log("updateLocalView");
		localView = view;
	}

	public void stopLocalPreview() {
		log("stopLocalPreview");
		localView = null;
	}

	public void muteLocalVideo(int streamType, boolean mute) {
		log("muteLocalVideo", streamType, mute);
		if (mute) {
			mutedLocalVideo.add(streamType);
		} else {
			mutedLocalVideo.remove(streamType);
		}
	}

	public void setVideoMuteImage(Bitmap image, int fps) {
		log("setVideoMuteImage", image == null ? null : image.getWidth() + "x" + image.getHeight(), fps);
		videoMuteImage = image;
		videoMuteFps = fps;
	}

	public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
		log("startRemoteView", userId, streamType);
		remoteViews.put(userId + "/" + streamType, view);
	}

	public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
		log("updateRemoteView", userId, streamType);
		remoteViews.put(userId + "/" + streamType, view);
	}

	public void stopRemoteView(String userId, int streamType) {
		log("stopRemoteView", userId, streamType);
		remoteViews.remove(userId + "/" + streamType);
	}

	public void stopAllRemoteView() {
		log("stopAllRemoteView");
		remoteViews.clear();
	}

	public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
		log("muteRemoteVideoStream", userId, streamType, mute);
		if (mute) {
			mutedRemoteVideo.add(userId + "/" + streamType);
		} else {
			mutedRemoteVideo.remove(userId + "/" + streamType);
		}
	}

	public void muteAllRemoteVideoStreams(boolean mute) {
		log("muteAllRemoteVideoStreams", mute);
		allRemoteVideoMuted = mute;
	}

	public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
		log("setVideoEncoderParam", param.videoResolution, param.videoResolutionMode, param.videoFps,
				param.videoBitrate, param.minVideoBitrate, param.enableAdjustRes);
		encoderParam = param;
	}

	public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
		log("setNetworkQosParam", param.preference, param.controlMode);
		qosParam = param;
	}

	public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
		log("setLocalRenderParams", params.fillMode, params.mirrorType, params.rotation);
		localRenderParams = params;
	}

	public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
		log("setRemoteRenderParams", userId, streamType, params.fillMode, params.mirrorType, params.rotation);
		remoteRenderParams.put(userId + "/" + streamType, params);
	}

	public void setVideoEncoderRotation(int rotation) {
		log("setVideoEncoderRotation", rotation);
		encoderRotation = rotation;
	}

	public void setVideoEncoderMirror(boolean mirror) {
		log("setVideoEncoderMirror", mirror);
		encoderMirror = mirror;
	}

	public void setGSensorMode(int mode) {
		log("setGSensorMode", mode);
		gSensorMode = mode;
	}

	public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
		log("enableEncSmallVideoStream", enable, smallVideoEncParam.videoResolution, smallVideoEncParam.videoBitrate);
		smallStreamEnabled = enable;
		smallEncoderParam = smallVideoEncParam;
		return 0;
	}

	public int setRemoteVideoStreamType(String userId, int streamType) {
		log("setRemoteVideoStreamType", userId, streamType);
		remoteStreamTypes.put(userId, streamType);
		return 0;
	}

	/**
	 * Hands the listener a black frame of the view's size, from the local view (no userId) or the
	 * user's remote view; without such a view there is no frame and no answer.
	 */
	public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
		log("snapshotVideo", userId, streamType);
		final View view = userId == null || userId.isEmpty() ? localView : remoteViews.get(userId + "/" + streamType);
		if (view == null) {
			return;
		}
		later(new Runnable() {
			public void run() {
				// A view not yet laid out takes its size from its layout params, at least 1 px: a
				// MATCH_PARENT width (-1) gives 1.
				int w = view.getWidth() > 0 ? view.getWidth() : Math.max(1, view.getLayoutParams().width);
				int h = view.getHeight() > 0 ? view.getHeight() : Math.max(1, view.getLayoutParams().height);
				Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				frame.eraseColor(Color.BLACK);
				listener.onSnapshotComplete(frame);
			}
		});
	}

	public void startLocalAudio(int quality) {
		log("startLocalAudio", quality);
		audioQuality = quality;
		localAudio = true;
		// As with the preview, the first audio frame is reported even outside a room and no
		// microphone opens, whereas the SDK sends audio only inside a room.
		report(l -> l.onMicDidReady());
		report(l -> l.onSendFirstLocalAudioFrame());
	}

	public void stopLocalAudio() {
		log("stopLocalAudio");
		localAudio = false;
	}

	public void muteLocalAudio(boolean mute) {
		log("muteLocalAudio", mute);
		localAudioMuted = mute;
	}

	public void muteRemoteAudio(String userId, boolean mute) {
		log("muteRemoteAudio", userId, mute);
		if (mute) {
			mutedRemoteAudio.add(userId);
		} else {
			mutedRemoteAudio.remove(userId);
		}
	}

	public void muteAllRemoteAudio(boolean mute) {
		log("muteAllRemoteAudio", mute);
		allRemoteAudioMuted = mute;
	}

	public void setRemoteAudioVolume(String userId, int volume) {
		log("setRemoteAudioVolume", userId, volume);
		remoteVolumes.put(userId, volume);
	}

	public void setAudioCaptureVolume(int volume) {
		log("setAudioCaptureVolume", volume);
		captureVolume = volume;
	}

	public int getAudioCaptureVolume() {
		log("getAudioCaptureVolume");
		return captureVolume;
	}

	public void setAudioPlayoutVolume(int volume) {
		log("setAudioPlayoutVolume", volume);
		playoutVolume = volume;
	}

	public int getAudioPlayoutVolume() {
		log("getAudioPlayoutVolume");
		return playoutVolume;
	}

	public void enableAudioVolumeEvaluation(int interval) {
		log("enableAudioVolumeEvaluation", interval);
		volumeEvaluationInterval = interval;
	}

	/** 0 started (the file is created), -1 already recording, -2 file not created, -3 not wav, aac or m4a. */
	public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams param) {
		log("startAudioRecording", param.filePath, param.recordingContent);
		if (audioRecordingPath != null) {
			return -1;
		}
		String path = param.filePath;
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		if (!ext.equals("wav") && !ext.equals("aac") && !ext.equals("m4a")) {
			return -3;
		}
		if (!createFile(path)) {
			return -2;
		}
		audioRecordingPath = path;
		return 0;
	}

	public void stopAudioRecording() {
		log("stopAudioRecording");
		audioRecordingPath = null;
	}

	public void startLocalRecording(TRTCCloudDef.TRTCLocalRecordingParams params) {
		log("startLocalRecording", params.filePath, params.recordType, params.interval);
		final String path = params.filePath;
		// The file is created empty and stays empty; stopLocalRecording reports it complete though
		// nothing was written, whereas the SDK records into it.
		final int code = createFile(path) ? 0 : -1;
		localRecordingPath = code == 0 ? path : null;
		report(l -> l.onLocalRecordBegin(code, path));
	}

	public void stopLocalRecording() {
		log("stopLocalRecording");
		final String path = localRecordingPath;
		if (path != null) {
			localRecordingPath = null;
			report(l -> l.onLocalRecordComplete(0, path));
		}
	}

	private static boolean createFile(String path) {
		try {
			new FileOutputStream(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void startScreenCapture(int streamType, TRTCCloudDef.TRTCVideoEncParam encParams,
			TRTCCloudDef.TRTCScreenShareParams shareParams) {
		log("startScreenCapture", streamType);
		screenCaptureStreamType = streamType;
	}

	public void stopScreenCapture() {
		log("stopScreenCapture");
		screenCaptureStreamType = -1;
	}

	public void pauseScreenCapture() {
		log("pauseScreenCapture");
		screenCapturePaused = true;
	}

	public void resumeScreenCapture() {
		log("resumeScreenCapture");
		screenCapturePaused = false;
	}

	public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
		log("setWatermark", streamType, x, y, width);
		watermark = image;
	}

	/** Messages go to the others in the room: true only inside a room. */
	public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
		log("sendCustomCmdMsg", cmdID, data.length, reliable, ordered);
		return room != null;
	}

	public boolean sendSEIMsg(byte[] data, int repeatCount) {
		log("sendSEIMsg", data.length, repeatCount);
		return room != null;
	}

	public void showDebugView(int showType) {
		log("showDebugView", showType);
		debugViewType = showType;
	}

	public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
		log("setDebugViewMargin", userId, margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
		debugViewMargins.put(userId, margin);
	}

	public void callExperimentalAPI(String jsonStr) {
		log("callExperimentalAPI", jsonStr);
		experimentalCalls.add(jsonStr);
	}
}
