/*
 * Reacts to every edit of the URL field: while it is focused, a non-empty field shows the action
 * button and sets a hint, and an empty one hides the button; then the new text goes to the
 * listener and the view is asked for new tips.
 */
package com.quarolix.browser.nvbar;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quarolix.browser.R;

class UrlTextWatcher implements TextWatcher {
    final NvUrlView urlView;
    UrlTextWatcher(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(urlView.isUrlFocused()){
            if(!TextUtils.isEmpty(urlView.urlInput.getText())){
                urlView.actionButton.setVisibility(View.VISIBLE);

                Resources resources = urlView.getResources();
                String text = resources.getString(R.string.fy);
                urlView.urlInput.setHint(text);
            } else {
                urlView.actionButton.setVisibility(View.GONE);
            }
        }

        if(urlView.listener != null){
            urlView.listener.onTextChanged(urlView.urlInput.getText().toString());
        }

        // queryTips runs after every change, including when the text becomes empty or the field is
        // not focused.
        urlView.queryTips();
    }
}
