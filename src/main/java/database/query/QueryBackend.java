/*
 * Declares the query contract: a SQL string with selection arguments, run on a SQLCipher database,
 * returns a Cursor, alongside a cancellation hook.
 */
package database.query;

import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Execute a SQL expression.
 */
public interface QueryBackend {

    interface CancellationHook {

    }

    CancellationHook createCancellationHook();
    Cursor query(SQLiteDatabase database, String sql, String[] selectionArgs, CancellationHook cancellationHook);
}
