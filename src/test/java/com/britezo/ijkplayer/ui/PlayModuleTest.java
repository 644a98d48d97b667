/*
 * Drives PlayModule under Robolectric the way the engine would: each jsmethod is called
 * reflectively with a JSON context, the main looper is run, and the callback's result or the
 * recorded events are checked. Before each test ShadowMediaPlayer gets three fake media of fixed
 * length, and one listening context is registered so every event the module sends lands in the
 * events list. Time moves only through pass, which advances the main looper's clock, so positions,
 * timers and auto-hides follow exactly the milliseconds a test lets go by. Touch helpers send
 * synthetic MotionEvents to the window's decor view. PlayerPublicData is a shared singleton,
 * cleared after each test so that players never leak into the next test.
 */
package com.britezo.ijkplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player's jobs through the module, as the engine calls it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayModuleTest {

	/**
	 * The URLs only have to match the DataSource keys registered in setUp, and ShadowMediaPlayer
	 * serves them without any network.
	 */
	static final String A = "http://media.local/a.mp4";
	static final String B = "http://media.local/b.mp4";
	static final String FILM = "http://media.local/film.mp4";
	/**
	 * A JSON fragment, not a whole object, that lists A as SD at index 0 and B as HD at index 1;
	 * tests splice it into their own braces.
	 */
	static final String URLS = "\"urls\":[{\"name\":\"SD\",\"url\":\"" + A + "\"},{\"name\":\"HD\",\"url\":\"" + B + "\"}]";

	Activity activity;
	PlayModule module;
	/**
	 * Every event callback from the listening context, as a JSON string, in the order it came.
	 */
	final List<String> events = new ArrayList<>();
	/**
	 * The result of the latest call; reset to null before each one.
	 */
	JSONObject answer;

	@Before
	public void setUp() throws Exception {
		// setup() takes the activity through create, start and resume, so its window and content
		// view exist before players are attached.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		module = new PlayModule(new UZWebView(activity));
		// A lasts 60 s, B 30 s, and FILM 3725000 ms, which is shown as 01:02:05.
		media(A, 60000);
		media(B, 30000);
		media(FILM, 3725000);
		// This context has events set to true, so all later event callbacks are appended to events
		// instead of overwriting answer.
		module.jsmethod_addEventListener(context("{}", true));
	}

	@After
	public void tearDown() {
		// Without this, the singleton would keep the views and ids of this test's players for the
		// next test.
		PlayerPublicData.getInstance().cleanViewList();
	}

	static void media(String url, int duration) {
		// The second argument is ShadowMediaPlayer's preparation delay in ms; this is why open
		// waits 600 ms.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 500);
		// Rendering start is reported 1 ms into playback.
		info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
	}

	/**
	 * The events flag picks where callbacks go; it shadows the field of the same name, hence the
	 * qualified PlayModuleTest.this.events.
	 */
	UZModuleContext context(String json, final boolean events) throws Exception {
		return new UZModuleContext(new JSONObject(json), null) {
			@Override
			protected void callback(String kind, JSONObject result, boolean end) {
				if (events) {
					PlayModuleTest.this.events.add(result.toString());
				} else {
					answer = result;
				}
			}
		};
	}

	/** Calls jsmethod_method with json, lets the main looper run what is due, and answers the result. */
	JSONObject call(String method, String json) throws Exception {
		// If the method never calls back, this makes call return null instead of a stale result.
		answer = null;
		// Only methods taking a single UZModuleContext can be reached this way; a wrong name
		// throws NoSuchMethodException.
		PlayModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context(json, false));
		// idle runs only tasks that are already due; delayed work needs pass.
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	int open(String json) throws Exception {
		// The id comes back at once. Waiting 600 ms outlasts the 500 ms preparation delay, so the
		// media is prepared before the test goes on.
		int id = call("open", json).getInt("id");
		pass(600);
		return id;
	}

	/** How many events hold fragment. */
	long count(String fragment) {
		// A plain substring match, so a fragment such as "what":5721 counts every event JSON that
		// contains it.
		return events.stream().filter(e -> e.contains(fragment)).count();
	}

	JSONObject info(int id) throws Exception {
		return call("getInfo", "{\"id\":" + id + "}");
	}

	static void pass(long ms) {
		// Advances the shadow clock and runs every task due in that span; SystemClock.uptimeMillis
		// follows the same clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger put down at (x, y) in the window, moved by dx, dy in ten steps and lifted. */
	void drag(float x, float y, float dx, float dy) {
		View window = activity.getWindow().getDecorView();
		// The down time stays fixed for the whole gesture, while each event's own time moves on
		// with pass.
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// A zero offset runs no moves, which gives a plain tap. Otherwise ten moves go out 10 ms
		// apart; for dx 30 they land at +3, +6 … +30.
		for (int i = 1; i <= (dx == 0 && dy == 0 ? 0 : 10); i++) {
			pass(10);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x + dx * i / 10, y + dy * i / 10, 0));
		}
		// The 50 ms before and after the lift let handler tasks posted during the gesture run
		// before the caller checks anything.
		pass(50);
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		pass(50);
	}

	/** A drag (or with 0, 0 a tap) from the centre of the view with that id. */
	void drag(int id, float dx, float dy) {
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre is taken in window coordinates because the events go to the decor view.
		drag(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, dx, dy);
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		// Runs the work the click listener posted, so the caller sees its effect at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int icon(int id) {
		// The resource id the drawable was loaded from, so icons can be compared with R.drawable
		// ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Arguments of a player with the full control UI at 320x200 and the film; extra adds flags. */
	static String ui(String extra) {
		// Both qualities point to FILM, so a quality switch in these tests keeps the 3725000 ms
		// length.
		return "{\"rect\":{\"w\":320,\"h\":200},\"defaultBtn\":true,\"isTopView\":true,\"isFullBtn\":true,"
				+ "\"isShowProcessView\":true,\"isShowTimeLable\":true,\"isSmallShowSpeed\":true,\"isSmallShowQxd\":true,"
				+ "\"isShowDanmu\":true,\"title\":\"film\",\"urls\":[{\"name\":\"SD\",\"url\":\"" + FILM + "\"},{\"name\":\"HD\",\"url\":\""
				+ FILM + "\"}]" + extra + "}";
	}

	@Test
	public void musicPlaysPausesSeeksAndCompletes() throws Exception {
		// Index 1 picks B, so the duration checked below is 30000.
		int id = open("{\"isPlayMusic\":true,\"index\":1," + URLS + "}");
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// A music player adds no child view to the page.
		assertEquals(0, page.getChildCount());
		assertTrue(count("onPrepared") == 1);
		call("start", "{\"id\":" + id + "}");
		pass(2000);
		assertEquals(2000, info(id).getInt("position"));
		assertTrue(count("playerProcess") > 0);
		call("pause", "{\"id\":" + id + "}");
		pass(1000);
		// While paused, the position holds at 2000 through the 1000 ms.
		assertEquals(2000, info(id).getInt("position"));
		call("seekTo", "{\"id\":" + id + ",\"time\":28000}");
		call("setSpeed", "{\"id\":" + id + ",\"speed\":1.5}");
		assertTrue(call("setMute", "{\"id\":" + id + ",\"mute\":true}").getBoolean("status"));
		call("start", "{\"id\":" + id + "}");
		assertEquals(28000, info(id).getInt("position"));
		assertEquals(1.5, info(id).getDouble("speed"), 0.001);
		assertEquals(30000, info(id).getInt("duration"));
		// 2500 ms from 28000 goes past B's 30000 ms end, so completion fires.
		pass(2500);
		assertTrue(count("playerCompletion") > 0);
	}

	@Test
	public void freePreviewLimitPausesOnceAndRefusesStartUntilASeekBelowIt() throws Exception {
		// The same rules are run once for a music player and once for a video player with a rect.
		for (String kind : new String[] { "\"isPlayMusic\":true", "\"rect\":{\"w\":200,\"h\":100}" }) {
			events.clear();
			int id = open("{" + kind + ",\"freeProcess\":3000," + URLS + "}");
			call("start", "{\"id\":" + id + "}");
			pass(6000);
			// Playback runs on to 4000, not 6000: the preview limit pauses it once it has passed
			// 3000, and exactly one 5721 event is sent.
			assertEquals(kind, 4000, info(id).getInt("position"));
			assertEquals(kind, 1, count("\"what\":5721"));
			// Starting again past the limit is refused and sends a second 5721 event.
			call("start", "{\"id\":" + id + "}");
			assertEquals(kind, 2, count("\"what\":5721"));
			// A seek to the limit itself (3000), which is not below it, is ignored and the
			// position stays at 4000.
			call("seekTo", "{\"id\":" + id + ",\"time\":3000}");
			assertEquals(kind, 4000, info(id).getInt("position"));
			// A seek to 1000, below the limit, is accepted: after 1500 ms of play the position is
			// 2500.
			call("seekTo", "{\"id\":" + id + ",\"time\":1000}");
			call("start", "{\"id\":" + id + "}");
			pass(1500);
			assertEquals(kind, 2500, info(id).getInt("position"));
			// Closed so the next kind opens fresh; events are cleared at the top of the loop.
			call("close", "{\"id\":" + id + "}");
		}
	}

	@Test
	public void noUiVideoSitsAtItsRectAndIsDrivenToClose() throws Exception {
		int id = open("{\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":120},\"index\":1," + URLS + "}");
		// The view array is indexed by the id that open returned.
		View player = (View) PlayerPublicData.getInstance().getViewArray().get(id);
		assertEquals(10, player.getLeft());
		assertEquals(20, player.getTop());
		assertEquals(200, player.getWidth());
		assertTrue(count("onPrepared") == 1);
		call("start", "{\"id\":" + id + "}");
		pass(2000);
		call("pause", "{\"id\":" + id + "}");
		call("seekTo", "{\"id\":" + id + ",\"time\":20000}");
		call("setSpeed", "{\"id\":" + id + ",\"speed\":2}");
		JSONObject info = info(id);
		assertEquals(20000, info.getInt("position"));
		assertEquals(2.0, info.getDouble("speed"), 0.001);
		assertEquals(30000, info.getJSONObject("mediaInfo").getInt("duration"));
		// B has no selectable audio track, so the call answers status false.
		assertFalse(call("setAudioTrack", "{\"id\":" + id + ",\"track\":1}").getBoolean("status"));
		String path = call("snapshot", "{\"id\":" + id + ",\"path\":\"fs://shots/a.png\"}").getString("path");
		assertTrue(new File(path).length() > 0);
		assertTrue(call("updateUrlDatas", "{\"id\":" + id + "," + URLS + "}").getBoolean("status"));
		assertTrue(call("close", "{\"id\":" + id + "}").getBoolean("status"));
		// close detaches the player view from its parent.
		assertNull(player.getParent());
		open("{" + URLS + "}");
		open("{\"isPlayMusic\":true," + URLS + "}");
		// closeAll removes both video and music players and empties both shared lists.
		call("closeAll", "{}");
		assertEquals(0, PlayerPublicData.getInstance().getViewArray().size());
		assertEquals(0, PlayerPublicData.getInstance().getXhList().size());
	}

	@Test
	public void outOfRangeIndexPlaysTheFirstEntry() throws Exception {
		for (String kind : new String[] { "\"isPlayMusic\":true", "\"rect\":{\"w\":200,\"h\":100}" }) {
			// Index 7 is out of range for two URLs, so A (60000 ms) plays; index -1 below falls
			// back to A the same way.
			int id = open("{" + kind + ",\"index\":7," + URLS + "}");
			assertEquals(kind, 60000, info(id).getInt("duration"));
			call("playUrl", "{\"id\":" + id + ",\"index\":1," + URLS + "}");
			pass(600);
			assertEquals(kind, 30000, info(id).getInt("duration"));
			call("playUrl", "{\"id\":" + id + ",\"index\":-1," + URLS + "}");
			pass(600);
			assertEquals(kind, 60000, info(id).getInt("duration"));
		}
	}

	@Test
	public void touchLayoutDragsSeekAndSetBrightnessAndVolume() throws Exception {
		// Gestures are enabled without the default buttons, so touches on the bare player drive
		// seeking, brightness and volume.
		int id = open("{\"rect\":{\"x\":0,\"y\":0,\"w\":300,\"h\":200},\"isNoDefaultBtnTouch\":true,\"isSmallOpenGesture\":true," + URLS + "}");
		call("seekTo", "{\"id\":" + id + ",\"time\":5000}");
		call("start", "{\"id\":" + id + "}");
		pass(1000);
		int[] at = new int[2];
		((View) PlayerPublicData.getInstance().getViewArray().get(id)).getLocationInWindow(at);
		// A 30 px horizontal drag from the centre. The accepted window of 15000 to 16500 is 10 s
		// past the 5000 ms seekTo, plus up to 1.5 s of playback around the gesture.
		drag(at[0] + 150, at[1] + 100, 30, 0);
		int position = info(id).getInt("position");
		assertTrue("seeks 10 s on from the page's seek: " + position, position >= 15000 && position < 16500);
		// A vertical drag on the left side changes the window brightness; the same drag on the
		// right side below changes the music stream volume.
		drag(at[0] + 50, at[1] + 150, 0, -50);
		assertEquals(0.25f + 128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		drag(at[0] + 250, at[1] + 150, 0, -50);
		assertNotEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void rectReadsCssPixelsPlainNumbersMarginsAndAuto() throws Exception {
		// x 10 plus marginLeft 5 gives 15; "20.7" gives 20; the string "200" gives 200; with no h
		// the height is MATCH_PARENT; "4px" gives 4.
		RelativeLayout.LayoutParams plain = new RectUtils(context(
				"{\"rect\":{\"x\":10,\"y\":\"20.7\",\"w\":\"200\",\"marginLeft\":5,\"marginBottom\":\"4px\"}}", false))
				.getRlpByCache();
		assertEquals(15, plain.leftMargin);
		assertEquals(20, plain.topMargin);
		assertEquals(200, plain.width);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, plain.height);
		assertEquals(4, plain.bottomMargin);
		// With no rect, the player fills its parent with zero margins, and fixedOn alone marks it
		// as fixed.
		RectUtils none = new RectUtils(context("{\"fixedOn\":\"main\"}", false));
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, none.getRlpByCache().width);
		assertEquals(0, none.getRlpByCache().leftMargin);
		assertTrue(none.isFixed());
		assertEquals("main", none.getFixedOn());
	}

	@Test
	public void controlUiLoadsThenShowsThePanelOnATapUntilItHidesItself() throws Exception {
		// Called without open's wait, so the loading state can be seen before preparation ends.
		call("open", ui(""));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_loading));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_ll_bg));
		assertEquals(View.GONE, visibility(R.id.ll_bottom_bar));
		assertEquals(View.GONE, visibility(R.id.app_video_finish));
		// 600 ms outlasts the 500 ms preparation delay, so loading is gone.
		pass(600);
		assertEquals(View.GONE, visibility(R.id.app_video_loading));
		click(R.id.app_video_play);
		pass(100);
		assertEquals(View.GONE, visibility(R.id.app_video_ll_bg));
		// A tap on the video surface shows the panel.
		drag(R.id.surfaceView, 0, 0);
		pass(400);
		assertEquals(View.VISIBLE, visibility(R.id.ll_bottom_bar));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_top_box));
		assertEquals("film", text(R.id.app_video_title));
		// After 5000 ms more, the panel has hidden itself.
		pass(5000);
		assertEquals(View.GONE, visibility(R.id.ll_bottom_bar));
		call("closeAll", "{}");
		// With isLongShowBackBtn the back button stays visible even while the panel is hidden.
		open(ui(",\"isLongShowBackBtn\":true"));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_finish));
	}

	@Test
	public void playButtonSeekBarsAndTimeLabelsFollowPlayback() throws Exception {
		int id = open(ui(""));
		click(R.id.app_video_play);
		assertEquals(R.drawable.mo_playmodule_player_icon_media_pause, icon(R.id.app_video_play));
		pass(2000);
		drag(R.id.surfaceView, 0, 0);
		pass(400);
		assertEquals("00:02", text(R.id.app_video_currentTime_left));
		// FILM's 3725000 ms is 1 h 2 min 5 s.
		assertEquals("01:02:05", text(R.id.app_video_endTime_left1));
		// The progress tracks the 2000 ms played, give or take 500 ms.
		assertEquals(2000, ((SeekBar) activity.findViewById(R.id.app_video_seekBar1)).getProgress(), 500);
		click(R.id.app_video_play);
		assertEquals(R.drawable.mo_playmodule_player_icon_media_play, icon(R.id.app_video_play));
		int paused = info(id).getInt("position");
		pass(1000);
		assertEquals(paused, info(id).getInt("position"));
		// A 40 px drag left from the seek bar's centre seeks on the drop; the accepted range is
		// between a tenth and a half of FILM.
		drag(R.id.app_video_seekBar, -40, 0);
		int position = info(id).getInt("position");
		assertTrue("seeks to the drop: " + position, position > 3725000 / 10 && position < 3725000 / 2);
		// Seeking 1 s before the end and playing 1500 ms gives exactly one completion, and the
		// button returns to the play icon.
		call("seekTo", "{\"id\":" + id + ",\"time\":3724000}");
		click(R.id.app_video_play);
		pass(1500);
		assertEquals(1, count("playerCompletion"));
		assertEquals(R.drawable.mo_playmodule_player_icon_media_play, icon(R.id.app_video_play));
	}

	@Test
	public void speedAndQualityMenusSetTheSpeedAndSwitchTheStream() throws Exception {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added so the module can register a listener; after the stream switch
		// below, exactly one listener must remain.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		int id = open(ui(",\"defaultSpeed\":{\"name\":\"1x\",\"speed\":1},\"speedDatas\":[{\"name\":\"0.5x\",\"speed\":0.5},"
				+ "{\"name\":\"1x\"},{\"name\":\"1.5x\",\"speed\":1.5},{\"name\":\"2x\"},{\"name\":\"3x\",\"speed\":3},{\"name\":\"4x\"}]"));
		assertEquals("1x", text(R.id.app_video_speed));
		click(R.id.app_video_speed);
		assertEquals(View.VISIBLE, visibility(R.id.speed_view));
		// Speed items are numbered from 0 in list order, so speed_item4 is the fifth entry, "3x",
		// and speed_item2 is "1.5x".
		assertEquals("3x", text(R.id.speed_item4));
		click(R.id.speed_item2);
		assertEquals(View.GONE, visibility(R.id.qingxud_box));
		assertEquals("1.5x", text(R.id.app_video_speed));
		assertEquals(1.5, info(id).getDouble("speed"), 0.001);
		click(R.id.app_video_play);
		pass(3000);
		click(R.id.app_video_qingxidu);
		// With two qualities and SD playing, the menu lists only HD in menu_item1 and hides
		// menu_item2.
		assertEquals("HD", text(R.id.menu_item1));
		assertEquals(View.GONE, visibility(R.id.menu_item2));
		call("updateUrlDatas", "{\"id\":" + id + ",\"urls\":[{\"name\":\"SD\",\"url\":\"" + FILM + "\"},{\"name\":\"HD\",\"url\":\""
				+ B + "\"},{\"name\":\"HD+\",\"url\":\"" + FILM + "\"}]}");
		click(R.id.app_video_qingxidu);
		assertEquals(View.VISIBLE, visibility(R.id.menu_item2));
		// After the update to three URLs, menu_item1 is HD, now B. Switching sends one quality 1
		// event, gives B's 30000 ms duration and keeps the position near the 3000 ms already
		// played.
		click(R.id.menu_item1);
		assertEquals(1, count("\"quality\":1"));
		pass(600);
		assertEquals(30000, info(id).getInt("duration"));
		assertEquals(3000, info(id).getInt("position"), 300);
		assertEquals("HD", text(R.id.app_video_qingxidu));
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// The regex drops the last URL entry, leaving only SD; then the quality button hides while
		// the speed button stays.
		call("updateUrlDatas", "{\"id\":" + id + "," + URLS.replaceAll(",\\{[^}]*\\}\\]", "]") + "}");
		drag(R.id.surfaceView, 0, 0);
		pass(400);
		assertEquals(View.VISIBLE, visibility(R.id.app_video_speed));
		assertEquals(View.GONE, visibility(R.id.app_video_qingxidu));
	}

	@Test
	public void danmuButtonInputAndPageLinesRunAcrossThePlayer() throws Exception {
		int id = open(ui(""));
		click(R.id.app_video_danmu);
		assertEquals(1, count("\"isOpen\":true"));
		assertEquals(R.drawable.mo_playmodule_player_icon_danmu_open, icon(R.id.app_video_danmu));
		assertEquals(View.VISIBLE, visibility(R.id.danmakuView));
		TextView input = (TextView) activity.findViewById(R.id.app_video_texterae_unfull);
		input.setText("hello");
		// Sending from the input field reports the message as an event.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(1, count("\"message\":\"hello\""));
		call("sendDanmu", "{\"id\":" + id + ",\"text\":\"page\",\"time\":0.5}");
		ViewGroup danmu = (ViewGroup) activity.findViewById(R.id.danmakuView);
		// One line is on screen before the page's line, which joins within 600 ms because of its
		// 0.5 s time.
		assertEquals(1, danmu.getChildCount());
		pass(600);
		assertEquals(2, danmu.getChildCount());
		call("setDanmuList", "{\"id\":" + id + ",\"list\":[{\"text\":\"later\",\"time\":1}]}");
		// The list entry at time 1 appears as a third child after 1100 ms.
		pass(1100);
		assertEquals("later", ((TextView) danmu.getChildAt(2)).getText().toString());
		pass(6000);
		// After 6000 ms more, every line has left the view.
		assertEquals(0, danmu.getChildCount());
	}

	@Test
	public void fullScreenShowsTheAllowedControlsLockHidesThemAndBackLeaves() throws Exception {
		int id = open(ui(",\"isShowLock\":true,\"isShowPre\":true,\"isShowSpeed\":true,\"isShowMore\":true"));
		View player = (View) PlayerPublicData.getInstance().getViewArray().get(id);
		click(R.id.app_video_full);
		// Full screen sets the player to MATCH_PARENT width and asks for landscape.
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		for (int shown : new int[] { R.id.app_video_finish, R.id.app_video_lock, R.id.app_video_pre, R.id.app_video_speed,
				R.id.app_video_more, R.id.app_video_full }) {
			assertEquals(View.VISIBLE, visibility(shown));
		}
		for (int hidden : new int[] { R.id.app_video_next, R.id.app_video_fengxiang, R.id.app_video_xuanji }) {
			assertEquals(View.GONE, visibility(hidden));
		}
		assertEquals(R.drawable.mo_playmodule_player_icon_media_small, icon(R.id.app_video_full));
		// Lock hides the bottom bar but leaves the lock button itself visible.
		click(R.id.app_video_lock);
		assertEquals(View.GONE, visibility(R.id.ll_bottom_bar));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_lock));
		assertEquals(R.drawable.mo_playmodule_player_landscape_screen_off_normal, icon(R.id.app_video_lock));
		drag(R.id.surfaceView, 0, 0);
		pass(400);
		// A tap while locked makes the lock INVISIBLE, not GONE, and leaves the bar hidden.
		assertEquals(View.INVISIBLE, visibility(R.id.app_video_lock));
		assertEquals(View.GONE, visibility(R.id.ll_bottom_bar));
		click(R.id.app_video_lock);
		assertEquals(View.VISIBLE, visibility(R.id.ll_bottom_bar));
		// In full screen, back restores the 320 px width and the unspecified orientation, and
		// reports one clickBackBtn event.
		click(R.id.app_video_finish);
		assertEquals(320, player.getLayoutParams().width);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		assertEquals(1, count("\"eventType\":\"clickBackBtn\""));
	}

	@Test
	public void gesturesShowTheirBoxesSeekOnLiftAndReportDoubleTaps() throws Exception {
		int id = open(ui(",\"isSmallOpenGesture\":true"));
		// A 64 px horizontal drag shows the progress box with 00:20 and seeks to 20000 when the
		// finger lifts.
		drag(R.id.surfaceView, 64, 0);
		assertEquals(View.VISIBLE, visibility(R.id.video_progress_layout));
		assertEquals("00:20 / 01:02:05", text(R.id.progress_tv_time));
		assertEquals(20000, info(id).getInt("position"));
		int[] at = new int[2];
		activity.findViewById(R.id.surfaceView).getLocationInWindow(at);
		// A vertical drag near the left edge shows the brightness icon.
		drag(at[0] + 20, at[1] + 150, 0, -40);
		assertEquals(View.VISIBLE, visibility(R.id.gesture_progress));
		assertEquals(R.drawable.mo_playmodule_player_brightness_6_white_36dp, icon(R.id.iv_center));
		// Two taps in a row give exactly one onDoubleTap.
		drag(R.id.surfaceView, 0, 0);
		drag(R.id.surfaceView, 0, 0);
		assertEquals(1, count("onDoubleTap"));
	}

	@Test
	public void networkSpeedShowsWhileLoadingAndLogosTakeTheirStyle() throws Exception {
		// Received bytes start at zero, so the next reading is measured from this baseline.
		ShadowTrafficStats.setTotalRxBytes(0);
		call("open", ui(",\"isNetworkSpeed\":true,\"logoleft1\":\"fs://logo.png\",\"logoStyle\":"
				+ "{\"leftTopUnFull\":{\"width\":40,\"height\":30},\"leftTopFull\":{\"width\":80}}"));
		assertEquals(View.VISIBLE, visibility(R.id.app_video_downspeed));
		ShadowTrafficStats.setTotalRxBytes(1500);
		pass(500);
		// 1500 bytes in 500 ms is 3000 bytes a second, about 2.9 KB/s with 1024-byte KB or 3.0
		// with 1000, so the pattern accepts either leading digit.
		assertTrue(text(R.id.app_video_downspeed), text(R.id.app_video_downspeed).matches("[23]\\.\\d KB/s"));
		View logo = activity.findViewById(R.id.app_video_logoimage_left1);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(40, logo.getLayoutParams().width);
		assertEquals(30, logo.getLayoutParams().height);
		click(R.id.app_video_full);
		assertEquals(80, logo.getLayoutParams().width);
		// The full-screen style gives only a width of 80; the height of 60 is that width scaled by
		// the small style's 30/40.
		assertEquals(60, logo.getLayoutParams().height);
	}
}
