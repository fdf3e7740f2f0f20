/*
 * Saves a page as a bookmark and follows up with a two-button dialog.
 * ToolbarController.bookmarkCurrentPage builds the task from the current tab's URL, title and tint
 * colour. doInBackground writes the bookmark through BookmarkManager. onPostExecute shows the
 * dialog, and its two listeners read this task's fields.
 */
package com.quarolix.browser;

import android.app.Activity;

import com.quarolix.browser.bookmark.BookmarkManager;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.view.dialog.AlertDialog;

class AddFavoriteTask extends BackgroundTask {

    /**
     * Lets onPostExecute and ConfirmFavoriteClickListener reach the host fragment through
     * owner.host.
     */
    final ToolbarController owner;

    final String url;

    final String title;

    final int tintColor;

    AddFavoriteTask(ToolbarController owner, String url, String title, int tintColor) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.tintColor = tintColor;
    }

    @Override
    public Object doInBackground() {
        BookmarkManager.getInstance().addBookmark(url, title, false, tintColor);
        return null;
    }

    @Override
    public void onPostExecute(Object data) {
        Activity activity = owner.host.getActivity();

        // Without an activity only the dialog is skipped; the bookmark write in doInBackground
        // does not need one.
        if (activity == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog(activity);
        dialog.setTitleText(activity.getString(R.string.gs));
        dialog.setMessageText(activity.getString(R.string.p));
        dialog.setNegativeButton(activity.getString(R.string.ay), new DismissClickListener(this, dialog));
        dialog.setPositiveButton(activity.getString(R.string.q), new ConfirmFavoriteClickListener(this, dialog));
        dialog.show();
    }
}
