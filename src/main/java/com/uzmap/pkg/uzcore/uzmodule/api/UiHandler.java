/*
 * Claims the page UI api names, covering toasts, loading indicators, modals, action sheets, the
 * navigation bar, the tab bar, background styling and window resize listeners. The names sit in a
 * static table shared by all instances and filled once when the class loads; handle has a case for
 * each name but returns null for all of them.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import java.util.Hashtable;

public class UiHandler extends ApiHandler {

	/**
	 * supports searches the values, so an entry is recognised by its value and the key plays no
	 * part in lookup; that search is a linear scan over the 22 values rather than a hash lookup. A
	 * new name also needs its own case in handle.
	 */
	static final Hashtable<String, String> apiNames = new Hashtable<>();
	static {
		apiNames.put("showToast", "showToast");
		apiNames.put("hideToast", "hideToast");
		apiNames.put("showLoading", "showLoading");
		apiNames.put("hideLoading", "hideLoading");
		apiNames.put("showModal", "showModal");
		apiNames.put("showActionSheet", "showActionSheet");
		apiNames.put("setNavigationBarTitle", "setNavigationBarTitle");
		apiNames.put("setNavigationBarColor", "setNavigationBarColor");
		apiNames.put("showNavigationBarLoading", "showNavigationBarLoading");
		apiNames.put("hideNavigationBarLoading", "hideNavigationBarLoading");
		apiNames.put("setTabBarItem", "setTabBarItem");
		apiNames.put("setTabBarStyle", "setTabBarStyle");
		apiNames.put("hideTabBar", "hideTabBar");
		apiNames.put("showTabBar", "showTabBar");
		apiNames.put("setTabBarBadge", "setTabBarBadge");
		apiNames.put("removeTabBarBadge", "removeTabBarBadge");
		apiNames.put("showTabBarRedDot", "showTabBarRedDot");
		apiNames.put("hideTabBarRedDot", "hideTabBarRedDot");
		apiNames.put("setBackgroundColor", "setBackgroundColor");
		apiNames.put("setBackgroundTextStyle", "setBackgroundTextStyle");
		apiNames.put("onWindowResize", "onWindowResize");
		apiNames.put("offWindowResize", "offWindowResize");
	}

	public UiHandler(UZModule module) {
		super(module);
	}

	@Override
	public boolean supports(String apiName) {
		// Hashtable.contains looks at values; every value equals its key here
		return apiNames.contains(apiName);
	}

	@Override
	public SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync) {
		// Through the dispatcher only names accepted by supports arrive here, so default is not
		// reached on that path.
		switch (apiName) {

		case "showToast":

			break;
		case "hideToast":

			break;
		case "showLoading":

			break;
		case "hideLoading":

			break;
		case "showModal":

			break;
		case "showActionSheet":

			break;
		case "setNavigationBarTitle":

			break;
		case "setNavigationBarColor":

			break;
		case "showNavigationBarLoading":

			break;
		case "hideNavigationBarLoading":

			break;
		case "setTabBarItem":

			break;
		case "setTabBarStyle":

			break;
		case "hideTabBar":

			break;
		case "showTabBar":

			break;
		case "setTabBarBadge":

			break;
		case "removeTabBarBadge":

			break;
		case "showTabBarRedDot":

			break;
		case "hideTabBarRedDot":

			break;
		case "setBackgroundColor":

			break;
		case "setBackgroundTextStyle":

			break;
		case "onWindowResize":

			break;
		case "offWindowResize":

			break;

		default:
			break;
		}
		return null;
	}
}
