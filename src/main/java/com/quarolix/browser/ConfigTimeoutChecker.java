/*
 * Checks whether the online configuration has arrived and warns the user when it has not. A
 * non-empty webapp_version entry in ConfigStore counts as success. Otherwise the checker reports a
 * timeout event and shows a dialog listing things to check: the network, traffic-blocking tools
 * and the app's stored data. Its one button hands over to ConfigTimeoutClickListener.
 */
package com.quarolix.browser;

import android.text.TextUtils;

import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.view.dialog.AlertDialog;

/** 在线参数更新超时检测 */
class ConfigTimeoutChecker implements Runnable {

    final HomeActivity activity;

    ConfigTimeoutChecker(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no taskRunner on the activity the check stops and no dialog appears.
        // ConfigTimeoutClickListener applies the same guard.
        if (activity.taskRunner == null) {
            return;
        }

        String webappVersion = ConfigStore.getString("webapp_version");

        if (!TextUtils.isEmpty(webappVersion)) {
            return;
        }

        EventReporter.withName("UpdateOnlineConfigTimeout").report();

        AlertDialog dialog = new AlertDialog(activity);
        dialog.setTitleText("异常提示");
        dialog.setMessageText(
                "很抱歉，配置数据加载出现异常。\r\n\r\n"
                        + "您可以依次检查是否存在以下情况：\r\n\r\n"
                        + "1.检查网络是否正常。\r\n\r\n"
                        + "2.检查是使用了广告拦截等网络拦截工具造成对应用的网络请求误拦截。如果有，请"
                        + "尝试对oc.umeng.com添加白名单。\r\n\r\n"
                        + "3.如果以上方法都不能解决您的问题，您也可以尝试过在程序管理中【清除应用数据】"
                        + "来尝试修复该问题。需要现在就去清除数据吗？");

        dialog.setPositiveButton("尝试清除数据", new ConfigTimeoutClickListener(this));
        dialog.show();
    }
}
