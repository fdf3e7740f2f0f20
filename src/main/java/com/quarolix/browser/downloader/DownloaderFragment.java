/*
 * Shows the download list with a swipe-out delete menu and two buttons that open file browsers.
 * The page registers with DownloadManager as its listener. Every download callback posts message
 * 1093 to a DownloaderHandler, which refreshes the adapter on the thread that created the handler.
 * For running downloads that DeleteItemTask stopped and put into pendingItems, the end callbacks
 * (onError, onComplete, onFailed) also delete the downloaded and partial files. While pendingItems
 * is non-null, the page stays registered after its view is destroyed.
 */
package com.quarolix.browser.downloader;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.browser.toolbar.DownloadToolbar;
import com.quarolix.filelist.FileListFragment;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.slidelistview.SweetSlideListView;
import com.pelmebex.frame.PageFragment;

import java.io.File;
import java.util.Set;

public class DownloaderFragment extends PageFragment implements
		DownloadListener {

	AlbumAdapter adapter;
	/**
	 * pendingItems is filled by DeleteItemTask and holds stopped downloads whose files are still
	 * to be deleted; it stays null until the first such deletion.
	 */
	SweetSlideListView listView;Set<DownloadItem> pendingItems;
	DownloadToolbar toolbar;
	private DownloaderHandler handler;
	private Button storageButton;
	private Button savedImagesButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The handler is created here, on the thread that builds the view, so its messages are
		// handled on that same thread.
		handler = new DownloaderHandler(this);
		View v = inflater.inflate(R.layout.h,
				container, false);
		listView = (SweetSlideListView) v.findViewById(R.id.an);
		listView.getRealListView().setDivider(new ColorDrawable(MainConstants.MASK_COLOR));
		listView.getRealListView().setDividerHeight(1);
		listView.getRealListView().setSelector(R.color.ab);
		adapter = new AlbumAdapter(inflater);
		listView.getRealListView().setAdapter(adapter);
		attachSwipeMenu();
		setTitleRes(R.string.g0);
		listView.getRealListView().setOnItemClickListener(new DownloadItemClickListener(this));
		// The page replaces any earlier listener. Callbacks then reach the methods below, which
		// must not touch views directly, so they go through the handler.
		DownloadManager.getInstance().setListener(this);
		
		ViewUtils.setStatusBarPadding(v);
		
		storageButton = (Button) v.findViewById(R.id.ar);
		storageButton.setOnClickListener(new StorageButtonListener(this));
		savedImagesButton = (Button) v.findViewById(R.id.aq);
		savedImagesButton.setOnClickListener(new SavedImagesButtonListener(this));
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView registers the page again; a page with deleted downloads still running stays
		// registered, so that their files are removed when they end
		if(pendingItems == null){
			DownloadManager.getInstance().setListener(null);
		}
	}

	@Override
	protected String getDefaultTitle() {
		return "DownloaderFragment";
	}

	private void attachSwipeMenu() {
		Resources resources = getResources();
		float density = resources.getDisplayMetrics().density;
		toolbar = new DownloadToolbar(getActivity());
		
		// The menu size is 60 density-independent pixels in pixels, truncated to an int: for
		// example, 60 × 1.5 = 90 and 60 × 2.75 = 165.
		listView.attachMenu(toolbar, (int) (60 * density), R.drawable.q, R.color.ad,
				true, new ToolbarMenuListener(this));
		
		// The toolbar's action deletes the row whose menu is open; see DeleteItemTask.
		toolbar.setListener(new DownloadActionListener(this));

	}

	@Override
	public void onStateChanged(DownloadItem item) {
		// Callbacks can arrive off the main thread, so only a message is posted; the handler calls
		// notifyDataSetChanged.
		handler.sendEmptyMessage(1093);
	}

	@Override
	public void onError(DownloadItem item, int error) {
		// Only downloads that the user deleted while they were running have their files removed;
		// other failures keep theirs.
		if(pendingItems != null && pendingItems.contains(item)){
			deleteDownloadFiles(item);
		}
		handler.sendEmptyMessage(1093);
	}

	@Override
	public void onSpeed(DownloadItem item, long speed) {
		handler.sendEmptyMessage(1093);
	}

	@Override
	public void onStart(DownloadItem item) {
		handler.sendEmptyMessage(1093);
	}

	public void refreshList() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onComplete(DownloadItem item) {
		// A deleted download that still finished has both its final file and any leftover partial
		// file removed.
		if(pendingItems != null && pendingItems.contains(item)){
			deleteDownloadFiles(item);
		}
		handler.sendEmptyMessage(1093);
	}
	
	@Override
	public void onShow() {
		refreshList();
		// TARGET_SAVED_IMAGES opens the saved images page once; the arg is then cleared.
		Bundle bundle = getInitArgs();
		if(bundle != null){
			String target = bundle.getString("TARGET");
			if(! TextUtils.isEmpty(target)){
				if(target.equals("TARGET_SAVED_IMAGES")){
					bundle.remove("TARGET");
					showSavedImages();
				}
			}
		}
	}
	
	/**
	 * Opens the file browser at the images folder, made if missing. It does nothing when that
	 * folder cannot be made.
	 */
	final void showSavedImages(){
		FileListFragment fileList = new FileListFragment();
		File f = new File(MainConstants.imagesDir);
		if(ApkUtil.prepareDirectory(f)){
			fileList.setRootDir(f);
			fileList.setTitleRes(R.string.b2);
			openPage(fileList);
		}
	}

	@Override
	public void onFailed(DownloadItem item) {
		if(pendingItems != null && pendingItems.contains(item)){
			deleteDownloadFiles(item);
		}
		handler.sendEmptyMessage(1093);
	}
	
	private void deleteDownloadFiles(DownloadItem item){
		// Both the finished file and its partial twin are tried, because a download may end at
		// either stage. For /x/a.apk, the files tried are /x/a.apk and /x/a.apk.download.
		File realFile = item.getLocalFile();
		if(realFile != null && realFile.exists()){
			realFile.delete();
		}
		if(realFile != null){
			File partialFile = new File(realFile.getAbsolutePath() + ".download");
			if(partialFile.exists() && partialFile.isFile()){
				partialFile.delete();
			}
		}
	}

	@Override 
	public void applyTheme(){
		super.applyTheme();
		// The buttons are recolored only in night mode; in day mode they keep the colors they
		// already have.
		if(nightMode){
			ThemeColors colors = ThemeManager.getInstance().getThemeColors();
			storageButton.setBackgroundColor(colors.backgroundColor);
			storageButton.setTextColor(colors.textColor);
			
			savedImagesButton.setBackgroundColor(colors.backgroundColor);
			savedImagesButton.setTextColor(colors.textColor);
		}
	}
}
