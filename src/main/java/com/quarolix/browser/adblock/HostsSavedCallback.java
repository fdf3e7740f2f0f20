/*
 * Attached by EditHostsFileAction to the hosts editor page; it keeps its parent action but acts
 * only through AdBlockManager.
 */
package com.quarolix.browser.adblock;

import com.quarolix.note.SaveResultListener;

class HostsSavedCallback implements SaveResultListener
{
	 final EditHostsFileAction parent;
	
	HostsSavedCallback(EditHostsFileAction parent)
	{
		this.parent = parent;
	}

	@Override
	public void onSaved(boolean result)
	{
		// Reload the hosts only after a successful save. A failed save leaves the loaded rules as
		// they were.
		if (result)
		{
			AdBlockManager.getInstance().loadHostsAsync();
		}
	}
}
