/*
 * Singleton over the greenDAO WebAppDao, fetched from DatabaseHolder on every call, that stores
 * the home page apps; grid order is ascending row Id. Every public method is synchronized on the
 * instance, so the pending queue, the cached list and needRefresh change under one lock. Every
 * write sets needRefresh, which makes the next getWebApps read the table again.
 */
package com.quarolix.browser.webapp;

import com.quarolix.db.dao.WebApp;
import com.quarolix.db.dao.WebAppDao;
import com.quarolix.gson.model.WebAppInfo;
import com.quarolix.support.DatabaseHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The web apps on the home page, kept in the app database in grid order. putInfo stores at once;
 * add only queues an app, and commit stores the queue.
 */
public class WebAppSubscriptions {

	private static final WebAppSubscriptions instance = new WebAppSubscriptions();

	/**
	 * Filled by add and stored only by commit; until then the apps appear in neither getWebApps
	 * nor getSubscribedIds.
	 */
	private final List<WebApp> pending = new ArrayList<WebApp>();
	private List<WebApp> webApps;
	private boolean needRefresh = true;

	public static WebAppSubscriptions getInstance() {
		return instance;
	}

	private WebAppDao dao() {
		return DatabaseHolder.getDaoSession().getWebAppDao();
	}

	private static WebApp toWebApp(String category, WebAppInfo info) {
		// A null row id leaves the key for the database to assign on insert.
		return new WebApp(null, info.id, info.name, info.url, info.icon, category);
	}

	public synchronized Set<String> getSubscribedIds() {
		Set<String> ids = new HashSet<String>();
		for (WebApp webApp : dao().loadAll()) {
			ids.add(webApp.getWid());
		}
		return ids;
	}

	/**
	 * Queues the app under category; it is stored by the next commit.
	 */
	public synchronized void add(String category, WebAppInfo info) {
		pending.add(toWebApp(category, info));
	}

	/**
	 * Stores the app under category now, in place of a stored app with the same id.
	 */
	public synchronized void putInfo(String category, WebAppInfo info) {
		WebApp webApp = toWebApp(category, info);
		WebApp old = dao().queryBuilder().where(WebAppDao.Properties.Wid.eq(info.id)).limit(1).unique();
		if (old != null) {
			// Reusing the stored row id updates the row in place, so the app keeps its position in
			// the Id-ordered grid.
			webApp.setId(old.getId());
			dao().update(webApp);
		} else {
			dao().insert(webApp);
		}
		needRefresh = true;
	}

	/**
	 * Stores the queued apps at the end of the grid, skipping ids already there.
	 */
	public synchronized void commit() {
		Set<String> ids = getSubscribedIds();
		List<WebApp> added = new ArrayList<WebApp>();
		for (WebApp webApp : pending) {
			// Set.add returns false for an id that is already stored or was queued earlier in this
			// commit, so of two queued copies of one app only the first is stored.
			if (ids.add(webApp.getWid())) {
				added.add(webApp);
			}
		}
		// The queue is emptied, including the apps that were skipped.
		pending.clear();
		dao().insertInTx(added);
		needRefresh = true;
	}

	public synchronized void remove(String id) {
		dao().queryBuilder().where(WebAppDao.Properties.Wid.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
		// The bulk delete leaves entities in the session's identity scope; detachAll drops them so
		// that later loads read the table instead of returning cached deleted rows.
		dao().detachAll();
		needRefresh = true;
	}

	/**
	 * The apps in grid order. The list is read again only after a change or setNeedRefresh(true).
	 */
	public synchronized List<WebApp> getWebApps() {
		// needRefresh is not cleared here, so every call queries the table until
		// setNeedRefresh(false) is called.
		if (needRefresh || webApps == null) {
			webApps = dao().queryBuilder().orderAsc(WebAppDao.Properties.Id).list();
		}
		// Returns a copy, so callers may reorder or trim it without touching the cache.
		return new ArrayList<WebApp>(webApps);
	}

	/**
	 * Replaces all stored apps with the list, in its order.
	 */
	public synchronized void saveWebApps(List<WebApp> list) {
		dao().deleteAll();
		dao().insertInTx(list);
		needRefresh = true;
	}

	public synchronized void updateWebApp(WebApp webApp) {
		dao().update(webApp);
		needRefresh = true;
	}

	public synchronized void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	/**
	 * True when the grid has nothing loaded since the last change: from a change until
	 * setNeedRefresh(false).
	 */
	public synchronized boolean needsRefresh() {
		return needRefresh;
	}
}
