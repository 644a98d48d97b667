/*
 * Stand-in for the liveness SDK's manager (the SDK and the camera it drives are not part of this
 * project): preDetect and startDetect report through their callbacks at once, with no camera.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

	private static final MegLiveManager instance = new MegLiveManager();
	private String bizToken;

	public static MegLiveManager getInstance() {
		return instance;
	}

	/** The stand-in has no package check to set up. */
	public void setManifestPack(Context context, String packageName) {
	}

	/** The stand-in has no camera to turn. */
	public void setVerticalDetectionType(int type) {
	}

	/** Ready (1000) for a token; 1001 for an empty or blank one. */
	public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
		callback.onPreStart();
		if (TextUtils.isEmpty(bizToken) || bizToken.trim().isEmpty()) {
			callback.onPreFinish(bizToken, 1001, "ILLEGAL_PARAMETER: empty biz token");
			return;
		}
		this.bizToken = bizToken;
		callback.onPreFinish(bizToken, 1000, "SUCCESS");
	}

	/** Passes the check of the token that preDetect readied; the data names the token and time. */
	public void startDetect(DetectCallback callback) {
		String data = "{\"biz_token\":\"" + bizToken + "\",\"liveness\":\"PASS\",\"time\":"
				+ System.currentTimeMillis() / 1000 + "}";
		callback.onDetectFinish(bizToken, 1000, "SUCCESS", data);
	}
}
