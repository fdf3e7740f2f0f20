/*
 * Generic base for link list pages: subclasses supply the data (getAll, delete) and how an item
 * shows (titleOf, urlOf), while this class owns the ListView, its adapter and the in-memory links
 * list. loadItems fetches on a background task and swaps the list contents in onPostExecute.
 * Deletes run the same way and end in loadItems, so the list is always reread from the source
 * rather than edited in place. createContentView has to run before loadItems, because the
 * post-execute step uses the adapter it creates.
 */
package com.quarolix.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.frame.PageFragment;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.view.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of links (the bookmarks, the history), newest first. Tapping one opens it in the browser
 * and closes the page; a long press asks, then deletes it.
 */
public abstract class LinkListFragment<T> extends PageFragment {

    /**
     * Filled only in loadItems' onPostExecute; the adapter and both click listeners index into it
     * by list position.
     */
    private final List<T> links = new ArrayList<T>();
    private LinkAdapter adapter;

    /** The text shown while the list is empty. */
    protected abstract int getEmptyText();

    /** The question a long press asks before the link is deleted. */
    protected abstract int getDeleteQuestion();

    /** All the links, read off the UI thread. */
    protected abstract List<T> getAll();

    /** Deletes the link, or all of them when it is null; runs off the UI thread. */
    protected abstract void delete(T link);

    /**
     * Text for the row's title line and for the heading of the delete dialog.
     */
    protected abstract String titleOf(T link);

    /**
     * Text for the row's second line and the URL opened on tap.
     */
    protected abstract String urlOf(T link);

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_link_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.link_list);
        TextView emptyView = (TextView) root.findViewById(R.id.link_empty);
        emptyView.setText(getEmptyText());
        // The ListView swaps in this text by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        adapter = new LinkAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes links directly, because the adapter's rows are the links in the
                // same order.
                BrowserLauncher.open(getActivity(), urlOf(links.get(position)));
                // The page closes after the link has been sent to the browser.
                popPage();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                T link = links.get(position);
                // The link's title heads the dialog, and the subclass supplies the question.
                confirm(titleOf(link), getDeleteQuestion(), R.string.link_delete, link);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        return root;
    }

    /**
     * Asks, then deletes the link, or all of them when it is null, and lists the rest.
     */
    protected void confirm(String title, int message, int button, final T link) {
        // Final, so that both button listeners can dismiss this same dialog.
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
                // The delete runs in the background, and the list is reloaded only afterwards, so
                // a row disappears only once the store has changed.
                TaskRunner.execute(resources, new BackgroundTask() {
                    @Override
                    public Object doInBackground() {
                        delete(link);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        // Rereads everything rather than dropping one row, which also covers
                        // delete-all with a null link.
                        loadItems();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void loadItems() {
        TaskRunner.execute(resources, new BackgroundTask() {
            @Override
            public Object doInBackground() {
                return getAll();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Clear, refill and notify happen in one step, so the adapter never reports a
                // count that disagrees with links.
                links.clear();
                // Unchecked cast: result is whatever getAll returned in doInBackground.
                links.addAll((List<T>) result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inner class, so it reads links and the subclass's titleOf and urlOf directly.
     */
    private class LinkAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        LinkAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return links.size();
        }

        @Override
        public Object getItem(int position) {
            return links.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay attached to a link across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one; both text fields are rewritten
            // each time, so nothing of the row's old link shows.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.view_link_item, parent, false);
            T link = links.get(position);
            ((TextView) view.findViewById(R.id.link_title)).setText(titleOf(link));
            ((TextView) view.findViewById(R.id.link_url)).setText(urlOf(link));
            return view;
        }
    }
}
