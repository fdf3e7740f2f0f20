/*
 * Passes each setter on to every LoadingLayout given at construction, in order, so header and
 * footer change together. PullToRefreshBase.getLoadingLayoutProxy builds a new proxy over its two
 * layouts on each call. The proxy holds the array as passed and keeps no state of its own.
 */
package com.z28j.mango.view.pull.refresh;

import android.graphics.drawable.Drawable;

/**
 * Sets the arrow and labels of the header and the footer at once.
 */
public class LoadingLayoutProxy {

	private final LoadingLayout[] layouts;

	LoadingLayoutProxy(LoadingLayout... layouts) {
		this.layouts = layouts;
	}

	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout layout : layouts) {
			layout.setLoadingDrawable(drawable);
		}
	}

	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(label);
		}
	}

	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(label);
		}
	}

	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : layouts) {
			layout.setRefreshingLabel(label);
		}
	}
}
