/*
 * Checks ApiDispatcher against LocalStorageInterface under Robolectric: setUp builds a dispatcher
 * on one Activity and UZWebView and clears the store so no value from an earlier test shows up.
 * The anonymous ApiCallContext from call records each callback as kind plus JSON in callbacks, so
 * asynchronous dispatch is checked by those strings and synchronous dispatchForResult by the value
 * sync returns.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.LocalStorageInterface;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiDispatcherTest {

	private Activity activity;
	private ApiDispatcher dispatcher;
	/**
	 * Filled in call order; a null result shows as null, as in success null.
	 */
	private final List<String> callbacks = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UZWebView webView = new UZWebView(activity);
		dispatcher = new ApiDispatcher(new UZModule(webView), webView.getWidgetInfo());
		LocalStorageInterface.getInstance(activity).clear();
	}

	private ApiCallContext call(String name, String json) throws Exception {
		JSONObject args = new JSONObject(json);
		// A null name leaves apiMethodName out, so a call with no name at all can be tested.
		if (name != null) {
			args.put("apiMethodName", name);
		}
		return new ApiCallContext(args) {
			@Override
			protected void callback(String kind, JSONObject result, boolean end) {
				callbacks.add(kind + " " + result);
			}
		};
	}

	private Object sync(String name, String json) throws Exception {
		SyncResult result = dispatcher.dispatchForResult(call(name, json));
		// A null SyncResult and a SyncResult holding null both give null, so assertNull does not
		// tell them apart.
		return result == null ? null : result.value;
	}

	@Test
	public void storageApisAnswerOnceAndShareTheStore() throws Exception {
		dispatcher.dispatch(call("setStorage", "{\"key\":\"k\",\"data\":\"v\"}"));
		dispatcher.dispatch(call("getStorage", "{\"key\":\"k\"}"));
		dispatcher.dispatch(call("getStorage", "{\"key\":\"none\"}"));
		dispatcher.dispatch(call("removeStorage", "{\"key\":\"k\"}"));
		dispatcher.dispatch(call("clearStorage", "{}"));
		// Each asynchronous call answers once: a missing key gives an error with a message, while
		// remove and clear succeed with no data.
		assertEquals("[success {\"data\":\"v\"}, success {\"data\":\"v\"}, "
				+ "error {\"message\":\"Storage Not Found\"}, success null, success null]", callbacks.toString());

		assertEquals("w", sync("setStorageSync", "{\"key\":\"k\",\"data\":\"w\"}"));
		assertEquals("w", sync("getStorageSync", "{\"key\":\"k\"}"));
		// Asked synchronously, getStorage returns the value, or false for a missing key, whereas
		// getStorageSync returns null for one.
		assertEquals("w", sync("getStorage", "{\"key\":\"k\"}"));
		assertEquals(false, sync("getStorage", "{\"key\":\"none\"}"));
		assertNull(sync("getStorageSync", "{\"key\":\"none\"}"));
		// setStorage asked synchronously returns null yet still stores, as the next line shows.
		assertNull(sync("setStorage", "{\"key\":\"x\",\"data\":\"y\"}"));
		assertEquals("y", LocalStorageInterface.getInstance(activity).getItem("x"));
		assertEquals(true, sync("removeStorageSync", "{\"key\":\"k\"}"));
		assertNull(LocalStorageInterface.getInstance(activity).getItem("k"));
		assertEquals(true, sync("clearStorageSync", "{}"));
		assertNull(LocalStorageInterface.getInstance(activity).getItem("x"));
		// Still the 5 from the first part: no synchronous call sent a callback.
		assertEquals(5, callbacks.size());
	}

	@Test
	public void systemInfoComesFromTheRunningActivity() throws Exception {
		dispatcher.dispatch(call("getSystemInfo", "{}"));
		JSONObject info = (JSONObject) sync("getSystemInfoSync", "{}");
		// The asynchronous callback carries the same info as the synchronous result.
		assertEquals("success " + info, callbacks.get(0));
		// Width in dp rounded to nearest: 1080 px at density 2.625 is 411.43, plus 0.5 is 411.93,
		// which truncates to 411.
		int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels
				/ activity.getResources().getDisplayMetrics().density + 0.5f);
		assertEquals(widthDp, info.getInt("screenWidth"));
		assertEquals(widthDp, info.getInt("windowWidth"));
		assertEquals("android", info.getString("platform"));
		assertEquals("portrait", info.getString("deviceOrientation"));
		assertTrue(info.getInt("statusBarHeight") > 0);
		assertTrue(info.getJSONObject("safeArea").has("top"));
		assertFalse(info.getBoolean("enableDebug"));
	}

	@Test
	public void namesGoToTheHandlerThatClaimsThem() throws Exception {
		// claimed by the UI and navigation handlers, which have no work for them
		assertNull(sync("showToast", "{}"));
		dispatcher.dispatch(call("navigateTo", "{}"));
		// unknown, empty and missing names
		dispatcher.dispatch(call("noSuchApi", "{}"));
		assertNull(sync("noSuchApi", "{}"));
		assertNull(sync("", "{}"));
		assertNull(sync(null, "{}"));
		// Names that a handler claims but does nothing with, and unknown, empty or missing names,
		// all send no callback.
		assertTrue(callbacks.isEmpty());
		// the storage handler is reached after the four others have declined
		dispatcher.dispatch(call("clearStorage", "{}"));
		assertEquals("[success null]", callbacks.toString());
	}

	@Test
	public void localStorageDropsEmptyKeys() {
		LocalStorageInterface storage = LocalStorageInterface.getInstance(activity);
		storage.setItem("", "v");
		storage.setItem(null, "v");
		assertNull(storage.getItem(""));
		storage.setItem("a", "1");
		assertEquals("1", storage.getItem("a"));
		storage.removeItem("a");
		assertNull(storage.getItem("a"));
		assertTrue(storage.localStorage() == storage);
		storage.clickEffect("x");
	}
}
