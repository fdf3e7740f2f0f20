/*
 * Central ad-block state, kept as one process-wide instance. Requests are checked against a host
 * set that a background task builds from a bundled asset plus a user-editable hosts.txt. Element
 * marks, a map from host to selectors, are loaded from and saved to a JSON file by background
 * tasks and served per host as cached JSON. URL-block counts build up in memory and go to
 * preferences in batches, while mark-block counts are written at once. Until the loads finish,
 * hosts and marks are null, and every check or mark call treats that as having nothing yet.
 */
package com.quarolix.browser.adblock;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.quarolix.browser.MainConstants;
import com.quarolix.gson.model.AdMarkItem;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.util.UrlUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdBlockManager {
    /**
     * URL blocks not yet added to the persisted KEY_ADBLOCK_COUNT; flushed once the count passes
     * 20.
     */
    private long blockCount = 0;
    private boolean enabled = false;
    private boolean markEnabled = false;

    /**
     * Replaced whole by HostsLoadTask; while it is null, shouldBlockUrl returns false.
     */
    Set<String> hosts;
    /**
     * Replaced whole by MarkLoadTask; while it is null, addMark, getMarkJson and removeMark
     * decline.
     */
    Map<String, Set<String>> marks;
    /**
     * Save requests made since the current MarkSaveTask was queued; above zero means a task is
     * already pending, so scheduleSave only counts the request.
     */
    int pendingSaves = 0;

    private String removeAdsScript = null;
    private BlockLog blockLog = new BlockLog();
    /**
     * Host to JSON array of that host's selectors. addMark and removeMark drop the host's entry so
     * the next getMarkJson rebuilds it.
     */
    private Map<String, String> hostJsonCache = new HashMap<>();

    public static AdBlockManager getInstance() {
        return AdBlockManagerHolder.instance;
    }

    /**
     * The switch state is read from settings, and the background loads only start if the switch is
     * already on at creation.
     */
    public AdBlockManager() {
        enabled = BrowserSettings.isAdblockOpen();
        loadMarkEnabled();
        loadHostsAsync();
        loadMarksAsync();
    }

    /**
     * Merges a JSON array of AdMarkItem into map. It skips null items, items with an empty host or
     * null selectors, and empty selectors; selectors for a host already present join its existing
     * set. A null parse result still returns true, and malformed JSON returns false.
     */
    private boolean readMarks(Map<String, Set<String>> map, BufferedReader reader) {
        if (map == null || reader == null) {
            return false;
        }
        try {
            Gson gson = new Gson();
            AdMarkItem[] list = gson.fromJson(reader, AdMarkItem[].class);
            if (list != null) {
                for (AdMarkItem item : list) {
                    if (item != null && !TextUtils.isEmpty(item.host) && item.selectors != null) {
                        Set<String> set = map.get(item.host);
                        if (set == null) {
                            set = new HashSet<String>();
                            map.put(item.host, set);
                        }
                        for (String selector : item.selectors) {
                            if (StringUtils.isEmpty(selector)) {
                                continue;
                            }
                            set.add(selector);
                        }
                    }
                }
            }
            return true;
        } catch (JsonIOException | JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * Writes map as a JSON array of host and selector items, dropping empty hosts and hosts whose
     * set is null; selector order follows the set's iteration order.
     */
    private boolean writeMarks(Map<String, Set<String>> map, BufferedWriter writer) {
        if (map == null || writer == null) {
            return false;
        }
        try {
            List<AdMarkItem> list = new ArrayList<>();
            Set<String> hosts = map.keySet();
            for (String host : hosts) {
                if (StringUtils.isEmpty(host)) {
                    continue;
                }
                Set<String> selectors = map.get(host);
                if (selectors != null) {
                    AdMarkItem item = new AdMarkItem();
                    item.host = host;
                    item.selectors = new String[selectors.size()];
                    int idx = 0;
                    for (String selector : selectors) {
                        item.selectors[idx ++] = selector;
                    }
                    list.add(item);
                }
            }
            Gson gson = new Gson();
            gson.toJson(list, writer);
            return true;
        } catch (JsonIOException | JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * Returns false when the file is absent or is a directory, or on any read or parse error; the
     * reader is closed whether or not reading succeeds.
     */
    boolean loadMarks(Map<String, Set<String>> map, File file) {
        boolean ret = false;
        if (file.exists() && !file.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                ret = readMarks(map, reader);
            } catch (Exception e) {
                ret = false;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {}
                }
            }
        }
        return ret;
    }

    /**
     * A directory at the path is replaced by a file, and FileWriter then overwrites the file's
     * contents with the map's JSON; any exception gives false.
     */
    boolean saveMarks(Map<String, Set<String>> map, File file) {
        if (file.exists() && file.isDirectory()) {
            ApkUtil.deleteFile(file);
        }
        if (!file.exists()) {
            ApkUtil.createFile(file);
        }

        boolean ret;
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            ret = writeMarks(map, writer);
        } catch (Exception e) {
            ret = false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {}
            }
        }
        return ret;
    }

    private boolean readHosts(Set<String> set, BufferedReader reader) throws IOException {
        if (set == null || reader == null) {
            return false;
        }

        String line;
        while ((line = reader.readLine()) != null) {
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
                if (TextUtils.isEmpty(line) || line.startsWith("#")) {
                    continue;
                }
                line = line.toLowerCase();
                if (line.startsWith("www.")) {
                    line = line.substring(4);
                }
                set.add(line);
            }
        }
        return true;
    }

    /**
     * Hosts are added to set rather than replacing it, so several sources can fill one set.
     */
    boolean loadHosts(Set<String> set, File file) {
        boolean ret = false;
        if (file.exists() && !file.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                ret = readHosts(set, reader);
            } catch (Exception e) {
                ret = false;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {}
                }
            }
        }
        return ret;
    }

    /**
     * Returns false for an empty asset name, when no context is held, or when the asset cannot be
     * opened or read.
     */
    boolean loadHostsFromAssets(Set<String> set, String asset) {
        boolean ret = false;
        if (TextUtils.isEmpty(asset)) {
            return false;
        }

        Context context = ActivityHolder.getContext();
        if (context != null) {
            BufferedReader reader = null;
            try {
                AssetManager assets = context.getAssets();
                reader = new BufferedReader(new InputStreamReader(assets.open(asset)));
                ret = readHosts(set, reader);
            } catch (Exception e) {
                ret = false;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {}
                }
            }
        }
        return ret;
    }

    /**
     * The path is rootDir/hosts.txt. A directory at that path is deleted, and a missing file is
     * created with comment lines and sample hosts. Returns null if no file exists afterwards.
     */
    public File getHostsFile() {
        File file = null;
        String path = MainConstants.rootDir + File.separator + "hosts.txt";
        file = new File(path);
        if (file.exists() && file.isDirectory()) {
            file.delete();
        }

        if (!file.exists()) {
            String content = "#开头表示是注释\r\n#每一行表示一个需要拦截的host\r\n" +
                    "#下面是几个拦截百度广告的host示例\r\n" +
                    "\r\n" +
                    "adscdn.baidu.com\r\n" +
                    "baichuan.baidu.com\r\n" +
                    "cm.baichuan.baidu.com\r\n" +
                    "nj.baichuan.baidu.com\r\n" +
                    "cm.pos.baidu.com\r\n" +
                    "bzclk.baidu.com\r\n";
            ApkUtil.writeText(file, content);
        }
        return file.exists() ? file : null;
    }

    /**
     * The task builds a new set and replaces hosts with it.
     */
    public void loadHostsAsync() {
        if (enabled) {
            TaskRunner.execute(new HostsLoadTask(this));
        }
    }

    /**
     * Also a no-op while disabled. setEnabled and addMark call this when marks is null.
     */
    public void loadMarksAsync() {
        if (enabled) {
            TaskRunner.execute(new MarkLoadTask(this));
        }
    }

    /**
     * Coalesces saves. For example, three calls in a row start one task and leave the counter at
     * 3; when that task ends it drops to 2, so the task resets it to 0 and schedules one more run.
     */
    public void scheduleSave() {
        if (pendingSaves <= 0) {
            TaskRunner.execute(new MarkSaveTask(this));
        }
        pendingSaves ++;
    }

    /**
     * Enabling loads hosts and marks only if they were never loaded. Disabling keeps the loaded
     * sets for later.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && hosts == null) {
            loadHostsAsync();
        }
        if (enabled && marks == null) {
            loadMarksAsync();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Blocks only when enabled and uri is non-null; the host is taken from the parsed Uri.
     */
    public boolean shouldBlock(Uri uri) {
        return enabled && uri != null ? shouldBlockUrl(uri.getHost(), uri) : false;
    }

    /**
     * A parse failure is swallowed and counts as not blocked.
     */
    public boolean shouldBlock(String uri) {
        if (enabled && (uri != null)) {
            try {
                return shouldBlock(Uri.parse(uri));
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * The host is normalised as in readHosts before lookup. Each hit adds to blockCount, and the
     * 21st unflushed hit makes flushBlockCount persist the count. A log entry records the full
     * URL, so logUrl must be non-null whenever the host matches.
     */
    public boolean shouldBlockUrl(String host, Uri logUrl) {
        if (enabled && host != null && hosts != null) {
            host = host.toLowerCase();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
            if (hosts.contains(host)) {
                blockCount ++;
                if (blockCount > 20) {
                    flushBlockCount();
                }
                blockLog.addEntry(0, host, logUrl.toString(), System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /**
     * The host is trimmed, the selector is added to that host's set, and the host's cached JSON is
     * dropped. If marks is not loaded or an argument is empty, it requests a load and returns
     * false. Nothing is written to disk here; saving goes through scheduleSave.
     */
    public boolean addMark(String host, String selector) {
        boolean ret = false;
        if (marks != null && !StringUtils.isEmpty(host) && !StringUtils.isEmpty(selector)) {
            host = host.trim();
            Set<String> selectors = marks.get(host);
            if (selectors == null) {
                selectors = new HashSet<String>();
                marks.put(host, selectors);
            }
            selectors.add(selector);
            ret = true;
            hostJsonCache.remove(host);
        } else {
            loadMarksAsync();
            ret = false;
        }
        return ret;
    }


    public String getMarkJson(String url) {
        String ret = null;
        if (marks != null && !TextUtils.isEmpty(url)) {
            try {
                String host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    ret = hostJsonCache.get(host);
                    if (ret == null) {
                        Set<String> set = marks.get(host);
                        if (set != null) {
                            ret = new Gson().toJson(set);
                            hostJsonCache.put(host, ret);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * A host with no set returns true, so an unknown host counts as success. A set left empty
     * removes its host entry. Returns false only while marks is not loaded or selector is null.
     */
    public boolean removeMark(String host, String selector) {
        boolean ret = false;
        if (marks != null && selector != null) {
            Set<String> selectors = marks.get(host);
            if (selectors == null) {
                return true;
            }

            selectors.remove(selector);
            if (selectors.size() <= 0) {
                marks.remove(host);
            }
            hostJsonCache.remove(host);
            ret = true;
        }
        return ret;
    }

    /**
     * Adds count to a counter for this host and selector and to the overall mark counter, then
     * logs the selector; host "a.com" with selector ".ad" uses key "MARKBLOCK__a.com__.ad". An
     * empty selector or a url with no host is ignored.
     */
    public void recordMarkBlock(String url, String selector, int count) {
        if (TextUtils.isEmpty(selector)) {
            return;
        }
        String host = UrlUtils.getHost(url);
        if (!TextUtils.isEmpty(host)) {
            String key = String.format("MARKBLOCK__%s__%s", host, selector);
            int current = PrefsUtil.getInt(key, 0);
            PrefsUtil.putInt(key, current + count);

            PrefsUtil.putLong("KEY_MARKBLOCK_COUNT",
                    PrefsUtil.getLong("KEY_MARKBLOCK_COUNT", 0L) + count);
            blockLog.addEntry(1, host, selector, System.currentTimeMillis());
        }
    }

    /**
     * Cached after the first non-empty read. A missing parameter is read again on the next call.
     */
    public String getRemoveAdsScript() {
        if (TextUtils.isEmpty(removeAdsScript)) {
            removeAdsScript = ConfigStore.getString("js_remove_ads");
        }
        return removeAdsScript;
    }

    /**
     * Resets only the two persisted totals; the in-memory blockCount and the per-selector counters
     * stay as they are.
     */
    public void resetCounts() {
        PrefsUtil.putLong("KEY_ADBLOCK_COUNT", 0L);
        PrefsUtil.putLong("KEY_MARKBLOCK_COUNT", 0L);
    }

    public long getTotalBlockCount() {
        return PrefsUtil.getLong("KEY_ADBLOCK_COUNT", 0L) + getMarkBlockCount();
    }

    /**
     * Moves the in-memory count into the preference, e.g. 21 pending and 100 stored leave 121
     * stored and 0 pending.
     */
    public void flushBlockCount() {
        if (blockCount > 0) {
            long count = blockCount;
            blockCount = 0;
            PrefsUtil.putLong("KEY_ADBLOCK_COUNT",
                    count + PrefsUtil.getLong("KEY_ADBLOCK_COUNT", 0L));
        }
    }

    /**
     * Re-reads the tips setting into markEnabled; MarkSwitchListener calls this after the switch
     * changes.
     */
    public void loadMarkEnabled() {
        markEnabled = BrowserSettings.isAdblockTipsOpen();
    }

    public boolean isMarkEnabled() {
        return markEnabled;
    }

    public long getMarkBlockCount() {
        return PrefsUtil.getLong("KEY_MARKBLOCK_COUNT", 0L);
    }

    public void clearBlockLog() {
        blockLog.clear();
    }

    /**
     * Returns the live log, not a copy.
     */
    public BlockLog getBlockLog() {
        return blockLog;
    }
}
