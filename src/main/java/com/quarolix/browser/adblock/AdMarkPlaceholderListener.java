/*
 * Callback for the first row of the ad-mark section; it holds the owning fragment, and its
 * onAction returns without doing anything.
 */
package com.quarolix.browser.adblock;

import com.z28j.mango.settings.ActionCallback;

class AdMarkPlaceholderListener implements ActionCallback
{
	final AdManagerFragment owner;

	AdMarkPlaceholderListener(AdManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAction()
	{
	}
}
