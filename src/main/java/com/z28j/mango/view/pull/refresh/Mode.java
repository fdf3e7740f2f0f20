/*
 * Maps each mode to the loading layouts it shows: BOTH shows header and footer, DISABLED neither,
 * the other two one each.
 */
package com.z28j.mango.view.pull.refresh;

/**
 * Which ends of a PullToRefreshBase can be pulled; also the direction of a pull.
 */
public enum Mode {
	DISABLED,
	PULL_FROM_START,
	PULL_FROM_END,
	BOTH;

	boolean showHeaderLoadingLayout() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean showFooterLoadingLayout() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
