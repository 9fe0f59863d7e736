package com.v3d.android.library.orm.sqlcipher.android;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

/**
 * ORMLite {@link ConnectionSource} over one database of an open helper, such as SQLCipher's, which
 * hands its databases as {@link SupportSQLiteDatabase}. Every caller shares a single read-write
 * connection.
 */
public class AndroidConnectionSource extends BaseConnectionSource {

    private static final Logger LOG = LoggerFactory.getLogger(AndroidConnectionSource.class);

    private final SupportSQLiteOpenHelper helper;
    private final SupportSQLiteDatabase database;
    private final DatabaseType databaseType = new SqliteAndroidDatabaseType();
    private DatabaseConnection connection;
    private volatile boolean isOpen = true;

    public AndroidConnectionSource(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
        this.database = null;
    }

    public AndroidConnectionSource(SupportSQLiteDatabase database) {
        this.helper = null;
        this.database = database;
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String tableName) {
        return getReadWriteConnection(tableName);
    }

    @Override
    public synchronized DatabaseConnection getReadWriteConnection(String tableName) {
        DatabaseConnection special = getSavedConnection();
        if (special != null) {
            return special;
        }
        if (connection == null) {
            connection = new AndroidDatabaseConnection(helper != null ? helper.getWritableDatabase() : database);
        }
        return connection;
    }

    @Override
    public void releaseConnection(DatabaseConnection connection) {
        // The connection is kept for the next caller: the open helper owns the database.
    }

    @Override
    public boolean saveSpecialConnection(DatabaseConnection connection) throws java.sql.SQLException {
        return saveSpecial(connection);
    }

    @Override
    public void clearSpecialConnection(DatabaseConnection connection) {
        clearSpecial(connection, LOG);
    }

    @Override
    public void close() {
        isOpen = false;
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    @Override
    public boolean isOpen(String tableName) {
        return isOpen;
    }

    @Override
    public boolean isSingleConnection(String tableName) {
        return true;
    }
}
