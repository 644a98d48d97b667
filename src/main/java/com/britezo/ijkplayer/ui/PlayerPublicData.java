/*
 * Keeps one shared instance that tracks every player view by integer key, along with a list of
 * Integers giving the play order, plus shared path and logo strings. cleanViewList tears all the
 * views down together.
 */
package com.britezo.ijkplayer.ui;

import android.util.SparseArray;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayerPublicData {

	private static PlayerPublicData instance;

	public boolean mIsShowBottomBtn = false;
	public boolean mIsMultiWindow = false;

	private List<Integer> xhList = new ArrayList<>();//播放顺序集合
	SparseArray<PlayerviceInterface> viewArray = new SparseArray<>(); // 所有的播放view

	public static PlayerPublicData getInstance() {
		if (instance == null) {
			instance = new PlayerPublicData();
		}
		return instance;
	}

	public List<Integer> getXhList() {
		return xhList;
	}

	public SparseArray<PlayerviceInterface> getViewArray() {
		return viewArray;
	}

	/**
	 * The loop removes each view from the window unless its config plays music, then destroys it.
	 * The list and the map are cleared only after the loop ends, so the keyAt(i) indexes stay
	 * valid while it runs.
	 */
	public void cleanViewList() {
		for (int i = 0; i < viewArray.size(); i++) {
			int ikey = viewArray.keyAt(i);
			PlayerviceInterface playerviceInterface = viewArray.get(ikey);
			PlayUIConfig config = playerviceInterface.getConfig();
			FrameLayout rootView = playerviceInterface.getRootView();
			if (!config.isPlayMusic()) {
				config.getModule().removeViewFromCurWindow(rootView);
			}
			playerviceInterface.onDestroy();
		}
		xhList.clear();
		viewArray.clear();
		// Blocks the calling thread for 200 ms after clearing; an interrupt is printed and then
		// swallowed.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public String mBackgroundPath;
	public String mLoadingPath;

	public String ttf;
	public String logoleft1;
	public String logoleft2;
	public String logoRight1;
	public String logoRight2;



}
