/*
 * Shows the result's string form as a toast; GridSiteNodeFragment.showToast runs it through
 * TaskRunner with the engine's message.
 */
package com.quarolix.sitenode.fragment;

import com.z28j.mango.task.ResultCallback;
import com.z28j.mango.util.ToastUtil;

class GridErrorCallback extends ResultCallback {

	final GridSiteNodeFragment	grid;

	GridErrorCallback(GridSiteNodeFragment grid, Object result) {
		super(result);
		this.grid = grid;
	}

	@Override
	public void onResult(Object result) {
		ToastUtil.showToast(result.toString());		
	}

}
