/*
 * Chooses between two voice KPI providers. VoiceKpiProvider2 is used only when the app's own
 * package has one of the 0x81 flag bits set and its first signature equals the first signature of
 * the "android" package. Otherwise VoiceKpiProvider is used. Both receive the same dependencies.
 */
package app.kpi3;

import location2.LocationClient;
import util.log.Log2;
import app.dispatch.AlarmScheduler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

public abstract class VoiceServiceFactory {
    /**
     * The two constructors take the looper at different positions; keep each order when adding
     * parameters.
     */
    public static KpiProvider2 create(Context context, Looper looper, SettingsSnapshot settings,
                                      ConfigurationManager configurationManager,
                                      KpiProviderHost2.KpiEventListener listener,
                                      PermissionChecker2 permissionChecker, KpiProviderHost2 providerHost,
                                      LocationClient locationClient,
                                      ManagerRegistry managerRegistry,
                                      AlarmScheduler alarmScheduler) {
        if (hasSystemFlags(context.getPackageName(), context)) {
            return new VoiceKpiProvider2(context, settings, alarmScheduler,
                    configurationManager, permissionChecker, listener,
                    looper, providerHost, locationClient, managerRegistry);
        }
        return new VoiceKpiProvider(context, settings, alarmScheduler,
                configurationManager, permissionChecker, listener,
                providerHost, locationClient, managerRegistry, looper);
    }

    /**
     * Any bit of the 0x81 mask being set passes this check, and the signature comparison then
     * decides; a package that cannot be found gives false.
     */
    private static boolean hasSystemFlags(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo;
            if (((applicationInfo = packageManager.getApplicationInfo(packageName, 0)) != null) &&
                    ((applicationInfo.flags & 0x81) != 0)) {
                Log2.debug("CORE-EQ-VOICE-SLM", packageName + " has system flags");
                return hasMatchingSignature(packageName, context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * Only the first signature of each package is compared; a missing package or a null signature
     * array gives false.
     */
    private static boolean hasMatchingSignature(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo platformInfo = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if ((packageInfo != null) && (platformInfo != null)) {
                Signature[] signatures = packageInfo.signatures;
                if ((signatures != null) && (platformInfo.signatures[0].equals(signatures[0]))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
