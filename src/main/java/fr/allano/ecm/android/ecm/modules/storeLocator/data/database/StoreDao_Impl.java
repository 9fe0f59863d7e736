/*
 * Runs the StoreDao operations against the Store table with raw SQLite statements. The constructor
 * builds an insertion adapter that binds all 23 Store columns, turning the collection and link
 * fields into strings through StoreConverters. insert runs that adapter over the whole list inside
 * one transaction. findAll runs the name-ordered SELECT, maps each cursor row back into a new
 * Store through its setters, and parses the string columns with the matching StoreConverters
 * readers. The column order in the INSERT text and the bind positions 1 to 23 must stay in step,
 * while reads look up columns by name.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.DateExceptionnelles;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.Href;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.JoursFermetureExceptionnelles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every statement and transaction goes through the single RoomDatabase passed to the constructor.
 */
@SuppressWarnings("unchecked")
public final class StoreDao_Impl implements StoreDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call. Its createQuery text fixes the
   * conflict behaviour, INSERT OR REPLACE, which matches the REPLACE strategy declared on
   * StoreDao.insert.
   */
  private final EntityInsertionAdapter<Store> __insertionAdapterOfStore;

  /**
   * The database handle must be stored before the adapter is created, because the adapter compiles
   * its statement against that same database.
   */
  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStore = new EntityInsertionAdapter<Store>(__db) {
      @Override
      public String createQuery() {
        // Each question mark is filled by bind in order, so the column at position n receives the
        // value bound at index n. For example, `latitude` is eighth and gets bindDouble(8, ...),
        // and `voirRegistreAccessibilite` is twenty-third. OR REPLACE makes a row that collides
        // with an existing one on a unique key replace the old row instead of failing the batch.
        return "INSERT OR REPLACE INTO `Store` (`code`,`name`,`address1`,`address2`,`town`,`postCode`,`phone`,`latitude`,`longitude`,`openingHours`,`exceptionalOpeningHours`,`joursFermetureExceptionnelles`,`tabs`,`descriptions`,`distance`,`opening`,`openingHour`,`isOpen`,`version`,`statut`,`regionCommerciale`,`zoneCommerciale`,`voirRegistreAccessibilite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Store value) {
        // Each nullable string field binds SQL NULL explicitly, because Android's bindString
        // rejects a null value.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress2());
        }
        if (value.getTown() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTown());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        // Latitude and longitude come from primitive doubles, so they are always bound as numbers
        // and have no null case.
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
        // Collection fields go through their converter first. If the converter returns null the
        // column gets NULL; otherwise the returned string is stored as text.
        final String _tmp = StoreConverters.toOpeningHoursStr(value.getOpeningHours());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = StoreConverters.toExceptionalOpeningHoursStr(value.getExceptionalOpeningHours());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        // The list of closing days is stored as one text column in the same way, and findAll reads
        // it back with toJoursFermetureExceptionnelles.
        final String _tmp_2 = StoreConverters.toJoursFermetureExceptionnellesStr(value.getJoursFermetureExceptionnelles());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = StoreConverters.toTabStr(value.getTabs());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = StoreConverters.toDescriptionsStr(value.getDescriptions());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // distance is a primitive double and is stored along with the other fields, so the value
        // held at insert time is what findAll later returns.
        stmt.bindDouble(15, value.getDistance());
        if (value.getOpening() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOpening());
        }
        if (value.getOpeningHour() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOpeningHour());
        }
        // SQLite has no boolean type, so isOpen is stored as 1 for true and 0 for false; findAll
        // reverses this with a non-zero test.
        final int _tmp_5 = value.isOpen() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        // version is a primitive and is always bound as an integer value.
        stmt.bindLong(19, value.getVersion());
        if (value.getStatut() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatut());
        }
        if (value.getRegionCommerciale() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRegionCommerciale());
        }
        if (value.getZoneCommerciale() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getZoneCommerciale());
        }
        // The link object is turned into a single string like the collections, and findAll reads
        // it back through StoreConverters.toHref.
        final String _tmp_6 = StoreConverters.toHrefStr(value.getVoirRegistreAccessibilite());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Store>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Store` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Store value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Store>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Store` SET `code` = ?,`name` = ?,`address1` = ?,`address2` = ?,`town` = ?,`postCode` = ?,`phone` = ?,`latitude` = ?,`longitude` = ?,`openingHours` = ?,`exceptionalOpeningHours` = ?,`joursFermetureExceptionnelles` = ?,`tabs` = ?,`descriptions` = ?,`distance` = ?,`opening` = ?,`openingHour` = ?,`isOpen` = ?,`version` = ?,`statut` = ?,`regionCommerciale` = ?,`zoneCommerciale` = ?,`voirRegistreAccessibilite` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Store value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress2());
        }
        if (value.getTown() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTown());
        }
        if (value.getPostCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
        final String _tmp = StoreConverters.toOpeningHoursStr(value.getOpeningHours());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1 = StoreConverters.toExceptionalOpeningHoursStr(value.getExceptionalOpeningHours());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        final String _tmp_2 = StoreConverters.toJoursFermetureExceptionnellesStr(value.getJoursFermetureExceptionnelles());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = StoreConverters.toTabStr(value.getTabs());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = StoreConverters.toDescriptionsStr(value.getDescriptions());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        stmt.bindDouble(15, value.getDistance());
        if (value.getOpening() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOpening());
        }
        if (value.getOpeningHour() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOpeningHour());
        }
        final int _tmp_5 = value.isOpen() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        stmt.bindLong(19, value.getVersion());
        if (value.getStatut() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStatut());
        }
        if (value.getRegionCommerciale() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRegionCommerciale());
        }
        if (value.getZoneCommerciale() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getZoneCommerciale());
        }
        final String _tmp_6 = StoreConverters.toHrefStr(value.getVoirRegistreAccessibilite());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        if (value.getCode() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCode());
        }
      }
    };
  }

  @Override
  public void insert(final List<Store> stores) {
    // Throws if the caller is inside a suspending transaction, because this method blocks the
    // calling thread while it writes.
    __db.assertNotSuspendingTransaction();
    // Wraps the whole list in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call; with three stores where the
    // second fails, none of the three remain.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in list order. An empty
      // list writes nothing and still commits.
      __insertionAdapterOfStore.insert(stores);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, and commits only if setTransactionSuccessful was reached
      // first.
      __db.endTransaction();
    }
  }

  @Override
  public List<Store> findAll() {
    // There is no WHERE clause, so every row is returned. name uses SQLite's default binary
    // collation, which orders by character code: uppercase letters sort before lowercase, so
    // "Zola" comes before "avenue", and rows whose name is NULL come first.
    final String _sql = "SELECT * FROM Store ORDER BY name ASC";
    // Zero bind arguments. The statement object comes from a shared pool and must be handed back
    // with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread, asking for no cursor copy and passing no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws here instead of producing wrong values row by
      // row.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
      final int _cursorIndexOfExceptionalOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "exceptionalOpeningHours");
      final int _cursorIndexOfJoursFermetureExceptionnelles = CursorUtil.getColumnIndexOrThrow(_cursor, "joursFermetureExceptionnelles");
      final int _cursorIndexOfTabs = CursorUtil.getColumnIndexOrThrow(_cursor, "tabs");
      final int _cursorIndexOfDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptions");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfOpening = CursorUtil.getColumnIndexOrThrow(_cursor, "opening");
      final int _cursorIndexOfOpeningHour = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHour");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "statut");
      final int _cursorIndexOfRegionCommerciale = CursorUtil.getColumnIndexOrThrow(_cursor, "regionCommerciale");
      final int _cursorIndexOfZoneCommerciale = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCommerciale");
      final int _cursorIndexOfVoirRegistreAccessibilite = CursorUtil.getColumnIndexOrThrow(_cursor, "voirRegistreAccessibilite");
      // The cursor's row count presizes the list. An empty table yields an empty list, not null.
      final List<Store> _result = new ArrayList<Store>(_cursor.getCount());
      // Each row produces a fresh Store filled through setters; no earlier object is reused
      // between rows.
      while(_cursor.moveToNext()) {
        final Store _item;
        // This mapping depends on Store having a no-argument constructor and a setter for every
        // column read below.
        _item = new Store();
        final String _tmpCode;
        // Each string column is checked with isNull first, so a NULL becomes a Java null, which is
        // passed to the setter as is with no default substituted.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        _item.setAddress1(_tmpAddress1);
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        _item.setAddress2(_tmpAddress2);
        final String _tmpTown;
        if (_cursor.isNull(_cursorIndexOfTown)) {
          _tmpTown = null;
        } else {
          _tmpTown = _cursor.getString(_cursorIndexOfTown);
        }
        _item.setTown(_tmpTown);
        final String _tmpPostCode;
        if (_cursor.isNull(_cursorIndexOfPostCode)) {
          _tmpPostCode = null;
        } else {
          _tmpPostCode = _cursor.getString(_cursorIndexOfPostCode);
        }
        _item.setPostCode(_tmpPostCode);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.setPhone(_tmpPhone);
        final double _tmpLatitude;
        // Primitive columns are read without a null check, which matches insert always binding
        // them as numbers.
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final Map<Integer, List<OpeningHour>> _tmpOpeningHours;
        final String _tmp;
        // The raw column text, or null for a NULL column, is handed to the converter. What a null
        // or unparsable string turns into is decided by StoreConverters and JsonUtils.
        if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOpeningHours);
        }
        _tmpOpeningHours = StoreConverters.toOpeningHours(_tmp);
        _item.setOpeningHours(_tmpOpeningHours);
        final List<DateExceptionnelles> _tmpExceptionalOpeningHours;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExceptionalOpeningHours)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExceptionalOpeningHours);
        }
        _tmpExceptionalOpeningHours = StoreConverters.toExceptionalOpeningHours(_tmp_1);
        _item.setExceptionalOpeningHours(_tmpExceptionalOpeningHours);
        final List<JoursFermetureExceptionnelles> _tmpJoursFermetureExceptionnelles;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfJoursFermetureExceptionnelles)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfJoursFermetureExceptionnelles);
        }
        // The stored text must be what toJoursFermetureExceptionnellesStr wrote for the list to
        // rebuild with its element type.
        _tmpJoursFermetureExceptionnelles = StoreConverters.toJoursFermetureExceptionnelles(_tmp_2);
        _item.setJoursFermetureExceptionnelles(_tmpJoursFermetureExceptionnelles);
        final Map<String, String> _tmpTabs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTabs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTabs);
        }
        // Tabs come back as a string-to-string map parsed from the text that toTabStr wrote.
        _tmpTabs = StoreConverters.toTabs(_tmp_3);
        _item.setTabs(_tmpTabs);
        final List<String> _tmpDescriptions;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDescriptions)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfDescriptions);
        }
        // Descriptions are rebuilt as a list of strings from the same single text column.
        _tmpDescriptions = StoreConverters.toDescriptions(_tmp_4);
        _item.setDescriptions(_tmpDescriptions);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final String _tmpOpening;
        if (_cursor.isNull(_cursorIndexOfOpening)) {
          _tmpOpening = null;
        } else {
          _tmpOpening = _cursor.getString(_cursorIndexOfOpening);
        }
        _item.setOpening(_tmpOpening);
        final String _tmpOpeningHour;
        if (_cursor.isNull(_cursorIndexOfOpeningHour)) {
          _tmpOpeningHour = null;
        } else {
          _tmpOpeningHour = _cursor.getString(_cursorIndexOfOpeningHour);
        }
        _item.setOpeningHour(_tmpOpeningHour);
        final boolean _tmpIsOpen;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOpen);
        // Any non-zero stored value reads as true, so 1 and 2 both give an open store, and only 0
        // gives false.
        _tmpIsOpen = _tmp_5 != 0;
        _item.setOpen(_tmpIsOpen);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpStatut;
        if (_cursor.isNull(_cursorIndexOfStatut)) {
          _tmpStatut = null;
        } else {
          _tmpStatut = _cursor.getString(_cursorIndexOfStatut);
        }
        _item.setStatut(_tmpStatut);
        final String _tmpRegionCommerciale;
        if (_cursor.isNull(_cursorIndexOfRegionCommerciale)) {
          _tmpRegionCommerciale = null;
        } else {
          _tmpRegionCommerciale = _cursor.getString(_cursorIndexOfRegionCommerciale);
        }
        _item.setRegionCommerciale(_tmpRegionCommerciale);
        final String _tmpZoneCommerciale;
        if (_cursor.isNull(_cursorIndexOfZoneCommerciale)) {
          _tmpZoneCommerciale = null;
        } else {
          _tmpZoneCommerciale = _cursor.getString(_cursorIndexOfZoneCommerciale);
        }
        _item.setZoneCommerciale(_tmpZoneCommerciale);
        final Href _tmpVoirRegistreAccessibilite;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfVoirRegistreAccessibilite)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfVoirRegistreAccessibilite);
        }
        // This reader is the counterpart of the toHrefStr call in bind, so the link survives a
        // write and a later read only while both converters agree.
        _tmpVoirRegistreAccessibilite = StoreConverters.toHref(_tmp_6);
        _item.setVoirRegistreAccessibilite(_tmpVoirRegistreAccessibilite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor in finally releases its resources even when a column lookup or a
      // converter throws partway through the rows.
      _cursor.close();
      // Returns the pooled statement acquired above, so the pool entry is not held after the query
      // ends.
      _statement.release();
    }
  }
}
