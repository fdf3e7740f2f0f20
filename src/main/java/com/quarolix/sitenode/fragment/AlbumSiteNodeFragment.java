/*
 * Shows an album site node as a photo browser fed by an AlbumWebView engine. loadContent empties
 * the items and has the engine load the node's url, and the engine reports back through
 * appendNodes, showToast, onTitleChanged and onLoadFinished. appendNodes and showToast hand their
 * data to callbacks run through TaskRunner, which update the browser. The items list and the
 * browser adapter are kept in step, so the browser's current index picks the item to open on a
 * click.
 */
package com.quarolix.sitenode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarolix.browser.R;
import com.quarolix.photobrowser.PhotoBrowserView;
import com.quarolix.sitenode.webview.AlbumNodeListener;
import com.quarolix.sitenode.webview.AlbumWebView;
import com.quarolix.sitenode.node.AlbumSiteNode;
import com.quarolix.sitenode.nodedata.AlbumNodeData;
import com.quarolix.sitenode.nodedata.AlbumNodeItemData;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumSiteNodeFragment extends BaseSiteNodeFragment<AlbumSiteNode, AlbumWebView> implements AlbumNodeListener{

	PhotoBrowserView browserView;
	/**
	 * Emptied by clearItems at each load start and filled by AlbumDataCallback, which builds the
	 * photo list from the whole of it.
	 */
	List<AlbumNodeItemData> items = new ArrayList<AlbumNodeItemData>();
	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		browserView = new PhotoBrowserView(getActivity());		
		browserView.adapter.setOnItemClickListener(new AlbumItemClickListener(this));
		return browserView;
	}
	
	@Override
	protected String getDefaultTitle() {
		return "AlbumSiteNodeFragment";
	}
	
	@Override
	public void appendNodes(AlbumNodeData data) {
		TaskRunner.execute(resources, new AlbumDataCallback(this,data));		
	}

	@Override
	public void showToast(String msg) {
		TaskRunner.execute(resources, new AlbumErrorCallback(this,msg));		
	}

	@Override
	public void onTitleChanged(String title) {
		this.setTitle(title);
		// The browser is null until createContentView has run.
		if(browserView!=null){
			browserView.setTitle(title);
		}
	}
	
	private void startLoad(){
	
		// When the setting disallows this content, only a toast is shown, and the items, engine
		// and progress stay as they were.
		if(!BrowserSettings.isWelfareAndAdAllowed()){
			ToastUtil.showToast(R.string.fi);
			return ;
		}
		// Emptied first, so a new load does not add its album behind the old one.
		clearItems();
		jsEngine.loadNode(siteNode, url);	
		browserView.loadingText.setText("加载中...");
		showProgress(true, 0L);
	}
	
	private void clearItems(){
		items.clear();
		browserView.adapter.setItems(null);
		browserView.adapter.notifyDataSetChanged();
	}

	@Override
	public void clear() {
		clearItems();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if(browserView!=null){
			browserView.setTitle(getTitle());
		}
	}
	
	@Override
	public void onLoadFinished() {
		dismissProgress(true);
	}
	
	@Override
	protected void createEngine() {
		// The engine is attached to the content view, so createContentView must already have run;
		// loadItems in the base class calls this before binding the node.
		jsEngine = new AlbumWebView((ViewGroup)getContentView(),getActivity());
		jsEngine.setNodeListener(this);
		
	}

	@Override
	protected void loadContent() {
		startLoad();	
	}

	@Override
	public void popPage() {
		super.popPage();
	}

	
}
