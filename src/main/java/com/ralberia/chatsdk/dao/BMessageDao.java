package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of the table BMESSAGE, one row a BMessage. */
public class BMessageDao extends BEntityDao<BMessage> {
    public static final String TABLENAME = "BMESSAGE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public static final Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
        public static final Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public static final Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public static final Property Text = new Property(5, String.class, "text", false, "TEXT");
        public static final Property OwnerThread = new Property(6, Long.class, "ownerThread", false, "OWNER_THREAD");
        public static final Property Sender = new Property(7, Long.class, "sender", false, "SENDER");
    }

    public BMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.EntityID, Properties.Date, Properties.Type, Properties.Status, Properties.Text, Properties.OwnerThread, Properties.Sender});
    }

    @Override
    protected BMessage newEntity() {
        return new BMessage();
    }
}
