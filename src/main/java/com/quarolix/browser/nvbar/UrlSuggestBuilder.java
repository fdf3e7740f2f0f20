/*
 * Builds the local suggestion list for a key from bookmark and history search results, keeping
 * only URLs that contain the key, then sorts them with TipOrderComparator. Bookmarks are scanned
 * first, so a URL found in both is kept once, as a bookmark (type 1) rather than a history entry
 * (type 2).
 */
package com.quarolix.browser.nvbar;

import android.text.TextUtils;

import com.quarolix.browser.bookmark.BookmarkManager;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.db.dao.History;
import com.quarolix.db.dao.Mark;
import com.z28j.mango.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UrlSuggestBuilder {

    public static List<UrlSuggestion> buildSuggestions(String key){
        List<Mark> marks = BookmarkManager.getInstance().search(key);
        List<History> histories = HistoryDatabase.getInstance().search(key);

        // 去除重复数据.
        Set<String> urlSet = new HashSet<String>();
        // 排序后的列表.
        List<UrlSuggestion> data = new ArrayList<UrlSuggestion>();

        // key太短时什么也不输出.
        if(TextUtils.isEmpty(key) || key.length() < 2){
            // Both searches above have already run; a key of zero or one character, or null,
            // yields an empty list.
            return data;
        }

        for(Mark mark: marks){
            String url = mark.getUrl();
            if(TextUtils.isEmpty(url)){
                continue;
            }

            if(urlSet.contains(url)){
                Logger.debug("UrlSearchUtil", "d: " + url);
                continue;
            }

            int start = url.indexOf(key);
            if(start >= 0){
                int base = -5;
                // Score is -5 + start - 3*keyLength + urlLength/6 with integer division; for
                // example key "ab" found at index 8 of a 30-character URL gives -5 + 8 - 6 + 5 =
                // 2.
                int offset = start - key.length()*3
                        + url.length()/6;
                UrlSuggestion prompt = new UrlSuggestion(1,
                        mark.getTitle(), url, base + offset);
                data.add(prompt);
                urlSet.add(url);
            }
        }

        for(History history: histories){
            String url = history.getUrl();
            if(TextUtils.isEmpty(url)){
                continue;
            }

            if(urlSet.contains(url)){
                Logger.debug("UrlSearchUtil", "d: " + url);
                continue;
            }

            int start = url.indexOf(key);
            if(start >= 0){
                // History entries use base 5 instead of -5, so for the same URL and key they score
                // 10 higher than a bookmark would.
                int base = 5;
                int offset = start - key.length()*3
                        + url.length()/6;
                UrlSuggestion prompt = new UrlSuggestion(2,
                        history.getTitle(), url, base + offset);
                data.add(prompt);
                urlSet.add(url);
            }
        }

        Collections.sort(data, new TipOrderComparator());
        return data;
    }
}
