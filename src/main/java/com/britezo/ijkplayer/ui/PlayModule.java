/*
 * Bridges page calls to the players held in PlayerPublicData's id-keyed array. open builds and
 * registers a player. Every other jsmethod except addEventListener and closeAll goes through
 * onPlayer, which looks the player up by the call's id on the main thread and answers the JSON its
 * PlayerCall returns. Players call back through the IControlPLayer methods: most only forward an
 * event, some change the window (full screen, orientation, screen-on, action bar), and some act on
 * players. Events raised before addEventListener has been called are dropped. runOnUi blocks a
 * calling thread that is not the main thread until the work is done.
 */
package com.britezo.ijkplayer.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britezo.ijkplayer.kernel.IjkSnapshotListener;
import com.britezo.ijkplayer.kernel.KernelConfig;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The player module a page requires. open places a player view over the page (or, with
 * isPlayMusic, an audio player without a view) and answers its id; the other methods drive the
 * player with that id. The module is the players' IControlPLayer: it acts where a player asks it to
 * and hands every event to the callback of addEventListener as {eventType, index, ...}. All player
 * work runs on the main thread.
 */
public class PlayModule extends UZModule implements IControlPLayer {

	/**
	 * The context of the last addEventListener call. Each call replaces it, so only one page
	 * callback receives events.
	 */
	private UZModuleContext eventContext;
	/**
	 * The orientation the activity requested before any player went full screen; setFull restores
	 * it on leaving.
	 */
	private int smallOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	/**
	 * The id of the player now in full screen, or -1 when none is.
	 */
	private int fullIndex = -1;

	public PlayModule(UZWebView webView) {
		super(webView);
	}

	/** A call on the player named by the call's id; returns the answer, or null to answer later. */
	private interface PlayerCall {
		/**
		 * Runs on the main thread. Returning null means the call answers the page itself later, as
		 * snapshot does.
		 */
		JSONObject run(PlayerviceInterface player) throws Exception;
	}

	public void jsmethod_open(final UZModuleContext ctx) {
		final JSONArray urls = ctx.optJSONArray("urls");
		// Checked on the calling thread before any UI work, so an empty list builds no player and
		// makes no id.
		if (urls == null || urls.length() == 0) {
			error(ctx, "urls is empty");
			return;
		}
		// The config is filled on the calling thread from the call's keys. Keys the page leaves
		// out take the opt defaults: false, 0 or null, except fullscreenMode, which defaults to
		// LANDSCAPE.
		final RectUtils rect = new RectUtils(ctx);
		final PlayUIConfig config = new PlayUIConfig();
		config.setRectUtils(rect);
		config.setModule(this);
		config.setKernelConfig(new KernelConfig());
		config.setPlayMusic(ctx.optBoolean("isPlayMusic"));
		config.setFreeProcess(ctx.optInt("freeProcess"));
		config.setDefaultBtn(ctx.optBoolean("defaultBtn"));
		config.setTopView(ctx.optBoolean("isTopView"));
		config.setFullBtn(ctx.optBoolean("isFullBtn"));
		config.setFullscreenMode(ctx.optString("fullscreenMode", "LANDSCAPE"));
		config.setEnableFull(ctx.optBoolean("enableFull"));
		config.setEnableFullAutoClose(ctx.optBoolean("enableFullAutoClose"));
		config.setShowProcessView(ctx.optBoolean("isShowProcessView"));
		config.setUiLive(ctx.optBoolean("isUiLive"));
		config.setShowTimeLable(ctx.optBoolean("isShowTimeLable"));
		config.setOpenGesture(ctx.optBoolean("isOpenGesture"));
		config.setShowSpeed(ctx.optBoolean("isShowSpeed"));
		config.setDefaultSpeed(ctx.optJSONObject("defaultSpeed"));
		config.setSpeedDatas(ctx.optJSONArray("speedDatas"));
		config.setNetworkSpeed(ctx.optBoolean("isNetworkSpeed"));
		config.setNoDefaultBtnTouch(ctx.optBoolean("isNoDefaultBtnTouch"));
		config.setShowDanmu(ctx.optBoolean("isShowDanmu"));
		config.setLongShowCtrol(ctx.optBoolean("isLongShowCtrol"));
		config.setShowFenxiang(ctx.optBoolean("isShowFenxiang"));
		config.setShowMore(ctx.optBoolean("isShowMore"));
		config.setShowTouping(ctx.optBoolean("isShowTouping"));
		config.setShowXuanji(ctx.optBoolean("isShowXuanji"));
		config.setSmallShowQxd(ctx.optBoolean("isSmallShowQxd"));
		config.setSmallShowSpeed(ctx.optBoolean("isSmallShowSpeed"));
		config.setBackBtn(ctx.optBoolean("isBackBtn"));
		config.setShowLock(ctx.optBoolean("isShowLock"));
		config.setShowNext(ctx.optBoolean("isShowNext"));
		config.setShowPre(ctx.optBoolean("isShowPre"));
		config.setLongShowBackBtn(ctx.optBoolean("isLongShowBackBtn"));
		config.setSmallShowMore(ctx.optBoolean("isSmallShowMore"));
		config.setSmallShowFenxiang(ctx.optBoolean("isSmallShowFenxiang"));
		config.setSmallShowTouping(ctx.optBoolean("isSmallShowTouping"));
		config.setSmallImmerse(ctx.optBoolean("isSmallImmerse"));
		config.setSmallOpenGesture(ctx.optBoolean("isSmallOpenGesture"));
		config.setOpenDanmu(ctx.optBoolean("isOpenDanmu"));
		config.setStatusBar(ctx.optBoolean("isStatusBar"));
		config.setPlaceholderText(ctx.optString("placeholderText", null));
		config.setBackgroundPath(realPath(ctx.optString("backgroundPath", null)));
		config.setLogoStyle(ctx.optJSONObject("logoStyle"));
		final int index = ctx.optInt("index");
		final String title = ctx.optString("title");
		runOnUi(new Runnable() {
			public void run() {
				PlayerPublicData data = PlayerPublicData.getInstance();
				// Each shared path falls back to the value it already holds, so a later open that
				// leaves a key out keeps the earlier one for every player.
				data.ttf = realPath(ctx.optString("ttf", data.ttf));
				data.mLoadingPath = realPath(ctx.optString("loadingPath", data.mLoadingPath));
				data.mBackgroundPath = realPath(ctx.optString("backgroundPath", data.mBackgroundPath));
				data.logoleft1 = realPath(ctx.optString("logoleft1", data.logoleft1));
				data.logoleft2 = realPath(ctx.optString("logoleft2", data.logoleft2));
				data.logoRight1 = realPath(ctx.optString("logoRight1", data.logoRight1));
				data.logoRight2 = realPath(ctx.optString("logoRight2", data.logoRight2));
				SparseArray<PlayerviceInterface> views = data.getViewArray();
				// SparseArray keeps its keys sorted, so the last key is the largest. New ids are
				// one above it and the first is 1. For example, open ids {1, 3} give 4, and an id
				// closed at the top (3 after closing 3 of {1, 3}) can be handed out again.
				int id = views.size() == 0 ? 1 : views.keyAt(views.size() - 1) + 1;
				PlayerviceInterface player;
				if (config.isPlayMusic()) {
					player = new IjkMusicService(id, config, activity());
				} else {
					IjkPlayerService view = new IjkPlayerService(id, config, activity());
					// Only video players get a view in the window. The music player plays without
					// one, which is why close and setFull skip it.
					insertViewToCurWindow(view, rect.getRlpByCache(), rect.getFixedOn(), rect.isFixed());
					player = view;
				}
				// Registered before videoViewInit so that any lookup by this id made during init,
				// such as setFull or onSelectQingxidu, already finds the player.
				views.put(id, player);
				data.getXhList().add(id);
				player.videoViewInit(title, urls, index, PlayModule.this);
				// Answered inside the main-thread work. Because runOnUi waits for it, the page has
				// its id by the time open returns.
				answer(ctx, "id", id);
			}
		});
	}

	public void jsmethod_addEventListener(UZModuleContext ctx) {
		eventContext = ctx;
	}

	public void jsmethod_playUrl(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				JSONArray urls = ctx.optJSONArray("urls");
				if (urls == null || urls.length() == 0) {
					return status(false).put("msg", "urls is empty");
				}
				player.playUrl(ctx.optString("title"), urls, ctx.optInt("index"), PlayModule.this);
				return status(true);
			}
		});
	}

	public void jsmethod_start(UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				player.start();
				return status(true);
			}
		});
	}

	public void jsmethod_pause(UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				player.pause();
				return status(true);
			}
		});
	}

	/** time in ms. */
	public void jsmethod_seekTo(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				player.seekTo(ctx.optInt("time"));
				return status(true);
			}
		});
	}

	public void jsmethod_setSpeed(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				double speed = ctx.optDouble("speed");
				// A NaN from optDouble becomes normal speed 1.
				player.setSpeed(Double.isNaN(speed) ? 1f : (float) speed);
				return status(true);
			}
		});
	}

	public void jsmethod_setMute(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				// A call without mute mutes the player, since the default is true.
				player.setIsMuteOff(ctx.optBoolean("mute", true));
				return status(true);
			}
		});
	}

	public void jsmethod_full(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				// The same id onPlayer used picks the player. full defaults to true, so a bare
				// call enters full screen.
				setFull(ctx.optInt("id"), ctx.optBoolean("full", true));
				return status(true);
			}
		});
	}

	public void jsmethod_selectQuality(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				// Switches the player to the stream at index, the same path as a quality chosen in
				// the player's own menu.
				player.selectVrView(ctx.optInt("index"), PlayModule.this);
				return status(true);
			}
		});
	}

	/** One line: color, text, and time (seconds from now). */
	public void jsmethod_sendDanmu(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				player.sendDanmu(ctx.optString("color", "#FFFFFF"), ctx.optString("text"), (float) ctx.optDouble("time"));
				return status(true);
			}
		});
	}

	/** list: [{text, color, time}], replacing the lines still to come; open and show as the view takes them. */
	public void jsmethod_setDanmuList(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				JSONArray entries = ctx.optJSONArray("list");
				// A missing list gives an empty one. Every value is kept as its string form, so a
				// numeric time arrives as text such as "2.5".
				for (int i = 0; entries != null && i < entries.length(); i++) {
					JSONObject entry = entries.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					for (Iterator<String> keys = entry.keys(); keys.hasNext();) {
						String key = keys.next();
						map.put(key, entry.optString(key));
					}
					list.add(map);
				}
				player.sendDanmu(ctx.optBoolean("open", true), ctx.optBoolean("show", true), list);
				return status(true);
			}
		});
	}

	public void jsmethod_setAudioTrack(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				// The status is whatever the player reports for that track.
				return status(player.setAudioTrack(ctx.optInt("track"), ctx.optInt("option")));
			}
		});
	}

	/**
	 * Position, duration and buffer (ms), speed, audio track count and media info. The player's
	 * getCurrentTime is left out: it also makes the next start() jump back to that position.
	 */
	public void jsmethod_getInfo(UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				JSONObject info = status(true);
				info.put("position", player.getCurrentPosition());
				info.put("duration", player.getDuration());
				info.put("buffer", player.getBufferPosition());
				info.put("speed", player.getCurrentSpeed());
				info.put("audioTrack", player.getAudioTrack());
				Bundle meta = player.getMediaMetaInfo();
				if (meta != null) {
					JSONObject media = new JSONObject();
					// Every key of the player's Bundle is copied as is, so mediaInfo may be empty
					// when the player knows nothing yet.
					for (String key : meta.keySet()) {
						media.put(key, meta.get(key));
					}
					info.put("mediaInfo", media);
				}
				return info;
			}
		});
	}

	/** Writes the player's frame to path (PNG, or JPEG for a .jpg name) and answers the real path. */
	public void jsmethod_snapshot(final UZModuleContext ctx) {
		final String path = realPath(ctx.optString("path", "fs://snapshot.png"));
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) {
				player.takeSnapshot(new IjkSnapshotListener() {
					public void onSnapshot(Bitmap bitmap) {
						try {
							if (bitmap == null) {
								// Thrown so the missing frame takes the same error answer as a
								// failed write.
								throw new IOException("no frame to capture");
							}
							File file = new File(path);
							file.getParentFile().mkdirs();
							OutputStream out = new FileOutputStream(file);
							try {
								// Only a name ending exactly in ".jpg" gives JPEG: "a.jpg" is
								// JPEG, but "a.JPG" or "a.jpeg" is written as PNG. PNG is
								// lossless, so the 100 matters for JPEG only.
								bitmap.compress(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG
										: Bitmap.CompressFormat.PNG, 100, out);
							} finally {
								out.close();
							}
							ctx.success(status(true).put("path", path));
						} catch (Exception e) {
							error(ctx, e.toString());
						}
					}
				});
				// The listener sends the answer, so onPlayer must not answer as well.
				return null;
			}
		});
	}

	public void jsmethod_updateUrlDatas(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				JSONArray urls = ctx.optJSONArray("urls");
				// An empty or missing list answers false without reaching the player.
				return status(urls != null && urls.length() > 0 && player.updateUrlDatas(urls));
			}
		});
	}

	public void jsmethod_close(final UZModuleContext ctx) {
		onPlayer(ctx, new PlayerCall() {
			public JSONObject run(PlayerviceInterface player) throws JSONException {
				Integer id = ctx.optInt("id");
				// A music player was never added to the window, so only a video player's view is
				// removed.
				if (!player.getConfig().isPlayMusic()) {
					removeViewFromCurWindow(player.getRootView());
				}
				// The player is destroyed before it leaves the registry. Any later call with this
				// id then answers "no player".
				player.onDestroy();
				PlayerPublicData.getInstance().getViewArray().remove(id);
				PlayerPublicData.getInstance().getXhList().remove(id);
				return status(true);
			}
		});
	}

	public void jsmethod_closeAll(final UZModuleContext ctx) {
		runOnUi(new Runnable() {
			public void run() {
				// Runs without an id lookup, so it answers true even when no player is open.
				PlayerPublicData.getInstance().cleanViewList();
				ctx.success(status(true));
			}
		});
	}

	// ---- IControlPLayer: what the players ask of the module, and their events ----

	@Override
	public void isShowControlView(int index, boolean isShowControl) {
		// Each callback below that only forwards builds {eventType, index, ...} through event,
		// with its extra name and value pairs.
		event("isShowControlView", index, "isShowControl", isShowControl);
	}

	@Override
	public void clickBackBtn(int index, boolean isFullMode) {
		// Leaves full screen before the page hears of the click, so the page sees the player back
		// at its rect.
		if (isFullMode) {
			setFull(index, false);
		}
		event("clickBackBtn", index, "isFullMode", isFullMode);
	}

	@Override
	public void clickFenxiangBtn(int index) {
		event("clickFenxiangBtn", index);
	}

	@Override
	public void landscapeLeft() {
		// REVERSE_LANDSCAPE and LANDSCAPE are the two sideways orientations. Both requests stay in
		// force until setFull or another request changes them.
		activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	}

	@Override
	public void landscapeRight() {
		activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void keepScreenOn(boolean keepScreenOn) {
		if (keepScreenOn) {
			activity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void showActionBar() {
		ActionBar bar = activity().getActionBar();
		if (bar != null) {
			bar.show();
		}
	}

	@Override
	public void hideActionBar() {
		ActionBar bar = activity().getActionBar();
		if (bar != null) {
			bar.hide();
		}
	}

	@Override
	public void clickPlayBtn(int index) {
		event("clickPlayBtn", index);
	}

	@Override
	public void clickPauseBtn(int index) {
		event("clickPauseBtn", index);
	}

	@Override
	public void clickFullBtn(int index, boolean isFullMode) {
		// The module applies the new mode itself before telling the page.
		setFull(index, isFullMode);
		event("clickFullBtn", index, "isFullMode", isFullMode);
	}

	@Override
	public void bufferingStart(int index) {
		event("bufferingStart", index);
	}

	@Override
	public void bufferingEnd(int index) {
		event("bufferingEnd", index);
	}

	@Override
	public void playerProcess(int index, int process) {
		event("playerProcess", index, "process", process);
	}

	@Override
	public void playerCompletion(int index) {
		event("playerCompletion", index);
	}

	@Override
	public void playerErrorEnd(int index, int what) {
		event("playerErrorEnd", index, "what", what);
	}

	@Override
	public void onPrepared(int index) {
		event("onPrepared", index);
	}

	/** The font given as ttf, where set. */
	@Override
	public void setTextStyle(TextView tv) {
		String ttf = PlayerPublicData.getInstance().ttf;
		// The file must exist as a regular file. Otherwise the text view keeps its font, so a
		// wrong ttf path is silently ignored.
		if (tv != null && !TextUtils.isEmpty(ttf) && new File(ttf).isFile()) {
			tv.setTypeface(Typeface.createFromFile(ttf));
		}
	}

	@Override
	public void onHideTopButton(int index) {
		event("onHideTopButton", index);
	}

	@Override
	public void onShowTopButton(int index) {
		event("onShowTopButton", index);
	}

	@Override
	public void danmuBtnClick(int index, boolean isOpen) {
		event("danmuBtnClick", index, "isOpen", isOpen);
	}

	/** A line typed in a player's danmu input: shown on the players and handed to the page. */
	@Override
	public void sendDanmuMessage(String message) {
		SparseArray<PlayerviceInterface> views = PlayerPublicData.getInstance().getViewArray();
		for (int i = 0; i < views.size(); i++) {
			// Every open player gets the line, music players included. White is used and time is
			// 0, which sendDanmu takes as seconds from now.
			views.valueAt(i).sendDanmu("#FFFFFF", message, 0);
		}
		// An index of -1 leaves index out of the event, as the line belongs to no one player.
		event("sendDanmuMessage", -1, "message", message);
	}

	@Override
	public void onDoubleTap(int index) {
		event("onDoubleTap", index);
	}

	@Override
	public void onSingleTapUp(int index) {
		event("onSingleTapUp", index);
	}

	@Override
	public void clickToupingBtn(int index) {
		event("clickToupingBtn", index);
	}

	@Override
	public void clickXuanJiBtn(int index) {
		event("clickXuanJiBtn", index);
	}

	@Override
	public void clickPreBtn(int index) {
		event("clickPreBtn", index);
	}

	@Override
	public void clickNextBtn(int index) {
		event("clickNextBtn", index);
	}

	@Override
	public void clickMoreBtn(int index) {
		event("clickMoreBtn", index);
	}

	/** A quality chosen in the player's menu: the player switches to that stream. */
	@Override
	public void onSelectQingxidu(int index, int quality) {
		// The index is looked up as a player id in the registry. A player already closed is
		// skipped, but the page still hears of the choice.
		PlayerviceInterface player = PlayerPublicData.getInstance().getViewArray().get(index);
		if (player != null) {
			player.selectVrView(quality, this);
		}
		event("onSelectQingxidu", index, "quality", quality);
	}

	@Override
	public void onShowLogo(ImageView logo, String logoUrl) {
		showImage(logo, logoUrl);
		// An empty URL hides the logo, since showImage leaves an empty path alone.
		logo.setVisibility(TextUtils.isEmpty(logoUrl) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onShowLoading(TCVideoLoaddingLayout loadingView) {
		showImage(loadingView.findViewById(R.id.app_video_iv_loading),
				PlayerPublicData.getInstance().mLoadingPath);
	}

	@Override
	public void onShowThumbnail(GifImageView thumbnail, PlayUIConfig config) {
		String path = config.getBackgroundPath();
		// The player's own backgroundPath wins; the shared one from open is used only where the
		// player has none.
		showImage(thumbnail, TextUtils.isEmpty(path) ? PlayerPublicData.getInstance().mBackgroundPath : path);
	}

	// ---- helpers ----

	/** Shows the image file at path in view, where a path is set. */
	private void showImage(ImageView view, String path) {
		if (view != null && !TextUtils.isEmpty(path)) {
			view.setImageBitmap(UZUtility.getLocalImage(path));
		}
	}

	/**
	 * Full screen: the player fills the window and the screen turns as fullscreenMode says
	 * (LANDSCAPE or PORTRAIT); leaving puts it back at its rect and orientation.
	 */
	private void setFull(int index, boolean full) {
		PlayerviceInterface player = PlayerPublicData.getInstance().getViewArray().get(index);
		// Music players have no view to enlarge, and unknown ids do nothing.
		if (player == null || player.getConfig().isPlayMusic()) {
			return;
		}
		Activity activity = activity();
		View view = player.getRootView();
		RelativeLayout.LayoutParams params = player.getConfig().getRectUtils().getRlpByCache();
		if (full) {
			// The orientation is saved only when no player is full yet. Moving full screen from
			// player A to player B keeps the one from before A.
			if (fullIndex < 0) {
				smallOrientation = activity.getRequestedOrientation();
			}
			fullIndex = index;
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			String mode = player.getConfig().getFullscreenMode();
			// Any mode other than these two keeps the current orientation in full screen.
			if ("LANDSCAPE".equalsIgnoreCase(mode)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if ("PORTRAIT".equalsIgnoreCase(mode)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else if (fullIndex == index) {
			fullIndex = -1;
			activity.setRequestedOrientation(smallOrientation);
		}
		// When leaving, params are still the cached rect from open. The view is brought to the
		// front either way, so the player sits above the page and other players.
		view.setLayoutParams(params);
		view.bringToFront();
		player.syncScreenFullState(full, true);
	}

	private void event(String type, int index, Object... extra) {
		if (eventContext == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject().put("eventType", type);
			if (index >= 0) {
				json.put("index", index);
			}
			// Extras come in key and value pairs. An odd last value has no key and is dropped, so
			// ("a", 1, "b") adds only a:1.
			for (int i = 0; i + 1 < extra.length; i += 2) {
				json.put((String) extra[i], extra[i + 1]);
			}
			// Every event goes to the one stored context, with false passed as the second
			// argument.
			eventContext.success(json, false);
		} catch (JSONException e) {
			// keys are never null
		}
	}

	/** Runs call on the main thread with the player the call's id names, answering what it returns. */
	private void onPlayer(final UZModuleContext ctx, final PlayerCall call) {
		runOnUi(new Runnable() {
			public void run() {
				// A missing id reads as 0, which open never hands out, so the call answers "no
				// player".
				PlayerviceInterface player = PlayerPublicData.getInstance().getViewArray().get(ctx.optInt("id"));
				if (player == null) {
					error(ctx, "no player with id " + ctx.optString("id"));
					return;
				}
				try {
					JSONObject result = call.run(player);
					if (result != null) {
						ctx.success(result);
					}
				} catch (Exception e) {
					// Any exception in the call, JSON or player, becomes an error answer with its
					// text.
					error(ctx, e.toString());
				}
			}
		});
	}

	private void runOnUi(Runnable r) {
		// On the main thread the work runs at once. Otherwise it is posted there and this thread
		// waits for it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		FutureTask<Void> task = new FutureTask<Void>(r, null);
		new Handler(Looper.getMainLooper()).post(task);
		try {
			task.get();
		} catch (Exception e) {
			// The wrapper carries an exception thrown by the posted work back to the waiting
			// caller.
			throw new RuntimeException(e);
		}
	}

	private String realPath(String path) {
		// Empty or null paths pass through unchanged rather than being resolved.
		return TextUtils.isEmpty(path) ? path : makeRealPath(path);
	}

	private static JSONObject status(boolean status) {
		try {
			return new JSONObject().put("status", status);
		} catch (JSONException e) {
			// Putting a boolean under a fixed key cannot fail, so this is never reached in
			// practice.
			throw new IllegalStateException(e);
		}
	}

	private static void answer(UZModuleContext ctx, String key, Object value) {
		try {
			ctx.success(status(true).put(key, value));
		} catch (JSONException e) {
			error(ctx, e.toString());
		}
	}

	private static void error(UZModuleContext ctx, String msg) {
		try {
			ctx.error(status(false).put("msg", msg));
		} catch (JSONException e) {
			// If adding msg fails, the page still gets a plain false status.
			ctx.error(status(false));
		}
	}
}
