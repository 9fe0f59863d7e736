/*
 * Kotlin suspend shape: the result comes back as Object or through the trailing Continuation.
 */
package config;

import android.content.Context;
import app.device2.DeviceInfoProvider;
import kotlin.coroutines.Continuation;

public interface ConfigLoader {
    Object load(Context context, long value, DeviceInfoProvider deviceInfoProvider, Continuation continuation);
}
