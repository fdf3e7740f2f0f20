/*
 * Gson TypeToken for List<WebAppInfo> whose getType DefaultWebAppsLoadTask passes to fromJson,
 * while the task is only stored.
 */
package com.quarolix.browser.webtab;

import com.google.gson.reflect.TypeToken;
import com.quarolix.gson.model.WebAppInfo;

import java.util.List;

class WebAppListTypeToken extends TypeToken<List<WebAppInfo>> {

	final DefaultWebAppsLoadTask loadTask;
	
	WebAppListTypeToken(DefaultWebAppsLoadTask loadTask) {
		this.loadTask = loadTask;
	}
	
}
