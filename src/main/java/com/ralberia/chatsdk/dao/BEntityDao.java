package com.ralberia.chatsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/** The DAO of one entity table: columns in the order of the properties, the first the row id. */
public abstract class BEntityDao<T extends BEntity> extends AbstractDao<T, Long> {
    private final DaoSession session;

    BEntityDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    protected abstract T newEntity();

    static void createTable(Database db, String table, Property[] properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        for (Property property : properties) {
            if (property.ordinal > 0) sql.append(", ");
            sql.append('"').append(property.columnName).append("\" ")
                    .append(property.type == String.class ? "TEXT" : "INTEGER");
            if (property.primaryKey) sql.append(" PRIMARY KEY AUTOINCREMENT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    protected void attachEntity(T entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(session);
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        for (Property property : getProperties()) {
            int column = offset + property.ordinal;
            Object value = null;
            if (!cursor.isNull(column)) {
                if (property.type == String.class) value = cursor.getString(column);
                else if (property.type == Integer.class) value = cursor.getInt(column);
                else if (property.type == Boolean.class) value = cursor.getShort(column) != 0;
                else if (property.type == Date.class) value = new Date(cursor.getLong(column));
                else value = cursor.getLong(column);
            }
            entity.set(property.ordinal, value);
        }
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        for (Property property : getProperties()) {
            Object value = entity.get(property.ordinal);
            int index = property.ordinal + 1;
            if (value instanceof String) stmt.bindString(index, (String) value);
            else if (value instanceof Number) stmt.bindLong(index, ((Number) value).longValue());
            else if (value instanceof Boolean) stmt.bindLong(index, (Boolean) value ? 1 : 0);
            else if (value instanceof Date) stmt.bindLong(index, ((Date) value).getTime());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        entity.set(0, rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
