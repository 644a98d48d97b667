package com.britezo.ijkplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player's jobs through the module, as the engine calls it, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayModuleTest {

	static final String A = "http://media.local/a.mp4";
	static final String B = "http://media.local/b.mp4";
	static final String URLS = "\"urls\":[{\"name\":\"SD\",\"url\":\"" + A + "\"},{\"name\":\"HD\",\"url\":\"" + B + "\"}]";

	Activity activity;
	PlayModule module;
	final List<String> events = new ArrayList<>();
	JSONObject answer;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		module = new PlayModule(new UZWebView(activity));
		media(A, 60000);
		media(B, 30000);
		module.jsmethod_addEventListener(context("{}", true));
	}

	@After
	public void tearDown() {
		PlayerPublicData.getInstance().cleanViewList();
	}

	static void media(String url, int duration) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 500);
		info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
	}

	UZModuleContext context(String json, final boolean events) throws Exception {
		return new UZModuleContext(new JSONObject(json), null) {
			@Override
			protected void callback(String kind, JSONObject result, boolean end) {
				if (events) {
					PlayModuleTest.this.events.add(result.optString("eventType") + " " + result.opt("what"));
				} else {
					answer = result;
				}
			}
		};
	}

	/** Calls jsmethod_method with json, lets the main looper run what is due, and answers the result. */
	JSONObject call(String method, String json) throws Exception {
		answer = null;
		PlayModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context(json, false));
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	int open(String json) throws Exception {
		int id = call("open", json).getInt("id");
		pass(600);
		return id;
	}

	JSONObject info(int id) throws Exception {
		return call("getInfo", "{\"id\":" + id + "}");
	}

	static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger put down at (x, y) in the window, moved by dx, dy and lifted. */
	void drag(float x, float y, float dx, float dy) {
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			pass(10);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x + dx * i / 10, y + dy * i / 10, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		pass(100);
	}

	@Test
	public void musicPlaysPausesSeeksAndCompletes() throws Exception {
		int id = open("{\"isPlayMusic\":true,\"index\":1," + URLS + "}");
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0, page.getChildCount());
		assertTrue(events.contains("onPrepared null"));
		call("start", "{\"id\":" + id + "}");
		pass(2000);
		assertEquals(2000, info(id).getInt("position"));
		assertTrue(events.contains("playerProcess null"));
		call("pause", "{\"id\":" + id + "}");
		pass(1000);
		assertEquals(2000, info(id).getInt("position"));
		call("seekTo", "{\"id\":" + id + ",\"time\":28000}");
		call("setSpeed", "{\"id\":" + id + ",\"speed\":1.5}");
		assertTrue(call("setMute", "{\"id\":" + id + ",\"mute\":true}").getBoolean("status"));
		call("start", "{\"id\":" + id + "}");
		assertEquals(28000, info(id).getInt("position"));
		assertEquals(1.5, info(id).getDouble("speed"), 0.001);
		assertEquals(30000, info(id).getInt("duration"));
		pass(2500);
		assertTrue(events.contains("playerCompletion null"));
	}

	@Test
	public void freePreviewLimitPausesOnceAndRefusesStartUntilASeekBelowIt() throws Exception {
		for (String kind : new String[] { "\"isPlayMusic\":true", "\"rect\":{\"w\":200,\"h\":100}" }) {
			events.clear();
			int id = open("{" + kind + ",\"freeProcess\":3000," + URLS + "}");
			call("start", "{\"id\":" + id + "}");
			pass(6000);
			assertEquals(kind, 4000, info(id).getInt("position"));
			assertEquals(kind, 1, events.stream().filter(e -> e.equals("playerErrorEnd 5721")).count());
			call("start", "{\"id\":" + id + "}");
			assertEquals(kind, 2, events.stream().filter(e -> e.equals("playerErrorEnd 5721")).count());
			call("seekTo", "{\"id\":" + id + ",\"time\":3000}");
			assertEquals(kind, 4000, info(id).getInt("position"));
			call("seekTo", "{\"id\":" + id + ",\"time\":1000}");
			call("start", "{\"id\":" + id + "}");
			pass(1500);
			assertEquals(kind, 2500, info(id).getInt("position"));
			call("close", "{\"id\":" + id + "}");
		}
	}

	@Test
	public void noUiVideoSitsAtItsRectAndIsDrivenToClose() throws Exception {
		int id = open("{\"rect\":{\"x\":10,\"y\":20,\"w\":200,\"h\":120},\"index\":1," + URLS + "}");
		View player = (View) PlayerPublicData.getInstance().getViewArray().get(id);
		assertEquals(10, player.getLeft());
		assertEquals(20, player.getTop());
		assertEquals(200, player.getWidth());
		assertTrue(events.contains("onPrepared null"));
		call("start", "{\"id\":" + id + "}");
		pass(2000);
		call("pause", "{\"id\":" + id + "}");
		call("seekTo", "{\"id\":" + id + ",\"time\":20000}");
		call("setSpeed", "{\"id\":" + id + ",\"speed\":2}");
		JSONObject info = info(id);
		assertEquals(20000, info.getInt("position"));
		assertEquals(2.0, info.getDouble("speed"), 0.001);
		assertEquals(30000, info.getJSONObject("mediaInfo").getInt("duration"));
		assertFalse(call("setAudioTrack", "{\"id\":" + id + ",\"track\":1}").getBoolean("status"));
		String path = call("snapshot", "{\"id\":" + id + ",\"path\":\"fs://shots/a.png\"}").getString("path");
		assertTrue(new File(path).length() > 0);
		assertTrue(call("updateUrlDatas", "{\"id\":" + id + "," + URLS + "}").getBoolean("status"));
		assertTrue(call("close", "{\"id\":" + id + "}").getBoolean("status"));
		assertNull(player.getParent());
		open("{" + URLS + "}");
		open("{\"isPlayMusic\":true," + URLS + "}");
		call("closeAll", "{}");
		assertEquals(0, PlayerPublicData.getInstance().getViewArray().size());
		assertEquals(0, PlayerPublicData.getInstance().getXhList().size());
	}

	@Test
	public void outOfRangeIndexPlaysTheFirstEntry() throws Exception {
		for (String kind : new String[] { "\"isPlayMusic\":true", "\"rect\":{\"w\":200,\"h\":100}" }) {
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
		int id = open("{\"rect\":{\"x\":0,\"y\":0,\"w\":300,\"h\":200},\"isNoDefaultBtnTouch\":true,\"isSmallOpenGesture\":true," + URLS + "}");
		call("start", "{\"id\":" + id + "}");
		pass(1000);
		int[] at = new int[2];
		((View) PlayerPublicData.getInstance().getViewArray().get(id)).getLocationInWindow(at);
		drag(at[0] + 150, at[1] + 100, 150, 0);
		int position = info(id).getInt("position");
		assertTrue("seeks 50 s on: " + position, position >= 50000 && position < 51000);
		drag(at[0] + 50, at[1] + 150, 0, -50);
		assertEquals(0.25f + 128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		drag(at[0] + 250, at[1] + 150, 0, -50);
		assertNotEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void rectReadsCssPixelsPlainNumbersMarginsAndAuto() throws Exception {
		RelativeLayout.LayoutParams plain = new RectUtils(context(
				"{\"rect\":{\"x\":10,\"y\":\"20.7\",\"w\":\"200\",\"marginLeft\":5,\"marginBottom\":\"4px\"}}", false))
				.getRlpByCache();
		assertEquals(15, plain.leftMargin);
		assertEquals(20, plain.topMargin);
		assertEquals(200, plain.width);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, plain.height);
		assertEquals(4, plain.bottomMargin);
		RectUtils none = new RectUtils(context("{\"fixedOn\":\"main\"}", false));
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, none.getRlpByCache().width);
		assertEquals(0, none.getRlpByCache().leftMargin);
		assertTrue(none.isFixed());
		assertEquals("main", none.getFixedOn());
	}
}
