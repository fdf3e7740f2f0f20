/*
 * Handles taps on the site tab bar. It marks only the tapped tab as selected, redraws the bar, and
 * asks ReadFragment.selectNode to switch to the matching node.
 */
package com.quarolix.read;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.view.tabbar.TabItem;

class ReadItemClickListener implements AdapterView.OnItemClickListener {
        final ReadFragment owner;

        ReadItemClickListener(ReadFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            // Updates the adapter's existing tab items in place; selectedIndex is only changed
            // afterwards, by selectNode.
            for (int i = 0; i < owner.tabAdapter.getCount(); i++) {
                TabItem tab = (TabItem) owner.tabAdapter.getItem(i);
                if (pos == i) {
                    tab.selected = true;
                } else {
                    tab.selected = false;
                }
            }
            owner.tabAdapter.notifyDataSetChanged();
            owner.selectNode(pos);
        }
    }
