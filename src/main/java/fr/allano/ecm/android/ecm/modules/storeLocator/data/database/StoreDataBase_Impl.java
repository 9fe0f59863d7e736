/*
 * Builds the SQLite backing for the store database around a single Store table. createOpenHelper
 * hands a RoomOpenHelper delegate to the configuration's open helper factory; that delegate
 * creates, drops, opens and validates the schema. The delegate is built with schema version 14 and
 * the identity hash that createAllTables writes into room_master_table. createInvalidationTracker
 * observes only Store. clearAllTables empties Store in a transaction, then checkpoints the log and
 * vacuums. getStoreDao lazily builds one StoreDao_Impl that every caller then shares.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class StoreDataBase_Impl extends StoreDataBase {
  /**
   * Volatile so that the unlocked first read in getStoreDao sees an instance fully published by
   * another thread's write inside the synchronized block.
   */
  private volatile StoreDao _storeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings after this delegate are the expected identity hashes; on open,
    // RoomOpenHelper compares them with the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and nullability here must stay identical to the map built in onValidateSchema,
        // or validation fails on the next open. code is the primary key, so two rows with the same
        // code collide, and latitude, longitude, distance, isOpen and version can never be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Store` (`code` TEXT NOT NULL, `name` TEXT, `address1` TEXT, `address2` TEXT, `town` TEXT, `postCode` TEXT, `phone` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `openingHours` TEXT, `exceptionalOpeningHours` TEXT, `joursFermetureExceptionnelles` TEXT, `tabs` TEXT, `descriptions` TEXT, `distance` REAL NOT NULL, `opening` TEXT, `openingHour` TEXT, `isOpen` INTEGER NOT NULL, `version` INTEGER NOT NULL, `statut` TEXT, `regionCommerciale` TEXT, `zoneCommerciale` TEXT, `voirRegistreAccessibilite` TEXT, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the first hash passed to RoomOpenHelper
        // below. If they differ, the identity check fails when the file is opened again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed78424aa67d7b6d529fae75fb58d610')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Store is dropped here; room_master_table is kept, and registered callbacks are then
        // told a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `Store`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // a callback that queries already finds both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Sync triggers left by full-text tables are removed before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The capacity of 23 equals the column count. Each Column takes the name, the type,
        // whether it is NOT NULL, its position in the primary key (1 for code, 0 for the rest),
        // and a null default.
        final HashMap<String, TableInfo.Column> _columnsStore = new HashMap<String, TableInfo.Column>(23);
        _columnsStore.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("town", new TableInfo.Column("town", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("postCode", new TableInfo.Column("postCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("openingHours", new TableInfo.Column("openingHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("exceptionalOpeningHours", new TableInfo.Column("exceptionalOpeningHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("joursFermetureExceptionnelles", new TableInfo.Column("joursFermetureExceptionnelles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("tabs", new TableInfo.Column("tabs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("descriptions", new TableInfo.Column("descriptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("opening", new TableInfo.Column("opening", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("openingHour", new TableInfo.Column("openingHour", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("statut", new TableInfo.Column("statut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("regionCommerciale", new TableInfo.Column("regionCommerciale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("zoneCommerciale", new TableInfo.Column("zoneCommerciale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStore.put("voirRegistreAccessibilite", new TableInfo.Column("voirRegistreAccessibilite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStore = new TableInfo("Store", _columnsStore, _foreignKeysStore, _indicesStore);
        // Reads the Store table as it actually exists in the opened file, so it can be compared
        // with the expected layout.
        final TableInfo _existingStore = TableInfo.read(_db, "Store");
        // Any difference in columns, types, nullability, keys or indices fails validation, with
        // both layouts in the message.
        if (!_infoStore.equals(_existingStore)) {
          return new RoomOpenHelper.ValidationResult(false, "Store(fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store).\n"
                  + " Expected:\n" + _infoStore + "\n"
                  + " Found:\n" + _existingStore);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ed78424aa67d7b6d529fae75fb58d610", "1d05f214d3cbf6a26ac9a4e8da975afd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Store is watched; the shadow-table and view maps are empty because the schema has
    // neither.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Store");
  }

  @Override
  public void clearAllTables() {
    // Clearing does blocking write I/O, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so observers see one change and a failure leaves the
      // rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Store`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the log is folded into the main file
      // first. VACUUM is skipped while a transaction is still open, because SQLite rejects VACUUM
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StoreDao getStoreDao() {
    // Double-checked locking: the fast path needs no lock once the DAO exists, and the second null
    // test stops two threads from each building one.
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }
}
