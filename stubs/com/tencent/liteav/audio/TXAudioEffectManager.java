/*
 * Stand-in for the real-time room SDK's audio effect manager (the SDK, its voice effects and its
 * music player are not part of this project): it keeps the effects and volumes it is told; with no
 * music player, a music cannot start and has no position or duration (-1).
 */
package com.tencent.liteav.audio;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

	public enum TXVoiceReverbType {
		TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
		TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
	}

	public enum TXVoiceChangerType {
		TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
		TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
		TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
	}

	public interface TXMusicPlayObserver {
		void onStart(int id, int errCode);

		void onPlayProgress(int id, long curPtsMS, long durationMS);

		void onComplete(int id, int errCode);
	}

	public static class AudioMusicParam {
		public int id;
		public String path;
		public int loopCount;
		public boolean publish;
		public boolean isShortFile;
		public long startTimeMS;
		public long endTimeMS = -1;

		public AudioMusicParam(int id, String path) {
			this.id = id;
			this.path = path;
		}
	}

	private boolean earMonitor;
	private int earMonitorVolume = 100;
	private TXVoiceReverbType reverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;
	private TXVoiceChangerType changerType = TXVoiceChangerType.TXLiveVoiceChangerType_0;
	private int voiceCaptureVolume = 100;
	private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
	private final Map<Integer, Integer> publishVolumes = new HashMap<>();
	private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
	private int allMusicVolume = 100;
	private final Map<Integer, Float> pitches = new HashMap<>();
	private final Map<Integer, Float> speedRates = new HashMap<>();

	public void enableVoiceEarMonitor(boolean enable) {
		earMonitor = enable;
	}

	public void setVoiceEarMonitorVolume(int volume) {
		earMonitorVolume = volume;
	}

	public void setVoiceReverbType(TXVoiceReverbType type) {
		reverbType = type;
	}

	public void setVoiceChangerType(TXVoiceChangerType type) {
		changerType = type;
	}

	public void setVoiceCaptureVolume(int volume) {
		voiceCaptureVolume = volume;
	}

	public void setMusicObserver(int id, TXMusicPlayObserver observer) {
		observers.put(id, observer);
	}

	public boolean startPlayMusic(AudioMusicParam musicParam) {
		// Always false, and the observer kept by setMusicObserver is never called; the SDK plays
		// the file and reports onStart, progress and onComplete through that observer.
		return false;
	}

	public void stopPlayMusic(int id) {
	}

	public void pausePlayMusic(int id) {
	}

	public void resumePlayMusic(int id) {
	}

	public void setMusicPublishVolume(int id, int volume) {
		publishVolumes.put(id, volume);
	}

	public void setMusicPlayoutVolume(int id, int volume) {
		playoutVolumes.put(id, volume);
	}

	public void setAllMusicVolume(int volume) {
		allMusicVolume = volume;
	}

	public void setMusicPitch(int id, float pitch) {
		pitches.put(id, pitch);
	}

	public void setMusicSpeedRate(int id, float speedRate) {
		speedRates.put(id, speedRate);
	}

	public long getMusicCurrentPosInMS(int id) {
		return -1;
	}

	/**
	 * Ignored here, whereas the SDK moves the playing music to pts ms.
	 */
	public void seekMusicToPosInMS(int id, int pts) {
	}

	public long getMusicDurationInMS(String path) {
		return -1;
	}
}
