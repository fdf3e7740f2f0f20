/*
 * Counts taps in the fragment's shared tapCount. On every fifth tap it shows a dialog listing the
 * install channel, real channel and icon type, plus the RELEASE_TYPE and MAIN_TYPE config values.
 */
package com.quarolix.settings;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.view.dialog.AlertDialog;

/**
 * 每点击5次,弹框显示渠道信息
 */
class DebugTapListener implements View.OnClickListener {
    DebugTapListener(AboutSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ++fragment.tapCount;
        // Any multiple of 5 matches, so taps 5, 10 and 15 show the dialog while taps 1 to 4 and 6
        // do not.
        if (fragment.tapCount % 5 == 0) {
            AlertDialog dialog = new AlertDialog(fragment.getActivity());
            dialog.setTitle(R.string.au);
            String msg = "Install Channel : " + ChannelInfo
                    .getInstallChannel(fragment.getActivity());
            msg += ("\r\n\r\n" + "Real Channel : " + ChannelInfo.getRealChannel(fragment.getActivity()));
            msg += ("\r\n\r\n" + "Icon Type : " + ChannelInfo.getIconType(fragment.getActivity()));
            msg += ("\r\n\r\n" + "Release Type : " + ChannelInfo.getConfigValue(fragment.getActivity(), "RELEASE_TYPE"));
            msg += ("\r\n\r\n" + "Main Type : " + ChannelInfo.getConfigValue(fragment.getActivity(),
                    "MAIN_TYPE"));
            dialog.setMessageText(msg);
            dialog.show();
        }
    }

    /**
     * The fragment holds tapCount, so the count carries over from one tap to the next.
     */
    final AboutSettingFragment fragment;
}
