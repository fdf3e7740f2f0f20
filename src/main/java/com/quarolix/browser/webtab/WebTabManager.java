/*
 * Lazily created singleton around the web tab DAO. It inserts, finds, updates and deletes WebTab
 * rows and lists them in ascending id order, which is the order the tab strip loads them in. The
 * current tab id is kept in preferences rather than in the database, with 0 meaning none.
 */
package com.quarolix.browser.webtab;

import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.quarolix.db.dao.webtab.WebTab;
import com.quarolix.db.dao.webtab.WebTabDao;
import com.quarolix.support.DatabaseHolder;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.PrefsUtil;

import java.util.List;

public class WebTabManager
{
    public static WebTabManager instance;

    public static WebTabManager getInstance()
    {
        if (instance == null) {
            instance = new WebTabManager();
        }
        return instance;
    }

    //插入一个TAB，可以是隐私TAB
    public long insertTab(String title, String url, String appId, boolean isPrivate, int isApp, String nid)
    {
        long nowTimeMills = System.currentTimeMillis();
        // The id is null so the database assigns it. The returned value is the new row's key, and
        // the creation time is now.
        return DatabaseHolder.getWebtabDaoSession().getWebTabDao().insert(new WebTab(null, title, appId, url,
                isPrivate, nowTimeMills, nid, isApp ));
    }

    // 按 id 查询
    public WebTab findTabById(long id)
    {
        return DatabaseHolder.getWebtabDaoSession().getWebTabDao().queryBuilder()
                .where(WebTabDao.Properties.Id.eq( id )).unique();
    }

    public void deleteTab(WebTab tab)
    {
        if (tab != null)
            DatabaseHolder.getWebtabDaoSession().getWebTabDao().deleteInTx(new WebTab[] {
                    tab
            });
    }

    public void deletePrivateTabs(boolean deletePrivate)
    {
        List<WebTab> tabs = DatabaseHolder.getWebtabDaoSession().getWebTabDao().queryBuilder()
                .where(WebTabDao.Properties.Isprivate.eq( deletePrivate)).list();
        DatabaseHolder.getWebtabDaoSession().getWebTabDao().deleteInTx(tabs);
    }

    public List<WebTab> loadAllTabs()
    {
        return DatabaseHolder.getWebtabDaoSession().getWebTabDao().queryBuilder().orderAsc(WebTabDao.Properties.Id).list();
    }

    public void saveCurrentTabId(long tabId)
    {
        PrefsUtil.putLong("KEY_NowWebTabId", tabId);
    }

    public void updateTab(WebTab tab)
    {
        try {
            DatabaseHolder.getWebtabDaoSession().getWebTabDao().update(tab);
        } catch (SQLiteReadOnlyDatabaseException exceptionRead) {
            EventReporter.withName("SQLiteReadOnlyDatabaseException").report();
        } catch (SQLiteFullException exceptionFulll) {
            EventReporter.withName("SQLiteFullException").report();
            deletePrivateTabs(false);
        }
    }

    public long getCurrentTabId()
    {
        return PrefsUtil.getLong("KEY_NowWebTabId", 0L);
    }

    public WebTab getCurrentTab() {
        long i = getCurrentTabId();
        // 0 is the preference default, so when no id is saved the method returns null without a
        // query.
        if (i == 0L)
            return null;
        return findTabById(i);
    }
}
