/*
 * Text watcher for the search input that ignores the before and during callbacks and, once each
 * edit is applied, submits a fresh SearchTipsTask built with this watcher.
 */
package com.quarolix.browser.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.z28j.mango.task.TaskRunner;

/**
 * Asks for new engine tips after every edit of the search input, including one that empties it.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchEngineFragment fragment;

    SearchTextWatcher(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A new task is submitted per edit, with no delay or cancelling here, so typing three
        // characters submits three tasks.
        TaskRunner.execute(new SearchTipsTask(this));
    }
}
