/*
 * Loads the site description for a route host. doInBackground reads a JSON string from the online
 * config under that key, parses it with Gson into the fragment's website field and returns the
 * site's nodes as categories. onPostExecute either hides the progress or passes the categories to
 * setCategories, and it adds a site button when the site has an address.
 */
package com.quarolix.album;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.browser.R;
import com.quarolix.wd.json.Website;
import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ActivityHolder;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.List;

class WebsiteLoadTask extends BackgroundTask {
	final CategoryFragment owner;
	final String configKey;
	
	WebsiteLoadTask(CategoryFragment owner, String configKey) {
		this.owner = owner;
		this.configKey = configKey;
	}
	
	@Override
	public Object doInBackground() {
		Context context = ActivityHolder.getContext();
		String json = OnlineConfigAgent.getInstance().getConfigParams(context, configKey);
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				// Stored on the fragment before the checks, so a site rejected below stays in
				// website although no button is added.
				owner.website = gson.fromJson(json, Website.class);
				if (owner.website == null) {
					return null;
				}
				
				// A site without nodes or without adapters yields null. The only effect is a
				// dismissed progress bar.
				if (owner.website.nodes != null &&
						owner.website.nodes.size() > 0) {
					if (owner.website.adapters == null || 
							owner.website.adapters.size() <= 0) {
						return null;
					}
				} else {
					return null;
				}
				return owner.website.getWdNodes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
    @Override
    public void onPostExecute(Object data) {
    	if (data == null) {
    		owner.dismissProgress(true);
    	} else {
    		owner.setCategories((List<AlbumNode>)data);
			if (owner.website != null && !TextUtils.isEmpty(owner.website.website)) {
				owner.addActionItem(R.drawable.b8, new WebsiteClickListener(this));
			}
    	}
    }
}
