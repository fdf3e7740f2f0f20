/*
 * Reloads a web-app list fragment when the online config change broadcast arrives.
 */
package com.quarolix.browser.webapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

class OnlineConfigReceiver extends BroadcastReceiver{
	
	/**
	 * Held weakly so a receiver that is still registered does not keep a destroyed fragment alive;
	 * once the fragment is gone, broadcasts are ignored.
	 */
	WeakReference<WebAppListFragment> fragmentRef;
		
	public OnlineConfigReceiver(WebAppListFragment fragment){
		fragmentRef = new WeakReference<WebAppListFragment>(fragment);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		WebAppListFragment fragment = fragmentRef.get();
		if(fragment == null){
			return;
		}
		
		String action = intent.getAction();
		if(action == null){
			return;
		}

		if(action.equals("ACTION_ONLINE_CONFIG_CHANGE")){
			fragment.reload();
		}
		
	}
}
