/*
 * Gson type token whose getType keeps the List<WebAppCategoryInfo> element type, which erasure
 * would otherwise lose when WebAppHomeLoader parses the category JSON.
 */
package com.quarolix.browser.webapp;

import com.google.gson.reflect.TypeToken;
import com.quarolix.gson.model.WebAppCategoryInfo;

import java.util.List;

class WebAppCategoryListToken extends TypeToken<List<WebAppCategoryInfo>> {
}
