/*
 * A background lookup that builds suggestions for the current input. It combines local entries
 * from UrlSuggestBuilder with remote suggestions from BaiduSuggestFetcher, unless custom search is
 * on, turning each remote one into a search-URL entry. The result is written to the url view's
 * tips, and onPostExecute always calls showTips, even when nothing was stored.
 */
package com.quarolix.browser.nvbar;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.StringUtils;

import java.util.ArrayList;

class TipLoadTask extends BackgroundTask {
    final NvUrlView urlView;

    TipLoadTask(NvUrlView nvUrlView) {
        urlView = nvUrlView;
    }

    @Override
    public Object doInBackground() {
        Editable editable = urlView.urlInput.getText();
        if (TextUtils.isEmpty(editable)) {
            return null;
        }
        String input = editable.toString();
        String[] baiduTips = null;
        if (!urlView.useCustomSearch) {
            baiduTips = BaiduSuggestFetcher.fetchSuggestions(input);
        }
        // Drops the result when the engine icon is hidden, which refreshState does once the bar
        // leaves editing on a page; tips then stays null as queryTips left it.
        if (urlView.engineIcon.getVisibility() != View.VISIBLE) {
            return null;
        }
        Editable currentText = urlView.urlInput.getText();
        // Results are stored only if the input is unchanged since the fetch began, so a slow reply
        // for old text is discarded.
        if (currentText != null && StringUtils.isEqual(input, currentText.toString())) {
            urlView.tips = UrlSuggestBuilder.buildSuggestions(input);
            if (baiduTips != null) {
                // With four or more remote tips, the local list is cut to its first two entries;
                // for example, 5 local and 4 remote give 2 + 4 = 6.
                if (baiduTips.length >= 4 && urlView.tips != null && urlView.tips.size() > 2) {
                    urlView.tips = urlView.tips.subList(0, 2);
                }
                for (int i = 0; i < baiduTips.length; i++) {
                    String s = baiduTips[i];
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    if (urlView.tips == null) {
                        urlView.tips = new ArrayList<>();
                    }
                    // Each remote tip gets type 0 and its fetch index as order, so after sorting
                    // they keep their fetched sequence relative to each other.
                    urlView.tips.add(new UrlSuggestion(0, s, urlView.buildSearchUrl(s), i));
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        urlView.showTips();
    }
}
