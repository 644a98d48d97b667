/*
 * Stand-in for the liveness SDK's detection callback (the SDK is not part of this project).
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
	/** errorCode 1000 means the check passed; livenessData is what the server verifies. */
	void onDetectFinish(String bizToken, int errorCode, String errorMessage, String livenessData);
}
