package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Base of the chat store's entities: each one gives and takes its columns by their properties' ordinals, and
 * updates or deletes itself through the session that loaded or stored it.
 */
public abstract class BEntity {
    protected DaoSession daoSession;

    public abstract Long getId();

    /** The value of the column of this ordinal. */
    public abstract Object get(int ordinal);

    /** Sets the column of this ordinal. */
    public abstract void set(int ordinal, Object value);

    /** The session that stores this entity: its own, or the store's for one not stored yet. */
    DaoSession session() {
        return daoSession != null ? daoSession : com.ralberia.chatsdk.dao.core.DaoCore.daoSession;
    }

    void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @SuppressWarnings("unchecked")
    private AbstractDao<BEntity, Long> dao() {
        if (session() == null) throw new DaoException("Entity is detached from DAO context");
        return (AbstractDao<BEntity, Long>) session().getDao(getClass());
    }

    public void update() {
        dao().update(this);
    }

    public void delete() {
        dao().delete(this);
    }

    public void refresh() {
        dao().refresh(this);
    }
}
