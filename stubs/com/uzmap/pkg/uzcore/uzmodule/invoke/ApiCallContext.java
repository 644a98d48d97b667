/*
 * Stand-in for the app engine's call context (the engine is not part of this project): the JSON
 * arguments of one script call and its callback. The engine overrides callback() to hand each
 * result to the page script.
 */
package com.uzmap.pkg.uzcore.uzmodule.invoke;

import org.json.JSONObject;

public class ApiCallContext {

	protected final JSONObject args;

	public ApiCallContext(JSONObject args) {
		this.args = args == null ? new JSONObject() : args;
	}

	public String optString(String name) {
		return args.optString(name);
	}

	public void success(JSONObject json) {
		callback("success", json, true);
	}

	public void error(JSONObject json) {
		callback("error", json, true);
	}

	/** kind is "success" or "error"; end is false when the script keeps the callback for more. */
	protected void callback(String kind, JSONObject json, boolean end) {
	}
}
