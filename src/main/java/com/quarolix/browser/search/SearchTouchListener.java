/*
 * On a touch-down on the page root, hides the tips and keyboard and shows the logo and navigation
 * grid; returning false lets the view handle the touch as well.
 */
package com.quarolix.browser.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchEngineFragment fragment;
    SearchTouchListener(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                fragment.hideTipsAndKeyboard();
                break;
        }
        return false;
    }
}
