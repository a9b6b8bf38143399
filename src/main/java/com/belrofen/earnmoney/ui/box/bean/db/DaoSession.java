/*
 * Builds the session that greenDAO uses to reach entity DAOs. The constructor takes the per-DAO
 * configs, sets the identity scope on this session's config, and registers the one DAO so callers
 * can get it from the session.
 */
package com.belrofen.earnmoney.ui.box.bean.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the app database; it registers the DAO of each entity (here only ReadVideoBean).
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig readVideoBeanDaoConfig = daoConfigMap.get(ReadVideoBeanDao.class).clone();
        // The scope type decides whether entities loaded by key are cached and reused within this
        // session.
        readVideoBeanDaoConfig.initIdentityScope(type);

        registerDao(ReadVideoBean.class, new ReadVideoBeanDao(readVideoBeanDaoConfig, this));
    }
}
