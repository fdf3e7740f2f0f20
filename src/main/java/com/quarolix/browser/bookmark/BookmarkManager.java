/*
 * Singleton that routes every bookmark read and write through the MarkDao of DatabaseHolder's
 * shared session, fetched anew on each call. The writes are synchronized on the instance, so the
 * look-up-then-insert in addBookmark and the read-modify-write in updateTitle cannot interleave
 * with each other or with delete. The reads, search and getAll, are not synchronized.
 */
package com.quarolix.browser.bookmark;

import com.quarolix.db.dao.Mark;
import com.quarolix.db.dao.MarkDao;
import com.quarolix.support.DatabaseHolder;

import java.util.List;

/**
 * Bookmarks in the app database, one per URL. Called off the UI thread.
 */
public class BookmarkManager {

    private static final BookmarkManager instance = new BookmarkManager();

    public static BookmarkManager getInstance() {
        return instance;
    }

    private MarkDao dao() {
        // Asks DatabaseHolder on every call instead of caching the dao.
        return DatabaseHolder.getDaoSession().getMarkDao();
    }

    /**
     * Adds url as a bookmark; a URL already bookmarked gets the new title and colour instead. A
     * private page is not bookmarked.
     */
    public synchronized void addBookmark(String url, String title, boolean isPrivate, int color) {
        if (isPrivate || url == null) {
            return;
        }
        // limit(1) keeps unique() to a single row even if url appears more than once.
        Mark mark = dao().queryBuilder().where(MarkDao.Properties.Url.eq(url)).limit(1).unique();
        if (mark == null) {
            // Stamped with the current time, which getAll and search sort by, so the new bookmark
            // lists first.
            dao().insert(new Mark(null, title, url, color, System.currentTimeMillis()));
        } else {
            mark.setTitle(title);
            mark.setColor(color);
            // Only the title and colour change; the original time stays, so bookmarking again does
            // not move it up the list.
            dao().update(mark);
        }
    }

    /**
     * Gives the bookmarks of url the page's title, once it has arrived.
     */
    public synchronized void updateTitle(String url, String title) {
        if (url == null) {
            return;
        }
        // With no match the list is empty and updateInTx changes nothing.
        List<Mark> marks = dao().queryBuilder().where(MarkDao.Properties.Url.eq(url)).list();
        for (Mark mark : marks) {
            mark.setTitle(title);
        }
        dao().updateInTx(marks);
    }

    /**
     * Bookmarks whose URL contains key, newest first.
     */
    public List<Mark> search(String key) {
        // Matches url substrings with SQL LIKE; a % or _ in key acts as a wildcard.
        return dao().queryBuilder().where(MarkDao.Properties.Url.like("%" + key + "%"))
                .orderDesc(MarkDao.Properties.Time).list();
    }

    public synchronized void delete(Mark mark) {
        dao().delete(mark);
    }

    /**
     * All bookmarks, newest first.
     */
    public List<Mark> getAll() {
        return dao().queryBuilder().orderDesc(MarkDao.Properties.Time).list();
    }
}
