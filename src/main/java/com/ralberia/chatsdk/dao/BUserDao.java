package com.ralberia.chatsdk.dao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO of the table BUSER, one row a BUser. */
public class BUserDao extends BEntityDao<BUser> {
    public static final String TABLENAME = "BUSER";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public static final Property AuthenticationId = new Property(2, String.class, "authenticationId", false, "AUTHENTICATION_ID");
        public static final Property AuthenticationType = new Property(3, Integer.class, "authenticationType", false, "AUTHENTICATION_TYPE");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property MetaName = new Property(5, String.class, "metaName", false, "META_NAME");
        public static final Property MetaEmail = new Property(6, String.class, "metaEmail", false, "META_EMAIL");
        public static final Property MetaPictureUrl = new Property(7, String.class, "metaPictureUrl", false, "META_PICTURE_URL");
        public static final Property ThumbnailPictureURL = new Property(8, String.class, "thumbnailPictureURL", false, "THUMBNAIL_PICTURE_URL");
        public static final Property Online = new Property(9, Boolean.class, "online", false, "ONLINE");
        public static final Property LastOnline = new Property(10, java.util.Date.class, "lastOnline", false, "LAST_ONLINE");
        public static final Property LastUpdated = new Property(11, java.util.Date.class, "lastUpdated", false, "LAST_UPDATED");
        public static final Property FontName = new Property(12, String.class, "fontName", false, "FONT_NAME");
        public static final Property FontSize = new Property(13, Integer.class, "fontSize", false, "FONT_SIZE");
        public static final Property TextColor = new Property(14, String.class, "textColor", false, "TEXT_COLOR");
        public static final Property MessageColor = new Property(15, String.class, "messageColor", false, "MESSAGE_COLOR");
        public static final Property Avatar = new Property(16, String.class, "avatar", false, "AVATAR");
    }

    public BUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(Database db) {
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.EntityID, Properties.AuthenticationId, Properties.AuthenticationType, Properties.Name, Properties.MetaName, Properties.MetaEmail, Properties.MetaPictureUrl, Properties.ThumbnailPictureURL, Properties.Online, Properties.LastOnline, Properties.LastUpdated, Properties.FontName, Properties.FontSize, Properties.TextColor, Properties.MessageColor, Properties.Avatar});
    }

    @Override
    protected BUser newEntity() {
        return new BUser();
    }
}
