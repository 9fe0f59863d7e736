package app.kpi3;

import android.content.Context;

/**
 * The SQLCipher compatibility version that the SDK's encrypted databases are opened with, from
 * equalone_config ("cipherCompatibilityVersion", 3 when absent).
 */
public final class DatabaseVersionProvider {

    private DatabaseVersionProvider() {
    }

    public static int getVersion(Context context) {
        return new SdkConfig(context).getCipherCompatibilityVersion();
    }
}
