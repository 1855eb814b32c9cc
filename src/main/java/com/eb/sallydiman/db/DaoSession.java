/*
 * Holds the greenDAO session for HistorykeyBean. The constructor copies that DAO's config from the
 * supplied map, gives it an identity scope of the requested type, then builds and registers the
 * DAO so session-level calls for the entity reach it.
 */
package com.eb.sallydiman.db;

import com.eb.sallydiman.bean.HistorykeyBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historykeyBeanDaoConfig;

    private final HistorykeyBeanDao historykeyBeanDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity-scope state per session rather than on the map's shared config.
        historykeyBeanDaoConfig = daoConfigMap.get(HistorykeyBeanDao.class).clone();
        historykeyBeanDaoConfig.initIdentityScope(type);
        historykeyBeanDao = new HistorykeyBeanDao(historykeyBeanDaoConfig, this);
        registerDao(HistorykeyBean.class, historykeyBeanDao);

    }

    public void clear() {
        // Empties only the cached entities; stored rows stay.
        historykeyBeanDaoConfig.clearIdentityScope();

    }

    public HistorykeyBeanDao getHistorykeyBeanDao() {
        return historykeyBeanDao;
    }
}
