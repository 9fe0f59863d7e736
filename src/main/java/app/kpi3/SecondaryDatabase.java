package app.kpi3;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The encrypted technical database ("technicals.db"); no table of it is written yet.
 */
public class SecondaryDatabase extends EncryptedDatabaseHelper {

    public SecondaryDatabase(Context context) {
        super(context, "technicals.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
