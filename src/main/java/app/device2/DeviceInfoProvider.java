/*
 * Declares device queries: model, build time, platform, locale, permissions, root state, memory
 * and feature checks. Three read methods take a Kotlin Continuation and return Object, in suspend
 * style.
 */
package app.device2;

import android.content.Context;

import java.util.Locale;
import java.util.Set;

public interface DeviceInfoProvider {
    String getDeviceModel();
    long getBuildTime();
    String getPlatform();
    Locale resolveLocale(Context ctx);
    Set getPermissions();
    Object readPreferences(kotlin.coroutines.Continuation continuation);
    Object readRecord(Context ctx, kotlin.coroutines.Continuation continuation);
    Object readValue(kotlin.coroutines.Continuation continuation);
    boolean isRooted();
    long getTotalMemory(Context ctx);
    boolean hasFeature(int featureId);
}
