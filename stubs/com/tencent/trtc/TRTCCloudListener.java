/*
 * Stand-in for the real-time room SDK's event listener (the SDK is not part of this project): one
 * empty method for each event the module overrides, and the snapshot and log listeners.
 */
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

	public interface TRTCSnapshotListener {
		void onSnapshotComplete(Bitmap image);
	}

	public abstract static class TRTCLogListener {
		public abstract void onLog(String log, int level, String module);
	}

	public void onError(int errCode, String errMsg, Bundle extraInfo) {
	}

	public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
	}

	public void onEnterRoom(long result) {
	}

	public void onExitRoom(int reason) {
	}

	public void onSwitchRole(int errCode, String errMsg) {
	}

	public void onSwitchRoom(int errCode, String errMsg) {
	}

	public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
	}

	public void onDisConnectOtherRoom(int errCode, String errMsg) {
	}

	public void onRemoteUserEnterRoom(String userId) {
	}

	public void onRemoteUserLeaveRoom(String userId, int reason) {
	}

	public void onUserVideoAvailable(String userId, boolean available) {
	}

	public void onUserSubStreamAvailable(String userId, boolean available) {
	}

	public void onUserAudioAvailable(String userId, boolean available) {
	}

	public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
	}

	public void onFirstAudioFrame(String userId) {
	}

	public void onSendFirstLocalVideoFrame(int streamType) {
	}

	public void onSendFirstLocalAudioFrame() {
	}

	public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
	}

	public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
	}

	public void onStatistics(TRTCStatistics statistics) {
	}

	public void onConnectionLost() {
	}

	public void onTryToReconnect() {
	}

	public void onConnectionRecovery() {
	}

	public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult currentResult, int finishedCount, int totalCount) {
	}

	public void onCameraDidReady() {
	}

	public void onMicDidReady() {
	}

	public void onAudioRouteChanged(int oldRoute, int newRoute) {
	}

	public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
	}

	public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
	}

	public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
	}

	public void onRecvSEIMsg(String userId, byte[] data) {
	}

	public void onStartPublishing(int errCode, String errMsg) {
	}

	public void onStopPublishing(int errCode, String errMsg) {
	}

	public void onStartPublishCDNStream(int errCode, String errMsg) {
	}

	public void onStopPublishCDNStream(int errCode, String errMsg) {
	}

	public void onSetMixTranscodingConfig(int errCode, String errMsg) {
	}

	public void onScreenCaptureStarted() {
	}

	public void onScreenCapturePaused() {
	}

	public void onScreenCaptureResumed() {
	}

	public void onScreenCaptureStopped(int reason) {
	}

	public void onLocalRecordBegin(int errCode, String storagePath) {
	}

	public void onLocalRecording(long duration, String storagePath) {
	}

	public void onLocalRecordComplete(int errCode, String storagePath) {
	}
}
