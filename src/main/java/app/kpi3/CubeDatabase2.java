/*
 * Opens the SDKCubeDatabase.db cube store with the passphrase from EncryptedDatabaseHelper, then
 * runs initialize.
 */
package app.kpi3;

import android.content.Context;

public class CubeDatabase2 extends CubeProvider {

    public CubeDatabase2(Context context) {
        super("SDKCubeDatabase.db", 410, context, EncryptedDatabaseHelper.getPassphrase());
        initialize(context);
    }
}
