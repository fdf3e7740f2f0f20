/*
 * Feeds a list view with the download items held by DownloadManager, binding each row to an icon,
 * a name, a size text, a progress circle and a click action that fits the item's state. The list
 * is fetched again in notifyDataSetChanged, so callers refresh the rows by calling it after the
 * manager's items change. Rows are recycled through ItemViewHolder tags.
 */
package com.quarolix.browser.downloader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.progressbutton.ProgressButton;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private List<DownloadItem> items;
	
	LayoutInflater inflater;
	/**
	 * Read once at construction, so a theme switch does not reach an adapter that already exists.
	 */
	private boolean nightMode;

	public AlbumAdapter() {
		nightMode = ThemeManager.isNightMode();
		items = DownloadManager.getInstance().getItems();
	}
	
	/**
	 * This constructor leaves items null, so getCount reports 0 until notifyDataSetChanged loads
	 * them.
	 */
	public AlbumAdapter(LayoutInflater inflater){
		nightMode = ThemeManager.isNightMode();
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < items.size() ? 
				items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.a4, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.cy);
			holder.progressButton = (ProgressButton) convertView
					.findViewById(R.id.cz);
			holder.nameText = (TextView) convertView.findViewById(R.id.d0);
			holder.statusText = (TextView) convertView.findViewById(R.id.d1);
			ViewUtils.applyTextStyle(convertView);
			convertView.setTag(holder);
			// The night text color is applied only when a row is first inflated; recycled rows
			// keep it.
			if (nightMode) {
				ThemeColors theme = ThemeManager.getInstance().getThemeColors();
				holder.nameText.setTextColor(theme.textColor);
			}

		} else {
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		DownloadItem task = items.get(position);
		
		holder.icon.setImageResource(task.getIconRes());
		holder.statusText.setVisibility(View.VISIBLE);
		
		String text = task.getFileName();
		// A null file name falls back to a string resource.
		if(text == null){
			text = convertView.getResources().getString(R.string.fu);
		}
		holder.nameText.setText(text);
	
		String downText = ApkUtil.formatSize(task.getDownloadedSize());
		String totalText = ApkUtil.formatSize(task.getTotalSize());
		
		float progress = 0;
		if(task.getTotalSize() > 0){
			// Percent of the known total, e.g. 250 of 1000 bytes gives 25; with a total of 0 or
			// less it stays 0, which also avoids dividing by zero.
			progress = ((float)task.getDownloadedSize() / task.getTotalSize()) * 100;
		}
		holder.progressButton.getCircleProgress().setProgress((int)progress);
		
		Context context = convertView.getContext();
		
		// Counts as finished only with a known positive total; an unknown total always goes to the
		// paused or running branch.
		if(task.getDownloadedSize() >= task.getTotalSize() && task.getTotalSize() > 0){ //下载过程中，该值会随着下载进度不断地变化
			//已经下载完成
			holder.statusText.setText(downText);
			
			holder.progressButton.setVisibility(View.GONE);
			holder.progressButton.setOnClickListener(new OpenFileClickListener(this, task, context));
			
		}else{
			holder.progressButton.setVisibility(View.VISIBLE);
			// A paused item shows its sizes and a pause label and its button resumes it; a running
			// one shows the current speed per second and its button pauses it.
			if(task.isStopped()){ //已暂停
				holder.statusText.setText(downText + "/" + totalText + " | " + "已暂停");
				holder.progressButton.getImageView().setImageResource(R.drawable.b6);
				// A new listener is set on each bind because the recycled row may have shown
				// another item before.
				holder.progressButton.setOnClickListener(new ResumeClickListener(this, task));
				
			}else{
				String speed = ApkUtil.formatSize(task.getSpeed()) + "/S";
				holder.statusText.setText(downText + "/" + totalText + " | " + speed);
				holder.progressButton.getImageView().setImageResource(R.drawable.b7);
				holder.progressButton.setOnClickListener(new PauseClickListener(this, task));
			}
			
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Fetching before super makes the redraw that follows see the manager's current list.
		items = DownloadManager.getInstance().getItems();
		super.notifyDataSetChanged();
	}

}
