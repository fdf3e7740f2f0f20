/*
 * Background task that fetches the current engine's suggestions for the URL field's text, rebuilds
 * the view's local tips from bookmarks and history, and on completion either passes the engine's
 * tips text to the engine's tipsJs script or shows the local tips directly.
 */
package com.quarolix.browser.nvbar;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.search.SearchEngineConfigs;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.StringUtils;

class UrlSuggestTask extends BackgroundTask{
    final NvUrlView urlView;
    UrlSuggestTask(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public Object doInBackground() {
        Editable text = urlView.urlInput.getText();
        // 如果输入内容为空, 不需要请求建议数据.
        if(TextUtils.isEmpty(text)){
            return null;
        }

        // 获取当前搜索引擎的建议.
        String input = text.toString();
        String tipsText = SearchEngineConfigs.fetchTips(input, urlView.searchEngine);

        // 引擎图标不可见时不提示数据.
        if(urlView.engineIcon.getVisibility() != View.VISIBLE){
            // A null result makes onPostExecute do nothing, so urlView.tips keeps its previous
            // value.
            return null;
        }

        // 阻止搜索引擎输入的js返回过期数据, 如果输入框内容已经改变则不提示数据.
        Editable currentText = urlView.urlInput.getText();
        if(currentText == null || !StringUtils.isEqual(input, currentText.toString())){
            return null;
        }

        // 匹配本地书签和历史记录.
        urlView.tips = UrlSuggestBuilder.buildSuggestions(input);

        // If fetchTips returned null, nothing is shown even though urlView.tips was just rebuilt;
        // an empty string instead makes onPostExecute show the local tips alone.
        return tipsText;
    }

    @Override
    public void onPostExecute(Object retval) {
        if (retval != null) {
            // 如果成功获得当前默认搜索引擎的建议数据, 通过js通道返回并显示.
            String text = (String)retval;
            if(!TextUtils.isEmpty(text)){
                urlView.jsEngine.callJs(urlView.searchEngine.tipsJs, text);
            }
            // 没有读取到当前默认搜索引擎的建议数据, 只输出匹配到的用户选择过的数据.
            else{
                urlView.showTips();
            }
        }
    }
}
