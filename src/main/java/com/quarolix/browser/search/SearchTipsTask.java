/*
 * Fetches engine suggestions for the search field's text in the background and on completion
 * passes the resulting text, or null, to the config's tipsJs script in the fragment's
 * WebContainer.
 */
package com.quarolix.browser.search;

import android.text.Editable;
import android.text.TextUtils;

import com.quarolix.gson.model.SearchEngineConfig;
import com.quarolix.webview.WebContainer;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.StringUtils;

class SearchTipsTask extends BackgroundTask {
    final SearchTextWatcher watcher;
    SearchTipsTask(SearchTextWatcher watcher){
        this.watcher = watcher;
    }

    @Override
    public Object doInBackground() {
        Editable text = watcher.fragment.searchInput.getText();
        if(TextUtils.isEmpty(text)){
            return null;
        }

        // config is read here without a null check; onPostExecute checks it before calling the
        // script.
        SearchEngineConfig engineConfig = watcher.fragment.config;
        String input = text.toString();
        String tipsText = SearchEngineConfigs.fetchTips(input, engineConfig);
        // 阻止搜索引擎输入的js返回过期数据, 如果输入框内容已经改变则不提示数据.
        Editable currentText = watcher.fragment.searchInput.getText();
        if(currentText == null || !StringUtils.isEqual(input, currentText.toString())){
            return null;
        }

        return tipsText;
    }

    @Override
    public void onPostExecute(Object retval) {
        // A null result from empty input or stale text still reaches tipsJs, with null as its
        // argument.
        String text = retval == null ? null : retval.toString();
        WebContainer jsEngine = watcher.fragment.webHelper;
        SearchEngineConfig engineConfig = watcher.fragment.config;
        if(jsEngine != null && engineConfig != null){
            jsEngine.callJs(engineConfig.tipsJs, text);
        }
    }
}
