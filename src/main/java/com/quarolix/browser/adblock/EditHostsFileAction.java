/*
 * Built by AdManagerFragment with the hosts file to edit; onAction creates the editor page and
 * opens it through the owner.
 */
package com.quarolix.browser.adblock;

import com.quarolix.browser.R;
import com.quarolix.note.NoteFragment;
import com.z28j.mango.settings.ActionCallback;

import java.io.File;

/**
 * Opens the hosts file in a NoteFragment titled R.string.am. A successful save there makes
 * HostsSavedCallback reload the hosts.
 */
class EditHostsFileAction implements ActionCallback
{
	final AdManagerFragment owner;
	final File file;
	
	EditHostsFileAction(AdManagerFragment owner, File file)
	{
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onAction()
	{
		NoteFragment f = new NoteFragment();
		f.setTitleRes(R.string.am);
		f.loadFile(file.getAbsolutePath());
		// Set before openPage, so the callback is in place by the time the page is shown.
		f.setSaveListener(new HostsSavedCallback(this));
		owner.openPage(f);
	}
}
