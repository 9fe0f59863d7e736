package app.kpi3;

import android.content.Context;

/**
 * The oldest version of the SDK's ORM databases that is still opened and upgraded; a file below it
 * would be deleted and made anew. Every version the SDK ever wrote is upgraded in place.
 */
public final class DatabaseVersionProvider {

    private DatabaseVersionProvider() {
    }

    public static int getVersion(Context context) {
        return 0;
    }
}
