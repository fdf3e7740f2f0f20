/*
 * Builds and fills the album grid cells. The adapter base gets a holder from createHolder, a view
 * from createView and fills it through bindView, and each override only casts and hands off to the
 * typed method. Night mode is read once, when the binder is made, so cell backgrounds keep that
 * theme. bindItem instead picks the title color from the current theme colors on every bind.
 */
package com.quarolix.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarolix.browser.R;
import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.node.ImageNode;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.view.HolderAdapter;
import com.z28j.mango.view.ImageDisplayListener;

public class AlbumItemBinder extends HolderAdapter {
	
	private ImageLoadingListener loadingListener = new ImageDisplayListener();
	private boolean nightMode = ThemeManager.isNightMode();
	
	@SuppressLint("InflateParams")
	public View createItemView(Context context, ItemHolder holder) {
		View view = LayoutInflater.from(context).inflate(R.layout.a1, null);
		holder.cover = (ImageView)view.findViewById(R.id.cd);
		holder.title = (TextView)view.findViewById(R.id.ce);
		
		if (nightMode) {
			view.setBackgroundResource(R.drawable.h);
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			holder.title.setTextColor(colors.textColor);
		} else {
			view.setBackgroundResource(R.drawable.g);
		}
		return view;
	}

	@Override
	@SuppressLint("InflateParams")
	public View createView(Context context, Object holder) {
		return createItemView(context, (ItemHolder)holder);
	}
	
	public ItemHolder newHolder(){
		return new ItemHolder();
	}
	
	public void bindItem(int pos, AlbumItem item, View view, ItemHolder holder) {
		// The cover is reset before any check, so a reused cell never keeps the previous item's
		// picture, even when the item is null or not an image.
		holder.cover.setImageResource(R.color.ab);
		if (item == null || item.node == null) {
			return;
		}
		// Only image nodes are drawn. Other types keep the reset cover and whatever title text the
		// cell already had.
		switch (item.node.type) {
		case AlbumNode.TYPE_IMAGE:
			ImageNode inode = (ImageNode)item.node;
			if (inode.url != null) {
				ImageLoader.getInstance().displayImage(inode.url, holder.cover, loadingListener);
			}
			if (inode.title == null) {
				holder.title.setText("");
			} else {
				holder.title.setText(inode.title);
			}
			
			ThemeColors colors = ThemeManager.getInstance().getThemeColors();
			// Items whose album was opened get the theme's read color.
			if (item.read) {
				holder.title.setTextColor(colors.readedTextColor);
			} else {
				holder.title.setTextColor(colors.textColor);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void bindView(int pos, Object item, View view, Object holder) {
		bindItem(pos, (AlbumItem)item, view, (ItemHolder)holder);
	}
	
	@Override
	public Object createHolder() {
		return newHolder();
	}
	
}
