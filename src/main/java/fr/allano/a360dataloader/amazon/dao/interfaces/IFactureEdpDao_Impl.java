/*
 * Stores EcheancierEdp objects in the echeancierEdp table through a RoomDatabase. The constructor
 * builds one reusable adapter per write statement: insert, delete by id, update by id and delete
 * all. Each public write method runs its adapter inside its own transaction, which commits only if
 * the statement returns normally. The edp field becomes a text column through Converters on the
 * way in and is rebuilt on the way out, while ressourceIndispo is stored as 1 or 0. The read
 * method returns LiveData that runs the select again whenever this table is written.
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

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse.EcheancierEdp;
import fr.allano.a360dataloader.amazon.utils.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IFactureEdpDao_Impl implements IFactureEdpDao {
  // Database handle shared by every adapter, the delete-all statement and the LiveData query, so
  // they all use the same transactions and invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EcheancierEdp> __insertionAdapterOfEcheancierEdp;

  private final EntityDeletionOrUpdateAdapter<EcheancierEdp> __deletionAdapterOfEcheancierEdp;

  private final EntityDeletionOrUpdateAdapter<EcheancierEdp> __updateAdapterOfEcheancierEdp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEcheancierEdps;

  public IFactureEdpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcheancierEdp = new EntityInsertionAdapter<EcheancierEdp>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a key or uniqueness constraint is skipped without
        // error. The stored row keeps its old values, and insert does not report that nothing was
        // written.
        return "INSERT OR IGNORE INTO `echeancierEdp` (`id`,`ressourceIndispo`,`edp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierEdp value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        final int _tmp;
        // Booleans are written as 1 for true and 0 for false. The read path maps any nonzero value
        // back to true.
        _tmp = value.ressourceIndispo ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1;
        // Converters turns edp into text. A null result is bound as SQL NULL instead of being
        // passed to bindString.
        _tmp_1 = Converters.toStringObjetsEdp(value.edp);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfEcheancierEdp = new EntityDeletionOrUpdateAdapter<EcheancierEdp>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `echeancierEdp` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierEdp value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfEcheancierEdp = new EntityDeletionOrUpdateAdapter<EcheancierEdp>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at position 1 for SET and at position 4 for WHERE, both from
        // value.id, so the key itself never changes. An entity whose id matches no row updates
        // nothing.
        return "UPDATE OR ABORT `echeancierEdp` SET `id` = ?,`ressourceIndispo` = ?,`edp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierEdp value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        final int _tmp;
        _tmp = value.ressourceIndispo ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final String _tmp_1;
        _tmp_1 = Converters.toStringObjetsEdp(value.edp);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAllEcheancierEdps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM echeancierEdp";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EcheancierEdp echeancier) {
    // Each write first checks that it is not inside a suspending transaction and then opens its
    // own transaction. endTransaction in finally rolls the work back if the adapter throws before
    // setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcheancierEdp.insert(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EcheancierEdp echeancier) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEcheancierEdp.handle(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EcheancierEdp echeancier) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEcheancierEdp.handle(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEcheancierEdps() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired once per call and released in finally after the transaction
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEcheancierEdps.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEcheancierEdps.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EcheancierEdp>> getAllEcheancierEdps() {
    final String _sql = "SELECT * FROM echeancierEdp";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array ties this LiveData to invalidation of echeancierEdp. The callable runs
    // when the LiveData is observed and again after each write to that table, and it builds a
    // fresh list every time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"echeancierEdp"}, false, new Callable<List<EcheancierEdp>>() {
      @Override
      public List<EcheancierEdp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRessourceIndispo = CursorUtil.getColumnIndexOrThrow(_cursor, "ressourceIndispo");
          final int _cursorIndexOfEdp = CursorUtil.getColumnIndexOrThrow(_cursor, "edp");
          // The list is presized to the row count. An empty table yields an empty list, never
          // null.
          final List<EcheancierEdp> _result = new ArrayList<EcheancierEdp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EcheancierEdp _item;
            _item = new EcheancierEdp();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.id = _tmpId;
            final boolean _tmpRessourceIndispo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRessourceIndispo);
            _tmpRessourceIndispo = _tmp != 0;
            _item.ressourceIndispo = _tmpRessourceIndispo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEdp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEdp);
            }
            // A NULL edp column reaches Converters as null, and the field gets whatever Converters
            // returns for it.
            _item.edp = Converters.toObjetsEdp(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, because the
      // LiveData may run the same statement many times while it lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
