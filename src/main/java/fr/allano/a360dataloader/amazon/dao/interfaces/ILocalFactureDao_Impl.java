package fr.allano.a360dataloader.amazon.dao.interfaces;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse.ListeFactureObject;
import fr.allano.a360dataloader.amazon.utils.Converters;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Room DAO for the ListeFactureObject table, written as Room writes its DAOs (AppDatabase_Impl builds it). The
 * lists are stored as the strings that Converters builds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ILocalFactureDao_Impl implements ILocalFactureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ListeFactureObject> __insertionAdapterOfListeFactureObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ILocalFactureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfListeFactureObject = new EntityInsertionAdapter<ListeFactureObject>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a list of the same date takes the place of the stored one.
        return "INSERT OR REPLACE INTO `ListeFactureObject` (`date`,`facturesManuelles`,`facturesMensuelles`,`facturesMedoc`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ListeFactureObject value) {
        stmt.bindLong(1, value.date);
        bindString(stmt, 2, Converters.toStringManuelle(value.facturesManuelles));
        bindString(stmt, 3, Converters.toStringMensuelle(value.facturesMensuelles));
        bindString(stmt, 4, Converters.toStringMedoc(value.facturesMedoc));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ListeFactureObject";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final ListeFactureObject listeFactures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfListeFactureObject.insert(listeFactures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void update(final ArrayList<FactureMensuelle> facturesMensuelles) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE ListeFactureObject SET facturesMensuelles = ?");
    bindString(_stmt, 1, Converters.toStringMensuelle(facturesMensuelles));
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public Integer getCountFactures() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ListeFactureObject", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ListeFactureObject> getAllFactures() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ListeFactureObject", 0);
    // The query runs again each time a write invalidates ListeFactureObject.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ListeFactureObject"}, false, new Callable<ListeFactureObject>() {
      @Override
      public ListeFactureObject call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFacturesManuelles = CursorUtil.getColumnIndexOrThrow(_cursor, "facturesManuelles");
          final int _cursorIndexOfFacturesMensuelles = CursorUtil.getColumnIndexOrThrow(_cursor, "facturesMensuelles");
          final int _cursorIndexOfFacturesMedoc = CursorUtil.getColumnIndexOrThrow(_cursor, "facturesMedoc");
          // Only the first row is read; no row gives null.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final ListeFactureObject _result = new ListeFactureObject();
          _result.date = _cursor.getLong(_cursorIndexOfDate);
          _result.facturesManuelles = Converters.toListManuelle(_cursor.isNull(_cursorIndexOfFacturesManuelles) ? null : _cursor.getString(_cursorIndexOfFacturesManuelles));
          _result.facturesMensuelles = Converters.toListMensuelle(_cursor.isNull(_cursorIndexOfFacturesMensuelles) ? null : _cursor.getString(_cursorIndexOfFacturesMensuelles));
          _result.facturesMedoc = Converters.toListMedoc(_cursor.isNull(_cursorIndexOfFacturesMedoc) ? null : _cursor.getString(_cursorIndexOfFacturesMedoc));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
