/*
 * Loads the web apps of the fragment's category off the main thread and hands them to its adapter.
 * The list is a JSON string from the online config, keyed by category id; each entry is marked as
 * subscribed or not, and blacklisted ids are dropped. When nothing could be loaded, a receiver is
 * registered instead so that a later config change reloads the fragment.
 */
package com.quarolix.browser.webapp;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.gson.model.WebAppInfo;
import com.quarolix.support.BlackListChecker;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class WebAppLoader extends BackgroundTask {
	
	final WebAppListFragment fragment;
	
	WebAppLoader(WebAppListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public Object doInBackground() {
		List<WebAppInfo> listItem = null;
		// Without a category or its id the result is null, which leads to the receiver path.
		if (fragment.category != null && fragment.category.id != null) {
			OnlineConfigAgent config = OnlineConfigAgent.getInstance();
			String webapps = config.getConfigParams(fragment.getActivity().getApplicationContext(), fragment.category.id);
			if(!TextUtils.isEmpty(webapps)){
				Gson gson = new Gson();
				try {
					listItem = gson.fromJson(webapps, new WebAppListToken(this).getType());
					Set<String> sunbIds = WebAppSubscriptions.getInstance().getSubscribedIds();
					// Entries whose ids are in the subscription set are marked as subscribed, and
					// all others are set to not subscribed.
					for(WebAppInfo info : listItem){
						if(sunbIds.contains(info.id)){
							info.isSub = true;
						}else{
							info.isSub = false;
						}
					}
					
					ArrayList<WebAppInfo> tmp = new ArrayList<WebAppInfo>();
					for(WebAppInfo info : listItem){
						if(!BlackListChecker.isBlackedKey(fragment.getActivity(), info.id, true)){
							tmp.add(info);
						}
					}
					listItem = tmp;
					
				} catch (Exception e) {
					e.printStackTrace();
					listItem = null;
				}
			}
		}

		return listItem;

	}
	
	@Override
	public void onPostExecute(Object listItem) {
		if(listItem != null){
			fragment.adapter.setItems((List<WebAppInfo>)listItem);
			fragment.adapter.notifyDataSetChanged();
			fragment.setRefreshing(false);
		}else{
			// Registered at most once per fragment; later empty loads reuse the existing receiver.
			if(fragment.receiver == null){
				IntentFilter filter=new IntentFilter();
				filter.addAction("ACTION_ONLINE_CONFIG_CHANGE");
				fragment.receiver = new OnlineConfigReceiver(fragment);
				// From Android 14 an app-internal receiver must say it is not exported.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					fragment.getActivity().registerReceiver(fragment.receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
				} else {
					fragment.getActivity().registerReceiver(fragment.receiver, filter);
				}
			}
		}	
	}
	

}
