package com.v3d.android.library.orm.sqlcipher.android.apptools;

import android.content.Context;
import android.content.res.Resources;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.v3d.android.library.orm.sqlcipher.android.AndroidConnectionSource;
import com.v3d.android.library.orm.sqlcipher.android.AndroidDatabaseConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * SQLCipher open helper of an ORMLite database, encrypted with the given password. It hands its
 * subclasses the database being created or upgraded, of type {@code D}, with a connection source
 * over it, and gives the DAOs of the database's tables.
 */
public abstract class OrmLiteHelperBase<D extends SQLiteDatabase> extends SQLiteOpenHelper {

    protected final AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);

    /**
     * @param configFileId raw resource with the table configurations that ORMLite's config tool
     *                     writes, or 0 without one
     * @param minimumSupportedVersion an older database is deleted rather than upgraded
     */
    public OrmLiteHelperBase(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                             int databaseVersion, int configFileId, String password, int minimumSupportedVersion) {
        super(context, databaseName, password, factory, databaseVersion, minimumSupportedVersion, null, null, false);
        if (configFileId != 0) {
            loadTableConfigs(context.getResources(), configFileId);
        }
    }

    private static void loadTableConfigs(Resources resources, int configFileId) {
        try (InputStream stream = resources.openRawResource(configFileId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 4096)) {
            DaoManager.addCachedDatabaseConfigs(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader));
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("Could not load the table configurations of resource " + configFileId, e);
        }
    }

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    /**
     * Creates the tables of a new database.
     */
    public abstract void onCreate(D database, ConnectionSource connectionSource);

    /**
     * Brings the tables of an existing database from oldVersion to newVersion.
     */
    public abstract void onUpgrade(D database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    @Override
    @SuppressWarnings("unchecked")
    public final void onCreate(SQLiteDatabase database) {
        DatabaseConnection connection = useDatabase(database);
        try {
            onCreate((D) database, connectionSource);
        } finally {
            connectionSource.clearSpecialConnection(connection);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DatabaseConnection connection = useDatabase(database);
        try {
            onUpgrade((D) database, connectionSource, oldVersion, newVersion);
        } finally {
            connectionSource.clearSpecialConnection(connection);
        }
    }

    /**
     * While the helper is still opening the database, its connection source has to use that
     * database rather than ask the helper for it again.
     */
    private DatabaseConnection useDatabase(SQLiteDatabase database) {
        DatabaseConnection connection = new AndroidDatabaseConnection(database);
        try {
            connectionSource.saveSpecialConnection(connection);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not use the database being opened", e);
        }
        return connection;
    }

    public <T extends Dao<E, ?>, E> T getDao(Class<E> entityClass) throws SQLException {
        return DaoManager.createDao(connectionSource, entityClass);
    }

    @Override
    public synchronized void close() {
        super.close();
        connectionSource.close();
    }
}
