/*
 * Save-button handler: it shows a progress indicator, then runs the save task under the fragment's
 * resource holder.
 */
package com.quarolix.note;

import android.view.View;

import com.z28j.mango.task.TaskRunner;

class NoteSaveListener implements View.OnClickListener
{
    final NoteFragment fragment;

    NoteSaveListener(NoteFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showProgress(true, 100L);
        TaskRunner.execute(fragment.resources, new NoteSaveTask(this));
    }
}
