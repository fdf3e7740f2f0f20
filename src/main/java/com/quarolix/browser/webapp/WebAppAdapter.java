/*
 * Adapter for the web app grids. It holds a mixed list of WebApp, WebAppCategoryInfo and
 * WebAppInfo items and picks each cell's content by the item's runtime type. All three share the
 * view_webapp_item cell, and getView first hides every optional mark so that a recycled cell
 * carries nothing over. Deleting a home app removes it through WebAppSubscriptions on a background
 * task, then drops the item here and calls the delete callback.
 */
package com.quarolix.browser.webapp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.DragGridView;
import com.quarolix.browser.data.ResultCallback;
import com.quarolix.db.dao.WebApp;
import com.quarolix.gson.model.WebAppCategoryInfo;
import com.quarolix.gson.model.WebAppInfo;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon-and-name cells for web apps: the home page's apps (WebApp; in the grid's edit mode each
 * cell shows its delete button g4 in place of the recommendation mark g2), categories
 * (WebAppCategoryInfo) and a category's apps (WebAppInfo, marked when already on the home page).
 */
public class WebAppAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * setItems copies into this owned list, and getItems hands out this same live list, so changes
	 * made through it show after notifyDataSetChanged.
	 */
	private final List<Object> items = new ArrayList<Object>();
	private ResultCallback deleteCallback;

	public WebAppAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Told of each app deleted through its delete button, with the deleted WebApp.
	 */
	public void setDeleteCallback(ResultCallback callback) {
		this.deleteCallback = callback;
	}

	public void setItems(List items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when an item before it is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.view_webapp_item, parent, false);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.webapp_icon);
		TextView name = (TextView) view.findViewById(R.id.webapp_name);
		View recommendMark = view.findViewById(R.id.g2);
		View deleteButton = view.findViewById(R.id.g4);
		View addedMark = view.findViewById(R.id.webapp_badge);
		// Reset before binding, because a recycled cell may have shown a delete button or badge
		// and kept a listener for another app.
		recommendMark.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(null);
		addedMark.setVisibility(View.GONE);

		Object item = items.get(position);
		String iconUrl = null;
		if (item instanceof WebApp) {
			final WebApp webApp = (WebApp) item;
			name.setText(webApp.getName());
			iconUrl = webApp.getIcon();
			// Edit mode is read from the parent grid at bind time, so cells reflect a change of
			// mode only when they are bound again.
			boolean editMode = parent instanceof DragGridView && ((DragGridView) parent).isEditMode();
			// Recommended apps keep their mark until opened; edit mode shows the delete button
			// in its place.
			if (editMode) {
				deleteButton.setVisibility(View.VISIBLE);
			} else if (webApp.getCategory() != null && webApp.getCategory().startsWith("recomend_")) {
				recommendMark.setVisibility(View.VISIBLE);
			}
			// The listener is set even outside edit mode, but the button is hidden then, so it can
			// only be tapped in edit mode.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(webApp);
				}
			});
		} else if (item instanceof WebAppCategoryInfo) {
			WebAppCategoryInfo category = (WebAppCategoryInfo) item;
			name.setText(category.name);
			iconUrl = category.icon;
		} else if (item instanceof WebAppInfo) {
			WebAppInfo info = (WebAppInfo) item;
			name.setText(info.name);
			iconUrl = info.icon;
			// isSub marks an app that is already on the home page; WebAppListFragment flips it
			// after each toggle.
			if (info.isSub) {
				addedMark.setVisibility(View.VISIBLE);
			}
		}
		// Cleared first so that a recycled cell never keeps another item's icon, and an item with
		// an empty icon URL shows no icon.
		icon.setImageDrawable(null);
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageLoaderHelper.displayImage(iconUrl, icon);
		}
		return view;
	}

	/**
	 * Removes the app from the home page store, then from this list, and tells the delete
	 * callback; the grid removes the cell itself.
	 */
	private void delete(final WebApp webApp) {
		TaskRunner.execute(new BackgroundTask() {
			@Override
			public Object doInBackground() {
				WebAppSubscriptions.getInstance().remove(webApp.getWid());
				return webApp;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				// result is typed Object, so List.remove(Object) runs and removes the first equal
				// WebApp rather than treating it as an index.
				items.remove(result);
				if (deleteCallback != null) {
					deleteCallback.onResult(result);
				}
			}
		});
	}
}
