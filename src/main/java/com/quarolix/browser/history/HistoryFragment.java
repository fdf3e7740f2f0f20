/*
 * History page built on LinkListFragment. This subclass supplies the rows from HistoryDatabase,
 * each row's title and URL, the empty and delete-question texts, and the delete action. It also
 * adds a toolbar action that asks before clearing everything.
 */
package com.quarolix.browser.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarolix.browser.LinkListFragment;
import com.quarolix.browser.R;
import com.quarolix.db.dao.History;
import com.quarolix.support.WebDataCleaner;
import com.pelmebex.frame.ActionItem;
import com.z28j.mango.util.DimenUtils;

import java.util.List;

/**
 * The browsing history, newest first. Tapping an entry opens it in the browser; a long press
 * deletes it, and the action item clears them all.
 */
public class HistoryFragment extends LinkListFragment<History> {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.createContentView(inflater, container, savedInstanceState);
        setActionItem(new ActionItem(R.drawable.bz, DimenUtils.dpToPx(10.0f), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry argument here is null, the same value delete takes to mean the whole
                // history.
                confirm(null, R.string.history_clear_ask, R.string.history_clear, null);
            }
        }));
        setTitleRes(R.string.history_title);
        return root;
    }

    @Override
    protected String getDefaultTitle() {
        return "HistoryFragment";
    }

    @Override
    protected int getEmptyText() {
        return R.string.history_empty;
    }

    @Override
    protected int getDeleteQuestion() {
        return R.string.history_delete_ask;
    }

    @Override
    protected List<History> getAll() {
        return HistoryDatabase.getInstance().getAll();
    }

    @Override
    protected void delete(History history) {
        // A null entry stands for all of history and goes to WebDataCleaner.clearHistory; a real
        // entry removes only its own row.
        if (history != null) {
            HistoryDatabase.getInstance().delete(history);
        } else {
            WebDataCleaner.clearHistory();
        }
    }

    @Override
    protected String titleOf(History history) {
        return history.getTitle();
    }

    @Override
    protected String urlOf(History history) {
        return history.getUrl();
    }
}
