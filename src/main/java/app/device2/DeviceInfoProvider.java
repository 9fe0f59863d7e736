package app.device2;

import android.content.Context;

import java.util.Locale;
import java.util.Set;

/**
 * Methods taking a continuation return Object, so the result type is fixed by each implementation,
 * not here.
 */
public interface DeviceInfoProvider {
    String getDeviceModel();
    long getBuildTime();
    String getPlatform();
    Locale resolveLocale(Context ctx);
    Set getPermissions();
    Object readPreferences(Mg.a_2 continuation);
    Object readRecord(Context ctx, Mg.a_2 continuation);
    Object readValue(Mg.a_2 continuation);
    boolean isRooted();
    long getTotalMemory(Context ctx);
    boolean hasFeature(int featureId);
}
