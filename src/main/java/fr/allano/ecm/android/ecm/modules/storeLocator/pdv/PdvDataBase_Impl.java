/*
 * Provides the Room wiring for a database with one table, pdv_table. createOpenHelper builds a
 * delegate that creates, drops, opens and validates that table, then hands it to the SQLite helper
 * factory from the configuration. The invalidation tracker watches the same table, and
 * clearAllTables empties it. The layout is written three times: the CREATE statement, the expected
 * TableInfo and the identity hash, so a column change must be made in all three.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.pdv;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class PdvDataBase_Impl extends PdvDataBase {
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room passes 8 as the schema version it compares with the file's stored version. The first
    // string is the identity hash that is checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Apart from the id, only latitude, longitude and codePays are NOT NULL, which matches the
        // notNull flags in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pdv_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codePdv` TEXT, `libelle` TEXT, `statut` TEXT, `dateFermetureTravaux` TEXT, `dateOuvertureCommerciale` TEXT, `dateReouvertureTravaux` TEXT, `links` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cp` TEXT, `num` TEXT, `rue` TEXT, `ville` TEXT, `codePays` INTEGER NOT NULL, `complementAdr1` TEXT, `telephone` TEXT, `fax` TEXT, `email` TEXT, `presentation` TEXT, `service` TEXT, `visite` TEXT, `heureList` TEXT, `jourFermetureList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under a fixed row id; it must stay identical to the hash passed
        // at the end of createOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2111cf7bbd8584043dd57c8c20f21d19\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only pdv_table is dropped; createAllTables later replaces the master row.
        _db.execSQL("DROP TABLE IF EXISTS `pdv_table`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the connection before the tracker is set up so that later Room calls find it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, notNull flag and primary-key position, so id is key
        // column 1 and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsPdvTable = new HashMap<String, TableInfo.Column>(24);
        _columnsPdvTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPdvTable.put("codePdv", new TableInfo.Column("codePdv", "TEXT", false, 0));
        _columnsPdvTable.put("libelle", new TableInfo.Column("libelle", "TEXT", false, 0));
        _columnsPdvTable.put("statut", new TableInfo.Column("statut", "TEXT", false, 0));
        _columnsPdvTable.put("dateFermetureTravaux", new TableInfo.Column("dateFermetureTravaux", "TEXT", false, 0));
        _columnsPdvTable.put("dateOuvertureCommerciale", new TableInfo.Column("dateOuvertureCommerciale", "TEXT", false, 0));
        _columnsPdvTable.put("dateReouvertureTravaux", new TableInfo.Column("dateReouvertureTravaux", "TEXT", false, 0));
        _columnsPdvTable.put("links", new TableInfo.Column("links", "TEXT", false, 0));
        _columnsPdvTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsPdvTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsPdvTable.put("cp", new TableInfo.Column("cp", "TEXT", false, 0));
        _columnsPdvTable.put("num", new TableInfo.Column("num", "TEXT", false, 0));
        _columnsPdvTable.put("rue", new TableInfo.Column("rue", "TEXT", false, 0));
        _columnsPdvTable.put("ville", new TableInfo.Column("ville", "TEXT", false, 0));
        _columnsPdvTable.put("codePays", new TableInfo.Column("codePays", "INTEGER", true, 0));
        _columnsPdvTable.put("complementAdr1", new TableInfo.Column("complementAdr1", "TEXT", false, 0));
        _columnsPdvTable.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0));
        _columnsPdvTable.put("fax", new TableInfo.Column("fax", "TEXT", false, 0));
        _columnsPdvTable.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsPdvTable.put("presentation", new TableInfo.Column("presentation", "TEXT", false, 0));
        _columnsPdvTable.put("service", new TableInfo.Column("service", "TEXT", false, 0));
        _columnsPdvTable.put("visite", new TableInfo.Column("visite", "TEXT", false, 0));
        _columnsPdvTable.put("heureList", new TableInfo.Column("heureList", "TEXT", false, 0));
        _columnsPdvTable.put("jourFermetureList", new TableInfo.Column("jourFermetureList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPdvTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPdvTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPdvTable = new TableInfo("pdv_table", _columnsPdvTable, _foreignKeysPdvTable, _indicesPdvTable);
        final TableInfo _existingPdvTable = TableInfo.read(_db, "pdv_table");
        // Any difference in columns, types, nullability or key position stops the open and prints
        // the expected and found layouts.
        if (! _infoPdvTable.equals(_existingPdvTable)) {
          throw new IllegalStateException("Migration didn't properly handle pdv_table(fr.allano.ecm.android.ecm.modules.storeLocator.pdv.PdvEntity).\n"
                  + " Expected:\n" + _infoPdvTable + "\n"
                  + " Found:\n" + _existingPdvTable);
        }
      }
    }, "2111cf7bbd8584043dd57c8c20f21d19", "b264139134385b5cd0391ec5d9c5da4c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only pdv_table is observed, so change notices come from writes to that table alone.
    return new InvalidationTracker(this, "pdv_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db, so Room's own transaction
      // handling applies.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pdv_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint followed by VACUUM shrinks the file; VACUUM is skipped while a
      // transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
