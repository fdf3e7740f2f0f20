/*
 * Shared base for site node pages: it holds the page's engine, node and url, and drives the first
 * load. loadItems makes the engine, then uses the node that was already bound or looks one up from
 * the init arguments (host, title, url) and records the visit in history. It then binds the node,
 * and bindNode calls the subclass's loadContent once the page is created. The engine is destroyed
 * together with the view.
 */
package com.quarolix.sitenode.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarolix.sitenode.SiteNodeManager;
import com.quarolix.sitenode.webview.BaseSiteNodeView;
import com.quarolix.sitenode.node.SiteNode;
import com.quarolix.support.ReadStateStore;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.Logger;

public abstract class BaseSiteNodeFragment<RealSiteNode extends SiteNode, RealJsEngine extends BaseSiteNodeView> extends PageFragment {
	private static final String TAG	= BaseSiteNodeFragment.class.getSimpleName();

	protected RealJsEngine	jsEngine;
	protected RealSiteNode	siteNode;
	protected String			url;

	private void recordVisit(String url,String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A fixed color is stored with each history entry for a site node visit.
		int color = Color.parseColor("#FF5073");
		TaskRunner.execute(new SiteNodeRecordTask(this,url,title,color));
	}

	/**
	 * Loads at once only if the page is already shown and the node is set. Otherwise loadItems
	 * calls this again.
	 */
	public void bindNode(RealSiteNode siteNode, String url) {
		this.siteNode = siteNode;
		this.url = url;
		if (created && this.siteNode != null) {
			loadContent();		
		}

	}

	public void openUrl(String nodeId, String url, String title) {
		// Marked before opening; GridDataLoadTask reads this mark to flag items as read.
		ReadStateStore.markArticleRead(url);
		SiteNodeManager.openNode(this, nodeId, url, title);
	}

	@Override
	public void loadItems() {
		super.loadItems();
		// One engine per content view, made before bindNode lets loadContent use it.
		createEngine();
		if (siteNode == null) {
			Bundle bundle = getInitArgs();
			if (bundle != null) {
				String host = bundle.getString("KEY_HOST");
				// Without a host no node can be looked up, so bindNode is skipped and nothing
				// loads.
				if (host == null) {
					return;
				}
				
				String title = bundle.getString("title");
				if(title==null){
					title = "plugin";
				}
				setTitle(title);
				url = bundle.getString("url");
				SiteNode node = SiteNodeManager.get(host);
				// An unknown host or a node whose type is not grid also ends here without loading.
				if (node == null || node.type != SiteNode.TYPE_GRID) {
					return;
				}
				siteNode = (RealSiteNode) node;
				// A visit is recorded only when the node comes from the init arguments, not when
				// bindNode set it earlier.
				recordVisit(url,title);
			}
		}
		bindNode(siteNode, url);
		
		
	}

	protected abstract void loadContent();
	protected abstract void createEngine();
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.debug(TAG, "onDestroyView");
		if (jsEngine != null) {
			// Nulled after destroy so the destroyed engine is not used again.
			jsEngine.destroy();
			jsEngine = null;
		}
	}
}
