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

import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements;
import fr.allano.a360dataloader.amazon.utils.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the historique_paiements table (the table that AppDatabase_Impl creates), written as Room writes
 * its DAOs. The payments are stored as the string that Converters builds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IHistoriquePaiementDao_Impl implements IHistoriquePaiementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoriquePaiements> __insertionAdapterOfHistoriquePaiements;

  private final EntityDeletionOrUpdateAdapter<HistoriquePaiements> __deletionAdapterOfHistoriquePaiements;

  private final EntityDeletionOrUpdateAdapter<HistoriquePaiements> __updateAdapterOfHistoriquePaiements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotes;

  public IHistoriquePaiementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoriquePaiements = new EntityInsertionAdapter<HistoriquePaiements>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `historique_paiements` (`idFacture`,`nbResultats`,`paiments`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoriquePaiements value) {
        bindRow(stmt, value);
      }
    };
    this.__deletionAdapterOfHistoriquePaiements = new EntityDeletionOrUpdateAdapter<HistoriquePaiements>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `historique_paiements` WHERE `idFacture` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoriquePaiements value) {
        bindString(stmt, 1, value.idFacture);
      }
    };
    this.__updateAdapterOfHistoriquePaiements = new EntityDeletionOrUpdateAdapter<HistoriquePaiements>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `historique_paiements` SET `idFacture` = ?,`nbResultats` = ?,`paiments` = ? WHERE `idFacture` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoriquePaiements value) {
        bindRow(stmt, value);
        bindString(stmt, 4, value.idFacture);
      }
    };
    this.__preparedStmtOfDeleteAllNotes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM historique_paiements";
      }
    };
  }

  private static void bindRow(SupportSQLiteStatement stmt, HistoriquePaiements value) {
    bindString(stmt, 1, value.idFacture);
    stmt.bindLong(2, value.nbResultats);
    bindString(stmt, 3, Converters.toStringPaiements(value.paiments));
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final HistoriquePaiements historiquePaiements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoriquePaiements.insert(historiquePaiements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HistoriquePaiements historiquePaiements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHistoriquePaiements.handle(historiquePaiements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoriquePaiements historiquePaiements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoriquePaiements.handle(historiquePaiements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNotes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotes.release(_stmt);
    }
  }

  @Override
  public LiveData<HistoriquePaiements> getHistoriquePaiementsByIdFacture(final String idFacture) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM historique_paiements WHERE idFacture = ?", 1);
    if (idFacture == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, idFacture);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"historique_paiements"}, false, new Callable<HistoriquePaiements>() {
      @Override
      public HistoriquePaiements call() throws Exception {
        final List<HistoriquePaiements> _rows = read(_statement);
        // Only the first row is read; no row gives null.
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<HistoriquePaiements>> getAllHistoriquePaiements() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM historique_paiements", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"historique_paiements"}, false, new Callable<List<HistoriquePaiements>>() {
      @Override
      public List<HistoriquePaiements> call() throws Exception {
        return read(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<HistoriquePaiements> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdFacture = CursorUtil.getColumnIndexOrThrow(_cursor, "idFacture");
      final int _cursorIndexOfNbResultats = CursorUtil.getColumnIndexOrThrow(_cursor, "nbResultats");
      final int _cursorIndexOfPaiments = CursorUtil.getColumnIndexOrThrow(_cursor, "paiments");
      final List<HistoriquePaiements> _result = new ArrayList<HistoriquePaiements>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoriquePaiements _item = new HistoriquePaiements();
        _item.idFacture = _cursor.isNull(_cursorIndexOfIdFacture) ? null : _cursor.getString(_cursorIndexOfIdFacture);
        _item.nbResultats = _cursor.getInt(_cursorIndexOfNbResultats);
        _item.paiments = Converters.toListPaiements(_cursor.isNull(_cursorIndexOfPaiments) ? null : _cursor.getString(_cursorIndexOfPaiments));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
