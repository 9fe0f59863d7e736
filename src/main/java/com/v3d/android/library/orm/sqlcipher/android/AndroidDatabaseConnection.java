package com.v3d.android.library.orm.sqlcipher.android;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.GeneratedKeyHolder;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;

/**
 * ORMLite {@link DatabaseConnection} over a {@link SupportSQLiteDatabase}: statements are compiled
 * by the database and their arguments bound by type; save points are the database's transactions.
 */
public class AndroidDatabaseConnection implements DatabaseConnection {

    private final SupportSQLiteDatabase db;

    public AndroidDatabaseConnection(SupportSQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public boolean isAutoCommitSupported() {
        return true;
    }

    @Override
    public boolean isAutoCommit() {
        return !db.inTransaction();
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {
        if (autoCommit && db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        } else if (!autoCommit && !db.inTransaction()) {
            db.beginTransaction();
        }
    }

    @Override
    public Savepoint setSavePoint(final String name) {
        db.beginTransaction();
        return new Savepoint() {
            @Override
            public int getSavepointId() {
                return 0;
            }

            @Override
            public String getSavepointName() {
                return name;
            }
        };
    }

    @Override
    public void commit(Savepoint savePoint) {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void rollback(Savepoint savePoint) {
        db.endTransaction();
    }

    @Override
    public void releaseSavePoint(Savepoint savePoint) {
        // A transaction ends with its commit or rollback.
    }

    @Override
    public int executeStatement(String statementStr, int resultFlags) throws SQLException {
        return AndroidCompiledStatement.execute(db, statementStr, new Object[0]);
    }

    @Override
    public CompiledStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
                                              int resultFlags, boolean cacheStore) {
        return new AndroidCompiledStatement(statement, db, type, cacheStore);
    }

    @Override
    public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder)
            throws SQLException {
        try (SupportSQLiteStatement compiled = db.compileStatement(statement)) {
            bind(compiled, args, argFieldTypes);
            long rowId = compiled.executeInsert();
            if (rowId < 0) {
                throw new SQLException("Inserting with " + statement + " failed");
            }
            if (keyHolder != null) {
                keyHolder.addKey(rowId);
            }
            return 1;
        } catch (android.database.SQLException | IOException e) {
            throw new SQLException("Inserting with " + statement + " failed", e);
        }
    }

    @Override
    public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        try (SupportSQLiteStatement compiled = db.compileStatement(statement)) {
            bind(compiled, args, argFieldTypes);
            return compiled.executeUpdateDelete();
        } catch (android.database.SQLException | IOException e) {
            throw new SQLException("Updating with " + statement + " failed", e);
        }
    }

    @Override
    public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        return update(statement, args, argFieldTypes);
    }

    @Override
    public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
                                  GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
        try (AndroidDatabaseResults results = new AndroidDatabaseResults(
                db.query(statement, bindable(args, argFieldTypes)), objectCache, true)) {
            if (!results.first()) {
                return null;
            }
            T first = rowMapper.mapRow(results);
            return results.next() ? MORE_THAN_ONE : first;
        } catch (android.database.SQLException e) {
            throw new SQLException("Querying with " + statement + " failed", e);
        }
    }

    @Override
    public long queryForLong(String statement) throws SQLException {
        try (SupportSQLiteStatement compiled = db.compileStatement(statement)) {
            return compiled.simpleQueryForLong();
        } catch (android.database.SQLException | IOException e) {
            throw new SQLException("Querying for a long with " + statement + " failed", e);
        }
    }

    @Override
    public long queryForLong(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        try (Cursor cursor = db.query(statement, bindable(args, argFieldTypes))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } catch (android.database.SQLException e) {
            throw new SQLException("Querying for a long with " + statement + " failed", e);
        }
    }

    @Override
    public void close() throws IOException {
        db.close();
    }

    @Override
    public void closeQuietly() {
        try {
            close();
        } catch (IOException e) {
            // Closing quietly.
        }
    }

    @Override
    public boolean isClosed() {
        return !db.isOpen();
    }

    @Override
    public boolean isTableExists(String tableName) {
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND tbl_name = ?",
                new Object[]{tableName})) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    private static Object[] bindable(Object[] args, FieldType[] argFieldTypes) throws SQLException {
        Object[] values = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = AndroidCompiledStatement.toBindable(args[i], argFieldTypes[i].getSqlType());
        }
        return values;
    }

    private static void bind(SupportSQLiteStatement statement, Object[] args, FieldType[] argFieldTypes)
            throws SQLException {
        Object[] values = bindable(args, argFieldTypes);
        for (int i = 0; i < values.length; i++) {
            AndroidCompiledStatement.bind(statement, i + 1, values[i]);
        }
    }
}
