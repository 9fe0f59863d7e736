/*
 * Implements the app's Room database: it creates, drops and checks the schema of eight SQLite
 * tables and hands out eight lazily built DAOs. createOpenHelper wires a RoomOpenHelper delegate
 * into the platform open helper, so table creation, drops on destructive migration, opening and
 * schema validation all run through that delegate's callbacks. On open, the delegate stores the
 * live database in mDatabase and starts the invalidation tracker, which watches the same eight
 * table names listed in createInvalidationTracker. Each DAO is cached in a volatile field and
 * built under the database's own lock, so every caller of a getter receives the same instance.
 */
package fr.allano.a360dataloader.amazon;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import fr.allano.a360dataloader.amazon.dao.interfaces.IEventDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IEventDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureEdpDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureEdpDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureMoratoireDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IFactureMoratoireDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.IHistoriquePaiementDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IHistoriquePaiementDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.ILocalFactureDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.ILocalFactureDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.IWordDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.IWordDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.JournalActiviteLocalItemDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.JournalActiviteLocalItemDao_Impl;
import fr.allano.a360dataloader.amazon.dao.interfaces.LoginHistoryDao;
import fr.allano.a360dataloader.amazon.dao.interfaces.LoginHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database bound to the abstract AppDatabase. The table names appear in four places:
 * createAllTables, dropAllTables, onValidateSchema and createInvalidationTracker, plus
 * clearAllTables. Renaming or adding a table means changing every one of them together, or
 * validation fails on open and change notifications miss the table.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until the first getILoginHistoryDao call. It is volatile so that a thread
   * skipping the synchronized block still sees a fully built instance written by another thread.
   */
  private volatile LoginHistoryDao _loginHistoryDao;

  /**
   * Cached DAO for the Event table, filled lazily by getEventDao under the same double-checked
   * pattern as the other DAO fields.
   */
  private volatile IEventDao _iEventDao;

  private volatile ILocalFactureDao _iLocalFactureDao;

  private volatile IFactureMoratoireDao _iFactureMoratoireDao;

  private volatile IHistoriquePaiementDao _iHistoriquePaiementDao;

  private volatile IFactureEdpDao _iFactureEdpDao;

  private volatile IWordDao _iWordDao;

  /**
   * Last of the eight cached DAO fields; like the others, it is written only inside
   * synchronized(this) and read first without the lock.
   */
  private volatile JournalActiviteLocalItemDao _journalActiviteLocalItemDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection. Nothing here opens the
   * database; the delegate callbacks below run later, when a readable or writable database is
   * first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is created with schema version 17. The two strings passed after the delegate
    // are hashes that RoomOpenHelper checks; the first must match the value that createAllTables
    // writes into room_master_table, otherwise opening an existing file is treated as a schema
    // mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs on a brand new database file and after dropAllTables during a destructive migration.
      // Every statement uses IF NOT EXISTS, so running it against a file that already has some of
      // these tables does not fail on them.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // word_table, Event and LoginHistory use AUTOINCREMENT, so SQLite keeps their highest used
        // id in sqlite_sequence and never reuses an id, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListeFactureObject` (`date` INTEGER NOT NULL, `facturesManuelles` TEXT, `facturesMensuelles` TEXT, `facturesMedoc` TEXT, PRIMARY KEY(`date`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historique_paiements` (`idFacture` TEXT NOT NULL, `nbResultats` INTEGER NOT NULL, `paiments` TEXT, PRIMARY KEY(`idFacture`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `echeancierMoratoire` (`idCompteFacturation` TEXT NOT NULL, `demanderPaiement` TEXT, `nbResultats` INTEGER NOT NULL, `moratoires` TEXT, PRIMARY KEY(`idCompteFacturation`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `project` TEXT, `st` TEXT, `trackerId` TEXT, `requestId` TEXT, `login` TEXT, `role` TEXT, `idPersonne` TEXT, `idIdentity` TEXT, `idContrat` TEXT, `version` TEXT, `nom` TEXT, `duration` INTEGER NOT NULL, `enErreur` INTEGER NOT NULL, `severite` TEXT, `message` TEXT, `path` TEXT, `erreurType` TEXT, `erreurCode` TEXT, `erreurDescription` TEXT, `erreurOrigine` TEXT, `referer` TEXT, `status` TEXT, `extra` TEXT, `fromCache` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `echeancierEdp` (`id` TEXT NOT NULL, `ressourceIndispo` INTEGER NOT NULL, `edp` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other AUTOINCREMENT keys, LoginHistory.id is declared without NOT NULL;
        // onValidateSchema mirrors this by marking that column as nullable, and the two must stay
        // in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `loginOrPesonId` TEXT NOT NULL, `passwordOrAccesToken` TEXT NOT NULL, `cognitoToken` TEXT NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JournalActiviteLocalItem` (`idNotif` TEXT NOT NULL, `keyWording` TEXT NOT NULL, `idContrat` TEXT, `numeroLigne` TEXT, `idCommande` TEXT, `idOffre` TEXT, `sortType` INTEGER NOT NULL, `sortSubType` INTEGER NOT NULL, `isMasked` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `link` TEXT, `message` TEXT, `insertionDate` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, PRIMARY KEY(`idNotif`))");
        // room_master_table holds a single row with id 42 whose identity_hash is compared with the
        // expected hash on each later open; INSERT OR REPLACE keeps it to that one row when this
        // method runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c45e7801dacf17822ca72ee922e83a8')");
      }

      // Used when a migration path is missing and the configuration allows destructive migration:
      // all eight tables are dropped and their data is lost, then createAllTables rebuilds them
      // empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `word_table`");
        _db.execSQL("DROP TABLE IF EXISTS `ListeFactureObject`");
        _db.execSQL("DROP TABLE IF EXISTS `historique_paiements`");
        _db.execSQL("DROP TABLE IF EXISTS `echeancierMoratoire`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
        _db.execSQL("DROP TABLE IF EXISTS `echeancierEdp`");
        _db.execSQL("DROP TABLE IF EXISTS `LoginHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `JournalActiviteLocalItem`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, so the null check is
        // required before the loop; each registered callback is told about the destructive
        // migration after the drops, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a fresh database; only forwards the event, in order, to
      // any registered callbacks, which can seed data into the new tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called each time a connection is opened, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, because
        // internalInitInvalidationTracker works on the open database to set up change tracking for
        // the tables listed in createInvalidationTracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so their onOpen code sees a database whose invalidation tracking is
        // already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration runs, triggers that keep FTS tables in sync are removed so that
      // migration SQL does not fire them; this schema declares no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration here; validation of the migrated schema is handled by
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected layout of each table with what TableInfo.read finds in the actual
      // file, one table at a time and in the same order as createAllTables. The first mismatch
      // returns a failed result whose message names the table, the entity class and both layouts,
      // and the rest are not checked, so a failure reports only one table even if several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, the SQLite type, the NOT NULL flag, the position in the
        // primary key (0 when the column is not part of it), the default value and its origin.
        // Here id is NOT NULL at key position 1, and word is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(2);
        _columnsWord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any table, so each expected set is empty and
        // an index added by hand to the file would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWord = new TableInfo("word_table", _columnsWord, _foreignKeysWord, _indicesWord);
        // TableInfo.read queries the schema of the live database; if the table is missing entirely
        // the result has no columns and the equals check below fails.
        final TableInfo _existingWord = TableInfo.read(_db, "word_table");
        // Equality covers the table name, the columns, the foreign keys and the indices, so a
        // changed type, NOT NULL flag or key position in any column is enough to fail.
        if (! _infoWord.equals(_existingWord)) {
          return new RoomOpenHelper.ValidationResult(false, "word_table(fr.allano.a360dataloader.amazon.entities.Word).\n"
                  + " Expected:\n" + _infoWord + "\n"
                  + " Found:\n" + _existingWord);
        }
        final HashMap<String, TableInfo.Column> _columnsListeFactureObject = new HashMap<String, TableInfo.Column>(4);
        // date is both the primary key at position 1 and an INTEGER, matching PRIMARY KEY(`date`)
        // in the CREATE statement; a nullable flag of false here would not match the NOT NULL
        // declared there.
        _columnsListeFactureObject.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListeFactureObject.put("facturesManuelles", new TableInfo.Column("facturesManuelles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListeFactureObject.put("facturesMensuelles", new TableInfo.Column("facturesMensuelles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListeFactureObject.put("facturesMedoc", new TableInfo.Column("facturesMedoc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListeFactureObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListeFactureObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListeFactureObject = new TableInfo("ListeFactureObject", _columnsListeFactureObject, _foreignKeysListeFactureObject, _indicesListeFactureObject);
        final TableInfo _existingListeFactureObject = TableInfo.read(_db, "ListeFactureObject");
        if (! _infoListeFactureObject.equals(_existingListeFactureObject)) {
          return new RoomOpenHelper.ValidationResult(false, "ListeFactureObject(fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse.ListeFactureObject).\n"
                  + " Expected:\n" + _infoListeFactureObject + "\n"
                  + " Found:\n" + _existingListeFactureObject);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoriquePaiements = new HashMap<String, TableInfo.Column>(3);
        // For historique_paiements the primary key is the TEXT column idFacture, so rows are keyed
        // by that string rather than by a generated number.
        _columnsHistoriquePaiements.put("idFacture", new TableInfo.Column("idFacture", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoriquePaiements.put("nbResultats", new TableInfo.Column("nbResultats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoriquePaiements.put("paiments", new TableInfo.Column("paiments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoriquePaiements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoriquePaiements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoriquePaiements = new TableInfo("historique_paiements", _columnsHistoriquePaiements, _foreignKeysHistoriquePaiements, _indicesHistoriquePaiements);
        final TableInfo _existingHistoriquePaiements = TableInfo.read(_db, "historique_paiements");
        if (! _infoHistoriquePaiements.equals(_existingHistoriquePaiements)) {
          return new RoomOpenHelper.ValidationResult(false, "historique_paiements(fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements).\n"
                  + " Expected:\n" + _infoHistoriquePaiements + "\n"
                  + " Found:\n" + _existingHistoriquePaiements);
        }
        final HashMap<String, TableInfo.Column> _columnsEcheancierMoratoire = new HashMap<String, TableInfo.Column>(4);
        _columnsEcheancierMoratoire.put("idCompteFacturation", new TableInfo.Column("idCompteFacturation", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcheancierMoratoire.put("demanderPaiement", new TableInfo.Column("demanderPaiement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // nbResultats is NOT NULL because it maps an integer value, while the TEXT columns such as
        // moratoires are nullable and stay null when the entity's field is null.
        _columnsEcheancierMoratoire.put("nbResultats", new TableInfo.Column("nbResultats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcheancierMoratoire.put("moratoires", new TableInfo.Column("moratoires", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcheancierMoratoire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcheancierMoratoire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcheancierMoratoire = new TableInfo("echeancierMoratoire", _columnsEcheancierMoratoire, _foreignKeysEcheancierMoratoire, _indicesEcheancierMoratoire);
        final TableInfo _existingEcheancierMoratoire = TableInfo.read(_db, "echeancierMoratoire");
        if (! _infoEcheancierMoratoire.equals(_existingEcheancierMoratoire)) {
          return new RoomOpenHelper.ValidationResult(false, "echeancierMoratoire(fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire).\n"
                  + " Expected:\n" + _infoEcheancierMoratoire + "\n"
                  + " Found:\n" + _existingEcheancierMoratoire);
        }
        // The map is sized for 26 columns, which matches the 26 columns in the Event CREATE
        // statement: id, time, 21 further values and duration, enErreur and fromCache. A column
        // added to one list but not the other breaks validation.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(26);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("st", new TableInfo.Column("st", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("trackerId", new TableInfo.Column("trackerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("requestId", new TableInfo.Column("requestId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("login", new TableInfo.Column("login", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("idPersonne", new TableInfo.Column("idPersonne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("idIdentity", new TableInfo.Column("idIdentity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("idContrat", new TableInfo.Column("idContrat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("nom", new TableInfo.Column("nom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration, enErreur and fromCache are stored as NOT NULL INTEGER; enErreur and fromCache
        // are therefore written as numbers rather than as SQL booleans.
        _columnsEvent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("enErreur", new TableInfo.Column("enErreur", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("severite", new TableInfo.Column("severite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("erreurType", new TableInfo.Column("erreurType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("erreurCode", new TableInfo.Column("erreurCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("erreurDescription", new TableInfo.Column("erreurDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("erreurOrigine", new TableInfo.Column("erreurOrigine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("referer", new TableInfo.Column("referer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("fromCache", new TableInfo.Column("fromCache", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(fr.allano.a360dataloader.amazon.objetjson.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsEcheancierEdp = new HashMap<String, TableInfo.Column>(3);
        // echeancierEdp reuses the column name id but as TEXT, unlike the INTEGER id of word_table
        // and Event; each table is checked on its own, so the names do not clash.
        _columnsEcheancierEdp.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcheancierEdp.put("ressourceIndispo", new TableInfo.Column("ressourceIndispo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcheancierEdp.put("edp", new TableInfo.Column("edp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcheancierEdp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcheancierEdp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcheancierEdp = new TableInfo("echeancierEdp", _columnsEcheancierEdp, _foreignKeysEcheancierEdp, _indicesEcheancierEdp);
        final TableInfo _existingEcheancierEdp = TableInfo.read(_db, "echeancierEdp");
        if (! _infoEcheancierEdp.equals(_existingEcheancierEdp)) {
          return new RoomOpenHelper.ValidationResult(false, "echeancierEdp(fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse.EcheancierEdp).\n"
                  + " Expected:\n" + _infoEcheancierEdp + "\n"
                  + " Found:\n" + _existingEcheancierEdp);
        }
        final HashMap<String, TableInfo.Column> _columnsLoginHistory = new HashMap<String, TableInfo.Column>(6);
        // The false NOT NULL flag matches the CREATE statement for LoginHistory, where id has no
        // NOT NULL, while the key position stays 1 because it is still the primary key.
        _columnsLoginHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistory.put("loginOrPesonId", new TableInfo.Column("loginOrPesonId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistory.put("passwordOrAccesToken", new TableInfo.Column("passwordOrAccesToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistory.put("cognitoToken", new TableInfo.Column("cognitoToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginHistory = new TableInfo("LoginHistory", _columnsLoginHistory, _foreignKeysLoginHistory, _indicesLoginHistory);
        final TableInfo _existingLoginHistory = TableInfo.read(_db, "LoginHistory");
        if (! _infoLoginHistory.equals(_existingLoginHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "LoginHistory(fr.allano.a360dataloader.amazon.entities.LoginHistory).\n"
                  + " Expected:\n" + _infoLoginHistory + "\n"
                  + " Found:\n" + _existingLoginHistory);
        }
        // Sized for the 14 columns of JournalActiviteLocalItem; idNotif and keyWording are the
        // only TEXT columns declared NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsJournalActiviteLocalItem = new HashMap<String, TableInfo.Column>(14);
        _columnsJournalActiviteLocalItem.put("idNotif", new TableInfo.Column("idNotif", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("keyWording", new TableInfo.Column("keyWording", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("idContrat", new TableInfo.Column("idContrat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("numeroLigne", new TableInfo.Column("numeroLigne", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("idCommande", new TableInfo.Column("idCommande", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("idOffre", new TableInfo.Column("idOffre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sortType, sortSubType, isMasked, isRead, insertionDate and isVisible are all NOT NULL
        // INTEGER, so flags such as isRead are held as numbers.
        _columnsJournalActiviteLocalItem.put("sortType", new TableInfo.Column("sortType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("sortSubType", new TableInfo.Column("sortSubType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("isMasked", new TableInfo.Column("isMasked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("insertionDate", new TableInfo.Column("insertionDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJournalActiviteLocalItem.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJournalActiviteLocalItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJournalActiviteLocalItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJournalActiviteLocalItem = new TableInfo("JournalActiviteLocalItem", _columnsJournalActiviteLocalItem, _foreignKeysJournalActiviteLocalItem, _indicesJournalActiviteLocalItem);
        final TableInfo _existingJournalActiviteLocalItem = TableInfo.read(_db, "JournalActiviteLocalItem");
        if (! _infoJournalActiviteLocalItem.equals(_existingJournalActiviteLocalItem)) {
          return new RoomOpenHelper.ValidationResult(false, "JournalActiviteLocalItem(fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem).\n"
                  + " Expected:\n" + _infoJournalActiviteLocalItem + "\n"
                  + " Found:\n" + _existingJournalActiviteLocalItem);
        }
        // Reached only when all eight tables matched their expected layout; a null message goes
        // with a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8c45e7801dacf17822ca72ee922e83a8", "90dbc51e8a4e1b3dadd3d9bb19a454c7");
    // The helper configuration uses the context and the name supplied by Room; with a null name,
    // SupportSQLiteOpenHelper opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite implementation backs the helper; the
    // callback built above is what ties it to this schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Sets up change tracking for the eight tables so that observers are told when any of them is
   * written to. There are no FTS shadow tables and no views, so both maps are empty; the names
   * passed must match the SQL table names exactly, including case.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "word_table","ListeFactureObject","historique_paiements","echeancierMoratoire","Event","echeancierEdp","LoginHistory","JournalActiviteLocalItem");
  }

  /**
   * Empties all eight tables while keeping their structure. assertNotMainThread throws when called
   * on the main thread unless the database was built to allow main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is fetched before the transaction begins, so a failure to open it
    // occurs outside the try block and no endTransaction is attempted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight DELETE statements run in one transaction: if any throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every delete, leaving
      // the tables as they were.
      super.beginTransaction();
      // DELETE without WHERE keeps the sqlite_sequence counters, so after clearing, new rows in
      // word_table, Event and LoginHistory continue from their previous highest id instead of
      // starting again at 1.
      _db.execSQL("DELETE FROM `word_table`");
      _db.execSQL("DELETE FROM `ListeFactureObject`");
      _db.execSQL("DELETE FROM `historique_paiements`");
      _db.execSQL("DELETE FROM `echeancierMoratoire`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `echeancierEdp`");
      _db.execSQL("DELETE FROM `LoginHistory`");
      _db.execSQL("DELETE FROM `JournalActiviteLocalItem`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs in finally, so it also happens after a failed clear; endTransaction ends
      // the transaction opened above whether it committed or rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes the logged pages back into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had already
      // opened an outer one and the database is therefore still in a transaction here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read handles the common case without locking, and
   * the second null check inside synchronized(this) stops two threads that both saw null from
   * building two instances.
   */
  @Override
  public LoginHistoryDao getILoginHistoryDao() {
    if (_loginHistoryDao != null) {
      return _loginHistoryDao;
    } else {
      synchronized(this) {
        if(_loginHistoryDao == null) {
          // The DAO receives this database, so all its queries run against this instance's
          // connection and transactions.
          _loginHistoryDao = new LoginHistoryDao_Impl(this);
        }
        return _loginHistoryDao;
      }
    }
  }

  /**
   * Same pattern as getILoginHistoryDao: the first caller builds IEventDao_Impl under the lock and
   * later callers read the cached field.
   */
  @Override
  public IEventDao getEventDao() {
    if (_iEventDao != null) {
      return _iEventDao;
    } else {
      synchronized(this) {
        if(_iEventDao == null) {
          _iEventDao = new IEventDao_Impl(this);
        }
        return _iEventDao;
      }
    }
  }

  /**
   * Lazily builds the DAO for ILocalFactureDao once; it shares the database lock with the other
   * getters, so the first call to any two getters at once is serialized.
   */
  @Override
  public ILocalFactureDao getLocalFactureDao() {
    if (_iLocalFactureDao != null) {
      return _iLocalFactureDao;
    } else {
      synchronized(this) {
        if(_iLocalFactureDao == null) {
          _iLocalFactureDao = new ILocalFactureDao_Impl(this);
        }
        return _iLocalFactureDao;
      }
    }
  }

  /**
   * Returns the cached IFactureMoratoireDao, creating it on first use under synchronized(this).
   */
  @Override
  public IFactureMoratoireDao getEcheancierMoratoireDao() {
    if (_iFactureMoratoireDao != null) {
      return _iFactureMoratoireDao;
    } else {
      synchronized(this) {
        if(_iFactureMoratoireDao == null) {
          _iFactureMoratoireDao = new IFactureMoratoireDao_Impl(this);
        }
        return _iFactureMoratoireDao;
      }
    }
  }

  /**
   * Returns the cached IHistoriquePaiementDao, creating it on first use under synchronized(this).
   */
  @Override
  public IHistoriquePaiementDao getHistoriquePaiementDao() {
    if (_iHistoriquePaiementDao != null) {
      return _iHistoriquePaiementDao;
    } else {
      synchronized(this) {
        if(_iHistoriquePaiementDao == null) {
          _iHistoriquePaiementDao = new IHistoriquePaiementDao_Impl(this);
        }
        return _iHistoriquePaiementDao;
      }
    }
  }

  /**
   * Returns the cached IFactureEdpDao, creating it on first use under synchronized(this).
   */
  @Override
  public IFactureEdpDao getEcheancierEdpDao() {
    if (_iFactureEdpDao != null) {
      return _iFactureEdpDao;
    } else {
      synchronized(this) {
        if(_iFactureEdpDao == null) {
          _iFactureEdpDao = new IFactureEdpDao_Impl(this);
        }
        return _iFactureEdpDao;
      }
    }
  }

  /**
   * Returns the cached IWordDao, creating it on first use under synchronized(this).
   */
  @Override
  public IWordDao getWordDao() {
    if (_iWordDao != null) {
      return _iWordDao;
    } else {
      synchronized(this) {
        if(_iWordDao == null) {
          _iWordDao = new IWordDao_Impl(this);
        }
        return _iWordDao;
      }
    }
  }

  /**
   * Returns the cached JournalActiviteLocalItemDao, creating it on first use under
   * synchronized(this); as with every getter here, repeated calls return the same object for the
   * lifetime of this database.
   */
  @Override
  public JournalActiviteLocalItemDao journalActiviteLocalItemDao() {
    if (_journalActiviteLocalItemDao != null) {
      return _journalActiviteLocalItemDao;
    } else {
      synchronized(this) {
        if(_journalActiviteLocalItemDao == null) {
          _journalActiviteLocalItemDao = new JournalActiviteLocalItemDao_Impl(this);
        }
        return _journalActiviteLocalItemDao;
      }
    }
  }
}
