/*
 * Stand-in for the app engine's module call context (the engine is not part of this project): the
 * JSON readers a jsmethod uses and its script callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext extends ApiCallContext {

	private final UZWebView webView;

	public UZModuleContext(JSONObject args, UZWebView webView) {
		super(args);
		this.webView = webView;
	}

	public boolean isNull(String name) {
		return args.isNull(name);
	}

	public String optString(String name, String fallback) {
		return args.optString(name, fallback);
	}

	public int optInt(String name) {
		return args.optInt(name);
	}

	public int optInt(String name, int fallback) {
		return args.optInt(name, fallback);
	}

	public long optLong(String name) {
		return args.optLong(name);
	}

	public double optDouble(String name) {
		return args.optDouble(name);
	}

	public boolean optBoolean(String name) {
		return args.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return args.optBoolean(name, fallback);
	}

	public JSONObject optJSONObject(String name) {
		return args.optJSONObject(name);
	}

	public JSONArray optJSONArray(String name) {
		return args.optJSONArray(name);
	}

	/** end false leaves the callback open for later events. */
	public void success(JSONObject json, boolean end) {
		callback("success", json, end);
	}

	public String makeRealPath(String path) {
		return webView.makeRealPath(path);
	}
}
