/*
 * Records whether the install's sub-channel is "fuli", matched case-insensitively.
 * checkFuliChannel only ever sets the flag, so once set it stays set, and isFuliChannel returns
 * false until a matching check has run.
 */
package com.quarolix.support;

import android.content.Context;

import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.StringUtils;

public class FuliChannelChecker {

    private static int fuliMode = 0;
    public static void checkFuliChannel(Context context) {
        String ch = ChannelInfo.getSubChannel(context);
        if (StringUtils.isEqualIgnoreCase(ch, "fuli")) {
            fuliMode = 1;
        }
    }

    public static boolean isFuliChannel() {
        return fuliMode == 1;
    }
}
