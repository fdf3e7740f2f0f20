/*
 * The arguments are ContentLayout's own onLayout values: its bounds relative to its parent.
 */
package com.z28j.mango.widget;

/**
 * Told after each layout pass of a ContentLayout.
 */
public interface LayoutListener {
	void onLayoutChanged(boolean changed, int left, int top, int right, int bottom);
}
