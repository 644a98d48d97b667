package com.britezo.ijkplayer.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.britezo.ijkplayer.kernel.IjkSnapshotListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Operations a player view offers to the shared registry and its callers.
 */
public interface PlayerviceInterface {
	// 执行播放器方法
	void start();  // 播放

	void pause(); // 暂停

	void onDestroy();

	/**
	 * rotate chooses how the danmu input lets go: true hides the soft keyboard, false clears the
	 * danmu fields' focus; without danmu the keyboard is hidden only in full screen with rotate.
	 */
	void syncScreenFullState(boolean isFull, boolean rotate);

	void selectVrView(int index, IControlPLayer iControlPLayer);

	void setConfig(PlayUIConfig config);
	/**
	 * Position is in milliseconds.
	 */
	void seekTo(int msec);
	void setSpeed(float speed);
	void setIsMuteOff(boolean isOff);
	int getCurrentPosition();
	int getCurrentTime();
	int getDuration(); // 获取视频长度
	float getCurrentSpeed();
	Bundle getMediaMetaInfo();
	void sendDanmu(String color, String text, float time);

	/**
	 * Replaces or toggles the danmu list as a whole, unlike the single-message overload above.
	 */
	void sendDanmu(boolean open, boolean show, List<HashMap<String, String>> danmuList);
	int getAudioTrack(); //获取音轨下标
	int getBufferPosition();
	PlayUIConfig getConfig();

	// 播放器配置
	boolean setAudioTrack(int track,int option); // 设置音轨
	void videoViewInit(String title, JSONArray urlDatas, int index, IControlPLayer iControlPLayer);
	void playUrl(String title, JSONArray urlDatas, int index, IControlPLayer iControlPLayer);
	/**
	 * Returns whether the new list was accepted.
	 */
	boolean updateUrlDatas(JSONArray urlDatas);
	void takeSnapshot(IjkSnapshotListener listener);

	/**
	 * The view the registry removes from the window during cleanup.
	 */
	FrameLayout getRootView();
	boolean isScreenFull();


}
