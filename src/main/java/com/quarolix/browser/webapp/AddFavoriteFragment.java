/*
 * Form page that collects a name and a URL and checks that both are non-blank. It then writes a
 * CUSTOM WebAppInfo through WebAppSubscriptions.putInfo on a background task and closes itself
 * once that task finishes. setFavoriteInfo must run before the view is created, since the fields
 * are prefilled only in createContentView.
 */
package com.quarolix.browser.webapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarolix.browser.R;
import com.quarolix.gson.model.WebAppInfo;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ToastUtil;

/**
 * Adds a page of the user's own to the home page, as a web app of category "CUSTOM". The fields
 * start from the FavoriteInfo given, if any.
 */
public class AddFavoriteFragment extends PageFragment {

	private FavoriteInfo favoriteInfo;
	private EditText nameInput;
	private EditText urlInput;

	public void setFavoriteInfo(FavoriteInfo favoriteInfo) {
		this.favoriteInfo = favoriteInfo;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_add_favorite, container, false);
		nameInput = (EditText) view.findViewById(R.id.add_favorite_name);
		urlInput = (EditText) view.findViewById(R.id.add_favorite_url);
		if (favoriteInfo != null) {
			nameInput.setText(favoriteInfo.title);
			urlInput.setText(favoriteInfo.url);
		}
		view.findViewById(R.id.add_favorite_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		setTitleRes(R.string.add_favorite_title);
		return view;
	}

	@Override
	protected String getDefaultTitle() {
		return "AddFavoriteFragment";
	}

	private void save() {
		// Trimming first means a field holding only spaces counts as empty and gets the
		// missing-field toast.
		String name = nameInput.getText().toString().trim();
		String url = urlInput.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
			ToastUtil.showToast(R.string.add_favorite_missing);
			return;
		}
		final WebAppInfo info = new WebAppInfo();
		// The URL doubles as the id, so putInfo replaces an app saved earlier under the same
		// address: saving one address twice under different names leaves a single app with the
		// second name.
		info.id = url;
		info.name = name;
		info.url = url;
		info.category = "CUSTOM";
		TaskRunner.execute(resources, new BackgroundTask() {
			@Override
			public Object doInBackground() {
				WebAppSubscriptions.getInstance().putInfo(info.category, info);
				return info;
			}

			@Override
			public void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Runs after doInBackground has returned from putInfo, so the toast and popPage
				// follow the store write.
				ToastUtil.showToast(R.string.add_favorite_done);
				popPage();
			}
		});
	}
}
