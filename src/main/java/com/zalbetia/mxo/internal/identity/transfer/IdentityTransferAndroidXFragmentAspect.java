/*
 * Rewrites the Intent passed to four AndroidX Fragment forms, startActivity and
 * startActivityForResult each with and without a Bundle, before letting the call continue. Each
 * around advice fetches an IntentTransformer from ServiceLocatorHelper on every call, logs the
 * original and transformed data URIs, and proceeds with the transformed intent. When no
 * transformer is available, or any step throws, it logs the problem and proceeds with the caller's
 * intent instead. The Bundle and request code are forwarded untouched on every path. A single
 * instance is built during class initialisation and served by aspectOf, with any initialisation
 * failure held in initFailureCause.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import app.logging4.ErrorLog;
import app.convert.ServiceLocatorHelper;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.NoAspectBoundException;

public class IdentityTransferAndroidXFragmentAspect {

    /**
     * Set only when initAspect throws during static initialisation; it is passed as the cause of
     * the NoAspectBoundException from aspectOf.
     */
    private static Throwable initFailureCause;
    /**
     * The one advice instance; it stays null if initAspect failed, which makes hasAspect return
     * false.
     */
    public static IdentityTransferAndroidXFragmentAspect perSingletonInstance;

    /**
     * Package-private; initAspect creates the single instance through it.
     */
    IdentityTransferAndroidXFragmentAspect() {}

    /**
     * Receives the intent to start with, which is either the transformed one or the caller's
     * original.
     */
    static void proceedStartActivity(Fragment target, Intent intent, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    static void proceedStartActivityWithBundle(Fragment target, Intent intent, Bundle bundle, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    /**
     * Same role as proceedStartActivity, with the request code carried alongside the intent.
     */
    static void proceedStartActivityForResult(Fragment target, Intent intent, int requestCode, AroundClosure joinPoint) throws Throwable {
        Conversions.intObject(requestCode);
        throw null;
    }

    static void proceedStartActivityForResultWithBundle(Fragment target, Intent intent, int requestCode, Bundle bundle, AroundClosure joinPoint) throws Throwable {
        Conversions.intObject(requestCode);
        throw null;
    }

    static {
        // Catching Throwable lets the class finish loading even if creating the instance fails;
        // aspectOf then reports the stored cause.
        try {
            initAspect();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new IdentityTransferAndroidXFragmentAspect();
    }

    /**
     * Throws NoAspectBoundException with the recorded init failure rather than returning null.
     */
    public static IdentityTransferAndroidXFragmentAspect aspectOf() {
        IdentityTransferAndroidXFragmentAspect identityTransferAndroidXFragmentAspect = perSingletonInstance;
        if (identityTransferAndroidXFragmentAspect == null) {
            throw new NoAspectBoundException("com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentAspect", initFailureCause);
        }
        return identityTransferAndroidXFragmentAspect;
    }

    /**
     * Lets callers check for the instance without provoking the exception from aspectOf.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Advice for Fragment#startActivity(Intent). It has three outcomes: with no transformer, the
     * original intent proceeds; with a transformer, the transformed intent proceeds after a log
     * entry; and on any throwable, the original intent proceeds after a logged error.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentAspect$1$689d90a9(Fragment target, Intent intent, AroundClosure joinPoint) {
        try {
            try {
                // The transformer is looked up on every call rather than cached, so a handler
                // registered later is picked up on the next launch.
                IntentTransformer identityTransferHandler = ServiceLocatorHelper.getIdentityTransferHandler();
                // A missing transformer is reported as an error but does not block the launch; the
                // caller's intent goes through unchanged.
                if (identityTransferHandler == null) {
                    ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
                    proceedStartActivity(target, intent, joinPoint);
                } else {
                    String originalUri = null;
                    // Both a null intent and an intent without data produce the literal "null" in
                    // the log rather than throwing here.
                    Uri data = intent == null ? null : intent.getData();
                    if (data == null) {
                        originalUri = "null";
                    } else {
                        originalUri = data.toString();
                    }
                    // The transformer receives the caller's intent as is, even when that intent is
                    // null.
                    Intent transformIntent = identityTransferHandler.transformIntent(intent);
                    // The new URI likewise falls back to "null" when the transformer returns null
                    // or an intent without data. For example, if the original data is X and the
                    // result has no data, the log shows "Original URI: X" and "New URI: null".
                    ErrorLog.reportError("Attempting to transfer identity. \nOriginal URI: " + originalUri + "\nNew URI: " + ((transformIntent != null ? transformIntent.getData() : null) != null ? transformIntent.getData().toString() : "null"));
                    // Proceeds with whatever transformIntent returned, including null, without
                    // checking it.
                    proceedStartActivity(target, transformIntent, joinPoint);
                }
            } catch (Throwable th) {
                // This catch covers failures in the lookup, the transform, the logging and the
                // transformed proceed call itself. If that proceed throws, the launch is attempted
                // a second time with the original intent.
                ErrorLog.logErrorWithCause(th, "Error transferring identity on AndroidX Fragment#startActivity(Intent)");
                proceedStartActivity(target, intent, joinPoint);
            }
        } catch (Throwable thrown) {
            // Only a failure of the fallback proceed reaches this point, and rethrow rethrows it
            // unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow for startActivity(Intent, Bundle); the bundle is passed through untouched on the
     * no-transformer, transformed and fallback paths.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentAspect$2$81e3499d(Fragment target, Intent intent, Bundle bundle, AroundClosure joinPoint) {
        try {
            try {
                IntentTransformer identityTransferHandler = ServiceLocatorHelper.getIdentityTransferHandler();
                if (identityTransferHandler == null) {
                    ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
                    proceedStartActivityWithBundle(target, intent, bundle, joinPoint);
                } else {
                    String originalUri = null;
                    Uri data = intent == null ? null : intent.getData();
                    if (data == null) {
                        originalUri = "null";
                    } else {
                        originalUri = data.toString();
                    }
                    Intent transformIntent = identityTransferHandler.transformIntent(intent);
                    ErrorLog.reportError("Attempting to transfer identity. \nOriginal URI: " + originalUri + "\nNew URI: " + ((transformIntent != null ? transformIntent.getData() : null) != null ? transformIntent.getData().toString() : "null"));
                    proceedStartActivityWithBundle(target, transformIntent, bundle, joinPoint);
                }
            } catch (Throwable th) {
                // The log text names the Bundle overload so the failing entry point can be told
                // apart.
                ErrorLog.logErrorWithCause(th, "Error transferring identity on AndroidX Fragment#startActivity(Intent, Bundle)");
                proceedStartActivityWithBundle(target, intent, bundle, joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow for startActivityForResult(Intent, int). The request code reaches every proceed
     * call unchanged, so the result arrives with the code the fragment chose.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentAspect$3$e8a833b9(Fragment target, Intent intent, int requestCode, AroundClosure joinPoint) {
        try {
            try {
                IntentTransformer identityTransferHandler = ServiceLocatorHelper.getIdentityTransferHandler();
                if (identityTransferHandler == null) {
                    ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
                    proceedStartActivityForResult(target, intent, requestCode, joinPoint);
                } else {
                    String originalUri = null;
                    Uri data = intent == null ? null : intent.getData();
                    if (data == null) {
                        originalUri = "null";
                    } else {
                        originalUri = data.toString();
                    }
                    Intent transformIntent = identityTransferHandler.transformIntent(intent);
                    ErrorLog.reportError("Attempting to transfer identity. \nOriginal URI: " + originalUri + "\nNew URI: " + ((transformIntent != null ? transformIntent.getData() : null) != null ? transformIntent.getData().toString() : "null"));
                    proceedStartActivityForResult(target, transformIntent, requestCode, joinPoint);
                }
            } catch (Throwable th) {
                // The fallback keeps the original requestCode paired with the original intent.
                ErrorLog.logErrorWithCause(th, "Error transferring identity on AndroidX Fragment#startActivityForResult(Intent, Int)");
                proceedStartActivityForResult(target, intent, requestCode, joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow for startActivityForResult(Intent, int, Bundle), forwarding both the request code
     * and the bundle unchanged.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentAspect$4$94c1f491(Fragment target, Intent intent, int requestCode, Bundle bundle, AroundClosure joinPoint) {
        try {
            try {
                IntentTransformer identityTransferHandler = ServiceLocatorHelper.getIdentityTransferHandler();
                if (identityTransferHandler == null) {
                    ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
                    proceedStartActivityForResultWithBundle(target, intent, requestCode, bundle, joinPoint);
                } else {
                    String originalUri = null;
                    Uri data = intent == null ? null : intent.getData();
                    if (data == null) {
                        originalUri = "null";
                    } else {
                        originalUri = data.toString();
                    }
                    Intent transformIntent = identityTransferHandler.transformIntent(intent);
                    ErrorLog.reportError("Attempting to transfer identity. \nOriginal URI: " + originalUri + "\nNew URI: " + ((transformIntent != null ? transformIntent.getData() : null) != null ? transformIntent.getData().toString() : "null"));
                    proceedStartActivityForResultWithBundle(target, transformIntent, requestCode, bundle, joinPoint);
                }
            } catch (Throwable th) {
                // If this fallback also throws, the outer catch passes the throwable to the
                // fragment's caller.
                ErrorLog.logErrorWithCause(th, "Error transferring identity on AndroidX Fragment#startActivityForResult(Intent, Int, Bundle)");
                proceedStartActivityForResultWithBundle(target, intent, requestCode, bundle, joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Empty body; the parameter list declares the target and intent the pointcut binds for the
     * first advice.
     */
    void ajc$pointcut$$pointCutStartActivityAndroidX$1bd(Fragment target, Intent intent) {}

    void ajc$pointcut$$pointCutStartActivityBundleAndroidX$252(Fragment target, Intent intent, Bundle bundle) {}

    /**
     * Declares the int requestCode among the bound values, matching the third advice's parameter
     * order.
     */
    void ajc$pointcut$$pointCutStartActivityForResultAndroidX$30e(Fragment target, Intent intent, int requestCode) {}

    void ajc$pointcut$$pointCutStartActivityForResultBundleAndroidX$3d8(Fragment target, Intent intent, int requestCode, Bundle bundle) {}

    /**
     * The unchecked cast to T lets any throwable, checked or not, be thrown unchanged. The
     * RuntimeException return type exists only so callers can write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
