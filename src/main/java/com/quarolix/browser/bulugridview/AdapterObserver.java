/*
 * Rebuilds the owning DragGridView's children whenever its adapter reports changed data, by
 * calling populateChildren.
 */
package com.quarolix.browser.bulugridview;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {
    final DragGridView owner;

    
    AdapterObserver(DragGridView owner) {
        this.owner = owner;
    }


    @Override
    public void onChanged() {
        super.onChanged();
        
        owner.populateChildren();
    }
}
