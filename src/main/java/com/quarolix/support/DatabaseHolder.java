/*
 * Holds two database sessions, one on "quarolix_browser_db" and one on
 * "quarolix_browser_db_webtab", each opened at most once by initDatabases. Both getters return
 * null until initDatabases has run, so it must be called before any code, such as
 * WebDataCleaner.clearHistory, uses a session.
 */
package com.quarolix.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quarolix.db.dao.DaoMaster;
import com.quarolix.db.dao.DaoSession;

public class DatabaseHolder {

    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Each database is opened only while its session is still null, so repeated calls reuse the
     * existing sessions; getWritableDatabase opens the file, creating it on first use.
     */
    public static void initDatabases(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "quarolix_browser_db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }

        if (webtabDaoSession == null) {
            com.quarolix.db.dao.webtab.DaoMaster.DevOpenHelper webtabHelper = new com.quarolix.db.dao.webtab.DaoMaster.DevOpenHelper(context, "quarolix_browser_db_webtab", null);
            SQLiteDatabase db = webtabHelper.getWritableDatabase();
            com.quarolix.db.dao.webtab.DaoMaster daoMaster = new com.quarolix.db.dao.webtab.DaoMaster(db);
            webtabDaoSession = daoMaster.newSession();
        }
    }

    private static com.quarolix.db.dao.webtab.DaoSession webtabDaoSession;
    public static com.quarolix.db.dao.webtab.DaoSession getWebtabDaoSession() {
        return webtabDaoSession;
    }
}
