/*
 * Answers device and app information calls with a JSON snapshot assembled from Build fields, the
 * RuntimeInfo singleton, the status bar and safe area helpers, and the module's widget info. Of
 * the ten names it claims, only getSystemInfo and getSystemInfoSync are acted on; the other eight
 * reach default and return null.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import android.content.Context;
import android.os.Build;

import com.uzmap.pkg.base.ui.SafeAreaUtil;
import com.uzmap.pkg.base.ui.StatusBarUtil;
import com.uzmap.pkg.uzcore.RuntimeInfo;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import java.util.Locale;

import org.json.JSONObject;

public class SystemInfoHandler extends ApiHandler {

	public SystemInfoHandler(UZModule module) {
		super(module);
	}

	@Override
	public boolean supports(String apiName) {
		switch (apiName) {
		case "getSystemInfo":
		case "getSystemInfoSync":
		case "getDeviceInfo":
		case "getAppBaseInfo":
		case "getWindowInfo":
		case "getSystemSetting":
		case "getAppAuthorizeSetting":
		case "getSystemInfoAsync":
		case "openSystemBluetoothSetting":
		case "openAppAuthorizeSetting":
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync) {
		switch (apiName) {
		// Reports through the success callback and returns null whatever the sync flag is, so
		// dispatchForResult gets null for this name.
		case "getSystemInfo":
			jsmb.success(buildSystemInfo());
			break;
		case "getSystemInfoSync":
			return new SyncResult(buildSystemInfo());

		default:
			break;
		}
		return null;
	}

	private JSONObject buildSystemInfo() {
		JSONObject json = new JSONObject();
		// One catch covers every put, so a failure at any step leaves the later keys absent and
		// the partly filled object is still returned.
		try {
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("pixelRatio", RuntimeInfo.density);
			// Sizes come from RuntimeInfo in pixels and are turned into dp through pxToDp; the
			// window size is reported as the full screen size.
			int screenWidth = RuntimeInfo.pxToDp(RuntimeInfo.get().screenWidth);
			int screenHeight = RuntimeInfo.pxToDp(RuntimeInfo.get().screenHeight);
			json.put("screenWidth", screenWidth);
			json.put("screenHeight", screenHeight);
			json.put("windowWidth", screenWidth);
			json.put("windowHeight", screenHeight);
			int statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) null);
			json.put("statusBarHeight", RuntimeInfo.pxToDp(statusBarHeight));

			json.put("language", Locale.getDefault().toString());
			json.put("version", RuntimeInfo.get().getVersion());
			json.put("system", "android " + Build.VERSION.RELEASE);
			json.put("platform", "android");
			json.put("SDKVersion", UZCoreUtil.getUzVersion());

			json.put("safeArea", SafeAreaUtil.getSafeArea(module.activity()));

			// enableDebug mirrors the debug flag of the widget info held by this module.
			json.put("enableDebug", module.getWidgetInfo().debug);

			json.put("deviceOrientation", RuntimeInfo.isLandscape() ? "landscape" : "portrait");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
