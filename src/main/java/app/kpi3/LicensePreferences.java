package app.kpi3;

import android.content.Context;
import android.content.SharedPreferences;

abstract class LicensePreferences {
    final SharedPreferences preferences;

    LicensePreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and every subclass shares this one file.
        this.preferences = context.getSharedPreferences("com.v3d.eqcore.LICENSE", 0);
    }
}
