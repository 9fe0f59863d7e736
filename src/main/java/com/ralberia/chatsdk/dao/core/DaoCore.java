package com.ralberia.chatsdk.dao.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralberia.chatsdk.dao.BEntity;
import com.ralberia.chatsdk.dao.BEntityDao;
import com.ralberia.chatsdk.dao.BLinkData;
import com.ralberia.chatsdk.dao.BLinkDataDao;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.BUserDao;
import com.ralberia.chatsdk.dao.DaoSession;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** The chat's local store (SQLite database "bytel-ecm-jivaros-db"): fetch, create, update and delete entities. */
public class DaoCore {
    public static final String DB_NAME = "bytel-ecm-jivaros-db";
    public static SQLiteOpenHelper helper;
    public static DaoSession daoSession;

    /** Opens the store, unless it is open (JIMContext sets helper to null after deleting the database). */
    public static void init(Context ctx) {
        if (helper == null) {
            if (daoSession != null) daoSession.getDatabase().close();
            helper = new SQLiteOpenHelper(ctx.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            daoSession = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BEntity> BEntityDao<T> dao(Class<T> c) {
        return (BEntityDao<T>) daoSession.getDao(c);
    }

    private static Property entityIdProperty(Class<? extends BEntity> c) {
        for (Property property : dao(c).getProperties()) {
            if (property.name.equals("entityID")) return property;
        }
        throw new IllegalArgumentException(c.getSimpleName() + " has no entity id");
    }

    public static <T extends BEntity> T fetchEntityWithEntityID(Class<T> c, Object entityID) {
        return fetchEntityWithProperty(c, entityIdProperty(c), entityID);
    }

    public static <T extends BEntity> T fetchEntityWithProperty(Class<T> c, Property property, Object value) {
        return fetchEntityWithProperties(c, new Property[]{property}, value);
    }

    public static <T extends BEntity> T fetchEntityWithProperties(Class<T> c, Property[] properties, Object... values) {
        QueryBuilder<T> query = dao(c).queryBuilder();
        for (int i = 0; i < properties.length; i++) {
            query.where(values[i] == null ? properties[i].isNull() : properties[i].eq(values[i]));
        }
        List<T> found = query.limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T extends BEntity> List<T> fetchEntitiesWithProperty(Class<T> c, Property property, Object value) {
        return dao(c).queryBuilder().where(property.eq(value)).list();
    }

    /** The entity of this id, made and stored when there is none. */
    public static <T extends BEntity> T fetchOrCreateEntityWithEntityID(Class<T> c, String entityID) {
        T entity = fetchEntityWithEntityID(c, entityID);
        if (entity == null) {
            try {
                entity = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            entity.set(entityIdProperty(c).ordinal, entityID);
            createEntity(entity);
        }
        return entity;
    }

    public static BUser fetchOrCreateUserWithAuthenticationID(String authenticationID) {
        BUser user = fetchEntityWithProperty(BUser.class, BUserDao.Properties.AuthenticationId, authenticationID);
        if (user == null) {
            user = new BUser();
            user.setAuthenticationId(authenticationID);
            createEntity(user);
        }
        return user;
    }

    public static <T extends BEntity> T createEntity(T entity) {
        if (entity != null) dao(classOf(entity)).insert(entity);
        return entity;
    }

    /** Stores the entity's changes, or the entity itself when it was never stored. */
    public static <T extends BEntity> T updateEntity(T entity) {
        if (entity == null) return null;
        if (entity.getId() == null) return createEntity(entity);
        dao(classOf(entity)).update(entity);
        return entity;
    }

    public static <T extends BEntity> void deleteEntity(T entity) {
        if (entity != null && entity.getId() != null) dao(classOf(entity)).delete(entity);
    }

    /** Makes the user one of the thread's users. */
    public static void connectUserAndThread(BUser user, BThread thread) {
        if (user.getId() == null) createEntity(user);
        if (thread.getId() == null) createEntity(thread);
        if (fetchEntityWithProperties(BLinkData.class,
                new Property[]{BLinkDataDao.Properties.ThreadID, BLinkDataDao.Properties.UserID},
                thread.getId(), user.getId()) == null) {
            BLinkData link = new BLinkData();
            link.setUserID(user.getId());
            link.setThreadID(thread.getId());
            createEntity(link);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BEntity> Class<T> classOf(T entity) {
        return (Class<T>) entity.getClass();
    }
}
