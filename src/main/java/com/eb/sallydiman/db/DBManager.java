/*
 * Gives the search-history store as one process-wide instance and opens the greenDAO session only
 * on first use. getInstance keeps the application context, getDaoSession opens the DevOpenHelper
 * and writable database together, and closeConnection clears and drops both so the next call
 * reopens them. Every history method goes through getDaoSession, so callers need no open step.
 * getInstance, getDaoSession and closeConnection share one lock.
 */
package com.eb.sallydiman.db;

import android.content.Context;

import com.eb.sallydiman.bean.HistorykeyBean;

import java.util.List;

/**
 * 搜索历史数据库
 */
public class DBManager {

    private static final String DB_NAME = "sallydiman.db";

    private static DBManager instance;

    private final Context context;
    private DaoMaster.DevOpenHelper openHelper;
    private DaoSession daoSession;

    private DBManager(Context context) {
        // The application context lives as long as the process, so the singleton never keeps the
        // Activity that was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    private synchronized DaoSession getDaoSession() {
        // daoSession and openHelper are set together here and cleared together in closeConnection,
        // so a null session always means no helper is open.
        if (daoSession == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(openHelper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * 关闭数据库，下次使用时重新打开
     */
    public synchronized void closeConnection() {
        if (daoSession != null) {
            // Clearing drops the session's cached entities before the session is discarded.
            daoSession.clear();
            daoSession = null;
        }
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    public void insertOrReplaceHistorykey(HistorykeyBean bean) {
        // insertOrReplace replaces the row whose id matches when the bean has an id; with a null
        // id a new row is inserted and gets an id.
        getDaoSession().getHistorykeyBeanDao().insertOrReplace(bean);
    }

    /**
     * 全部搜索历史，最近的在前
     */
    public List<HistorykeyBean> queryHistorykeyList() {
        return getDaoSession().getHistorykeyBeanDao().queryBuilder()
                .orderDesc(HistorykeyBeanDao.Properties.Time)
                .list();
    }

    public List<HistorykeyBean> queryHistorykeyListByKey(String text) {
        // Exact equality on the text column, so a differently spaced or cased keyword is a
        // separate row.
        return getDaoSession().getHistorykeyBeanDao().queryBuilder()
                .where(HistorykeyBeanDao.Properties.Text.eq(text))
                .list();
    }

    public void deleteAllHistorykey() {
        getDaoSession().getHistorykeyBeanDao().deleteAll();
    }
}
