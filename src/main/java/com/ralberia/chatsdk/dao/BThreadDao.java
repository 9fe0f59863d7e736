package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of the table BTHREAD, one row a BThread. */
public class BThreadDao extends BEntityDao<BThread> {
    public static final String TABLENAME = "BTHREAD";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public static final Property CreationDate = new Property(4, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public static final Property LastUpdated = new Property(5, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
        public static final Property LastMessageAdded = new Property(6, java.util.Date.class, "lastMessageAdded", false, "LAST_MESSAGE_ADDED");
        public static final Property LastMessage = new Property(7, String.class, "lastMessage", false, "LAST_MESSAGE");
        public static final Property CreatorID = new Property(8, Long.class, "creatorID", false, "CREATOR_ID");
    }

    public BThreadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.EntityID, Properties.Name, Properties.Type, Properties.CreationDate, Properties.LastUpdated, Properties.LastMessageAdded, Properties.LastMessage, Properties.CreatorID});
    }

    @Override
    protected BThread newEntity() {
        return new BThread();
    }
}
