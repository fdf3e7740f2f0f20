/*
 * Background task that reads the marks file into a new map and assigns it to owner.marks. The map
 * is assigned even when reading fails, so marks is non-null, though possibly empty, after the
 * first load.
 */
package com.quarolix.browser.adblock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.quarolix.browser.MainConstants;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.Logger;

class MarkLoadTask extends BackgroundTask {
    final AdBlockManager owner;

    MarkLoadTask(AdBlockManager owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        Map<String, Set<String>> map = new HashMap<>();
        File file = new File(MainConstants.adMarksFile);
        if (owner.loadMarks(map, file)) {
            Logger.debug("AdBlock", "读取标记成功" + file.getAbsolutePath());
        } else {
            Logger.debug("AdBlock", "读取标记失败");
        }
        // Because an empty map is assigned on failure, addMark can still accept marks afterwards.
        owner.marks = map;
        return null;
    }

}
