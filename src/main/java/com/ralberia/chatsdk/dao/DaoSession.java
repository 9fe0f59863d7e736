package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The chat store's session: one DAO a table, the tables made when missing, one object a row. */
public class DaoSession extends AbstractDaoSession {
    private final BUserDao bUserDao;
    private final BThreadDao bThreadDao;
    private final BMessageDao bMessageDao;
    private final BLinkDataDao bLinkDataDao;

    public DaoSession(Database db) {
        super(db);
        BUserDao.createTable(db);
        BThreadDao.createTable(db);
        BMessageDao.createTable(db);
        BLinkDataDao.createTable(db);
        bUserDao = new BUserDao(config(db, BUserDao.class), this);
        bThreadDao = new BThreadDao(config(db, BThreadDao.class), this);
        bMessageDao = new BMessageDao(config(db, BMessageDao.class), this);
        bLinkDataDao = new BLinkDataDao(config(db, BLinkDataDao.class), this);
        registerDao(BUser.class, bUserDao);
        registerDao(BThread.class, bThreadDao);
        registerDao(BMessage.class, bMessageDao);
        registerDao(BLinkData.class, bLinkDataDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(IdentityScopeType.Session);
        return config;
    }

    public BUserDao getBUserDao() {
        return bUserDao;
    }

    public BThreadDao getBThreadDao() {
        return bThreadDao;
    }

    public BMessageDao getBMessageDao() {
        return bMessageDao;
    }

    public BLinkDataDao getBLinkDataDao() {
        return bLinkDataDao;
    }
}
