/*
 * Callbacks for the image loader that put a placeholder and an error image into an ImageView
 * target; other view types and the other callbacks keep the empty behaviour of
 * SimpleImageLoadingListener.
 */
package com.z28j.mango.view;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmebex.app.DrawableIds;

/**
 * Image loading listener for grid cells: the loading picture while a cell's image loads, the
 * error picture when it fails.
 */
public class ImageDisplayListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The placeholder replaces any image left in the view from before the load began.
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(DrawableIds.image_loding);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(DrawableIds.error_icon);
		}
	}
}
