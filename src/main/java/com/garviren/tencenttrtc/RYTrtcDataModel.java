/*
 * Maps the script's integers to SDK constants and back through fixed ordered tables, one per kind.
 * A hy method indexes a table with the script number, and a js method searches it for an SDK
 * value. Three private helpers do the work, with range checks so an out-of-range number or unknown
 * value falls back instead of throwing. Enum kinds use the enum's values() order as their table.
 * Two further methods turn mix-user JSON into SDK objects and SDK volume lists into JSON.
 */
package com.garviren.tencenttrtc;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the script's numbers into SDK values (hy*) and SDK values back into script numbers (js*).
 * A script number is the 0-based position of the value in the SDK's documented list for its kind.
 * A number outside the list gives -1 where the caller tests for -1 (scene, role, stream type) and
 * the SDK's default value elsewhere.
 */
public class RYTrtcDataModel {

    /**
     * The order is the contract with the script: 0 is video call, 1 live, 2 audio call and 3 voice
     * chat room; reordering any table shifts the meaning of every script number for that kind.
     */
    private static final int[] APP_SCENES = { TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL,
            TRTCCloudDef.TRTC_APP_SCENE_LIVE, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL,
            TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM };
    private static final int[] ROLES = { TRTCCloudDef.TRTCRoleAnchor, TRTCCloudDef.TRTCRoleAudience };
    private static final int[] STREAM_TYPES = { TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB };
    private static final int[] AUDIO_QUALITIES = { TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH,
            TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT, TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC };
    /**
     * Twenty sizes: square ones at 0..3, 4:3 ones at 4..11, 16:9 ones at 12..19; for example,
     * script number 18 is 1280x720.
     */
    private static final int[] RESOLUTIONS = { TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_160, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_270_270,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080 };
    private static final int[] RESOLUTION_MODES = { TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE,
            TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT };
    private static final int[] QOS_PREFERENCES = { TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH,
            TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR };
    private static final int[] CONTROL_MODES = { TRTCCloudDef.VIDEO_QOS_CONTROL_CLIENT,
            TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER };
    private static final int[] RENDER_MODES = { TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL,
            TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT };
    /**
     * 0 is auto, 1 mirrors always and 2 never mirrors.
     */
    private static final int[] MIRROR_TYPES = { TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO,
            TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE };
    /**
     * Script numbers count quarter turns: 0..3 stand for 0, 90, 180 and 270 degrees.
     */
    private static final int[] ROTATIONS = { TRTCCloudDef.TRTC_VIDEO_ROTATION_0, TRTCCloudDef.TRTC_VIDEO_ROTATION_90,
            TRTCCloudDef.TRTC_VIDEO_ROTATION_180, TRTCCloudDef.TRTC_VIDEO_ROTATION_270 };
    /** The encoder turns its output by 0 or 180 degrees only. */
    private static final int[] ENCODER_ROTATIONS = { TRTCCloudDef.TRTC_VIDEO_ROTATION_0,
            TRTCCloudDef.TRTC_VIDEO_ROTATION_180 };
    private static final int[] GSENSOR_MODES = { TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE,
            TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT, TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT };
    private static final int[] RECORDING_CONTENTS = { TRTCCloudDef.TRTC_AudioRecordingContent_All,
            TRTCCloudDef.TRTC_AudioRecordingContent_Local, TRTCCloudDef.TRTC_AudioRecordingContent_Remote };
    private static final int[] RECORD_TYPES = { TRTCCloudDef.TRTCRecordTypeAudio, TRTCCloudDef.TRTCRecordTypeVideo,
            TRTCCloudDef.TRTCRecordTypeBoth };
    private static final int[] BEAUTY_STYLES = { TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH,
            TRTCCloudDef.TRTC_BEAUTY_STYLE_NATURE, TRTCCloudDef.TRTC_BEAUTY_STYLE_PITU };
    /**
     * Ordered from verbose at 0 to fatal at 5, with logging off as the last entry, 6.
     */
    private static final int[] LOG_LEVELS = { TRTCCloudDef.TRTC_LOG_LEVEL_VERBOSE, TRTCCloudDef.TRTC_LOG_LEVEL_DEBUG,
            TRTCCloudDef.TRTC_LOG_LEVEL_INFO, TRTCCloudDef.TRTC_LOG_LEVEL_WARN, TRTCCloudDef.TRTC_LOG_LEVEL_ERROR,
            TRTCCloudDef.TRTC_LOG_LEVEL_FATAL, TRTCCloudDef.TRTC_LOG_LEVEL_NULL };
    private static final int[] TRANSCODING_MODES = { TRTCCloudDef.TRTC_TranscodingConfigMode_Unknown,
            TRTCCloudDef.TRTC_TranscodingConfigMode_Manual, TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PureAudio,
            TRTCCloudDef.TRTC_TranscodingConfigMode_Template_PresetLayout,
            TRTCCloudDef.TRTC_TranscodingConfigMode_Template_ScreenSharing };
    private static final int[] AUDIO_ROUTES = { TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER,
            TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE };

    /** The SDK value at the script number's position, or the fallback outside the list. */
    private static int hy(int[] list, int js, int fallback) {
        // Both bounds are checked, so negative numbers and numbers at or past the length take the
        // fallback; for example, 2 on the two-entry role table gives the fallback.
        return js >= 0 && js < list.length ? list[js] : fallback;
    }

    /** The script number of an SDK value, or the fallback for a value not in the list. */
    private static int js(int[] list, int value, int fallback) {
        // A linear search that returns the first matching position, so if two constants shared a
        // value the earlier entry would win.
        for (int i = 0; i < list.length; i++) {
            if (list[i] == value) {
                return i;
            }
        }
        return fallback;
    }

    /**
     * The same range check for object tables; used with enum values() arrays, so the script number
     * is the constant's declaration position.
     */
    private static <T> T hy(T[] list, int js, T fallback) {
        return js >= 0 && js < list.length ? list[js] : fallback;
    }

    public int hyAppScence(int scene) {
        // For example, 1 gives the live scene and 4 gives -1.
        return hy(APP_SCENES, scene, -1);
    }

    public int hyRole(int role) {
        return hy(ROLES, role, -1);
    }

    /** The role of a user who enters without one: the SDK's default, the anchor. */
    public int hyRoleType(int role) {
        // Unlike hyRole, this never returns -1: for example, 5 gives the anchor.
        return hy(ROLES, role, TRTCCloudDef.TRTCRoleAnchor);
    }

    public int hyVideoStreamType(int streamType) {
        return hy(STREAM_TYPES, streamType, -1);
    }

    public int jsStreamType(int streamType) {
        // An unknown SDK stream type reads back as 0, the big stream, so the script always
        // receives a table position.
        return js(STREAM_TYPES, streamType, 0);
    }

    public int hyAudioQuality(int quality) {
        // The fallback is entry 1, so any out-of-range number acts like script number 1.
        return hy(AUDIO_QUALITIES, quality, TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
    }

    public int hyVideoResolution(int resolution) {
        // An out-of-range number acts like script number 16, 640x360.
        return hy(RESOLUTIONS, resolution, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360);
    }

    public int hyVideoResolutionMode(int mode) {
        // The fallback, portrait, is entry 1.
        return hy(RESOLUTION_MODES, mode, TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT);
    }

    public int hyVideoQosPreference(int preference) {
        // The fallback, clear, is entry 1.
        return hy(QOS_PREFERENCES, preference, TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR);
    }

    public int hyControlMode(int mode) {
        // The fallback, server control, is entry 1.
        return hy(CONTROL_MODES, mode, TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER);
    }

    public int hyVideoRenderMode(int mode) {
        // The fallback, fill, is entry 0.
        return hy(RENDER_MODES, mode, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
    }

    public int hyVideoMirrorType(int type) {
        // The fallback, auto, is entry 0.
        return hy(MIRROR_TYPES, type, TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO);
    }

    public int hyVideoRotation(int rotation) {
        // The fallback, no rotation, is entry 0.
        return hy(ROTATIONS, rotation, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
    }

    public int hyVideoEncoderRotation(int rotation) {
        // Here script number 1 means 180 degrees, unlike hyVideoRotation where 1 is 90; for
        // example, 2 falls back to 0 degrees.
        return hy(ENCODER_ROTATIONS, rotation, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
    }

    public int hyGSensorMode(int mode) {
        // The fallback, auto layout, is entry 1.
        return hy(GSENSOR_MODES, mode, TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT);
    }

    public int hyAudioRecordingContent(int content) {
        // The fallback, all content, is entry 0.
        return hy(RECORDING_CONTENTS, content, TRTCCloudDef.TRTC_AudioRecordingContent_All);
    }

    public int hyRecordType(int type) {
        // The fallback, audio and video, is entry 2.
        return hy(RECORD_TYPES, type, TRTCCloudDef.TRTCRecordTypeBoth);
    }

    public int hyBeautyStyle(int style) {
        // The fallback, smooth, is entry 0.
        return hy(BEAUTY_STYLES, style, TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH);
    }

    public int hyLogLevel(int level) {
        // An out-of-range level turns logging off, the same as script number 6.
        return hy(LOG_LEVELS, level, TRTCCloudDef.TRTC_LOG_LEVEL_NULL);
    }

    public int jsLogLevel(int level) {
        // The fallback is the position of the logging-off entry, found by a second search, which
        // is 6; an unknown SDK level therefore reads back as logging off.
        return js(LOG_LEVELS, level, js(LOG_LEVELS, TRTCCloudDef.TRTC_LOG_LEVEL_NULL, -1));
    }

    public int hyTranscodingConfigMode(int mode) {
        // The fallback, unknown mode, is entry 0.
        return hy(TRANSCODING_MODES, mode, TRTCCloudDef.TRTC_TranscodingConfigMode_Unknown);
    }

    public int jsAudioRoute(int route) {
        // Only speaker (0) and earpiece (1) are mapped; any other route reads back as 0.
        return js(AUDIO_ROUTES, route, 0);
    }

    public TXDeviceManager.TXAudioRoute hyDeviceAudioRoute(int route) {
        // An out-of-range number gives the speakerphone route.
        return hy(TXDeviceManager.TXAudioRoute.values(), route, TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
    }

    public TXDeviceManager.TXSystemVolumeType hyDeviceSystemVolumeType(int type) {
        // An out-of-range number gives the automatic volume type.
        return hy(TXDeviceManager.TXSystemVolumeType.values(), type,
                TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto);
    }

    public TXAudioEffectManager.TXVoiceReverbType hyVoiceReverbType(int type) {
        // An out-of-range number gives the first reverb constant, type 0.
        return hy(TXAudioEffectManager.TXVoiceReverbType.values(), type,
                TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0);
    }

    public TXAudioEffectManager.TXVoiceChangerType hyVoiceChangeType(int type) {
        // An out-of-range number gives the first voice-changer constant, type 0.
        return hy(TXAudioEffectManager.TXVoiceChangerType.values(), type,
                TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0);
    }

    /** [{userId, roomId, x, y, width, height, zOrder, streamType, pureAudio}] to the SDK's mix users. */
    public TRTCCloudDef.TRTCMixUser[] hyMixUserList(JSONArray list) {
        // A null array gives an empty result, and the result always has one user per slot of the
        // input.
        int count = list == null ? 0 : list.length();
        TRTCCloudDef.TRTCMixUser[] users = new TRTCCloudDef.TRTCMixUser[count];
        for (int i = 0; i < count; i++) {
            JSONObject item = list.optJSONObject(i);
            // A slot that is not an object still yields a user, built from an empty object, so
            // every field takes its default.
            if (item == null) {
                item = new JSONObject();
            }
            TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
            // optString returns an empty string when the key is absent, while roomId below passes
            // null as its default, so a missing roomId stays null.
            user.userId = item.optString("userId");
            user.roomId = item.optString("roomId", null);
            user.x = item.optInt("x");
            user.y = item.optInt("y");
            user.width = item.optInt("width");
            user.height = item.optInt("height");
            user.zOrder = item.optInt("zOrder");
            // Here an invalid streamType takes the big stream rather than -1, so each user always
            // carries a valid type.
            user.streamType = hy(STREAM_TYPES, item.optInt("streamType"), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            user.pureAudio = item.optBoolean("pureAudio");
            users[i] = user;
        }
        return users;
    }

    /** The SDK's volume list as [{userId, volume}]. */
    public JSONArray jsVolumeInfoList(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes) {
        JSONArray list = new JSONArray();
        // A null list gives an empty array, never null.
        if (volumes == null) {
            return list;
        }
        for (TRTCCloudDef.TRTCVolumeInfo info : volumes) {
            JSONObject item = new JSONObject();
            // A failed put is only printed; the item is still added, possibly without that field.
            try {
                item.put("userId", info.userId);
                item.put("volume", info.volume);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.put(item);
        }
        return list;
    }
}
