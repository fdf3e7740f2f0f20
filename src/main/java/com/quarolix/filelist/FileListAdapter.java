/*
 * Adapts a list of FileItem to list rows. items is null until setItems is called, and getCount is
 * 0 until then. setItems does not notify the list; the list is redrawn on notifyDataSetChanged,
 * which FileMenuListener calls once a menu closes.
 */
package com.quarolix.filelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.support.FileIconResolver;
import com.z28j.mango.util.ApkUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of the file list: icon, name, and the size of a file.
 */
public class FileListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private ArrayList<FileItem> items;

    FileListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(ArrayList<FileItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing list or an out-of-range position; FileClickListener checks
        // for this.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is set below, so no old value shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_list_item, parent, false);
        }
        File file = items.get(position).getFile();
        ((ImageView) convertView.findViewById(R.id.file_icon)).setImageResource(FileIconResolver.getFileIconRes(file));
        ((TextView) convertView.findViewById(R.id.file_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.file_info)).setText(file.isDirectory() ? "" : ApkUtil.formatSize(file.length()));
        return convertView;
    }
}
