package database.query;

import android.database.Cursor;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SqlCipherQueryBackend extends BaseQueryBackend {


    @Override
    public Cursor query(SQLiteDatabase database, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
        // Any non-null hook is rejected, so callers must pass the null that createCancellationHook
        // returns.
        if (cancellationHook != null) {
            throw new RuntimeException("Not supported by SQLCipher");
        }

        // selectionArgs bind in order to the ? placeholders in sql.
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * This cannot be supported by the SqlCipher backend
     */
    @Override
    public CancellationHook createCancellationHook() {
        return null; // cannot do cancellation in SqlCipher
    }
}
