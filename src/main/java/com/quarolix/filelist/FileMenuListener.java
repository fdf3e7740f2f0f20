/*
 * Serves the file list's swipe menu as both toolbar and slide-menu listener. The delete action
 * starts FileListTask on the fragment's resources and closes the menu right away. The list is
 * redrawn only in onMenuClosed, so rows are not refreshed while one is still slid open. The other
 * menu callbacks do nothing.
 */
package com.quarolix.filelist;

import com.quarolix.browser.toolbar.ToolbarListener;
import com.z28j.mango.slidelistview.SlideMenuListener;
import com.z28j.mango.task.TaskRunner;

/**
 * Swipe menu of the file list: its delete action removes the file under the menu (FileListTask),
 * and the list is redrawn once the menu has closed.
 */
class FileMenuListener implements SlideMenuListener, ToolbarListener {
    final FileListFragment fragment;

    FileMenuListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        TaskRunner.execute(fragment.resources, new FileListTask(this));
        fragment.listView.closeMenu();
    }

    @Override
    public void onDragStart(int index) {
        // the row slides by itself
    }

    @Override
    public void onMenuOpening(int index) {
        // the delete action reads the menu position when tapped
    }

    @Override
    public void onMenuOpened(int index) {
        // the delete action reads the menu position when tapped
    }

    @Override
    public void onMenuClosing(int index) {
        // redrawn once closed
    }

    @Override
    public void onMenuClosed(int index) {
        fragment.adapter.notifyDataSetChanged();
    }
}
