/*
 * Handles the button of the configuration-timeout dialog. It reports the click and asks
 * ChannelInfo to open this app's system details page. Only when that call returns false does it
 * report a second event and show a dialog telling the user to clear data by hand or reinstall.
 */
package com.quarolix.browser;

import android.view.View;

import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

class ConfigTimeoutClickListener implements View.OnClickListener {

    final ConfigTimeoutChecker parent;

    ConfigTimeoutClickListener(ConfigTimeoutChecker parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Same guard as ConfigTimeoutChecker: with no taskRunner the click does nothing.
        if (parent.activity.taskRunner == null) {
            return;
        }

        EventReporter.withName("UpdateOnlineConfigTimeoutClickGo").report();

        boolean goSuccess = ChannelInfo.openAppDetails(parent.activity);

        if (!goSuccess) {
            EventReporter.withName("UpdateOnlineConfigTimeoutClickGoError").report();

            AlertDialog dialog = new AlertDialog(parent.activity);
            dialog.setTitleText("异常提示");
            dialog.setMessageText("很抱歉，无法成功打开应用管理页面，您可以手动前往清除"
                    + "或者尝试卸载重装来修复该问题。");
            dialog.setPositiveButton("确认", new OkDismissClickListener(this, dialog));
            dialog.show();
        }
    }
}
