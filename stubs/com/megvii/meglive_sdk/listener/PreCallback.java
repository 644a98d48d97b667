/*
 * Stand-in for the liveness SDK's preparation callback (the SDK is not part of this project).
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
	void onPreStart();

	/** errorCode 1000 means ready. */
	void onPreFinish(String bizToken, int errorCode, String errorMessage);
}
