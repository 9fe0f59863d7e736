package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of the table BLINKDATA, one row a BLinkData. */
public class BLinkDataDao extends BEntityDao<BLinkData> {
    public static final String TABLENAME = "BLINKDATA";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserID = new Property(1, Long.class, "userID", false, "USER_ID");
        public static final Property ThreadID = new Property(2, Long.class, "threadID", false, "THREAD_ID");
    }

    public BLinkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.UserID, Properties.ThreadID});
    }

    @Override
    protected BLinkData newEntity() {
        return new BLinkData();
    }
}
