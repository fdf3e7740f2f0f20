/*
 * Decides from the "black_list" online parameter whether this install is blacklisted and whether a
 * given key is blocked. The list is parsed once and cached in blackListInfo. The device verdict is
 * cached separately in cachedResult once a rule matches or all version rules have been checked.
 * isBlackedKey consults the key list only for blacklisted devices or the fuli channel.
 */
package com.quarolix.support;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.gson.model.BlackChannelInfo;
import com.quarolix.gson.model.BlackListInfo;
import com.quarolix.gson.model.BlackVersionInfo;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.util.ChannelInfo;

public class BlackListChecker {
    private static BlackListInfo blackListInfo = null;
    /**
     * An empty parameter leaves blackListInfo null, so the next call reads the parameter again and
     * callers fall back to their default; a parse failure instead caches an empty BlackListInfo.
     */
    private static BlackListInfo loadBlackList(Context context) {
        if (blackListInfo == null) {
            String blackListStr = OnlineConfigAgent.getInstance().getConfigParams(context.getApplicationContext(), "black_list");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(blackListStr)) {
                try {
                    blackListInfo = gson.fromJson(blackListStr, BlackListInfo.class);
                } catch (Exception ignored) {

                }

                if (blackListInfo == null) {
                    blackListInfo = new BlackListInfo();
                }
            }
        }

        return blackListInfo;
    }

    /**
     * Returns false without looking at keys unless the device is blacklisted or the fuli channel
     * is active. Otherwise it returns true only on an exact key match, false when the key list is
     * missing or has no match, and def when no list could be loaded.
     */
    public static boolean isBlackedKey(Context context, String targetBlackKey, boolean def) {
        if (isBlackedDevice(context, def) || FuliChannelChecker.isFuliChannel()) {
            BlackListInfo blackListInfo = loadBlackList(context);
            if (blackListInfo != null) {
                if (blackListInfo.blackKeys != null) {
                    for (String blackKey : blackListInfo.blackKeys) {
                        // 匹配到了返回true
                        if (blackKey.equals(targetBlackKey)) {
                            return true;
                        }
                    }
                }
                // 没匹配到返回false
                return false;
            }
            return def;
        }

        return false;
    }


    // -1: not yet determined, 0: not blacklisted, 1: blacklisted
    private static int cachedResult = -1;
    /**
     * Checks channel rules first, then version rules; def is returned when there is no context or
     * no list.
     */
    public static boolean isBlackedDevice(Context context, boolean def) {
        if (cachedResult >= 0) {
            return cachedResult != 0;
        }

        if (context == null) {
            return def;
        }

        BlackListInfo blackListInfo = loadBlackList(context);
        if (blackListInfo == null) {
            return def;
        } else {
            String version = ChannelInfo.getVersionName(context);
            if (version == null) {
                // Null version and channel are replaced so the comparisons below never run on
                // null.
                version = "";
            }
            String channel = ChannelInfo.getRealChannel(context);
            if (channel == null) {
                channel = "";
            }
            // 当前渠道是否在黑名单
            if (blackListInfo.blackChannelInfos != null) {
                for (BlackChannelInfo blackChannelInfo : blackListInfo.blackChannelInfos) {
                    // For example, a rule with channel "a" and no versions blocks every version on
                    // channel "a"; with versions ["1.2"] it blocks only 1.2 there.
                    if (blackChannelInfo.channel != null && channel.equals(blackChannelInfo.channel)) {
                        // 如果这个渠道的所有版本都不能显示
                        if (blackChannelInfo.versions == null) {
                            cachedResult = 1;
                            return true;
                        }

                        for (String blackVersion : blackChannelInfo.versions) {
                            if (version.equals(blackVersion)) {
                                cachedResult = 1;
                                return true;
                            }
                        }
                    }
                }
            }

            // 当前版本是否在黑名单
            if (blackListInfo.blackVersionInfos != null) {
                for (BlackVersionInfo blackVersionInfo : blackListInfo.blackVersionInfos) {
                    // A version rule for "1.2" with channels ["x"] blocks 1.2 only on channel x;
                    // without channels it blocks 1.2 on all channels.
                    if (blackVersionInfo.version != null && version.equals(blackVersionInfo.version)) {
                        // 如果该版本在所有渠道都不能显示
                        if (blackVersionInfo.channels == null) {
                            cachedResult = 1;
                            return true;
                        } else {
                            for (String blackChannel : blackVersionInfo.channels) {
                                if (channel.equals(blackChannel)) {
                                    cachedResult = 1;
                                    return true;
                                }
                            }
                        }
                    }
                }

                // Only this path caches a negative verdict. When blackVersionInfos is null,
                // nothing is cached and def is returned, so the check runs again on the next call.
                cachedResult = 0;
                // 超出在黑名单的范围，那就不是黑名单了
                return false;
            }
        }
        return def;
    }
}
