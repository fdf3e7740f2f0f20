/*
 * Lays out the children as a RelativeLayout first and only then calls the listener, so the
 * listener sees their final positions. The listener is called on every pass, with changed telling
 * whether this layout's bounds moved. There is one listener at a time, and null stops the calls.
 */
package com.z28j.mango.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports each layout pass to its LayoutListener, once the sizes of its
 * children are known.
 */
public class ContentLayout extends RelativeLayout {

	private LayoutListener layoutListener;

	public ContentLayout(Context context) {
		super(context);
	}

	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLayoutListener(LayoutListener listener) {
		layoutListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (layoutListener != null) {
			layoutListener.onLayoutChanged(changed, l, t, r, b);
		}
	}
}
