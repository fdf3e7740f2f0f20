/*
 * Changed only through PullToRefreshBase.setState; isRefreshing counts both of the last two values
 * as refreshing.
 */
package com.z28j.mango.view.pull.refresh;

/**
 * Stage of a pull: at rest, pulled short of the header, pulled past it, refreshing after a
 * release, or refreshing because the code asked for it.
 */
public enum State {
	RESET,
	PULL_TO_REFRESH,
	RELEASE_TO_REFRESH,
	REFRESHING,
	MANUAL_REFRESHING
}
