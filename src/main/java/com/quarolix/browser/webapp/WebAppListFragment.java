/*
 * Page of one category's apps, shown in a four-column grid with a centred spinner over it.
 * createContentView builds the views in code and calls reload, which shows the spinner and runs a
 * WebAppLoader with this fragment. A tap on a cell stores or removes that app through
 * WebAppSubscriptions in the background and flips its isSub mark when done. setCategory must be
 * called before the view is created, because the title and the category fallback read it.
 */
package com.quarolix.browser.webapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.quarolix.browser.R;
import com.quarolix.gson.model.WebAppCategoryInfo;
import com.quarolix.gson.model.WebAppInfo;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;

/**
 * The web apps of one category. Tapping an app puts it on the home page, or takes it off when it
 * is already there.
 */
public class WebAppListFragment extends PageFragment {

	WebAppCategoryInfo category;
	WebAppAdapter adapter;
	OnlineConfigReceiver receiver;
	private ProgressBar progressBar;

	public void setCategory(WebAppCategoryInfo category) {
		this.category = category;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		root.setBackgroundResource(R.color.ad);

		GridView gridView = new GridView(getActivity());
		adapter = new WebAppAdapter(inflater);
		gridView.setNumColumns(4);
		// 12 dp in px, used both as row spacing and as padding: 36 px at density 3.0.
		int space = (int) (12 * getResources().getDisplayMetrics().density);
		gridView.setVerticalSpacing(space);
		gridView.setPadding(space, space, space, space);
		gridView.setSelector(R.color.ab);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item is cast to WebAppInfo, so this grid's adapter must hold only
				// WebAppInfo items.
				toggle((WebAppInfo) adapter.getItem(position));
			}
		});
		root.addView(gridView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		progressBar = new ProgressBar(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = android.view.Gravity.CENTER;
		root.addView(progressBar, params);

		if (category != null) {
			setTitle(category.name);
		}
		reload();
		return root;
	}

	@Override
	protected String getDefaultTitle() {
		return "WebAppListFragment";
	}

	public void setRefreshing(boolean refreshing) {
		// Guards calls made before createContentView has built the spinner.
		if (progressBar != null) {
			progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		}
	}

	public void reload() {
		setRefreshing(true);
		TaskRunner.execute(resources, new WebAppLoader(this));
	}

	private void toggle(final WebAppInfo info) {
		// An app with no category of its own is stored under this page's category id.
		final String appCategory = info.category != null ? info.category : category.id;
		TaskRunner.execute(resources, new BackgroundTask() {
			@Override
			public Object doInBackground() {
				// A removal is stored at once; an add queues the app, and commit then stores it,
				// skipping ids already on the home page.
				if (info.isSub) {
					WebAppSubscriptions.getInstance().remove(info.id);
				} else {
					WebAppSubscriptions.getInstance().add(appCategory, info);
					WebAppSubscriptions.getInstance().commit();
				}
				return info;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Flipped only after the store change, on the UI thread. A second tap before then
				// still sees the old isSub and repeats the same action.
				info.isSub = !info.isSub;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			// Only a receiver held in this field is unregistered; the field is then cleared so
			// that a later onDestroy does not unregister it again.
			getActivity().unregisterReceiver(receiver);
		}
		receiver = null;
		super.onDestroy();
	}
}
