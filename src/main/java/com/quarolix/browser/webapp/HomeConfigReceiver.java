/*
 * Broadcast receiver registered by WebAppHomeLoader. On the online-config action it asks the
 * fragment to load its categories again, if the fragment still exists.
 */
package com.quarolix.browser.webapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Reloads the web app categories once the online config arrives.
 */
class HomeConfigReceiver extends BroadcastReceiver {

	/**
	 * Weak, so a receiver that is still registered does not keep a closed fragment in memory; once
	 * the fragment is collected, onReceive just returns.
	 */
	WeakReference<WebAppHomeFragment> fragmentRef;

	HomeConfigReceiver(WebAppHomeFragment fragment) {
		fragmentRef = new WeakReference<WebAppHomeFragment>(fragment);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WebAppHomeFragment fragment = fragmentRef.get();
		if (fragment == null) {
			return;
		}
		if ("ACTION_ONLINE_CONFIG_CHANGE".equals(intent.getAction())) {
			fragment.loadCategories();
		}
	}
}
