/*
 * Serves key-value storage calls from the page by delegating to the StorageManager singleton.
 * Async names report through the jsmb success or error callbacks, wrapping a value as {"data":
 * ...} or a failure as {"message": ...}, while the "Sync" names return their value in a SyncResult
 * instead. For the plain names the sync flag decides which channel is used.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.storage.StorageManager;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageHandler extends ApiHandler {

	private StorageManager storageManager;

	public StorageHandler(UZModule module) {
		super(module);
		storageManager = StorageManager.getInstance();
	}

	/**
	 * If put fails the exception is printed and an empty object is returned, not null.
	 */
	private JSONObject buildDataJson(String data) {
		JSONObject json = new JSONObject();
		try {
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JSONObject buildMessageJson(String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("message", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public boolean supports(String apiName) {
		switch (apiName) {
		case "setStorage":
		case "setStorageSync":
		case "getStorage":
		case "getStorageSync":
		case "getStorageInfoSync":
		case "getStorageInfo":
		case "removeStorage":
		case "removeStorageSync":
		case "clearStorage":
		case "clearStorageSync":
			return true;
		}
		return false;
	}

	@Override
	public SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync) {
		String key = jsmb.optString("key");
		String value = null;
		switch (apiName) {
		case "setStorage":
			value = jsmb.optString("data");
			storageManager.setItem(key, value);
			// When the dispatcher asks for a result the write still happens, but no callback fires
			// and the caller gets null.
			if (sync) {
				return null;
			}
			jsmb.success(buildDataJson(value));
			break;
		case "setStorageSync":
			value = jsmb.optString("data");
			storageManager.setItem(key, value);
			return new SyncResult(value);
		case "getStorage":
			// optItem with a null default lets a missing key be told apart: synchronously it
			// yields SyncResult(false), asynchronously an error carrying "Storage Not Found".
			value = storageManager.optItem(key, null);
			if (sync) {
				return value == null ? new SyncResult(false) : new SyncResult(value);
			}
			if (value == null) {
				jsmb.error(buildMessageJson("Storage Not Found"));
				break;
			}
			jsmb.success(buildDataJson(value));
			break;
		case "getStorageSync":
			value = storageManager.getItem(key);
			return new SyncResult(value);

		// Both info names are claimed by supports but break out here and return null.
		case "getStorageInfoSync":

			break;
		case "getStorageInfo":

			break;
		case "removeStorage":
			storageManager.removeItem(key);
			if (sync) {
				return null;
			}
			jsmb.success(null);
			break;
		case "removeStorageSync":
			storageManager.removeItem(key);
			return new SyncResult(true);

		case "clearStorage":
			storageManager.clear();
			if (sync) {
				return null;
			}
			jsmb.success(null);
			break;
		case "clearStorageSync":
			storageManager.clear();
			return new SyncResult(true);

		default:
			break;
		}
		return null;
	}
}
