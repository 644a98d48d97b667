/*
 * Claims the five page-navigation api names for the dispatcher; handle has a case for each of them
 * but returns null for every name, so both dispatch paths yield no result.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

public class NavigationHandler extends ApiHandler {

	public NavigationHandler(UZModule module) {
		super(module);
	}

	@Override
	public boolean supports(String apiName) {
		// Reached only with non-null names through the dispatcher, since a switch on a null String
		// throws.
		switch (apiName) {
		case "navigateTo":
		case "navigateBack":
		case "redirectTo":
		case "switchTab":
		case "reLaunch":
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync) {
		switch (apiName) {
		case "navigateTo":
			break;
		case "navigateBack":
			break;
		case "redirectTo":
			break;
		case "switchTab":
			break;
		case "reLaunch":
			break;

		default:
			break;
		}
		return null;
	}
}
