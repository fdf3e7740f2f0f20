/*
 * Background task that reads a note file into the fragment's content field off the UI thread, then
 * on the UI thread pushes that text into the view and hides the progress indicator.
 */
package com.quarolix.note;

import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ApkUtil;

import java.io.File;

class NoteLoadTask extends BackgroundTask
{
    final NoteFragment fragment;
    final File file;

    NoteLoadTask(NoteFragment fragment, File file)
    {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public Object doInBackground()
    {
        fragment.content = ApkUtil.readText(file);
        return null;
    }

    @Override
    public void onPostExecute(Object param)
    {
        if (fragment.content != null)
        {
            fragment.setContent(fragment.content);
            fragment.dismissProgress(true);
        }
    }
}
