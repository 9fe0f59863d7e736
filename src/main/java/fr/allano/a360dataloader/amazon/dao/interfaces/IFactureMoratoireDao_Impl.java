/*
 * Implements IFactureMoratoireDao over a RoomDatabase for the echeancierMoratoire table, whose
 * write statements match rows by idCompteFacturation. The constructor prepares reusable adapters
 * for insert-or-replace, delete, update and delete-all. Each public write runs its adapter in its
 * own transaction, which commits only when the statement returns. demanderPaiement and moratoires
 * are stored as text made by Converters and rebuilt by the matching Converters methods on read,
 * while nbResultats is stored as an integer. Both queries return LiveData that runs again whenever
 * the table is written.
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

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire;
import fr.allano.a360dataloader.amazon.utils.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IFactureMoratoireDao_Impl implements IFactureMoratoireDao {
  // Database handle shared by every adapter, the delete-all statement and both LiveData queries,
  // so they use the same transactions and invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EcheancierMoratoire> __insertionAdapterOfEcheancierMoratoire;

  private final EntityDeletionOrUpdateAdapter<EcheancierMoratoire> __deletionAdapterOfEcheancierMoratoire;

  private final EntityDeletionOrUpdateAdapter<EcheancierMoratoire> __updateAdapterOfEcheancierMoratoire;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEcheancierMoratoire;

  public IFactureMoratoireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcheancierMoratoire = new EntityInsertionAdapter<EcheancierMoratoire>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row with the same key and writes this one in its place. Calling
        // insert twice with the same idCompteFacturation therefore leaves one row holding the
        // second call's values.
        return "INSERT OR REPLACE INTO `echeancierMoratoire` (`idCompteFacturation`,`demanderPaiement`,`nbResultats`,`moratoires`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierMoratoire value) {
        if (value.idCompteFacturation == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.idCompteFacturation);
        }
        final String _tmp;
        // Both object fields become strings through Converters. A null string is bound as SQL NULL
        // and any other string as text.
        _tmp = Converters.toStringDemanderPaiement(value.demanderPaiement);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // nbResultats is an int bound as a long, so every int value fits without loss.
        stmt.bindLong(3, value.nbResultats);
        final String _tmp_1;
        _tmp_1 = Converters.toStringArrayMoratoire(value.moratoires);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfEcheancierMoratoire = new EntityDeletionOrUpdateAdapter<EcheancierMoratoire>(__db) {
      @Override
      public String createQuery() {
        // Delete matches on idCompteFacturation only and ignores the entity's other fields. An id
        // with no matching row deletes nothing.
        return "DELETE FROM `echeancierMoratoire` WHERE `idCompteFacturation` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierMoratoire value) {
        if (value.idCompteFacturation == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.idCompteFacturation);
        }
      }
    };
    this.__updateAdapterOfEcheancierMoratoire = new EntityDeletionOrUpdateAdapter<EcheancierMoratoire>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 5 both take idCompteFacturation, one for SET and one for WHERE, so an
        // update rewrites the other three columns of the row with that id. OR ABORT makes a
        // constraint failure throw, and because setTransactionSuccessful is then skipped, the
        // surrounding transaction rolls back.
        return "UPDATE OR ABORT `echeancierMoratoire` SET `idCompteFacturation` = ?,`demanderPaiement` = ?,`nbResultats` = ?,`moratoires` = ? WHERE `idCompteFacturation` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcheancierMoratoire value) {
        if (value.idCompteFacturation == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.idCompteFacturation);
        }
        final String _tmp;
        _tmp = Converters.toStringDemanderPaiement(value.demanderPaiement);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.nbResultats);
        final String _tmp_1;
        _tmp_1 = Converters.toStringArrayMoratoire(value.moratoires);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.idCompteFacturation == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.idCompteFacturation);
        }
      }
    };
    this.__preparedStmtOfDeleteAllEcheancierMoratoire = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM echeancierMoratoire";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EcheancierMoratoire echeancier) {
    // Checks for a suspending transaction and then begins its own. endTransaction in finally
    // commits only if setTransactionSuccessful ran, so an exception from the adapter leaves the
    // table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcheancierMoratoire.insert(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EcheancierMoratoire echeancier) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEcheancierMoratoire.handle(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EcheancierMoratoire echeancier) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEcheancierMoratoire.handle(echeancier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEcheancierMoratoire() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to its holder whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEcheancierMoratoire.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEcheancierMoratoire.release(_stmt);
    }
  }

  @Override
  public LiveData<EcheancierMoratoire> getEcheancierMoratoire(final String idFacturation) {
    final String _sql = "SELECT * FROM echeancierMoratoire WHERE idCompteFacturation = ?";
    // One placeholder is reserved for idFacturation. A null argument is bound as NULL, and since
    // idCompteFacturation = NULL is never true in SQL, the LiveData then always emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idFacturation == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idFacturation);
    }
    // Observing the LiveData starts the query, and every later write to echeancierMoratoire runs
    // it again with the same bound argument.
    return __db.getInvalidationTracker().createLiveData(new String[]{"echeancierMoratoire"}, false, new Callable<EcheancierMoratoire>() {
      @Override
      public EcheancierMoratoire call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdCompteFacturation = CursorUtil.getColumnIndexOrThrow(_cursor, "idCompteFacturation");
          final int _cursorIndexOfDemanderPaiement = CursorUtil.getColumnIndexOrThrow(_cursor, "demanderPaiement");
          final int _cursorIndexOfNbResultats = CursorUtil.getColumnIndexOrThrow(_cursor, "nbResultats");
          final int _cursorIndexOfMoratoires = CursorUtil.getColumnIndexOrThrow(_cursor, "moratoires");
          final EcheancierMoratoire _result;
          // Only the first row is read. With no matching row the callable returns null, and the
          // LiveData emits that null as its value.
          if(_cursor.moveToFirst()) {
            _result = new EcheancierMoratoire();
            final String _tmpIdCompteFacturation;
            if (_cursor.isNull(_cursorIndexOfIdCompteFacturation)) {
              _tmpIdCompteFacturation = null;
            } else {
              _tmpIdCompteFacturation = _cursor.getString(_cursorIndexOfIdCompteFacturation);
            }
            _result.idCompteFacturation = _tmpIdCompteFacturation;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDemanderPaiement)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDemanderPaiement);
            }
            // Each text column is read as null when it is NULL and as a string otherwise, then
            // handed to Converters to rebuild the field.
            _result.demanderPaiement = Converters.toDemanderPaiement(_tmp);
            final int _tmpNbResultats;
            _tmpNbResultats = _cursor.getInt(_cursorIndexOfNbResultats);
            _result.nbResultats = _tmpNbResultats;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMoratoires)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMoratoires);
            }
            _result.moratoires = Converters.toArrayMoratoire(_tmp_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing the pooled query only on garbage collection of the callable keeps the bound
      // argument available for every run while the LiveData lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EcheancierMoratoire>> getAllEcheancierMoratoire() {
    final String _sql = "SELECT * FROM echeancierMoratoire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This LiveData is tied to the same table as getEcheancierMoratoire, so any write there
    // refreshes both.
    return __db.getInvalidationTracker().createLiveData(new String[]{"echeancierMoratoire"}, false, new Callable<List<EcheancierMoratoire>>() {
      @Override
      public List<EcheancierMoratoire> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdCompteFacturation = CursorUtil.getColumnIndexOrThrow(_cursor, "idCompteFacturation");
          final int _cursorIndexOfDemanderPaiement = CursorUtil.getColumnIndexOrThrow(_cursor, "demanderPaiement");
          final int _cursorIndexOfNbResultats = CursorUtil.getColumnIndexOrThrow(_cursor, "nbResultats");
          final int _cursorIndexOfMoratoires = CursorUtil.getColumnIndexOrThrow(_cursor, "moratoires");
          // Presized to the row count, so an empty table gives an empty list rather than null.
          // With no ORDER BY, rows come back in whatever order SQLite returns them.
          final List<EcheancierMoratoire> _result = new ArrayList<EcheancierMoratoire>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EcheancierMoratoire _item;
            _item = new EcheancierMoratoire();
            final String _tmpIdCompteFacturation;
            if (_cursor.isNull(_cursorIndexOfIdCompteFacturation)) {
              _tmpIdCompteFacturation = null;
            } else {
              _tmpIdCompteFacturation = _cursor.getString(_cursorIndexOfIdCompteFacturation);
            }
            _item.idCompteFacturation = _tmpIdCompteFacturation;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDemanderPaiement)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDemanderPaiement);
            }
            _item.demanderPaiement = Converters.toDemanderPaiement(_tmp);
            final int _tmpNbResultats;
            _tmpNbResultats = _cursor.getInt(_cursorIndexOfNbResultats);
            _item.nbResultats = _tmpNbResultats;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMoratoires)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMoratoires);
            }
            _item.moratoires = Converters.toArrayMoratoire(_tmp_1);
            _result.add(_item);
          }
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
