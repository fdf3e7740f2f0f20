/*
 * Reacts to gestures on the web-app grid by working on WebAppHomeController's shared state:
 * webApps, adapter, editMode, keptCount and edited. Entering edit mode snapshots the adapter's
 * items into webApps, moves then swap entries in that list, and clicks outside edit mode open the
 * app's URL.
 */
package com.quarolix.browser.webtab;

import android.view.View;

import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.GridListener;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.db.dao.WebApp;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.ViewAnimator;

class WebAppGridListener implements GridListener {

	final WebAppHomeController controller;
	
	WebAppGridListener(WebAppHomeController controller) {
		this.controller = controller;
	}
	
	/**
	 * Swaps the two entries rather than shifting those between them, so moving 0 to 2 in A, B, C
	 * gives C, B, A. A null list, equal indexes or an index out of range changes nothing and
	 * leaves edited untouched.
	 */
	@Override
	public void onItemMoved(int fromIndex, int toIndex) {
        if (controller.webApps != null && fromIndex != toIndex && toIndex >= 0 && toIndex < controller.webApps.size() && fromIndex>=0&&fromIndex < controller.webApps.size()) {
        	WebApp toApp = controller.webApps.get(toIndex);
        	WebApp fromApp = controller.webApps.get(fromIndex);
        	controller.webApps.set(toIndex, fromApp);
        	controller.webApps.set(fromIndex, toApp);
    		controller.edited = true;
        }
	}

	@Override
	public void onItemClick(View view, int position, Object data) {
    	// Clicks do nothing in edit mode, or before the adapter and browser exist.
    	if (controller.editMode || controller.adapter == null || controller.browser == null) {
    		return;
    	}
    	WebApp webApp = (WebApp) controller.adapter.getItem(position);
    	if(webApp != null) {
    		controller.browser.browser.canGoBack();
				controller.browser.loadUrl(webApp.getUrl());
    		String category = webApp.getCategory();
			// recommended apps lose their prefix once opened
			if (category != null && category.startsWith("recomend_")) {
				// For example "recomend_news" becomes "news", and the stored app is updated and
				// the grid reloaded.
				category = category.substring("recomend_".length());
				webApp.setCategory(category);
				WebAppSubscriptions.getInstance().updateWebApp(webApp);
				controller.loadWebApps();
			}
			// The report uses the already stripped category, and apps in CUSTOM or with no
			// category are not reported.
			if (category != null && !category.equals("CUSTOM")) {
				EventReporter.withName(controller.browser.getContext().getString(R.string.gl))
						.withParam("m_id", webApp.getWid())
						.withParam("category", webApp.getCategory())
						.withParam("name", webApp.getName())
						.report();
			}
		}
	}

	@Override
	public void onEditModeChanged(boolean selected) {		
       if (controller.webApps != null && controller.adapter != null && controller.browser != null 
    	   && controller.listener != null) {
	       // Only a switch into edit mode is handled: selected false, or selected while already
	       // editing, does nothing, as does any call made before the list, adapter, browser and
	       // listener all exist.
	       if (selected && !controller.editMode) {
	    	   controller.editMode = true;
	    	   controller.browser.pullGrid.setSuperEditMode(true);
	    	   controller.browser.setNoticeBarHideTmp(true);
	    	   // Snapshots the adapter's items. keptCount starts at their count, and
	    	   // WebAppTrimTask later keeps exactly that many.
	    	   controller.webApps.clear();
	   			controller.webApps.addAll(controller.adapter.getItems());
				controller.keptCount = controller.webApps.size();
				controller.listener.onEditModeStarted();
	   			ViewAnimator.setViewVisibility(controller.browser.pullGrid, R.id.g4, View.VISIBLE);
	   			ViewAnimator.setViewVisibility(controller.browser.pullGrid, R.id.g2, View.INVISIBLE);
	       }
     	}
    }
}
