/*
 * Loads the default home web apps from the online config parameter "default_home_webapps", a JSON
 * list of WebAppInfo. Each entry's isSub is set by whether its id is among the current
 * subscriptions, and the entry is then stored in WebAppSubscriptions under its category, after
 * which the first-init flag is cleared. A non-null result makes onPostExecute ask the controller
 * to reload its apps.
 */
package com.quarolix.browser.webtab;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.gson.model.WebAppInfo;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.PrefsUtil;

import java.util.List;
import java.util.Set;

class DefaultWebAppsLoadTask extends BackgroundTask {

	final WebAppHomeController controller;

	DefaultWebAppsLoadTask(WebAppHomeController controller) {
		this.controller = controller;
	}

	@Override
	public Object doInBackground() {
		String objectJsonString = OnlineConfigAgent.getInstance().getConfigParams(controller.browser.getContext(),
				"default_home_webapps");
		// An empty or missing parameter returns null, so nothing is stored, the flag is kept and
		// no reload follows.
		if (!TextUtils.isEmpty(objectJsonString)) {
			Gson gson = new Gson();
			try {
				List<WebAppInfo> webApps = gson.fromJson(objectJsonString, new WebAppListTypeToken(this).getType());
				Set<String> subscibedIds = WebAppSubscriptions.getInstance().getSubscribedIds();
				for (WebAppInfo webApp : webApps) {
					if (subscibedIds.contains(webApp.id)) {
						webApp.isSub = true;
					} else {
						webApp.isSub = false;
					}
				}
				for (WebAppInfo webApp : webApps) {
					WebAppSubscriptions.getInstance().putInfo(webApp.category, webApp);
				}
				PrefsUtil.putBoolean("IsFirstInitWebApps", false);
				return webApps;
			} catch (Exception e) {
				// Any parse or store failure ends here and returns null, and entries already
				// stored by putInfo stay stored.
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		if(null != result) {
			controller.loadWebApps();
		}
	}

}
