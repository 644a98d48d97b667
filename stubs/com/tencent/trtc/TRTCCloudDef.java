/*
 * Stand-in for the real-time room SDK's type definitions (the SDK is not part of this project): the
 * constants the module maps script numbers to, with the values the SDK documents, and the plain
 * parameter classes it fills in.
 */
package com.tencent.trtc;

public class TRTCCloudDef {

	public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
	public static final int TRTC_APP_SCENE_LIVE = 1;
	public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
	public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;

	public static final int TRTCRoleAnchor = 20;
	public static final int TRTCRoleAudience = 21;

	public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
	public static final int TRTC_VIDEO_STREAM_TYPE_SMALL = 1;
	public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 2;

	public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
	public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
	public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;

	public static final int TRTC_VIDEO_RESOLUTION_120_120 = 1;
	public static final int TRTC_VIDEO_RESOLUTION_160_160 = 3;
	public static final int TRTC_VIDEO_RESOLUTION_270_270 = 5;
	public static final int TRTC_VIDEO_RESOLUTION_480_480 = 7;
	public static final int TRTC_VIDEO_RESOLUTION_160_120 = 50;
	public static final int TRTC_VIDEO_RESOLUTION_240_180 = 52;
	public static final int TRTC_VIDEO_RESOLUTION_280_210 = 54;
	public static final int TRTC_VIDEO_RESOLUTION_320_240 = 56;
	public static final int TRTC_VIDEO_RESOLUTION_400_300 = 58;
	public static final int TRTC_VIDEO_RESOLUTION_480_360 = 60;
	public static final int TRTC_VIDEO_RESOLUTION_640_480 = 62;
	public static final int TRTC_VIDEO_RESOLUTION_960_720 = 64;
	public static final int TRTC_VIDEO_RESOLUTION_160_90 = 100;
	public static final int TRTC_VIDEO_RESOLUTION_256_144 = 102;
	public static final int TRTC_VIDEO_RESOLUTION_320_180 = 104;
	public static final int TRTC_VIDEO_RESOLUTION_480_270 = 106;
	public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
	public static final int TRTC_VIDEO_RESOLUTION_960_540 = 110;
	public static final int TRTC_VIDEO_RESOLUTION_1280_720 = 112;
	public static final int TRTC_VIDEO_RESOLUTION_1920_1080 = 114;

	public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;
	public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;

	public static final int TRTC_VIDEO_QOS_PREFERENCE_SMOOTH = 1;
	public static final int TRTC_VIDEO_QOS_PREFERENCE_CLEAR = 2;

	public static final int VIDEO_QOS_CONTROL_CLIENT = 0;
	public static final int VIDEO_QOS_CONTROL_SERVER = 1;

	public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;
	public static final int TRTC_VIDEO_RENDER_MODE_FIT = 1;

	public static final int TRTC_VIDEO_MIRROR_TYPE_AUTO = 0;
	public static final int TRTC_VIDEO_MIRROR_TYPE_ENABLE = 1;
	public static final int TRTC_VIDEO_MIRROR_TYPE_DISABLE = 2;

	public static final int TRTC_VIDEO_ROTATION_0 = 0;
	public static final int TRTC_VIDEO_ROTATION_90 = 1;
	public static final int TRTC_VIDEO_ROTATION_180 = 2;
	public static final int TRTC_VIDEO_ROTATION_270 = 3;

	public static final int TRTC_GSENSOR_MODE_DISABLE = 0;
	public static final int TRTC_GSENSOR_MODE_UIAUTOLAYOUT = 1;
	public static final int TRTC_GSENSOR_MODE_UIFIXLAYOUT = 2;

	public static final int TRTC_AudioRecordingContent_All = 0;
	public static final int TRTC_AudioRecordingContent_Local = 1;
	public static final int TRTC_AudioRecordingContent_Remote = 2;

	public static final int TRTCRecordTypeAudio = 0;
	public static final int TRTCRecordTypeVideo = 1;
	public static final int TRTCRecordTypeBoth = 2;

	public static final int TRTC_BEAUTY_STYLE_SMOOTH = 0;
	public static final int TRTC_BEAUTY_STYLE_NATURE = 1;
	public static final int TRTC_BEAUTY_STYLE_PITU = 2;

	public static final int TRTC_LOG_LEVEL_VERBOSE = 0;
	public static final int TRTC_LOG_LEVEL_DEBUG = 1;
	public static final int TRTC_LOG_LEVEL_INFO = 2;
	public static final int TRTC_LOG_LEVEL_WARN = 3;
	public static final int TRTC_LOG_LEVEL_ERROR = 4;
	public static final int TRTC_LOG_LEVEL_FATAL = 5;
	public static final int TRTC_LOG_LEVEL_NULL = 6;

	public static final int TRTC_TranscodingConfigMode_Unknown = 0;
	public static final int TRTC_TranscodingConfigMode_Manual = 1;
	public static final int TRTC_TranscodingConfigMode_Template_PureAudio = 2;
	public static final int TRTC_TranscodingConfigMode_Template_PresetLayout = 3;
	public static final int TRTC_TranscodingConfigMode_Template_ScreenSharing = 4;

	public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
	public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

	public static class TRTCParams {
		public int sdkAppId;
		public String userId;
		public String userSig;
		public int roomId;
		public String strRoomId;
		public int role = TRTCRoleAnchor;
		public String streamId;
		public String userDefineRecordId;
		public String privateMapKey;
		public String businessInfo;
	}

	public static class TRTCSwitchRoomConfig {
		public int roomId;
		public String strRoomId;
		public String userSig;
		public String privateMapKey;
	}

	public static class TRTCPublishCDNParam {
		public int appId;
		public int bizId;
		public String url;
	}

	public static class TRTCMixUser {
		public String userId;
		public String roomId;
		public int x;
		public int y;
		public int width;
		public int height;
		public int zOrder;
		public int streamType;
		public boolean pureAudio;
	}

	public static class TRTCTranscodingConfig {
		public int appId;
		public int bizId;
		public int mode;
		public int videoWidth;
		public int videoHeight;
		public int videoBitrate;
		public int videoFramerate;
		public int videoGOP;
		public int backgroundColor;
		public String backgroundImage;
		public int audioSampleRate;
		public int audioBitrate;
		public int audioChannels;
		public TRTCMixUser[] mixUsers;
	}

	public static class TRTCVideoEncParam {
		public int videoResolution = TRTC_VIDEO_RESOLUTION_640_360;
		public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
		public int videoFps = 15;
		public int videoBitrate;
		public int minVideoBitrate;
		public boolean enableAdjustRes;
	}

	public static class TRTCNetworkQosParam {
		public int preference = TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
		public int controlMode = VIDEO_QOS_CONTROL_SERVER;
	}

	public static class TRTCRenderParams {
		public int fillMode = TRTC_VIDEO_RENDER_MODE_FILL;
		public int mirrorType = TRTC_VIDEO_MIRROR_TYPE_AUTO;
		public int rotation = TRTC_VIDEO_ROTATION_0;
	}

	public static class TRTCAudioRecordingParams {
		public String filePath;
		public int recordingContent = TRTC_AudioRecordingContent_All;
	}

	public static class TRTCLocalRecordingParams {
		public String filePath;
		public int recordType = TRTCRecordTypeBoth;
		public int interval = -1;
	}

	/**
	 * This class has no fields in this stub, while the SDK's TRTCScreenShareParams carries
	 * screen-share settings such as a floating view.
	 */
	public static class TRTCScreenShareParams {
	}

	public static class TRTCVolumeInfo {
		public String userId;
		public int volume;
	}

	/**
	 * This class is empty in this stub, while the SDK's TRTCQuality carries a userId and a quality
	 * score, so quality events received here carry no readable values.
	 */
	public static class TRTCQuality {
	}

	/**
	 * This class is empty in this stub, while the SDK's TRTCSpeedTestResult carries the measured
	 * results, such as the server ip and a quality score.
	 */
	public static class TRTCSpeedTestResult {
	}
}
