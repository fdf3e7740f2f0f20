package com.quarolix.browser.history;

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
import com.quarolix.db.dao.History;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history, newest first. Tapping an entry opens it in the browser.
 */
public class HistoryFragment extends PageFragment {

    private final List<History> histories = new ArrayList<History>();
    private HistoryAdapter adapter;
    private TextView emptyView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_link_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.link_list);
        emptyView = (TextView) root.findViewById(R.id.link_empty);
        emptyView.setText(R.string.history_empty);
        listView.setEmptyView(emptyView);
        adapter = new HistoryAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrowserLauncher.open(getActivity(), histories.get(position).getUrl());
                popPage();
            }
        });
        setTitleRes(R.string.history_title);
        return root;
    }

    @Override
    protected String getDefaultTitle() {
        return "HistoryFragment";
    }

    @Override
    public void loadItems() {
        TaskRunner.execute(resources, new BackgroundTask() {
            @Override
            public Object doInBackground() {
                return HistoryDatabase.getInstance().getAll();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                histories.clear();
                histories.addAll((List<History>) result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class HistoryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        HistoryAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return histories.size();
        }

        @Override
        public Object getItem(int position) {
            return histories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.view_link_item, parent, false);
            History history = histories.get(position);
            ((TextView) view.findViewById(R.id.link_title)).setText(history.getTitle());
            ((TextView) view.findViewById(R.id.link_url)).setText(history.getUrl());
            return view;
        }
    }
}
