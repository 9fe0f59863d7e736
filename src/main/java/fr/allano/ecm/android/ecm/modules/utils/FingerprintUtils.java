/*
 * Reports for an activity whether fingerprint hardware exists, whether fingerprints are enrolled
 * and whether the lock screen is secure, returning false below API 23 (M). When USE_FINGERPRINT is
 * not granted, the two fingerprint checks request it with codes 42 and 41 and return false for
 * that call. A caller therefore has to check again after the permission result arrives.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

@SuppressLint("ObsoleteSdkInt")
public class FingerprintUtils {

    /**
     * A null context returns false here without touching the system service.
     */
    public static boolean checkIfDeviceHasFingerprint(EcmActionBarActivity context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.USE_FINGERPRINT}, 42);
            } else
                if (fingerprintManager != null) {
                    return fingerprintManager.isHardwareDetected();
                }
        }
        return false;
    }

    public static boolean checkIfFingerprintRegistred(EcmActionBarActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                // A missing FingerprintManager gives false instead of a NullPointerException.
                return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
            } else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.USE_FINGERPRINT}, 41);
                return false;
            }
        }
        return false;
    }

    public static boolean checkIfLockScreenRegistred(EcmActionBarActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                // True when the keyguard is protected by a PIN, pattern or password, or the SIM is
                // locked.
                return keyguardManager.isKeyguardSecure();
        }
        return false;
    }
}
