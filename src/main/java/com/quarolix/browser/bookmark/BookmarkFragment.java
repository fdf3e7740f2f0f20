/*
 * Fills in LinkListFragment for bookmarks: the list comes from BookmarkManager.getAll, already
 * newest first, deletes go to BookmarkManager.delete, and each row shows a Mark's title and URL.
 */
package com.quarolix.browser.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarolix.browser.LinkListFragment;
import com.quarolix.browser.R;
import com.quarolix.db.dao.Mark;

import java.util.List;

/**
 * The bookmarks, newest first. Tapping one opens it in the browser; a long press deletes it.
 */
public class BookmarkFragment extends LinkListFragment<Mark> {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.createContentView(inflater, container, savedInstanceState);
        // Set after super has built the view, and it gives the page R.string.bookmarks_title.
        setTitleRes(R.string.bookmarks_title);
        return root;
    }

    @Override
    protected String getDefaultTitle() {
        // A fixed string, separate from the title resource set in createContentView.
        return "BookmarkFragment";
    }

    @Override
    protected int getEmptyText() {
        return R.string.bookmarks_empty;
    }

    @Override
    protected int getDeleteQuestion() {
        return R.string.bookmark_delete_ask;
    }

    @Override
    protected List<Mark> getAll() {
        // Called from LinkListFragment's background task, so the query runs off the UI thread.
        return BookmarkManager.getInstance().getAll();
    }

    @Override
    protected void delete(Mark mark) {
        // Also called from the background task, so the database delete happens off the UI thread.
        BookmarkManager.getInstance().delete(mark);
    }

    @Override
    protected String titleOf(Mark mark) {
        return mark.getTitle();
    }

    @Override
    protected String urlOf(Mark mark) {
        return mark.getUrl();
    }
}
