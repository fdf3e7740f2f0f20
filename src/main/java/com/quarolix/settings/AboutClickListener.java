/*
 * Turns a tap on the about page's action button into a page request built from the loaded
 * AboutConfig, so the button opens whatever target the online configuration names.
 */
package com.quarolix.settings;

import android.view.View;

import com.quarolix.browser.webview.DownloadRequest;
import com.quarolix.gson.model.AboutConfig;

class AboutClickListener implements View.OnClickListener {
    final AboutConfig config;
    final AboutConfigLoader loader;

    AboutClickListener(AboutConfigLoader aboutConfigLoader, AboutConfig aboutConfig) {
        this.loader = aboutConfigLoader;
        this.config = aboutConfig;
    }

    @Override
    public void onClick(View v) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(this.config.rightTargetUrl);
        request.setTitle(this.config.contentTitle);
        request.setUseWebTitle(this.config.useWebTitle);
        // The request is opened through the fragment held by the loader that created this
        // listener, not through a fragment of its own.
        this.loader.fragment.openPage(request);
    }
}
