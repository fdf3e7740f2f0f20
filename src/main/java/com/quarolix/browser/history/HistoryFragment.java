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
import com.quarolix.support.WebDataCleaner;
import com.pelmebex.frame.ActionItem;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.view.dialog.AlertDialog;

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
        // A long press asks, then deletes the entry; the action item clears them all.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final History history = histories.get(position);
                confirm(history.getTitle(), R.string.history_delete_ask, R.string.link_delete, history);
                return true;
            }
        });
        setActionItem(new ActionItem(R.drawable.bz, DimenUtils.dpToPx(10.0f), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(null, R.string.history_clear_ask, R.string.history_clear, null);
            }
        }));
        setTitleRes(R.string.history_title);
        return root;
    }

    /**
     * Asks, then deletes the entry, or the whole history when it is null, and lists the rest.
     */
    private void confirm(String title, int message, int button, final History history) {
        final AlertDialog dialog = new AlertDialog(getActivity());
        dialog.setTitleText(title);
        dialog.setMessageText(getString(message));
        dialog.setNegativeButton(getString(R.string.link_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TaskRunner.execute(resources, new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        if (history != null) {
                            HistoryDatabase.getInstance().delete(history);
                        } else {
                            WebDataCleaner.clearHistory();
                        }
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
