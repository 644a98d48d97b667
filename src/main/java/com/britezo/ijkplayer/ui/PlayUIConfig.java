/*
 * Holds one player view's UI settings as a plain mutable bean: each field has a getter and a
 * setter that store or return the value unchanged. A caller fills it in and hands it to a player
 * view through setConfig, and others read it back with getConfig. PlayerPublicData.cleanViewList
 * reads isPlayMusic and getModule from it when it tears down every view. Nothing is derived,
 * checked or synchronized here, so each value means only what its readers do with it.
 */
package com.britezo.ijkplayer.ui;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.britezo.ijkplayer.kernel.KernelConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field starts at its Java default (false, null or 0) except fullscreenMode, so a flag that
 * is never set reads as false and an object field that is never set reads as null.
 */
public class PlayUIConfig {
	/**
	 * Null until setKernelConfig is called; it is stored and returned as the same reference, not
	 * copied.
	 */
	private KernelConfig kernelConfig;
	private boolean defaultBtn;
	private boolean isTopView;
	private boolean isFullBtn;// 全屏按钮
	/**
	 * The only field with an initial value; setFullscreenMode accepts any string, including null,
	 * without comparing it with "LANDSCAPE", so readers must handle other values themselves.
	 */
	private String fullscreenMode = "LANDSCAPE"; // 全屏时默认横屏播放
	private boolean enableFull;
	private boolean enableFullAutoClose;
	private boolean isShowProcessView;
	private boolean isUiLive;
	private boolean isShowTimeLable;
	private boolean isOpenGesture;
	private boolean isShowSpeed;
	/**
	 * The speed fields are org.json objects kept by reference: a change made to the object
	 * returned by getDefaultSpeed or getSpeedDatas is seen by every other holder of this config.
	 * Both stay null until set.
	 */
	private JSONObject defaultSpeed;
	private JSONArray speedDatas;
	private boolean isNetworkSpeed;
	private boolean isNoDefaultBtnTouch;
	private boolean isShowDanmu;
	private boolean isLongShowCtrol;
	private boolean isShowFenxiang;
	private boolean isShowMore;
	private boolean isShowTouping;
	private boolean isShowXuanji;
	private boolean isSmallShowQxd;
	private boolean isSmallShowSpeed;
	private boolean isBackBtn; // ui是否显示返回
	private boolean isShowLock;
	private boolean isShowNext;
	private boolean isShowPre;
	private boolean isLongShowBackBtn;
	private boolean isSmallShowMore;
	private boolean isSmallShowFenxiang;
	private boolean isSmallShowTouping;
	private boolean isSmallImmerse;
	private boolean isSmallOpenGesture;
	private boolean isOpenDanmu;

	/**
	 * The text, path and logo style start as null, and the getters hand null back until the
	 * matching setter runs, so code that reads them must allow for that.
	 */
	private String placeholderText;
	private String backgroundPath;
	private JSONObject logoStyle;
	/**
	 * Null until setRectUtils is called; getRectUtils returns whatever reference was last stored.
	 */
	private RectUtils rectUtils;

	/**
	 * PlayerPublicData.cleanViewList branches on this flag: when it is false, the view's root
	 * layout is removed from the current window through module; when it is true, that removal is
	 * skipped and only onDestroy runs.
	 */
	private boolean isPlayMusic;
	private boolean isStatusBar;
	/**
	 * Must be non-null for any view whose isPlayMusic is false when cleanViewList runs, because
	 * that method calls getModule().removeViewFromCurWindow without checking for null.
	 */
	private UZModule module;




	public String getFullscreenMode() {
		return fullscreenMode;
	}

	public void setFullscreenMode(String fullscreenMode) {
		this.fullscreenMode = fullscreenMode;
	}

	public RectUtils getRectUtils() {
		return rectUtils;
	}

	public void setRectUtils(RectUtils rectUtils) {
		this.rectUtils = rectUtils;
	}

	public boolean isEnableFull() {
		return enableFull;
	}

	public void setEnableFull(boolean enableFull) {
		this.enableFull = enableFull;
	}

	public boolean isEnableFullAutoClose() {
		return enableFullAutoClose;
	}

	public void setEnableFullAutoClose(boolean enableFullAutoClose) {
		this.enableFullAutoClose = enableFullAutoClose;
	}

	public boolean isPlayMusic() {
		return isPlayMusic;
	}

	public void setPlayMusic(boolean isPlayMusic) {
		this.isPlayMusic = isPlayMusic;
	}

	public boolean isStatusBar() {
		return isStatusBar;
	}

	public void setStatusBar(boolean isStatusBar) {
		this.isStatusBar = isStatusBar;
	}

	public UZModule getModule() {
		return module;
	}

	public void setModule(UZModule module) {
		this.module = module;
	}

	public boolean isSmallImmerse() {
		return isSmallImmerse;
	}

	public void setSmallImmerse(boolean isSmallImmerse) {
		this.isSmallImmerse = isSmallImmerse;
	}

	public String getPlaceholderText() {
		return placeholderText;
	}

	public void setPlaceholderText(String placeholderText) {
		this.placeholderText = placeholderText;
	}

	public String getBackgroundPath() {
		return backgroundPath;
	}

	public void setBackgroundPath(String backgroundPath) {
		this.backgroundPath = backgroundPath;
	}

	public JSONObject getLogoStyle() {
		return logoStyle;
	}

	public void setLogoStyle(JSONObject logoStyle) {
		this.logoStyle = logoStyle;
	}

	public boolean isSmallShowQxd() {
		return isSmallShowQxd;
	}

	public void setSmallShowQxd(boolean isSmallShowQxd) {
		this.isSmallShowQxd = isSmallShowQxd;
	}

	public boolean isSmallShowSpeed() {
		return isSmallShowSpeed;
	}

	public void setSmallShowSpeed(boolean isSmallShowSpeed) {
		this.isSmallShowSpeed = isSmallShowSpeed;
	}

	public boolean isDefaultBtn() {
		return defaultBtn;
	}

	public void setDefaultBtn(boolean defaultBtn) {
		this.defaultBtn = defaultBtn;
	}

	public boolean isTopView() {
		return isTopView;
	}

	public void setTopView(boolean isTopView) {
		this.isTopView = isTopView;
	}

	public boolean isFullBtn() {
		return isFullBtn;
	}

	public void setFullBtn(boolean isFullBtn) {
		this.isFullBtn = isFullBtn;
	}

	public boolean isShowProcessView() {
		return isShowProcessView;
	}

	public void setShowProcessView(boolean isShowProcessView) {
		this.isShowProcessView = isShowProcessView;
	}

	public boolean isShowTimeLable() {
		return isShowTimeLable;
	}

	public void setShowTimeLable(boolean isShowTimeLable) {
		this.isShowTimeLable = isShowTimeLable;
	}

	public boolean isBackBtn() {
		return isBackBtn;
	}

	public void setBackBtn(boolean isBackBtn) {
		this.isBackBtn = isBackBtn;
	}

	public boolean isUiLive() {
		return isUiLive;
	}

	public void setUiLive(boolean isUiLive) {
		this.isUiLive = isUiLive;
	}

	public boolean isOpenGesture() {
		return isOpenGesture;
	}

	public void setOpenGesture(boolean isOpenGesture) {
		this.isOpenGesture = isOpenGesture;
	}

	public boolean isSmallOpenGesture() {
		return isSmallOpenGesture;
	}

	public void setSmallOpenGesture(boolean isSmallOpenGesture) {
		this.isSmallOpenGesture = isSmallOpenGesture;
	}

	public boolean isShowSpeed() {
		return isShowSpeed;
	}

	public void setShowSpeed(boolean isShowSpeed) {
		this.isShowSpeed = isShowSpeed;
	}

	public JSONObject getDefaultSpeed() {
		return defaultSpeed;
	}

	public void setDefaultSpeed(JSONObject defaultSpeed) {
		this.defaultSpeed = defaultSpeed;
	}

	public JSONArray getSpeedDatas() {
		return speedDatas;
	}

	public void setSpeedDatas(JSONArray speedDatas) {
		this.speedDatas = speedDatas;
	}

	public boolean isNoDefaultBtnTouch() {
		return isNoDefaultBtnTouch;
	}

	public void setNoDefaultBtnTouch(boolean isNoDefaultBtnTouch) {
		this.isNoDefaultBtnTouch = isNoDefaultBtnTouch;
	}

	public boolean isShowDanmu() {
		return isShowDanmu;
	}

	public void setShowDanmu(boolean isShowDanmu) {
		this.isShowDanmu = isShowDanmu;
	}

	public boolean isLongShowCtrol() {
		return isLongShowCtrol;
	}

	public void setLongShowCtrol(boolean isLongShowCtrol) {
		this.isLongShowCtrol = isLongShowCtrol;
	}

	public boolean isShowFenxiang() {
		return isShowFenxiang;
	}

	public void setShowFenxiang(boolean isShowFenxiang) {
		this.isShowFenxiang = isShowFenxiang;
	}

	public boolean isShowMore() {
		return isShowMore;
	}

	public void setShowMore(boolean isShowMore) {
		this.isShowMore = isShowMore;
	}

	public boolean isShowTouping() {
		return isShowTouping;
	}

	public void setShowTouping(boolean isShowTouping) {
		this.isShowTouping = isShowTouping;
	}

	public boolean isShowXuanji() {
		return isShowXuanji;
	}

	public void setShowXuanji(boolean isShowXuanji) {
		this.isShowXuanji = isShowXuanji;
	}

	public boolean isShowNext() {
		return isShowNext;
	}

	public void setShowNext(boolean isShowNext) {
		this.isShowNext = isShowNext;
	}

	public boolean isShowPre() {
		return isShowPre;
	}

	public void setShowPre(boolean isShowPre) {
		this.isShowPre = isShowPre;
	}

	public boolean isLongShowBackBtn() {
		return isLongShowBackBtn;
	}

	public void setLongShowBackBtn(boolean isLongShowBackBtn) {
		this.isLongShowBackBtn = isLongShowBackBtn;
	}

	public boolean isSmallShowMore() {
		return isSmallShowMore;
	}

	public void setSmallShowMore(boolean isSmallShowMore) {
		this.isSmallShowMore = isSmallShowMore;
	}

	public boolean isSmallShowFenxiang() {
		return isSmallShowFenxiang;
	}

	public void setSmallShowFenxiang(boolean isSmallShowFenxiang) {
		this.isSmallShowFenxiang = isSmallShowFenxiang;
	}

	public boolean isSmallShowTouping() {
		return isSmallShowTouping;
	}

	public void setSmallShowTouping(boolean isSmallShowTouping) {
		this.isSmallShowTouping = isSmallShowTouping;
	}

	public boolean isOpenDanmu() {
		return isOpenDanmu;
	}

	public void setOpenDanmu(boolean isOpenDanmu) {
		this.isOpenDanmu = isOpenDanmu;
	}

	public boolean isShowLock() {
		return isShowLock;
	}

	public void setShowLock(boolean isShowLock) {
		this.isShowLock = isShowLock;
	}

	public boolean isNetworkSpeed() {
		return isNetworkSpeed;
	}

	public void setNetworkSpeed(boolean isNetworkSpeed) {
		this.isNetworkSpeed = isNetworkSpeed;
	}

	public KernelConfig getKernelConfig() {
		return kernelConfig;
	}

	public void setKernelConfig(KernelConfig kernelConfig) {
		this.kernelConfig = kernelConfig;
	}

	/**
	 * Declared below the other accessors but handled the same way: it starts at 0, and
	 * setFreeProcess stores any int, negative values included, with no range check.
	 */
	private int freeProcess;

	public int getFreeProcess() {
		return freeProcess;
	}

	public void setFreeProcess(int freeProcess) {
		this.freeProcess = freeProcess;
	}

}
