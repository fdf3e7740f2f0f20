/*
 * Handles the keyboard's Go and Done actions on the URL field: it hides the soft keyboard, calls
 * the view listener's onSubmit if a listener is set, and moves focus to the engine icon so the URL
 * field loses it.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class UrlEditorActionListener implements OnEditorActionListener {
    final NvUrlView urlView;
    UrlEditorActionListener(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager)
                    urlView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(urlView.getWindowToken(), 0);

            if(urlView.listener !=null){
                urlView.listener.onSubmit();
            }

            urlView.engineIcon.requestFocus();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
