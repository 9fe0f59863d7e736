package com.v3d.android.library.orm.sqlcipher.android;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseResults;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite {@link CompiledStatement} over a {@link SupportSQLiteDatabase}. The arguments are kept
 * until the statement runs: a query opens a cursor, an update or an execution compiles it then.
 */
public class AndroidCompiledStatement implements CompiledStatement {

    private final String sql;
    private final SupportSQLiteDatabase db;
    private final StatementType type;
    private final boolean cacheStore;
    private final List<Object> args = new ArrayList<>();
    private Integer maxRows;
    private Cursor cursor;

    public AndroidCompiledStatement(String sql, SupportSQLiteDatabase db, StatementType type, boolean cacheStore) {
        this.sql = sql;
        this.db = db;
        this.type = type;
        this.cacheStore = cacheStore;
    }

    @Override
    public int getColumnCount() throws SQLException {
        return getCursor().getColumnCount();
    }

    @Override
    public String getColumnName(int column) throws SQLException {
        return getCursor().getColumnName(column);
    }

    @Override
    public int runUpdate() throws SQLException {
        if (!type.isOkForUpdate()) {
            throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
        }
        return execute(db, sql, args.toArray());
    }

    @Override
    public DatabaseResults runQuery(ObjectCache objectCache) throws SQLException {
        if (!type.isOkForQuery()) {
            throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
        }
        return new AndroidDatabaseResults(getCursor(), objectCache, cacheStore);
    }

    @Override
    public int runExecute() throws SQLException {
        if (!type.isOkForExecute()) {
            throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
        }
        return execute(db, sql, args.toArray());
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public void cancel() {
        // A running SQLite statement is not interrupted.
    }

    @Override
    public void setObject(int parameterIndex, Object obj, SqlType sqlType) throws SQLException {
        while (args.size() <= parameterIndex) {
            args.add(null);
        }
        args.set(parameterIndex, toBindable(obj, sqlType));
    }

    @Override
    public void setMaxRows(int max) {
        maxRows = max;
    }

    @Override
    public void setQueryTimeout(long millis) {
        // SQLite statements have no timeout.
    }

    private Cursor getCursor() throws SQLException {
        if (cursor == null) {
            String query = maxRows == null ? sql : sql + " LIMIT " + maxRows;
            try {
                cursor = db.query(query, args.toArray());
            } catch (android.database.SQLException e) {
                throw new SQLException("Querying with " + query + " failed", e);
            }
        }
        return cursor;
    }

    /**
     * Runs an update, a delete or another statement that returns no rows, and gives the number of
     * rows it changed.
     */
    static int execute(SupportSQLiteDatabase db, String sql, Object[] args) throws SQLException {
        try (SupportSQLiteStatement statement = db.compileStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                bind(statement, i + 1, args[i]);
            }
            return statement.executeUpdateDelete();
        } catch (android.database.SQLException | IOException e) {
            throw new SQLException("Executing " + sql + " failed", e);
        }
    }

    /**
     * The value as SQLite stores it for the given type: integers and booleans as longs, decimals
     * as doubles, byte arrays as blobs, the rest as text.
     */
    static Object toBindable(Object value, SqlType sqlType) throws SQLException {
        if (value == null) {
            return null;
        }
        switch (sqlType) {
            case BOOLEAN:
                if (value instanceof Boolean) {
                    return ((Boolean) value) ? 1L : 0L;
                }
                return ((Number) value).longValue();
            case BYTE:
            case SHORT:
            case INTEGER:
            case LONG:
                return ((Number) value).longValue();
            case FLOAT:
            case DOUBLE:
                return ((Number) value).doubleValue();
            case BYTE_ARRAY:
            case SERIALIZABLE:
                return value;
            case STRING:
            case LONG_STRING:
            case CHAR:
            case DATE:
            case BIG_DECIMAL:
            case UUID:
                return value.toString();
            default:
                throw new SQLException("Unknown SQL argument type " + sqlType + " for " + value);
        }
    }

    static void bind(SupportSQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Long) {
            program.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            program.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }
}
