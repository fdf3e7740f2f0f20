/*
 * Captures the generic type List of WebAppInfo so Gson can turn the config JSON into typed
 * objects.
 */
package com.quarolix.browser.webapp;

import com.google.gson.reflect.TypeToken;
import com.quarolix.gson.model.WebAppInfo;

import java.util.List;

class WebAppListToken extends TypeToken<List<WebAppInfo>>{
	
	final WebAppLoader owner;
	
	WebAppListToken(WebAppLoader owner){
		this.owner = owner;
	}
	
}
