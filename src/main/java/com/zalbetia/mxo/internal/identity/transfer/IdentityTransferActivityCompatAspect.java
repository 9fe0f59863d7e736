/*
 * Around advice for two activity-start calls: one taking an Activity, Intent, request code and
 * Bundle, the other a Context, Intent and Bundle. Each advice asks ServiceLocatorHelper for an
 * IntentTransformer, rewrites the Intent with it, logs the old and new data URIs through ErrorLog,
 * and passes the rewritten Intent to its static proceed method. With no transformer, or when a
 * step in that path throws, it logs and passes the original Intent instead. The singleton is built
 * in the static initializer, and aspectOf and hasAspect expose it.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.internal.AroundClosure;
import app.convert.ServiceLocatorHelper;
import app.logging4.ErrorLog;

@SuppressWarnings("VariableDeclarationUsageDistance")
public class IdentityTransferActivityCompatAspect {
    /**
     * Keeps whatever ajc$postClinit threw during class initialization, so the class still loads
     * and aspectOf can report the failure as the exception's cause.
     */
    private static Throwable initializationError;
    /**
     * Set once by the static initializer; stays null only when that initialization threw.
     */
    public static IdentityTransferActivityCompatAspect instance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            initializationError = throwable;
        }
    }

    IdentityTransferActivityCompatAspect() {
    }

    /**
     * The first advice method below passes the start call's arguments here on each of its paths:
     * the rewritten Intent after a successful transform, the original Intent when there is no
     * transformer or an error occurred.
     */
    static void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$1$cadd0490proceed(
            Activity activity,
            Intent intent,
            int requestCode,
            Bundle options,
            AroundClosure Afterjp) throws Throwable {
        Conversions.intObject(requestCode);
        throw null;
    }

    static void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$2$e38e6bbeproceed(
            Context context, Intent intent, Bundle options, AroundClosure Afterjp) throws Throwable {
        throw null;
    }

    private static void ajc$postClinit() {
        instance = new IdentityTransferActivityCompatAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying initializationError, when the singleton was never
     * set.
     */
    public static IdentityTransferActivityCompatAspect aspectOf() {
        // Reads the field once so the null check and the return see the same value.
        IdentityTransferActivityCompatAspect aspect = instance;
        if (aspect != null) {
            return aspect;
        }
        throw new NoAspectBoundException(
                "com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect",
                initializationError);
    }

    /**
     * Lets callers test for the singleton without catching the NoAspectBoundException that
     * aspectOf throws.
     */
    public static boolean hasAspect() {
        return instance != null;
    }

    /**
     * Advice for the Activity, Intent, request code and Bundle form; it returns nothing, so its
     * effect is which Intent it hands to the proceed method.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$1$cadd0490(
            Activity activity,
            Intent intentOriginal,
            int requestCode,
            Bundle options,
            AroundClosure Afterjp) {
        try {
            try {
                IntentTransformer handler =
                        ServiceLocatorHelper.getIdentityTransferHandler();
                // No transformer registered: the call is reported and the original Intent goes
                // through unchanged.
                if (handler == null) {
                    ErrorLog.reportError(
                            "Attempting to transfer identity but Transfer Intent service was null.");
                    ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$1$cadd0490proceed(
                            activity, intentOriginal, requestCode, options, Afterjp);
                    return;
                }

                // A null Intent, or one without data, is logged as the text null instead of
                // raising a NullPointerException.
                Uri originalUri = intentOriginal == null ? null : intentOriginal.getData();
                String originalUrl =
                        (originalUri == null) ? "null" : originalUri.toString();

                // The result is null-checked before its data is read, and whatever comes back,
                // null included, is what gets passed on.
                Intent intentOutput = handler.transformIntent(intentOriginal);
                Uri newUri = intentOutput == null ? null : intentOutput.getData();
                String newUrl = (newUri == null) ? "null" : newUri.toString();

                ErrorLog.reportError(
                        "Attempting to transfer identity. \n" + "Original URI: " + originalUrl + "\n" + "New URI: " + newUrl);
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$1$cadd0490proceed(
                        activity, intentOutput, requestCode, options, Afterjp);
            } catch (Throwable throwable) {
                // The inner catch also covers the proceed call on the rewritten Intent, so if that
                // throws, proceed is called a second time with the original Intent.
                ErrorLog.logErrorWithCause(
                        throwable,
                        "Error transferring identity on AndroidX ActivityCompat#startActivityForResult(Activity, Intent, Int, Bundle)");
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$1$cadd0490proceed(
                        activity, intentOriginal, requestCode, options, Afterjp);
            }
        } catch (Throwable thrown) {
            // Reached only when the catch block itself throws, such as from the fallback proceed;
            // sneakyThrow rethrows it unchanged because this method declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same steps as the advice above for the Context, Intent and Bundle form, using the second
     * proceed method.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$2$e38e6bbe(
            Context context,
            Intent intentOriginal,
            Bundle options,
            AroundClosure Afterjp) {
        try {
            try {
                IntentTransformer handler =
                        ServiceLocatorHelper.getIdentityTransferHandler();
                if (handler == null) {
                    ErrorLog.reportError(
                            "Attempting to transfer identity but Transfer Intent service was null.");
                    ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$2$e38e6bbeproceed(
                            context, intentOriginal, options, Afterjp);
                    return;
                }

                Uri originalUri = intentOriginal == null ? null : intentOriginal.getData();
                String originalUrl =
                        (originalUri == null) ? "null" : originalUri.toString();

                final Intent intentOutput = handler.transformIntent(intentOriginal);
                Uri newUri = intentOutput == null ? null : intentOutput.getData();
                String newUrl = (newUri == null) ? "null" : newUri.toString();

                ErrorLog.reportError(
                        "Attempting to transfer identity. \n" + "Original URI: " + originalUrl + "\n" + "New URI: " + newUrl);
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$2$e38e6bbeproceed(
                        context, intentOutput, options, Afterjp);
            } catch (Throwable throwable) {
                ErrorLog.logErrorWithCause(
                        throwable,
                        "Error transferring identity on AndroidX ActivityCompat#startActivity(Activity, Intent, Bundle)");
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityCompatAspect$2$e38e6bbeproceed(
                        context, intentOriginal, options, Afterjp);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty bodies; these methods only give the two pointcuts a name and parameter list.
     */
    void ajc$pointcut$$pointCutStartActivityAndroidx$8d0(Context context, Intent intent,
                                                        Bundle options) {
    }

    void ajc$pointcut$$pointCutStartActivityForResultAndroidX$1c9(Activity activity, Intent intent, int requestCode,
                                                                 Bundle options) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
