/*
 * Claims seven network-related api names, from request and file transfer to socket creation and
 * font loading, for the dispatcher; handle recognises each but returns null for all of them.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

public class NetworkHandler extends ApiHandler {

	public NetworkHandler(UZModule module) {
		super(module);
	}

	@Override
	public boolean supports(String apiName) {
		// This list must stay in step with the cases in handle; a name accepted here but absent
		// there falls to default and returns null.
		switch (apiName) {
		case "request":
		case "uploadFile":
		case "downloadFile":
		case "connectSocket":
		case "createTCPSocket":
		case "createUDPSocket":
		case "loadFontFace":
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync) {
		switch (apiName) {
		case "request":
			break;
		case "connectSocket":
			break;
		case "createTCPSocket":
			break;
		case "createUDPSocket":
			break;
		case "uploadFile":
			break;
		case "downloadFile":
			break;
		case "loadFontFace":
			break;

		default:
			break;
		}
		return null;
	}
}
