/*
 * Confirm action shown after a removal: tapping it schedules a save in AdBlockManager, shows a
 * toast and clears the action item on the fragment reached through owner.owner.
 */
package com.quarolix.browser.adblock;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.ToastUtil;

class ConfirmRemoveListener implements View.OnClickListener
{
	final RemoveClickListener owner;
	
	ConfirmRemoveListener(RemoveClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		AdBlockManager.getInstance().scheduleSave();
		ToastUtil.showToast(R.string.cr);
		owner.owner.setActionItem(null);
	}
}
