/*
 * Callback for the ad-mark count row: each tap opens a new AdMarkManagerFragment through the
 * owner's openPage.
 */
package com.quarolix.browser.adblock;

import com.z28j.mango.settings.ActionCallback;

class OpenAdMarkListener implements ActionCallback
{
	final AdManagerFragment owner;
	
	OpenAdMarkListener(AdManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAction()
	{
		owner.openPage(new AdMarkManagerFragment());
	}
}
