/*
 * Opens the loaded site's own address in the browser and closes the current page. It does nothing
 * if the website is not loaded yet or its address is empty.
 */
package com.quarolix.read;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.BrowserLauncher;

class OpenSiteClickListener implements View.OnClickListener {
        final WebsiteLoadTask owner;

        OpenSiteClickListener(WebsiteLoadTask owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            if (owner.owner.website != null && !TextUtils.isEmpty(owner.owner.website.website)) {
                BrowserLauncher.open(owner.owner.getActivity(), owner.owner.website.website);
                owner.owner.popPage();
            }
        }
    }
