/*
 * Picks a drawable resource for a file from its type and extension. Null files get R.drawable.bd
 * and directories R.drawable.bf. Other files are matched by lower-cased name against extension
 * groups, and bd is also returned when no group matches.
 */
package com.quarolix.support;

import android.text.TextUtils;

import com.quarolix.browser.R;

import java.io.File;
import java.util.Locale;

public class FileIconResolver {
    public static int getFileIconRes(File file) {
        if (file == null) {
            return R.drawable.bd;
        } else if (file.isDirectory()) {
            return R.drawable.bf;
        } else {
            String name = file.getName().toLowerCase(Locale.getDefault());
            return getFileNameIconRes(name);
        }
    }

    /**
     * Matching uses case-sensitive endsWith, so callers other than getFileIconRes must pass a
     * lower-cased name; an empty or null name returns bd.
     */
    public static int getFileNameIconRes(String name) {
        int res = R.drawable.bd;
        if (!TextUtils.isEmpty(name)) {
            // 去掉下载中文件的 .download 后缀
            if (name.endsWith(".download")) {
                // For example, "movie.mp4.download" becomes "movie.mp4" and then maps to bh like a
                // finished file.
                name = name.substring(0, name.length() - ".download".length());
            }
            // The first matching branch wins. ".ram" appears in both the audio and video groups,
            // and the audio group is checked first, so ".ram" gets bi.
            if (name.endsWith(".txt")) {
                res = R.drawable.bn;
            } else if (name.endsWith(".ini") || name.endsWith(".log") || name.endsWith(".log")) {
                res = R.drawable.b_;
            } else if (name.endsWith(".apk")) {
                res = R.drawable.ba;
            } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".wps")) {
                res = R.drawable.bp;
            } else if (name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".xml") || name.endsWith(".js") || name.endsWith(".css")) {
                res = R.drawable.bo;
            } else if (name.endsWith(".rar") || name.endsWith(".zip") || name.endsWith(".7z") || name.endsWith(".iso")
                    || name.endsWith(".gz") || name.endsWith(".arj") || name.endsWith(".jar") || name.endsWith(".z")) {
                res = R.drawable.bm;
            } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                res = R.drawable.bl;
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif") || name.endsWith(".jpfg")) {
                res = R.drawable.bk;
            } else if (name.endsWith(".pdf")) {
                res = R.drawable.bj;
            } else if (name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".wma") || name.endsWith(".flac")
                    || name.endsWith(".aac") || name.endsWith(".arm") || name.endsWith(".ram") || name.endsWith(".mmf")) {
                res = R.drawable.bi;
            } else if (name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".mpg") || name.endsWith(".mpeg") || name.endsWith(".vob")
                    || name.endsWith(".wmv") || name.endsWith(".rmvb") || name.endsWith(".asf") || name.endsWith(".rm") || name.endsWith(".ram")) {
                res = R.drawable.bh;
            } else if (name.endsWith(".link")) {
                res = R.drawable.bg;
            } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
                res = R.drawable.be;
            } else if (name.endsWith(".chm")) {
                res = R.drawable.bc;
            } else if (name.endsWith(".torrent")) {
                res = R.drawable.bb;
            }
        }
        return res;
    }
}
