/*
 * Implements IEventDao over a RoomDatabase, mapping each Event to the 26 columns of the `Event`
 * table and back. The constructor builds one adapter or shared statement per write operation. Each
 * write method runs its adapter inside a transaction that is marked successful only after the
 * adapter returns and is always ended in finally, so a thrown error rolls the write back. findAll
 * runs its query without an explicit transaction, looks up column positions by name once, then
 * builds one Event per row. Insert and update bind columns in the same order, so a new column must
 * go into both SQL strings and both bind methods at matching positions.
 */
package fr.allano.a360dataloader.amazon.dao.interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.allano.a360dataloader.amazon.objetjson.Event;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IEventDao_Impl implements IEventDao {
  // Database used by every method; all adapters and the shared delete statement are bound to it.
  private final RoomDatabase __db;

  // Writes one or many Events with INSERT OR REPLACE; built once here and shared by both insert
  // overloads.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // Deletes by id only; no other field of the passed Event is read.
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  // Rewrites every column of the row whose id matches the Event's id.
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Holds the DELETE-all statement for reuse across deleteAll calls; each use must acquire it and
  // then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each adapter is given its SQL text and its binding here once, and keeps its statement for
  // reuse on later calls.
  public IEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 goes through nullif(?, 0), so an id of 0 reaches the table as NULL rather
        // than 0. Any other id is stored as given and, under OR REPLACE, supersedes a row it
        // conflicts with. The 26 placeholders follow the column list, which bind must match
        // position by position.
        return "INSERT OR REPLACE INTO `Event` (`id`,`time`,`project`,`st`,`trackerId`,`requestId`,`login`,`role`,`idPersonne`,`idIdentity`,`idContrat`,`version`,`nom`,`duration`,`enErreur`,`severite`,`message`,`path`,`erreurType`,`erreurCode`,`erreurDescription`,`erreurOrigine`,`referer`,`status`,`extra`,`fromCache`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Positions are 1-based and follow the column list: id and time first, then the text
        // columns, with duration at 14 and the two flags at 15 and 26. Each text getter is checked
        // for null and bound with bindNull in that case, so no null is passed to bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        if (value.getProject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProject());
        }
        if (value.getSt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSt());
        }
        if (value.getTrackerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrackerId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestId());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogin());
        }
        if (value.getRole() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRole());
        }
        if (value.getIdPersonne() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIdPersonne());
        }
        if (value.getIdIdentity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdIdentity());
        }
        if (value.getIdContrat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIdContrat());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        if (value.getNom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNom());
        }
        // duration, like time and id, is bound as a number with no null branch.
        stmt.bindLong(14, value.getDuration());
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false; findAll turns any non-zero value back
        // into true.
        _tmp = value.getEnErreur() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getSeverite() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeverite());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessage());
        }
        if (value.getPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPath());
        }
        if (value.getErreurType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getErreurType());
        }
        if (value.getErreurCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getErreurCode());
        }
        if (value.getErreurDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getErreurDescription());
        }
        if (value.getErreurOrigine() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getErreurOrigine());
        }
        if (value.getReferer() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReferer());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStatus());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtra());
        }
        final int _tmp_1;
        // fromCache uses the same 1/0 encoding as enErreur.
        _tmp_1 = value.getFromCache() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the Event passed in needs just the right id to be deleted. If
        // no row matches, nothing is removed and no error is raised.
        return "DELETE FROM `Event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception, which the
        // calling transaction then rolls back. The SET list writes id too, and both parameter 1
        // and the WHERE parameter 27 come from getId, so the row keeps its id. An Event with no
        // matching row changes nothing.
        return "UPDATE OR ABORT `Event` SET `id` = ?,`time` = ?,`project` = ?,`st` = ?,`trackerId` = ?,`requestId` = ?,`login` = ?,`role` = ?,`idPersonne` = ?,`idIdentity` = ?,`idContrat` = ?,`version` = ?,`nom` = ?,`duration` = ?,`enErreur` = ?,`severite` = ?,`message` = ?,`path` = ?,`erreurType` = ?,`erreurCode` = ?,`erreurDescription` = ?,`erreurOrigine` = ?,`referer` = ?,`status` = ?,`extra` = ?,`fromCache` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Parameters 1 to 26 use the same order and null handling as the insert binding; only
        // parameter 27, the WHERE id, is extra.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTime());
        if (value.getProject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProject());
        }
        if (value.getSt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSt());
        }
        if (value.getTrackerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTrackerId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestId());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogin());
        }
        if (value.getRole() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRole());
        }
        if (value.getIdPersonne() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIdPersonne());
        }
        if (value.getIdIdentity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIdIdentity());
        }
        if (value.getIdContrat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIdContrat());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        if (value.getNom() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNom());
        }
        stmt.bindLong(14, value.getDuration());
        final int _tmp;
        _tmp = value.getEnErreur() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        if (value.getSeverite() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeverite());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMessage());
        }
        if (value.getPath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPath());
        }
        if (value.getErreurType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getErreurType());
        }
        if (value.getErreurCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getErreurCode());
        }
        if (value.getErreurDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getErreurDescription());
        }
        if (value.getErreurOrigine() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getErreurOrigine());
        }
        if (value.getReferer() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReferer());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStatus());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getExtra());
        }
        final int _tmp_1;
        _tmp_1 = value.getFromCache() ? 1 : 0;
        stmt.bindLong(26, _tmp_1);
        // Same id as parameter 1, used here to pick the row to update.
        stmt.bindLong(27, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Lower-case `event` still names the `Event` table because SQLite matches table names
        // without regard to case.
        final String _query = "DELETE FROM event";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Event event) {
    // Guards against calling this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(event);
      // Reached only if the insert returned normally; if it threw, endTransaction below runs
      // without this mark and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Event and runs the UPDATE; the affected-row count it returns is dropped,
      // so a missing row is not reported.
      __updateAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As in update, the count of deleted rows is ignored.
      __deletionAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Event> event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All Events go through one transaction, so an exception on any element also rolls back
      // those already written in this call. An empty list writes nothing.
      __insertionAdapterOfEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; on an empty table it affects zero rows and does not
      // fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every stored Event in the order the cursor yields them; the query has no ORDER BY.
  @Override
  public List<Event> findAll() {
    final String _sql = "SELECT * FROM event";
    // Pooled query object with zero bind arguments; it is released in finally once the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs with no cancellation signal and, unlike the writes, outside an explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop, and an exception is thrown
      // if a column is missing. Rows are then read by index, so the physical column order of
      // SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfSt = CursorUtil.getColumnIndexOrThrow(_cursor, "st");
      final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final int _cursorIndexOfIdPersonne = CursorUtil.getColumnIndexOrThrow(_cursor, "idPersonne");
      final int _cursorIndexOfIdIdentity = CursorUtil.getColumnIndexOrThrow(_cursor, "idIdentity");
      final int _cursorIndexOfIdContrat = CursorUtil.getColumnIndexOrThrow(_cursor, "idContrat");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfEnErreur = CursorUtil.getColumnIndexOrThrow(_cursor, "enErreur");
      final int _cursorIndexOfSeverite = CursorUtil.getColumnIndexOrThrow(_cursor, "severite");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfErreurType = CursorUtil.getColumnIndexOrThrow(_cursor, "erreurType");
      final int _cursorIndexOfErreurCode = CursorUtil.getColumnIndexOrThrow(_cursor, "erreurCode");
      final int _cursorIndexOfErreurDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "erreurDescription");
      final int _cursorIndexOfErreurOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "erreurOrigine");
      final int _cursorIndexOfReferer = CursorUtil.getColumnIndexOrThrow(_cursor, "referer");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfFromCache = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCache");
      // Capacity comes from the row count; an empty table yields an empty list, not null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        // A fresh Event per row, filled field by field through its setters.
        _item = new Event();
        final int _tmpId;
        // id is read with getInt, while time and duration use getLong.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpProject;
        _tmpProject = _cursor.getString(_cursorIndexOfProject);
        _item.setProject(_tmpProject);
        final String _tmpSt;
        _tmpSt = _cursor.getString(_cursorIndexOfSt);
        _item.setSt(_tmpSt);
        final String _tmpTrackerId;
        _tmpTrackerId = _cursor.getString(_cursorIndexOfTrackerId);
        _item.setTrackerId(_tmpTrackerId);
        final String _tmpRequestId;
        _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        _item.setRequestId(_tmpRequestId);
        final String _tmpLogin;
        _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        _item.setLogin(_tmpLogin);
        final String _tmpRole;
        _tmpRole = _cursor.getString(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpIdPersonne;
        _tmpIdPersonne = _cursor.getString(_cursorIndexOfIdPersonne);
        _item.setIdPersonne(_tmpIdPersonne);
        final String _tmpIdIdentity;
        _tmpIdIdentity = _cursor.getString(_cursorIndexOfIdIdentity);
        _item.setIdIdentity(_tmpIdIdentity);
        final String _tmpIdContrat;
        _tmpIdContrat = _cursor.getString(_cursorIndexOfIdContrat);
        _item.setIdContrat(_tmpIdContrat);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpNom;
        _tmpNom = _cursor.getString(_cursorIndexOfNom);
        _item.setNom(_tmpNom);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final boolean _tmpEnErreur;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnErreur);
        // Any non-zero stored value, not only 1, reads back as true.
        _tmpEnErreur = _tmp != 0;
        _item.setEnErreur(_tmpEnErreur);
        final String _tmpSeverite;
        _tmpSeverite = _cursor.getString(_cursorIndexOfSeverite);
        _item.setSeverite(_tmpSeverite);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpErreurType;
        _tmpErreurType = _cursor.getString(_cursorIndexOfErreurType);
        _item.setErreurType(_tmpErreurType);
        final String _tmpErreurCode;
        _tmpErreurCode = _cursor.getString(_cursorIndexOfErreurCode);
        _item.setErreurCode(_tmpErreurCode);
        final String _tmpErreurDescription;
        _tmpErreurDescription = _cursor.getString(_cursorIndexOfErreurDescription);
        _item.setErreurDescription(_tmpErreurDescription);
        final String _tmpErreurOrigine;
        _tmpErreurOrigine = _cursor.getString(_cursorIndexOfErreurOrigine);
        _item.setErreurOrigine(_tmpErreurOrigine);
        final String _tmpReferer;
        _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
        _item.setReferer(_tmpReferer);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        final boolean _tmpFromCache;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFromCache);
        _tmpFromCache = _tmp_1 != 0;
        _item.setFromCache(_tmpFromCache);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query runs even if building an Event
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
