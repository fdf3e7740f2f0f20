/*
 * Image-loader listener that, once the saved screenshot has been shown in a tab thumbnail,
 * recycles the in-memory bitmap held by the owning save task; the start, failure and cancel
 * callbacks do nothing.
 */
package com.quarolix.browser.webtab;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BitmapRecycleListener implements ImageLoadingListener
{
    final ScreenshotSaveTask owner;

    BitmapRecycleListener(ScreenshotSaveTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {}

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // recycle the bitmap
        Bitmap bmp = (Bitmap) owner.bitmapRef.get();
        // The soft reference may already have been cleared by the garbage collector, and then
        // there is nothing to recycle.
        if (bmp != null)
        {
            bmp.recycle();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {}

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {}
}
