/*
 * Provides one process-wide Room database file that holds the Store table, and hands out its
 * StoreDao.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;

/**
 * The schema is at version 1 and no schema file is exported. Raising the version without a
 * migration triggers the destructive fallback set in getInstance.
 */
@Database(entities = {Store.class}, version = 1, exportSchema = false)
public abstract class StoreDataBase extends RoomDatabase {
    public abstract StoreDao getStoreDao();
    private static volatile StoreDataBase instance;
    // synchronized ensures that concurrent first calls build only one database. Later calls return
    // that same instance whatever Context they pass.
    public static synchronized StoreDataBase getInstance(Context context) {
        if (instance == null) {
            // When the stored schema version differs and no migration exists,
            // fallbackToDestructiveMigration drops and recreates the tables, losing the cached
            // stores instead of failing to open.
            instance = Room.databaseBuilder(context, StoreDataBase.class ,  "StoreLocatorDataBase.db")
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }
}
