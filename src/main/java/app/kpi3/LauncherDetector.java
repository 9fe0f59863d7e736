package app.kpi3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import util.log.Log2;

/**
 * Tool class used to detect launcher apps for specified context. <br/>
 * Check both default launchers and additional non default ones
 */
public class LauncherDetector {

    /**
     * launcherPackages List of launcher packages
     */
    private final ArrayList launcherPackages;

    /**
     * Constructor
     *
     * @param context context of the app
     */
    public LauncherDetector(Context context) {
        PackageManager pm = context.getPackageManager();
        // Computed once at construction, so home apps installed or removed later are not seen.
        launcherPackages = queryLauncherPackages(pm);
    }

    /**
     * Query the list of launchers packages from {@link PackageManager}
     *
     * @param pm the current package manager
     * @return A list of launcher packages
     */
    private ArrayList queryLauncherPackages(PackageManager pm) {
        ArrayList launchers = new ArrayList<>();

        // Every activity answering MAIN with the HOME category counts, not just the default one. A
        // package with several such activities is added more than once, which contains()
        // tolerates.
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = pm.queryIntentActivities(mainIntent, 0);

        if (homes != null) {
            for (ResolveInfo launcherInfo : homes) {
                launchers.add(launcherInfo.activityInfo.packageName);
            }
        }

        Log2.debug("ACME-APP-STATS", "Launcher packages detected: " + launchers);
        return launchers;
    }

    /**
     * Is package a launcher
     *
     * @param packageName the package name
     * @return True if the package is a launcher, false otherwise
     */
    public boolean isLauncherPackage(String packageName) {
        // Only packages present at construction time return true.
        return launcherPackages.contains(packageName);
    }
}
