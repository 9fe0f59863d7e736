/*
 * Writes `LoginHistory` rows through Room and exposes two observable queries that split rows by
 * `type` (0 or 1), newest first by `time`. Inserts bind six fields by position inside a
 * transaction and replace a conflicting row. Each query returns `LiveData` that re-runs whenever
 * the `LoginHistory` table changes. Its rows are rebuilt with the no-arg constructor followed by
 * setters, reading the nullable `id` with a NULL check.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.allano.a360dataloader.amazon.entities.LoginHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginHistoryDao_Impl implements LoginHistoryDao {
  private final RoomDatabase __db;

  // Its bind positions 1 to 6 must follow the column order in its query text.
  private final EntityInsertionAdapter<LoginHistory> __insertionAdapterOfLoginHistory;

  public LoginHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginHistory = new EntityInsertionAdapter<LoginHistory>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes a constraint conflict overwrite the existing row instead of making
        // the insert fail.
        return "INSERT OR REPLACE INTO `LoginHistory` (`id`,`loginOrPesonId`,`passwordOrAccesToken`,`cognitoToken`,`time`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginHistory value) {
        // `id` is a nullable `Integer`; it is bound as NULL when absent and as a long otherwise.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLoginOrPesonId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginOrPesonId());
        }
        if (value.getPasswordOrAccesToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPasswordOrAccesToken());
        }
        if (value.getCognitoToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCognitoToken());
        }
        // `time` and `type` are primitives and are bound directly, with no null check.
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getType());
      }
    };
  }

  @Override
  public void insert(final LoginHistory history) {
    // This is Room's guard against calling a blocking insert inside a coroutine-based transaction
    // on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single insert runs in a transaction; if it throws, `setTransactionSuccessful` is
      // skipped and `endTransaction` rolls it back.
      __insertionAdapterOfLoginHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LoginHistory>> getHistoryWithCredentiels() {
    // Only rows with `type` 0 are kept, newest first; for example, times 100, 300 and 200 come
    // back as 300, 200, 100.
    final String _sql = "SELECT * FROM LoginHistory WHERE type == 0 order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `LiveData` re-runs the callable each time the `LoginHistory` table is invalidated by a
    // write; `false` means no wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LoginHistory"}, false, new Callable<List<LoginHistory>>() {
      @Override
      public List<LoginHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoginOrPesonId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginOrPesonId");
          final int _cursorIndexOfPasswordOrAccesToken = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordOrAccesToken");
          final int _cursorIndexOfCognitoToken = CursorUtil.getColumnIndexOrThrow(_cursor, "cognitoToken");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<LoginHistory> _result = new ArrayList<LoginHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoginHistory _item;
            _item = new LoginHistory();
            final Integer _tmpId;
            // `isNull` is checked first so that a stored NULL gives a null `Integer` rather than a
            // number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpLoginOrPesonId;
            _tmpLoginOrPesonId = _cursor.getString(_cursorIndexOfLoginOrPesonId);
            _item.setLoginOrPesonId(_tmpLoginOrPesonId);
            final String _tmpPasswordOrAccesToken;
            _tmpPasswordOrAccesToken = _cursor.getString(_cursorIndexOfPasswordOrAccesToken);
            _item.setPasswordOrAccesToken(_tmpPasswordOrAccesToken);
            final String _tmpCognitoToken;
            _tmpCognitoToken = _cursor.getString(_cursorIndexOfCognitoToken);
            _item.setCognitoToken(_tmpCognitoToken);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every re-run of the callable, so it is released only when the
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LoginHistory>> getHistoryWithToken() {
    // This matches `getHistoryWithCredentiels` except that it keeps rows with `type` 1.
    final String _sql = "SELECT * FROM LoginHistory WHERE type == 1 order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"LoginHistory"}, false, new Callable<List<LoginHistory>>() {
      @Override
      public List<LoginHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoginOrPesonId = CursorUtil.getColumnIndexOrThrow(_cursor, "loginOrPesonId");
          final int _cursorIndexOfPasswordOrAccesToken = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordOrAccesToken");
          final int _cursorIndexOfCognitoToken = CursorUtil.getColumnIndexOrThrow(_cursor, "cognitoToken");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<LoginHistory> _result = new ArrayList<LoginHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoginHistory _item;
            _item = new LoginHistory();
            final Integer _tmpId;
            // As in the type-0 query, a NULL `id` maps to null rather than a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpLoginOrPesonId;
            _tmpLoginOrPesonId = _cursor.getString(_cursorIndexOfLoginOrPesonId);
            _item.setLoginOrPesonId(_tmpLoginOrPesonId);
            final String _tmpPasswordOrAccesToken;
            _tmpPasswordOrAccesToken = _cursor.getString(_cursorIndexOfPasswordOrAccesToken);
            _item.setPasswordOrAccesToken(_tmpPasswordOrAccesToken);
            final String _tmpCognitoToken;
            _tmpCognitoToken = _cursor.getString(_cursorIndexOfCognitoToken);
            _item.setCognitoToken(_tmpCognitoToken);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released here, once the callable is finalized, for the same
        // reason as in the type-0 query.
        _statement.release();
      }
    });
  }
}
