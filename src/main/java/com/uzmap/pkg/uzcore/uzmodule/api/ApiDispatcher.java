/*
 * Routes a bridge call to an api handler chosen by the call's "apiMethodName" field. Handlers are
 * created once in the constructor, all sharing the module, and are asked in registration order;
 * the first whose supports accepts the name takes the call.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;
import com.uzmap.pkg.uzcore.widget.WidgetInfo;

import java.util.ArrayList;
import java.util.List;

public class ApiDispatcher {

	private List<ApiHandler> handlers;
	private UZModule module;

	public ApiDispatcher(UZModule module, WidgetInfo wInfo) {
		this.module = module;

		registerHandlers();
	}

	/**
	 * A null name returns null at once, so no handler's supports ever receives null; a name no
	 * handler accepts also gives null.
	 */
	private ApiHandler findHandler(String apiName) {
		if (apiName != null) {
			for (ApiHandler handler : handlers) {
				if (handler.supports(apiName)) {
					return handler;
				}
			}
		}
		return null;
	}

	private void registerHandlers() {
		handlers = new ArrayList<ApiHandler>();

		handlers.add(new NetworkHandler(module));
		handlers.add(new NavigationHandler(module));
		handlers.add(new UiHandler(module));
		handlers.add(new SystemInfoHandler(module));
		handlers.add(new StorageHandler(module));
	}

	public final void dispatch(ApiCallContext jsmb) {
		final String apiMethodName = jsmb.optString("apiMethodName");
		ApiHandler handler = findHandler(apiMethodName);
		if (handler != null) {
			handler.handle(apiMethodName, jsmb, false);
		}
	}

	/**
	 * Same lookup as dispatch but with sync true; null comes back both for an unmatched name and
	 * when the chosen handler itself returns null.
	 */
	public final SyncResult dispatchForResult(ApiCallContext jsmb) {
		final String apiMethodName = jsmb.optString("apiMethodName");
		ApiHandler handler = findHandler(apiMethodName);
		if (handler != null) {
			return handler.handle(apiMethodName, jsmb, true);
		}
		return null;
	}
}
