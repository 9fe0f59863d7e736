/*
 * Returns the total of the contentlength column in the cache table of the webviewCache.db
 * database, or -1 when that total cannot be read. The nested helper opens the database at version
 * 2 but creates and upgrades nothing, so a database it creates has no cache table.
 */
package app.kpi3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import util.log.Log2;

public class WebViewCacheReader {

    private CacheDatabaseHelper helper;

    public WebViewCacheReader(Context context) {
        this.helper = new CacheDatabaseHelper(context, "webviewCache.db", null, 2);
    }

    public int getContentLength() {

        Log2.verbose("V3D-EQ-WEB-SSM", "selectContentLength");

        // Stays -1 when the cursor is null or empty or when the query throws.
        int value = -1;

        SQLiteDatabase db = null;
        Cursor cursor;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("cache");

        try {

            db = helper.getWritableDatabase();

            // SUM returns a single row. Its value replaces the starting -1.
            cursor = builder.query(db, new String[]{"SUM(contentlength)"}, null, null, null, null, null, null);
            if (cursor != null) {

                int contentLength;

                if (cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    for (; !cursor.isAfterLast(); cursor.moveToNext()) {

                        contentLength = cursor.getInt(0);
                        value = contentLength;

                    }

                }

                cursor.close();

            }

        } catch (SQLiteException e) {
            // A missing cache table, as in a database this helper has just created, shows up here
            // as SQLiteException and leaves -1.
            Log2.infoThrowable("V3D-EQ-WEB-SSM", e, "Not supported");
        } finally {
            if (db != null) {
                // The database is closed whether the query succeeds or throws a caught exception.
                db.close();
            }
        }

        return value;

    }

    private static class CacheDatabaseHelper extends SQLiteOpenHelper {

        public CacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
