/*
 * Marker interface narrowing Android activity lifecycle callbacks to this package.
 */
package app.lifecycle;

import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
}
