/*
 * Base type for the dispatcher's handlers: each claims api names through supports, which by
 * default claims none, and answers them in handle, where sync selects the result-returning path.
 */
package com.uzmap.pkg.uzcore.uzmodule.api;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.bridge.SyncResult;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

public abstract class ApiHandler {
	
	protected UZModule module;
	
	public ApiHandler(UZModule module) {
		this.module = module;
	}
	
	public boolean supports(String apiName) {
		return false;
	}
	
	public abstract SyncResult handle(String apiName, ApiCallContext jsmb, boolean sync);
	
	
}
