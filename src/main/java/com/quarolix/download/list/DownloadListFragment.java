/*
 * Page that lists downloads in a RecyclerView backed by DownloadAdapter. It has buttons to browse
 * external storage or the images directory, and an action item that opens download settings. It
 * registers itself with DownloadRecordManager through a WeakReference, so that registration does
 * not keep the page alive. A row at the top shows the selected downloader; it is set up on
 * creation and again each time the title is restored. popPage releases and clears the adapter,
 * after which refreshList and any posted RefreshRunnable do nothing.
 */
package com.quarolix.download.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.download.manager.DownloadRecordManager;
import com.quarolix.filelist.FileListFragment;
import com.quarolix.support.DownloaderManager;
import com.pelmebex.frame.ActionItem;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载文件列表页面
 */
public class DownloadListFragment extends PageFragment {

	private TextView downloaderText;
	private View downloaderLayout;
	private View downloaderDivider;
	private Button storageButton;
	private Button fileButton;
	DownloadAdapter adapter;

	/**
	 * Three cases by the selected downloader key. "SYSTEM" shows the row with the system
	 * downloader's name and a handler for it, and "DEFAULT" hides the row and its divider. Any
	 * other key is looked up with findDownloaderConfig; its name is shown, or a fixed string when
	 * the name is null.
	 */
	private void updateDownloaderRow() {
		String selectedDownloader = DownloaderManager.getSelectedDownloader();
		if (StringUtils.isEqual(selectedDownloader, "SYSTEM")) {
			downloaderLayout.setVisibility(View.VISIBLE);
			downloaderDivider.setVisibility(View.VISIBLE);
			downloaderText.setText(String.format(getString(R.string.b8), getString(R.string.ek)));
			downloaderLayout.setOnClickListener(new SystemDownloaderClickListener(this));
		} else if (StringUtils.isEqual(selectedDownloader, "DEFAULT")) {
			downloaderLayout.setVisibility(View.GONE);
			downloaderDivider.setVisibility(View.GONE);
		} else {
			downloaderLayout.setVisibility(View.VISIBLE);
			downloaderDivider.setVisibility(View.VISIBLE);
			String downloaderName = DownloaderManager.findDownloaderConfig(selectedDownloader).downloaderName;
			if (downloaderName == null) {
				downloaderName = getString(R.string.dl);
			}
			downloaderText.setText(String.format(getString(R.string.b8), downloaderName));
			downloaderLayout.setOnClickListener(new DownloaderClickListener(this, selectedDownloader));
		}
	}

	/**
	 * The page opens only when the images directory can be prepared; otherwise the click does
	 * nothing.
	 */
	void openFileBrowser() {
		FileListFragment fragment = new FileListFragment(); // 打开文件浏览器
		File imgDir = new File(MainConstants.imagesDir);
		if (ApkUtil.prepareDirectory(imgDir)) {
			fragment.setRootDir(imgDir);
			fragment.setTitleRes(R.string.b2);
			openPage(fragment);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflateView(inflater, container, R.layout.i);
		RecyclerView list = (RecyclerView) findView(root, R.id.au);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new DownloadAdapter();
		list.setAdapter(adapter);

		// Through the weak reference, the manager holding this page does not keep it from being
		// collected once it is closed.
		DownloadRecordManager.getInstance().setListFragment(new WeakReference<DownloadListFragment>(this));
		downloaderLayout = findView(root, R.id.as);
		downloaderDivider = findView(root, R.id.at);
		downloaderText = (TextView) findView(root, R.id.as);

		storageButton = (Button) findView(root, R.id.ar);
		storageButton.setOnClickListener(new StorageClickListener(this));
		fileButton = (Button) findView(root, R.id.aq);
		fileButton.setOnClickListener(new FileBrowseClickListener(this));
		setActionItem(new ActionItem(R.drawable.c4, DimenUtils.dpToPx(10.0f),
				new SettingClickListener(this)));
		setTitleRes(R.string.g0);

		updateDownloaderRow();

		return root;
	}

	@Override
	protected String getDefaultTitle() {
		return "FileDownloaderFragment";
	}

	/**
	 * Callable from any thread. The notify happens in RefreshRunnable on the UI thread, and that
	 * runnable checks the adapter again because popPage may clear it before the runnable runs.
	 */
	public void refreshList() {
		if (adapter == null)
			return;

		runOnUiThread(new RefreshRunnable(this));
	}

	@Override
	public void popPage() {
		super.popPage();
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}

	@Override
	public void restoreTitle() {
		super.restoreTitle();
		// The selected downloader is read again each time the title is restored, so the row
		// matches the current setting.
		updateDownloaderRow();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Only night mode recolours the buttons and the downloader row; day mode keeps the
		// layout's colours.
		if (nightMode) {
			ThemeColors colors = ThemeManager.getInstance().getThemeColors();
			storageButton.setBackgroundColor(colors.primaryColor);
			storageButton.setTextColor(colors.textColor);
			fileButton.setBackgroundColor(colors.primaryColor);
			fileButton.setTextColor(colors.textColor);
			if (downloaderLayout != null) {
				downloaderLayout.setBackgroundColor(Color.rgb(31, 32, 37));
			}
		}
	}

}
