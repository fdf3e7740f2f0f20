package com.quarolix.browser.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolix.browser.BrowserLauncher;
import com.quarolix.browser.R;
import com.quarolix.db.dao.Mark;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks, newest first. Tapping one opens it in the browser.
 */
public class BookmarkFragment extends PageFragment {

    private final List<Mark> marks = new ArrayList<Mark>();
    private BookmarkAdapter adapter;
    private TextView emptyView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_link_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.link_list);
        emptyView = (TextView) root.findViewById(R.id.link_empty);
        emptyView.setText(R.string.bookmarks_empty);
        listView.setEmptyView(emptyView);
        adapter = new BookmarkAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrowserLauncher.open(getActivity(), marks.get(position).getUrl());
                popPage();
            }
        });
        // A long press asks, then deletes the bookmark.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Mark mark = marks.get(position);
                final AlertDialog dialog = new AlertDialog(getActivity());
                dialog.setTitleText(mark.getTitle());
                dialog.setMessageText(getString(R.string.bookmark_delete_ask));
                dialog.setNegativeButton(getString(R.string.link_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.link_delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TaskRunner.execute(resources, new BackgroundTask() {
                            @Override
                            public Object doInBackground() {
                                BookmarkManager.getInstance().delete(mark);
                                return null;
                            }

                            @Override
                            public void onPostExecute(Object result) {
                                loadItems();
                            }
                        });
                    }
                });
                dialog.show();
                return true;
            }
        });
        setTitleRes(R.string.bookmarks_title);
        return root;
    }

    @Override
    protected String getDefaultTitle() {
        return "BookmarkFragment";
    }

    @Override
    public void loadItems() {
        TaskRunner.execute(resources, new BackgroundTask() {
            @Override
            public Object doInBackground() {
                return BookmarkManager.getInstance().getAll();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                marks.clear();
                marks.addAll((List<Mark>) result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class BookmarkAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        BookmarkAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return marks.size();
        }

        @Override
        public Object getItem(int position) {
            return marks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.view_link_item, parent, false);
            Mark mark = marks.get(position);
            ((TextView) view.findViewById(R.id.link_title)).setText(mark.getTitle());
            ((TextView) view.findViewById(R.id.link_url)).setText(mark.getUrl());
            return view;
        }
    }
}
