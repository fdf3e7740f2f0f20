/*
 * Loads a site description for ReadFragment from the online config parameter stored under the
 * given key. It parses the JSON with Gson into the fragment's website field and converts it into
 * album nodes. A result is produced only when parsing succeeds and the site lists at least one
 * node and at least one adapter. In every other case, including parse errors, the task returns
 * null and the UI only hides the progress indicator. On success the fragment receives the nodes
 * through setNodes and, if the site has an address, gets an action to open it.
 */
package com.quarolix.read;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.browser.R;
import com.quarolix.wd.json.Website;
import com.quarolix.wd.node.AlbumNode;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ActivityHolder;

import java.util.List;

class WebsiteLoadTask extends BackgroundTask {
        final ReadFragment owner;
        final String configKey;

        WebsiteLoadTask(ReadFragment owner, String configKey) {
            this.owner = owner;
            this.configKey = configKey;
        }

        @Override
        public Object doInBackground() {
            // The application context, as the owner may be detached by now.
            String configString = OnlineConfigAgent.getInstance().getConfigParams(ActivityHolder.getContext(), configKey);
            if (!TextUtils.isEmpty(configString)) {
                Gson gson = new Gson();
                try {
                    // Written from the background thread; OpenSiteClickListener reads it later on
                    // the UI thread.
                    owner.website = gson.fromJson(configString, Website.class);
                    if (owner.website == null) {
                        return null;
                    } else {
                        if (owner.website.nodes != null && owner.website.nodes.size() > 0) {
                            // Nodes without any adapters fall through to the final null return.
                            if (owner.website.adapters != null && owner.website.adapters.size() > 0) {
                                return owner.website.getWdNodes();
                            }
                        } else {
                            return null;
                        }
                    }
                } catch (Exception e) {
                    // Parse and conversion failures are printed, and the task then returns null.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            if (result == null) {
                owner.dismissProgress(true);
            } else {
                List<AlbumNode> nodes = (List<AlbumNode>) result;
                // setNodes also rebuilds the tabs and starts the first refresh.
                owner.setNodes(nodes);

                if (owner.website != null && !TextUtils.isEmpty(owner.website.website)) {
                    // The open-site action is added only after the nodes were delivered
                    // successfully.
                    owner.addActionItem(R.drawable.ic_open_site, new OpenSiteClickListener(this));
                }
            }
        }
    }
