/*
 * Moves refresh requests from download callbacks onto the handler's thread, where message 1093
 * refreshes the fragment's adapter.
 */
package com.quarolix.browser.downloader;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DownloaderHandler extends Handler {
	
	/**
	 * The fragment is held weakly so that queued messages do not keep it alive; once it has been
	 * collected, messages are dropped.
	 */
	WeakReference<DownloaderFragment> fragmentRef;
	
	public DownloaderHandler(DownloaderFragment fragment){
		super();
		fragmentRef = new WeakReference<DownloaderFragment>(fragment);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DownloaderFragment fragment = fragmentRef.get();
		if(fragment != null){
			switch(msg.what){
			case 1093:
				fragment.adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
