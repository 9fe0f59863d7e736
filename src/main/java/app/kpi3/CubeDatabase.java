/*
 * Opens the database file at schema version 15 with EncryptedDatabaseHelper's passphrase, then
 * initializes it.
 */
package app.kpi3;

import android.content.Context;

public class CubeDatabase extends CubeProvider {

    public CubeDatabase(Context context) {
        super("CubeDatabase.db", 15, context, EncryptedDatabaseHelper.getPassphrase());
        initialize(context);
    }
}
