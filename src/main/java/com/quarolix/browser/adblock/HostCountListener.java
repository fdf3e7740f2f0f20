/*
 * Callback for the count row in the host-blocking section; it holds the owning fragment, and its
 * onAction returns without doing anything.
 */
package com.quarolix.browser.adblock;

import com.z28j.mango.settings.ActionCallback;

class HostCountListener implements ActionCallback
{
	final AdManagerFragment owner;

	HostCountListener(AdManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAction()
	{
	}
}
