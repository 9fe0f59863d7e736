/*
 * Turns ProviderInstaller.installIfNeeded into an int status, so callers avoid the Play Services
 * checked exceptions. A normal return, a repairable failure and an unavailable failure each map to
 * their own code.
 */
package app.playservices;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

abstract class ProviderInstallerCompat {

    // 0: instalado, 1: error resoluble por el usuario, 2: error permanente
    static int installProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
            return 0;
        } catch (GooglePlayServicesRepairableException ex) {
            return 1;
        } catch (GooglePlayServicesNotAvailableException ex) {
            return 2;
        }
    }
}
