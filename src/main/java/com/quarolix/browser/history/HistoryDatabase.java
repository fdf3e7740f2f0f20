/*
 * Singleton history store over the greenDAO HistoryDao, fetched from the shared DatabaseHolder
 * session on every call. The writes addHistory, updateTitle and delete are synchronized on the
 * instance, so two visits to one URL cannot both miss the lookup and both insert; search and
 * getAll run without the lock. The enabled flag gates only addHistory and updateTitle, so search,
 * getAll and delete keep working while it is off.
 */
package com.quarolix.browser.history;

import com.quarolix.db.dao.History;
import com.quarolix.db.dao.HistoryDao;
import com.quarolix.support.DatabaseHolder;

import java.util.List;

/**
 * Browsing history in the app database. A URL is kept once: visiting it again moves it to the
 * top with the new title and colour. Called off the UI thread.
 */
public class HistoryDatabase {

    private static final HistoryDatabase instance = new HistoryDatabase();

    /**
     * volatile so that a change made on one thread is seen by writers on other threads without
     * taking the lock.
     */
    private volatile boolean enabled = true;

    public static HistoryDatabase getInstance() {
        return instance;
    }

    private HistoryDao dao() {
        return DatabaseHolder.getDaoSession().getHistoryDao();
    }

    /**
     * While disabled, no visit is written.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Records a visit; a private visit is not written.
     */
    public synchronized void addHistory(String url, String title, boolean isPrivate, int color) {
        if (!enabled || isPrivate || url == null) {
            return;
        }
        // At most one row is read per URL. When a page is revisited, that row gets the new title,
        // colour and time, and because getAll orders by time descending, the row then comes first.
        History history = dao().queryBuilder().where(HistoryDao.Properties.Url.eq(url)).limit(1).unique();
        if (history == null) {
            dao().insert(new History(null, title, url, color, System.currentTimeMillis()));
        } else {
            history.setTitle(title);
            history.setColor(color);
            history.setTime(System.currentTimeMillis());
            dao().update(history);
        }
    }

    /**
     * Gives the entries for url the page's title, once it has arrived.
     */
    public synchronized void updateTitle(String url, String title) {
        if (!enabled || url == null) {
            return;
        }
        // Every row with this URL is retitled, not just one; if none match, the update is an empty
        // transaction.
        List<History> histories = dao().queryBuilder().where(HistoryDao.Properties.Url.eq(url)).list();
        for (History history : histories) {
            history.setTitle(title);
        }
        dao().updateInTx(histories);
    }

    /**
     * Entries whose URL contains key, newest first.
     */
    public List<History> search(String key) {
        // The key is wrapped in % for a SQL LIKE substring match on the URL only, not on the
        // title; a % or _ inside the key acts as a wildcard.
        return dao().queryBuilder().where(HistoryDao.Properties.Url.like("%" + key + "%"))
                .orderDesc(HistoryDao.Properties.Time).list();
    }

    public synchronized void delete(History history) {
        dao().delete(history);
    }

    /**
     * All entries, newest first.
     */
    public List<History> getAll() {
        return dao().queryBuilder().orderDesc(HistoryDao.Properties.Time).list();
    }
}
