/*
 * Maps Event objects to and from rows of the EVENT SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, loads, refreshes and updates entities. Each Properties
 * ordinal is also the column's position in createTable, its offset in the cursor-reading methods,
 * and one less than its 1-based parameter index in bindValues, so all four must change together.
 * When an entity is inserted, bindValues fills the statement and updateKeyAfterInsert copies the
 * new rowid back into the entity. When rows are loaded, readKey and the readEntity overloads turn
 * cursor columns back into fields, mapping SQL NULL to Java null.
 */
package fr.allano.a360dataloader.prism;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVENT".
*/
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out instead of using this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the last is the column name. Only Id is
         * flagged as the primary key, and it maps to "_id", which SQLite treats as the rowid alias
         * because it is declared INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive long, unlike Id, because the column is NOT NULL and the
         * cursor-reading code reads it without a null check.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Project = new Property(2, String.class, "project", false, "PROJECT");
        public final static Property St = new Property(3, String.class, "st", false, "ST");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property RequestId = new Property(5, String.class, "requestId", false, "REQUEST_ID");
        public final static Property Login = new Property(6, String.class, "login", false, "LOGIN");
        public final static Property IdIdentity = new Property(7, String.class, "idIdentity", false, "ID_IDENTITY");
        public final static Property IdPersonne = new Property(8, String.class, "idPersonne", false, "ID_PERSONNE");
        public final static Property Nom = new Property(9, String.class, "nom", false, "NOM");
        public final static Property Severite = new Property(10, String.class, "severite", false, "SEVERITE");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property ErreurType = new Property(13, String.class, "erreurType", false, "ERREUR_TYPE");
        public final static Property ErreurCode = new Property(14, String.class, "erreurCode", false, "ERREUR_CODE");
        public final static Property ErreurDescription = new Property(15, String.class, "erreurDescription", false, "ERREUR_DESCRIPTION");
        public final static Property Role = new Property(16, String.class, "role", false, "ROLE");
        public final static Property TrackerId = new Property(17, String.class, "trackerId", false, "TRACKER_ID");
        public final static Property Referer = new Property(18, String.class, "referer", false, "REFERER");
        /**
         * Stored as an INTEGER holding 1 or 0; bindValues writes it that way and the
         * cursor-reading code turns any nonzero value back into true.
         */
        public final static Property FromCache = new Property(19, boolean.class, "fromCache", false, "FROM_CACHE");
        public final static Property Status = new Property(20, String.class, "status", false, "STATUS");
        public final static Property Path = new Property(21, String.class, "path", false, "PATH");
        public final static Property Extra = new Property(22, String.class, "extra", false, "EXTRA");
    }


    /**
     * The config carries the table and column metadata that the base class uses to build its
     * statements; both arguments go straight to AbstractDao.
     */
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table is a
        // no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. The trailing comments give
        // each column's ordinal, which must stay in step with Properties and the bind and read
        // indices.
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"PROJECT\" TEXT," + // 2: project
                "\"ST\" TEXT," + // 3: st
                "\"VERSION\" TEXT," + // 4: version
                "\"REQUEST_ID\" TEXT," + // 5: requestId
                "\"LOGIN\" TEXT," + // 6: login
                "\"ID_IDENTITY\" TEXT," + // 7: idIdentity
                "\"ID_PERSONNE\" TEXT," + // 8: idPersonne
                "\"NOM\" TEXT," + // 9: nom
                "\"SEVERITE\" TEXT," + // 10: severite
                "\"MESSAGE\" TEXT," + // 11: message
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"ERREUR_TYPE\" TEXT," + // 13: erreurType
                "\"ERREUR_CODE\" TEXT," + // 14: erreurCode
                "\"ERREUR_DESCRIPTION\" TEXT," + // 15: erreurDescription
                "\"ROLE\" TEXT," + // 16: role
                "\"TRACKER_ID\" TEXT," + // 17: trackerId
                "\"REFERER\" TEXT," + // 18: referer
                "\"FROM_CACHE\" INTEGER NOT NULL ," + // 19: fromCache
                "\"STATUS\" TEXT," + // 20: status
                "\"PATH\" TEXT," + // 21: path
                "\"EXTRA\" TEXT);"); // 22: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Without this reset, a null field would silently keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next rowid. For
        // example, if the highest id used so far is 4, the row gets 5, and updateKeyAfterInsert
        // then stores 5 in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Time, duration and fromCache are primitives whose columns are NOT NULL, so they are
        // always bound. Every other field is bound only when non-null.
        stmt.bindLong(2, entity.getTime());
 
        String project = entity.getProject();
        if (project != null) {
            stmt.bindString(3, project);
        }
 
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(4, st);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(6, requestId);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(7, login);
        }
 
        String idIdentity = entity.getIdIdentity();
        if (idIdentity != null) {
            stmt.bindString(8, idIdentity);
        }
 
        String idPersonne = entity.getIdPersonne();
        if (idPersonne != null) {
            stmt.bindString(9, idPersonne);
        }
 
        String nom = entity.getNom();
        if (nom != null) {
            stmt.bindString(10, nom);
        }
 
        String severite = entity.getSeverite();
        if (severite != null) {
            stmt.bindString(11, severite);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        stmt.bindLong(13, entity.getDuration());
 
        String erreurType = entity.getErreurType();
        if (erreurType != null) {
            stmt.bindString(14, erreurType);
        }
 
        String erreurCode = entity.getErreurCode();
        if (erreurCode != null) {
            stmt.bindString(15, erreurCode);
        }
 
        String erreurDescription = entity.getErreurDescription();
        if (erreurDescription != null) {
            stmt.bindString(16, erreurDescription);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(17, role);
        }
 
        String trackerId = entity.getTrackerId();
        if (trackerId != null) {
            stmt.bindString(18, trackerId);
        }
 
        String referer = entity.getReferer();
        if (referer != null) {
            stmt.bindString(19, referer);
        }
        // Booleans are stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(20, entity.getFromCache() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(21, status);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(22, path);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            // Extra has ordinal 22, so it binds to the last of the 23 parameters.
            stmt.bindString(23, extra);
        }
    }

    /**
     * The same binding for Android's own SQLiteStatement type. The base class may use either
     * overload, so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String project = entity.getProject();
        if (project != null) {
            stmt.bindString(3, project);
        }
 
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(4, st);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String requestId = entity.getRequestId();
        if (requestId != null) {
            stmt.bindString(6, requestId);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(7, login);
        }
 
        String idIdentity = entity.getIdIdentity();
        if (idIdentity != null) {
            stmt.bindString(8, idIdentity);
        }
 
        String idPersonne = entity.getIdPersonne();
        if (idPersonne != null) {
            stmt.bindString(9, idPersonne);
        }
 
        String nom = entity.getNom();
        if (nom != null) {
            stmt.bindString(10, nom);
        }
 
        String severite = entity.getSeverite();
        if (severite != null) {
            stmt.bindString(11, severite);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
        stmt.bindLong(13, entity.getDuration());
 
        String erreurType = entity.getErreurType();
        if (erreurType != null) {
            stmt.bindString(14, erreurType);
        }
 
        String erreurCode = entity.getErreurCode();
        if (erreurCode != null) {
            stmt.bindString(15, erreurCode);
        }
 
        String erreurDescription = entity.getErreurDescription();
        if (erreurDescription != null) {
            stmt.bindString(16, erreurDescription);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(17, role);
        }
 
        String trackerId = entity.getTrackerId();
        if (trackerId != null) {
            stmt.bindString(18, trackerId);
        }
 
        String referer = entity.getReferer();
        if (referer != null) {
            stmt.bindString(19, referer);
        }
        stmt.bindLong(20, entity.getFromCache() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(21, status);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(22, path);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(23, extra);
        }
    }

    /**
     * The offset is where this entity's columns start in the cursor row, so the key is read from
     * the first of them. A NULL id comes back as null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Fields are passed to the Event constructor in ordinal order. Nullable text columns go
        // through isNull first, because getString alone would not distinguish a missing value. The
        // NOT NULL columns (time, duration, fromCache) are read directly, and fromCache becomes
        // true for any nonzero stored value.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // project
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // st
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // requestId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // login
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idIdentity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idPersonne
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nom
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // severite
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // message
            cursor.getLong(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // erreurType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // erreurCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // erreurDescription
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // role
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // trackerId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // referer
            cursor.getShort(offset + 19) != 0, // fromCache
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // status
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // path
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // extra
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Refreshes an existing Event in place from the cursor, using the same column offsets and
        // null rules as the constructor-based overload, so the caller keeps the same object
        // reference.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setProject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdIdentity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdPersonne(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNom(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeverite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setErreurType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setErreurCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setErreurDescription(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRole(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTrackerId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReferer(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // getShort followed by a nonzero test turns the stored 1 or 0 back into a boolean.
        entity.setFromCache(cursor.getShort(offset + 19) != 0);
        entity.setStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtra(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        // Copies SQLite's generated rowid into the entity, so that later updates and deletes by
        // key reach the row that was just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Event entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements keyed on _id for this table.
        return true;
    }
    
}
