/*
 * Shows the result's string form as a toast; AlbumSiteNodeFragment.showToast runs it through
 * TaskRunner with the engine's message.
 */
package com.quarolix.sitenode.fragment;

import com.z28j.mango.task.ResultCallback;
import com.z28j.mango.util.ToastUtil;

class AlbumErrorCallback extends ResultCallback {

	final AlbumSiteNodeFragment	fragment;
	AlbumErrorCallback(AlbumSiteNodeFragment fragment, Object result) {
		super(result);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast(result.toString());
	}

}
