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
     * Returns VoiceKpiProvider2 only when this package has system flags and shares the platform's
     * first signature. Every other case, including lookup failures, gets VoiceKpiProvider.
     */
    public static KpiProvider2 create(Context paramContext, Looper paramLooper, SettingsSnapshot paramSettingsSnapshot,
                                      ConfigurationManager paramConfigurationManager,
                                      KpiProviderHost2.KpiEventListener paramKpiEventListener,
                                      PermissionChecker2 paramPermissionChecker2, KpiProviderHost2 paramKpiProviderHost2,
                                      LocationClient paramLocationClient,
                                      ManagerRegistry paramManagerRegistry,
                                      AlarmScheduler paramAlarmScheduler) {
        if (hasSystemFlags(paramContext.getPackageName(), paramContext)) {
            return new VoiceKpiProvider2(paramContext, paramSettingsSnapshot, paramAlarmScheduler,
                    paramConfigurationManager, paramPermissionChecker2, paramKpiEventListener,
                    paramLooper, paramKpiProviderHost2, paramLocationClient, paramManagerRegistry);
        }
        return new VoiceKpiProvider(paramContext, paramSettingsSnapshot, paramAlarmScheduler,
                paramConfigurationManager, paramPermissionChecker2, paramKpiEventListener,
                paramKpiProviderHost2, paramLocationClient, paramManagerRegistry, paramLooper);
    }

    private static boolean hasSystemFlags(String paramString, Context paramContext) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        try {
            ApplicationInfo localApplicationInfo;
            // 0x81 is FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP, so preinstalled apps and their
            // updates both pass.
            if (((localApplicationInfo = localPackageManager.getApplicationInfo(paramString, 0)) != null) &&
                    ((localApplicationInfo.flags & 0x81) != 0)) {
                Log2.debug("CORE-EQ-VOICE-SLM", paramString + " has system flags");
                return hasMatchingSignature(paramString, paramContext);
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            // A package that cannot be found counts as not matching.
            return false;
        }
        return false;
    }

    private static boolean hasMatchingSignature(String paramString, Context paramContext) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        try {
            // 64 is GET_SIGNATURES. Only the first signature of each package is compared with the
            // one of the "android" package.
            PackageInfo localPackageInfo1 = localPackageManager.getPackageInfo(paramString, 64);
            PackageInfo localPackageInfo2 = localPackageManager.getPackageInfo("android", 64);
            if ((localPackageInfo1 != null) && (localPackageInfo2 != null)) {
                Signature[] signatures = localPackageInfo1.signatures;
                if ((signatures != null) && (localPackageInfo2.signatures[0].equals(signatures[0]))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            return false;
        }
        return false;
    }
}
