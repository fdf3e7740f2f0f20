/*
 * Background task for WebAppHomeFragment. doInBackground parses the online config into categories
 * and drops blacklisted ids. onPostExecute either fills the fragment's adapter or, when no
 * categories came back, registers a HomeConfigReceiver on the activity once, so that a later
 * config change reloads them. It reads and writes the fragment's adapter and changeReceiver fields
 * directly.
 */
package com.quarolix.browser.webapp;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.gson.model.WebAppCategoryInfo;
import com.quarolix.support.BlackListChecker;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the web app categories from the online config key "webapp_categories", leaving out
 * blacklisted ones. Without them yet, the page waits for the config to arrive.
 */
class WebAppHomeLoader extends BackgroundTask {

	final WebAppHomeFragment fragment;
	final Context context;

	WebAppHomeLoader(WebAppHomeFragment fragment) {
		this.fragment = fragment;
		// Read in the constructor, so the loader must be built while the fragment is attached; the
		// background work uses the application context, not the activity.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public Object doInBackground() {
		String json = OnlineConfigAgent.getInstance().getConfigParams(context, "webapp_categories");
		if (TextUtils.isEmpty(json)) {
			// A missing or empty config means there is nothing to show yet, which makes
			// onPostExecute wait for the broadcast.
			return null;
		}
		try {
			List<WebAppCategoryInfo> categories = new Gson().fromJson(json, new WebAppCategoryListToken().getType());
			List<WebAppCategoryInfo> shown = new ArrayList<WebAppCategoryInfo>();
			for (WebAppCategoryInfo category : categories) {
				if (!BlackListChecker.isBlackedKey(context, category.id, true)) {
					shown.add(category);
				}
			}
			// An empty list, for example when every category is blacklisted, is still non-null, so
			// the page shows no categories and no receiver is registered.
			return shown;
		} catch (Exception e) {
			// Any exception, such as one from malformed JSON, yields null, the same as a missing
			// config.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onPostExecute(Object result) {
		super.onPostExecute(result);
		Activity activity = fragment.getActivity();
		// The fragment may have detached while the task ran; nothing is touched in that case.
		if (activity == null) {
			return;
		}
		if (result != null) {
			fragment.adapter.setItems((List<WebAppCategoryInfo>) result);
			fragment.adapter.notifyDataSetChanged();
		} else if (fragment.changeReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("ACTION_ONLINE_CONFIG_CHANGE");
			fragment.changeReceiver = new HomeConfigReceiver(fragment);
			// From Android 14 an app-internal receiver must say it is not exported.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				activity.registerReceiver(fragment.changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				activity.registerReceiver(fragment.changeReceiver, filter);
			}
		}
	}
}
