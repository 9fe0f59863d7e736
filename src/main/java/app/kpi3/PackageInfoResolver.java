/*
 * Builds application-info model objects from the PackageManager. Each model holds the uid, the
 * package name, a display label with apostrophes turned into spaces, and the version name. A
 * lookup by package name that fails for any reason still returns a model, with uid -1 and
 * "(unknown)" as both label and version.
 */
package app.kpi3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
public class PackageInfoResolver {

    private final Context context;

    public PackageInfoResolver(Context context) {
        this.context = context;
    }

    private String getAppLabel(ApplicationInfo appInfo) {
        String appLabel;
        appLabel = String.valueOf(context.getPackageManager().getApplicationLabel(appInfo));

        // Each apostrophe becomes a space, so a label of "It's Time" is stored as "It s Time".
        appLabel = appLabel.replace("'", " ");
        return appLabel;
    }

    private String getVersionName(String packageName) {
        String versionName = "(unknown)";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                // The version name is copied as is, so a null there replaces the "(unknown)"
                // default.
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // nothing
        }
        return versionName;
    }

    /**
     * Get application info
     *
     * @param appInfo App to get details
     * @return App info model
     */
    public com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo getAppInfo(ApplicationInfo appInfo) {
        return new com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo(appInfo.uid, appInfo.packageName, getAppLabel(appInfo), getVersionName(appInfo.packageName));
    }

    public com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo getAppInfoByPackage(String packageName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            return getAppInfo(appInfo);
        } catch (Exception e) {
            return new com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo(-1, packageName, "(unknown)", "(unknown)");
        }
    }
}
