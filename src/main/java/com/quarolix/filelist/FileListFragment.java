/*
 * Lists one directory's files in a swipe list page. loadItems and openDirectory both clear loaded
 * and then run a FileRefreshTask on the fragment's resources, and folder taps are dropped until
 * loaded is set again. Each row's swipe menu is built from a DownloadToolbar whose action and menu
 * callbacks all go to one FileMenuListener.
 */
package com.quarolix.filelist;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.browser.toolbar.DownloadToolbar;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.slidelistview.SweetSlideListView;
import com.z28j.mango.task.TaskRunner;

import java.io.File;

/**
 * File browser page. It lists directory, starting at the root directory; folders open in place.
 * A row's swipe menu deletes its file.
 */
public class FileListFragment extends PageFragment {
    /**
     * Null until setRootDir is called; while it is null, refresh lists nothing.
     */
    File directory;
    FileListAdapter adapter;
    SweetSlideListView listView;
    /**
     * False while a listing runs; taps on folders wait for it.
     */
    private boolean loaded = true;

    public void setRootDir(File dir) {
        directory = dir;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    protected String getDefaultTitle() {
        return "FileListFragment";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SweetSlideListView(getActivity());
        listView.getRealListView().setDivider(new ColorDrawable(MainConstants.MASK_COLOR));
        listView.getRealListView().setDividerHeight(1);
        listView.getRealListView().setSelector(R.color.ab);
        adapter = new FileListAdapter(inflater);
        listView.getRealListView().setAdapter(adapter);
        listView.getRealListView().setOnItemClickListener(new FileClickListener(this));

        FileMenuListener menuListener = new FileMenuListener(this);
        DownloadToolbar toolbar = new DownloadToolbar(getActivity());
        toolbar.setListener(menuListener);
        // The menu width is 60 dp in pixels, truncated: 120 px at density 2.0, 90 px at 1.5.
        listView.attachMenu(toolbar, (int) (60 * getResources().getDisplayMetrics().density), R.drawable.q, R.color.ad,
                true, menuListener);
        return listView;
    }

    @Override
    public void loadItems() {
        refresh();
    }

    private void refresh() {
        // Without a directory the list stays as it is and loaded stays true.
        if (directory != null) {
            setLoaded(false);
            TaskRunner.execute(resources, new FileRefreshTask(this));
        }
    }

    void openDirectory(File dir) {
        // Taps while a listing runs are dropped, not queued, so the directory cannot change under
        // a running task.
        if (loaded) {
            directory = dir;
            refresh();
        }
    }
}
