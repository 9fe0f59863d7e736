package com.v3d.android.library.orm.sqlcipher.android;

import android.database.Cursor;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.DatabaseResults;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * ORMLite {@link DatabaseResults} over the {@link Cursor} of a query.
 */
public class AndroidDatabaseResults implements DatabaseResults {

    private final Cursor cursor;
    private final ObjectCache objectCache;
    private final boolean cacheStore;

    public AndroidDatabaseResults(Cursor cursor, ObjectCache objectCache, boolean cacheStore) {
        this.cursor = cursor;
        this.objectCache = objectCache;
        this.cacheStore = cacheStore;
    }

    @Override
    public int getColumnCount() {
        return cursor.getColumnCount();
    }

    @Override
    public String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public boolean first() {
        return cursor.moveToFirst();
    }

    @Override
    public boolean previous() {
        return cursor.moveToPrevious();
    }

    @Override
    public boolean next() {
        return cursor.moveToNext();
    }

    @Override
    public boolean last() {
        return cursor.moveToLast();
    }

    @Override
    public boolean moveRelative(int offset) {
        return cursor.move(offset);
    }

    @Override
    public boolean moveAbsolute(int position) {
        return cursor.moveToPosition(position);
    }

    @Override
    public int findColumn(String columnName) throws SQLException {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            throw new SQLException("Unknown column " + columnName + " in " + java.util.Arrays.toString(cursor.getColumnNames()));
        }
        return index;
    }

    @Override
    public String getString(int columnIndex) {
        return cursor.getString(columnIndex);
    }

    @Override
    public boolean getBoolean(int columnIndex) {
        return !cursor.isNull(columnIndex) && cursor.getLong(columnIndex) != 0;
    }

    @Override
    public char getChar(int columnIndex) throws SQLException {
        String value = cursor.getString(columnIndex);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        if (value.length() > 1) {
            throw new SQLException("More than one character in " + value);
        }
        return value.charAt(0);
    }

    @Override
    public byte getByte(int columnIndex) {
        return (byte) cursor.getShort(columnIndex);
    }

    @Override
    public byte[] getBytes(int columnIndex) {
        return cursor.getBlob(columnIndex);
    }

    @Override
    public short getShort(int columnIndex) {
        return cursor.getShort(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        return cursor.getFloat(columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) {
        return cursor.getDouble(columnIndex);
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        throw new SQLException("SQLite has no timestamp type");
    }

    @Override
    public InputStream getBlobStream(int columnIndex) {
        return new ByteArrayInputStream(cursor.getBlob(columnIndex));
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        throw new SQLException("SQLite has no decimal type");
    }

    @Override
    public Object getObject(int columnIndex) throws SQLException {
        throw new SQLException("SQLite columns have no object type");
    }

    @Override
    public boolean wasNull(int columnIndex) {
        return cursor.isNull(columnIndex);
    }

    @Override
    public ObjectCache getObjectCacheForRetrieve() {
        return objectCache;
    }

    @Override
    public ObjectCache getObjectCacheForStore() {
        return cacheStore ? objectCache : null;
    }

    @Override
    public void close() {
        cursor.close();
    }

    @Override
    public void closeQuietly() {
        close();
    }
}
