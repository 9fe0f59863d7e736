/*
 * Package filter that accepts every application and ignores both the context and the application
 * info.
 */
package app.kpi3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AcceptAllFilter3 implements PackageFilter {
    @Override
    public boolean accepts(Context context, ApplicationInfo applicationInfo) {
        return true;
    }
}
