package com.quarolix.note;

import com.quarolix.browser.R;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ToastUtil;

import java.io.File;

/**
 * Writes the text field, as it was when save was pressed, to filePath off the main thread and
 * reports the result.
 */
class NoteSaveTask extends BackgroundTask
{
    final NoteSaveListener listener;
    /**
     * The text as it was when save was pressed, read on the UI thread.
     */
    final String text;

    NoteSaveTask(NoteSaveListener listener)
    {
        this.listener = listener;
        this.text = listener.fragment.contentView.getText().toString();
    }

    @Override
    public Object doInBackground()
    {
        // save file
        return ApkUtil.writeText(new File(listener.fragment.filePath), text);
    }

    @Override
    public void onPostExecute(Object param)
    {
        // A null result is ignored. Otherwise the action bar is restored and a toast is shown
        // whether or not the write succeeded.
        if (param != null)
        {
            boolean result = (Boolean) param;
            listener.fragment.dismissProgress(true);
            if (result)
            {
                ToastUtil.showToast(R.string.bt);
            }
            else
            {
                ToastUtil.showToast(R.string.dy);
            }
            // call listener
            if (listener.fragment.saveListener != null)
            {
                listener.fragment.saveListener.onSaved(result);
            }
        }
    }
}
