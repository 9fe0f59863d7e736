/*
 * Stores and reads notification-journal rows in the `JournalActiviteLocalItem` SQLite table
 * through Room. An insertion adapter binds the fourteen entity fields by position, and a deletion
 * adapter binds only `idNotif`. Four shared statements handle the whole-table delete and the
 * per-id flag updates. Each write runs in a transaction begun and ended on the one `RoomDatabase`,
 * and a shared statement is acquired before its transaction and released after it ends. Reads look
 * up column indexes by name and rebuild each entity through its constructor, converting stored
 * longs back to `LocalDateTime` and stored 0/1 ints back to booleans.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.amazon.utils.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.LocalDateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JournalActiviteLocalItemDao_Impl implements JournalActiviteLocalItemDao {
  // Database that every adapter and shared statement is bound to; each transaction in this class
  // is begun and ended on it.
  private final RoomDatabase __db;

  // Its bind positions must follow the column order in its query text; a mismatch would store
  // values in the wrong columns without any error.
  private final EntityInsertionAdapter<JournalActiviteLocalItem> __insertionAdapterOfJournalActiviteLocalItem;

  // Turns `insertionDate` into a long on write (`fromLocalDateTime`) and back into a
  // `LocalDateTime` on read (`fromTimeStamp`), so both directions must stay in step.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<JournalActiviteLocalItem> __deletionAdapterOfJournalActiviteLocalItem;

  // The shared statements are compiled once and reused across calls; each caller must pair
  // `acquire()` with `release()`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfSetRead;

  private final SharedSQLiteStatement __preparedStmtOfSetMasked;

  private final SharedSQLiteStatement __preparedStmtOfSetVisible;

  public JournalActiviteLocalItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJournalActiviteLocalItem = new EntityInsertionAdapter<JournalActiviteLocalItem>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes a constraint conflict replace the existing row instead of failing the
        // insert. The fourteen placeholders map to bind positions 1 to 14 in the listed column
        // order.
        return "INSERT OR REPLACE INTO `JournalActiviteLocalItem` (`idNotif`,`keyWording`,`idContrat`,`numeroLigne`,`idCommande`,`idOffre`,`sortType`,`sortSubType`,`isMasked`,`isRead`,`link`,`message`,`insertionDate`,`isVisible`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JournalActiviteLocalItem value) {
        // Nullable string fields are bound as SQL NULL explicitly when absent, and as text
        // otherwise.
        if (value.getIdNotif() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdNotif());
        }
        if (value.getKeyWording() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWording());
        }
        if (value.getIdContrat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdContrat());
        }
        if (value.getNumeroLigne() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNumeroLigne());
        }
        if (value.getIdCommande() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdCommande());
        }
        if (value.getIdOffre() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIdOffre());
        }
        // `sortType` and `sortSubType` are primitive ints, so they are bound with no null check.
        stmt.bindLong(7, value.getSortType());
        stmt.bindLong(8, value.getSortSubType());
        final int _tmp;
        // Booleans are stored as 1 or 0; for example, a masked item binds 1 at position 9, and
        // reads treat any nonzero value as true.
        _tmp = value.isMasked() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRead() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getLink() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLink());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessage());
        }
        // The date is stored as the long produced by `Converters`, and the read paths reverse it
        // with `fromTimeStamp`.
        stmt.bindLong(13, __converters.fromLocalDateTime(value.getInsertionDate()));
        final int _tmp_3;
        _tmp_3 = value.isVisible() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
      }
    };
    this.__deletionAdapterOfJournalActiviteLocalItem = new EntityDeletionOrUpdateAdapter<JournalActiviteLocalItem>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on `idNotif` alone, so every other field of the passed item is ignored
        // when deleting.
        return "DELETE FROM `JournalActiviteLocalItem` WHERE `idNotif` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JournalActiviteLocalItem value) {
        if (value.getIdNotif() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdNotif());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row in the table.
        final String _query = "Delete From JournalActiviteLocalItem";
        return _query;
      }
    };
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the `isRead` flag changes, and only on the row whose `idNotif` matches; an id with
        // no match leaves the table unchanged.
        final String _query = "Update JournalActiviteLocalItem set isRead = 1 Where idNotif = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetMasked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update JournalActiviteLocalItem set isMasked = 1 Where idNotif = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetVisible = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new flag value and placeholder 2 is the id, which is the order
        // `setVisible` binds them in.
        final String _query = "Update JournalActiviteLocalItem set isVisible = ? Where idNotif = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insert(final List<JournalActiviteLocalItem> notifications) {
    // This is Room's guard against running this blocking call inside a coroutine-based transaction
    // on the current thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per item, in input order. If any insert throws,
      // `setTransactionSuccessful` is skipped and `endTransaction` rolls the whole batch back.
      final List<Long> _result = __insertionAdapterOfJournalActiviteLocalItem.insertAndReturnIdsList(notifications);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<JournalActiviteLocalItem> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each item is deleted in turn within one transaction, so a failure part-way keeps none of
      // the deletions.
      __deletionAdapterOfJournalActiviteLocalItem.handleMultiple(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> upsertNotifications(final List<JournalActiviteLocalItem> notifications) {
    // The default implementation receives this DAO, so its calls to the DAO's other methods run
    // inside this outer transaction and commit only if it succeeds.
    __db.beginTransaction();
    try {
      final List<Long> _result = JournalActiviteLocalItemDao.DefaultImpls.upsertNotifications(this, notifications);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in `finally` after
    // `endTransaction`, so it returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<JournalActiviteLocalItem> selectAll() {
    final String _sql = "Select * From JournalActiviteLocalItem";
    // The query has no arguments, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread; `false` asks `DBUtil` not to copy the
    // cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfIdNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "idNotif");
      final int _cursorIndexOfKeyWording = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWording");
      final int _cursorIndexOfIdContrat = CursorUtil.getColumnIndexOrThrow(_cursor, "idContrat");
      final int _cursorIndexOfNumeroLigne = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroLigne");
      final int _cursorIndexOfIdCommande = CursorUtil.getColumnIndexOrThrow(_cursor, "idCommande");
      final int _cursorIndexOfIdOffre = CursorUtil.getColumnIndexOrThrow(_cursor, "idOffre");
      final int _cursorIndexOfSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortType");
      final int _cursorIndexOfSortSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSubType");
      final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfInsertionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionDate");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
      // The list is sized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<JournalActiviteLocalItem> _result = new ArrayList<JournalActiviteLocalItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JournalActiviteLocalItem _item;
        final String _tmpIdNotif;
        _tmpIdNotif = _cursor.getString(_cursorIndexOfIdNotif);
        final String _tmpKeyWording;
        _tmpKeyWording = _cursor.getString(_cursorIndexOfKeyWording);
        final String _tmpIdContrat;
        _tmpIdContrat = _cursor.getString(_cursorIndexOfIdContrat);
        final String _tmpNumeroLigne;
        _tmpNumeroLigne = _cursor.getString(_cursorIndexOfNumeroLigne);
        final String _tmpIdCommande;
        _tmpIdCommande = _cursor.getString(_cursorIndexOfIdCommande);
        final String _tmpIdOffre;
        _tmpIdOffre = _cursor.getString(_cursorIndexOfIdOffre);
        final int _tmpSortType;
        _tmpSortType = _cursor.getInt(_cursorIndexOfSortType);
        final int _tmpSortSubType;
        _tmpSortSubType = _cursor.getInt(_cursorIndexOfSortSubType);
        final boolean _tmpIsMasked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
        // Any nonzero stored value reads as true.
        _tmpIsMasked = _tmp != 0;
        final boolean _tmpIsRead;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_1 != 0;
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        final LocalDateTime _tmpInsertionDate;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfInsertionDate);
        _tmpInsertionDate = __converters.fromTimeStamp(_tmp_2);
        final boolean _tmpIsVisible;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
        _tmpIsVisible = _tmp_3 != 0;
        // The argument order must match the entity constructor; swapping two same-typed values
        // would not be caught at compile time.
        _item = new JournalActiviteLocalItem(_tmpIdNotif,_tmpKeyWording,_tmpIdContrat,_tmpNumeroLigne,_tmpIdCommande,_tmpIdOffre,_tmpSortType,_tmpSortSubType,_tmpIsMasked,_tmpIsRead,_tmpLink,_tmpMessage,_tmpInsertionDate,_tmpIsVisible);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void setRead(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
    // A null id binds NULL, and `idNotif = NULL` matches no row in SQL, so nothing is marked read.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRead.release(_stmt);
    }
  }

  @Override
  public void setMasked(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMasked.acquire();
    // As in `setRead`, a null id matches no row, so nothing is masked.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMasked.release(_stmt);
    }
  }

  @Override
  public void setVisible(final String id, final boolean bool) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetVisible.acquire();
    // The flag goes to position 1 and the id to position 2, matching the query text; `true` binds
    // 1 and `false` binds 0.
    int _argIndex = 1;
    final int _tmp;
    _tmp = bool ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetVisible.release(_stmt);
    }
  }

  @Override
  public LiveData<List<JournalActiviteLocalItem>> selectAllLiveData() {
    // Masked rows are left out and the rest are ordered by `sortType`, then `sortSubType`; for
    // example, pairs (2,0), (1,5), (1,2) come back as (1,2), (1,5), (2,0).
    final String _sql = "Select * From JournalActiviteLocalItem Where isMasked = 0 Order by sortType, sortSubType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The returned `LiveData` re-runs the callable whenever the `JournalActiviteLocalItem` table
    // is invalidated by a write; `false` means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"JournalActiviteLocalItem"}, false, new Callable<List<JournalActiviteLocalItem>>() {
      @Override
      public List<JournalActiviteLocalItem> call() throws Exception {
        // This runs again on every invalidation and reuses the same statement, so the statement is
        // not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "idNotif");
          final int _cursorIndexOfKeyWording = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWording");
          final int _cursorIndexOfIdContrat = CursorUtil.getColumnIndexOrThrow(_cursor, "idContrat");
          final int _cursorIndexOfNumeroLigne = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroLigne");
          final int _cursorIndexOfIdCommande = CursorUtil.getColumnIndexOrThrow(_cursor, "idCommande");
          final int _cursorIndexOfIdOffre = CursorUtil.getColumnIndexOrThrow(_cursor, "idOffre");
          final int _cursorIndexOfSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortType");
          final int _cursorIndexOfSortSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSubType");
          final int _cursorIndexOfIsMasked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMasked");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfInsertionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertionDate");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final List<JournalActiviteLocalItem> _result = new ArrayList<JournalActiviteLocalItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JournalActiviteLocalItem _item;
            final String _tmpIdNotif;
            _tmpIdNotif = _cursor.getString(_cursorIndexOfIdNotif);
            final String _tmpKeyWording;
            _tmpKeyWording = _cursor.getString(_cursorIndexOfKeyWording);
            final String _tmpIdContrat;
            _tmpIdContrat = _cursor.getString(_cursorIndexOfIdContrat);
            final String _tmpNumeroLigne;
            _tmpNumeroLigne = _cursor.getString(_cursorIndexOfNumeroLigne);
            final String _tmpIdCommande;
            _tmpIdCommande = _cursor.getString(_cursorIndexOfIdCommande);
            final String _tmpIdOffre;
            _tmpIdOffre = _cursor.getString(_cursorIndexOfIdOffre);
            final int _tmpSortType;
            _tmpSortType = _cursor.getInt(_cursorIndexOfSortType);
            final int _tmpSortSubType;
            _tmpSortSubType = _cursor.getInt(_cursorIndexOfSortSubType);
            final boolean _tmpIsMasked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMasked);
            _tmpIsMasked = _tmp != 0;
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_1 != 0;
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            final LocalDateTime _tmpInsertionDate;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfInsertionDate);
            _tmpInsertionDate = __converters.fromTimeStamp(_tmp_2);
            final boolean _tmpIsVisible;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp_3 != 0;
            _item = new JournalActiviteLocalItem(_tmpIdNotif,_tmpKeyWording,_tmpIdContrat,_tmpNumeroLigne,_tmpIdCommande,_tmpIdOffre,_tmpSortType,_tmpSortSubType,_tmpIsMasked,_tmpIsRead,_tmpLink,_tmpMessage,_tmpInsertionDate,_tmpIsVisible);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement outlives any single run, so it is returned to the pool only when the
        // callable itself is finalized.
        _statement.release();
      }
    });
  }
}
