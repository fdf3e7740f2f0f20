/*
 * On a touch-down, if the NvUrlView has a listener, reports a block-count click, closes the soft
 * keyboard and gives focus to the engine icon; other actions and a missing listener are ignored.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class UrlNavTouchListener implements OnTouchListener {
    final NvUrlView urlView;
    UrlNavTouchListener(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if(urlView.listener != null){
                    urlView.listener.onBlockCountClick();
                    InputMethodManager imm = (InputMethodManager)
                            urlView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlView.getWindowToken(), 0);

                    urlView.engineIcon.requestFocus();
                }
                break;
        }
        // False is returned for every action, so the view still processes the touch itself.
        return false;
    }
}
