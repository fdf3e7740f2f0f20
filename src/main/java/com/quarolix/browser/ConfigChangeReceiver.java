/*
 * Refreshes a HomeFragment's home page and control bar configuration when the broadcast action
 * ACTION_ONLINE_CONFIG_CHANGE arrives; HomeFragment.loadItems registers it and popPage unregisters
 * it.
 */
package com.quarolix.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Reacts to online configuration changes for a HomeFragment.
 */
class ConfigChangeReceiver extends BroadcastReceiver {
	/**
	 * Held weakly so the registered receiver does not keep the fragment reachable; onReceive does
	 * nothing once it has been collected.
	 */
	WeakReference<HomeFragment> activityRef;

	public ConfigChangeReceiver(HomeFragment parent) {
		activityRef = new WeakReference<HomeFragment>(parent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		HomeFragment activity = activityRef.get();
		if (activity == null) {
			return;
		}
		String action = intent.getAction();
		if (action != null
				&& "ACTION_ONLINE_CONFIG_CHANGE".equals(action)) {
			if (activity.tabPanel != null) {
				activity.tabPanel.reloadHome();
			}
			if (activity.controlBar != null) {
				activity.controlBar.reloadConfig();
			}
		}
	}
}
