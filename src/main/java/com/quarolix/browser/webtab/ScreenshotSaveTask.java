/*
 * Background task that writes a captured tab screenshot to disk, records it as the tab's
 * screenshot URL and then shows it in the tab's thumbnail. doInBackground saves the bitmap held by
 * the soft reference to imagePath, stores the updated tab through the tab manager and deletes the
 * previous file-based screenshot. onPostExecute then loads the new file URL into the thumbnail
 * with a listener that recycles the source bitmap afterwards.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;

import com.quarolix.db.dao.webtab.WebTab;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.BitmapUtil;
import com.z28j.mango.util.ImageLoaderHelper;

import java.io.File;
import java.lang.ref.SoftReference;

class ScreenshotSaveTask extends BackgroundTask
{
    final WebTabContainer container;
    final SoftReference bitmapRef;
    final String imagePath;
    final WebTab webTab;
    final WebTabView tabView;

    ScreenshotSaveTask(WebTabContainer container, SoftReference bitmapRef, String imagePath, WebTab webTab, WebTabView tabView)
    {
        this.container = container;
        this.bitmapRef = bitmapRef;
        this.imagePath = imagePath;
        this.webTab = webTab;
        this.tabView = tabView;
    }

    @Override
    public Object doInBackground()
    {
        // This local result shadows the field. It stays null when the bitmap was collected or the
        // save failed, which makes onPostExecute skip the display.
        String imagePath = null;
        Bitmap bitmap = (Bitmap) bitmapRef.get();
        if (bitmap != null)
        {
            if (BitmapUtil.saveBitmap(bitmap, this.imagePath))
            {
                String oldPath = webTab.getScreenshoturl();
                webTab.setScreenshoturl("file://" + this.imagePath);
                WebTabManager.getInstance().updateTab(webTab);
                // A tab with no URL or on the home page also supplies the container's background
                // image.
                if (webTab.getUrl() == null || webTab.getUrl().equals("page://home"))
                {
                    container.backgroundPath = webTab.getScreenshoturl();
                }
                if (oldPath != null && oldPath.startsWith("file://"))
                {
                    String oldFilePath = oldPath.substring(7);
                    ApkUtil.deleteFile(new File(oldFilePath));
                }
                imagePath = webTab.getScreenshoturl();
            }
        }
        return imagePath;
    }

    @Override
    public void onPostExecute(Object param)
    {
        if (param != null)
        {
            ImageLoaderHelper.displayImage(param.toString(), tabView.thumbnail, new BitmapRecycleListener(this));
        }
    }
}
