package app.kpi3;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

/**
 * Opens the SDK's encrypted databases with the SQLCipher compatibility settings they were written
 * with, so files made by an older SQLCipher stay readable.
 */
public final class CipherDatabaseHooks {

    private CipherDatabaseHooks() {
    }

    public static SQLiteDatabaseHook createKey(String password, final int compatibilityVersion) {
        return new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteConnection connection) {
            }

            @Override
            public void postKey(SQLiteConnection connection) {
                connection.executeForString("PRAGMA cipher_compatibility = " + compatibilityVersion, null, null);
            }
        };
    }
}
