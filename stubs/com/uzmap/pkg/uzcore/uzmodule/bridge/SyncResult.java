/*
 * Stand-in for the app engine's synchronous call result (the engine is not part of this project):
 * the value a sync API returns to the page script.
 */
package com.uzmap.pkg.uzcore.uzmodule.bridge;

import org.json.JSONObject;

public class SyncResult {

	public final Object value;

	public SyncResult(String value) {
		this.value = value;
	}

	public SyncResult(boolean value) {
		this.value = value;
	}

	public SyncResult(JSONObject value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
