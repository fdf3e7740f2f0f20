/*
 * Handles the Cancel button of the mobile-data warning: declining leaves the update undownloaded,
 * so a forced update also finishes the parent listener's activity before the dialog is dismissed.
 */
package com.pelmebex.upgrade;

import android.view.View;

import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

// 通用的移动网络继续取消按钮的反馈
class MobileNetCancelClickListener implements View.OnClickListener {
	
	final UpdateClickListener parent;
	final AlertDialog dialog;
	
	MobileNetCancelClickListener(UpdateClickListener updateListener, AlertDialog dialog) {
		this.parent = updateListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (parent.forceUpdate) {
			parent.activity.finish();
		}
		EventReporter.withName("UpgradeMobileNetCancel").report();
		dialog.dismiss();
	}
}
