/*
 * Reads the online parameter "about_config", parses it as JSON into an AboutConfig, and uses the
 * result to put an action button on the owning AboutSettingFragment. doInBackground returns either
 * an AboutConfig or null, and onPostExecute relies on that: it does nothing on null and casts
 * anything else. The button's clicks go to AboutClickListener, which reaches the fragment again
 * through this loader's fragment field.
 */
package com.quarolix.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.browser.R;
import com.quarolix.gson.model.AboutConfig;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.pelmebex.frame.ActionItem;
import com.z28j.mango.task.BackgroundTask;

class AboutConfigLoader extends BackgroundTask {
    final AboutSettingFragment fragment;

    AboutConfigLoader(AboutSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() {
        String config = OnlineConfigAgent.getInstance().getConfigParams(this.fragment.getActivity().getApplicationContext(), "about_config");
        if (TextUtils.isEmpty(config)) {
            // An empty or absent parameter yields null, which onPostExecute treats as "no
            // button".
            return null;
        }
        Gson gson = new Gson();
        try {
            // Gson maps the JSON fields onto AboutConfig; fields missing from the JSON keep their
            // defaults.
            return gson.fromJson(config, AboutConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Object data) {
        if (data != null) {
            AboutConfig config = (AboutConfig) data;
            // Without a target URL no button is added at all, even if an icon URL is present.
            if (!TextUtils.isEmpty(config.rightTargetUrl)) {
                AboutClickListener listener = new AboutClickListener(this, config);
                if (TextUtils.isEmpty(config.rightTargetIconUrl)) {
                    // With no remote icon, the local drawable and listener go straight to
                    // addActionItem.
                    this.fragment.addActionItem(R.drawable.b8, listener);
                    return;
                }
                // R.drawable.b8 stays the local icon while iconUrl carries the icon URL as well.
                ActionItem actionButton = new ActionItem(R.drawable.b8, listener);
                actionButton.iconUrl = config.rightTargetIconUrl;
                // Converts iconPadding from dp to pixels, and the cast drops any fraction: 4 at
                // density 2.0 gives 8 px, and 3 at density 1.5 gives 4.5, which becomes 4 px.
                actionButton.paddingPx = (int) (config.iconPadding * this.fragment.getResources().getDisplayMetrics().density);
                this.fragment.setActionItem(actionButton);
            }
        }
    }
}
