/*
 * Subclasses Gson's TypeToken so the List<WebAppInfo> type argument survives erasure for fromJson,
 * while the controller is only stored.
 */
package com.quarolix.browser.webtab;

import com.google.gson.reflect.TypeToken;
import com.quarolix.gson.model.WebAppInfo;

import java.util.List;

class WebAppInfoListTypeToken extends TypeToken<List<WebAppInfo>> {

	final WebAppHomeController controller;
	
	WebAppInfoListTypeToken(WebAppHomeController controller) {
		this.controller = controller;
	}
	
}
