package app.kpi3;

import android.content.Context;

/**
 * The encrypted cube database of the alerting (battery, voice and volume alert cubes).
 */
public class TertiaryDbHelper extends CubeProvider {

    public TertiaryDbHelper(Context context) {
        super("AlertingCubeDatabase.db", 1, context, EncryptedDatabaseHelper.getPassphrase());
        initialize(context);
    }
}
