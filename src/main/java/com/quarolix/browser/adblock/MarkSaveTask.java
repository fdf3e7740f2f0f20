/*
 * Background task that writes owner.marks to a temporary file in the marks directory, then moves
 * it over the real file, so a failed write leaves the existing marks file intact. Every exit
 * decrements pendingSaves; if more saves were requested in the meantime, it resets the counter and
 * schedules one more run.
 */
package com.quarolix.browser.adblock;

import java.io.File;
import java.util.Random;

import com.quarolix.browser.MainConstants;
import com.z28j.mango.task.BackgroundTask;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.Logger;

class MarkSaveTask extends BackgroundTask {
    final AdBlockManager owner;

    MarkSaveTask(AdBlockManager owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        // Before marks load there is nothing to write, but the request is still consumed.
        if (owner.marks == null) {
            owner.pendingSaves--;
            if (owner.pendingSaves > 0) {
                owner.pendingSaves = 0;
                owner.scheduleSave();
            }
            return null;
        }

        File file = new File(MainConstants.adMarksFile);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            ApkUtil.prepareDirectory(dir);
        }

        // 保存到中间文件
        File targetFile = new File(dir.getAbsolutePath() + File.separator + "tmp_" + System.currentTimeMillis() + "_" + new Random().nextLong());
        // On failure the real file is left untouched; the temporary file may stay behind.
        if (!owner.saveMarks(owner.marks, targetFile)) {
            Logger.debug("AdBlock", "保存标记失败");
            owner.pendingSaves--;
            if (owner.pendingSaves > 0) {
                owner.pendingSaves = 0;
                owner.scheduleSave();
            }
            return null;
        }

        // 将中间文件移动到实际文件
        if (targetFile.exists()) {
            // The old file is deleted first so that renameTo is not blocked by an existing target.
            file.delete();
            targetFile.renameTo(file);
            Logger.debug("AdBlock", "保存标记成功" + file.getAbsolutePath());
        }

        owner.pendingSaves--;
        if (owner.pendingSaves > 0) {
            owner.pendingSaves = 0;
            owner.scheduleSave();
        }
        return null;
    }
}
