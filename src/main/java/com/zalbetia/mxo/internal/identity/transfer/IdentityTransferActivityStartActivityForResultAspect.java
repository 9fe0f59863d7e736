/*
 * Around advice for Activity startActivityForResult, in the form with an Intent and request code
 * and the form that adds a Bundle. Each advice asks ServiceLocatorHelper for an IntentTransformer,
 * rewrites the Intent, logs the original and new data URIs, and passes the rewritten Intent to its
 * static proceed method. Without a transformer, or when a step throws, it logs and passes the
 * original Intent instead. The singleton comes from the static initializer; aspectOf returns it or
 * throws with the stored initialization error.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.internal.AroundClosure;
import app.convert.ServiceLocatorHelper;
import app.logging4.ErrorLog;

@SuppressWarnings("VariableDeclarationUsageDistance")
public class IdentityTransferActivityStartActivityForResultAspect {


    /**
     * Holds any throwable from ajc$postClinit so class loading succeeds and aspectOf can report it
     * as the cause.
     */
    private static Throwable initializationError;
    /**
     * Assigned once in the static initializer; null only if that step threw.
     */
    public static IdentityTransferActivityStartActivityForResultAspect instance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            initializationError = throwable;
        }
    }

    /**
     * Not public; within this file only ajc$postClinit creates an instance.
     */
    IdentityTransferActivityStartActivityForResultAspect() {
    }

    /**
     * Receives the Intent and request code chosen by the first advice below: the rewritten Intent
     * on success, the original one when the transformer is missing or a step threw.
     */
    static void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$1$5630f6ffproceed(
            Activity activity,
            Intent intent,
            int requestCode,
            AroundClosure Afterjp) throws Throwable {
        Conversions.intObject(requestCode);
        throw null;
    }

    /**
     * Same role as above for the form that also carries a Bundle, which is passed through
     * untouched.
     */
    static void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$2$cd14ef61proceed(
            Activity activity,
            Intent intent,
            int requestCode,
            Bundle options,
            AroundClosure Afterjp) throws Throwable {
        Conversions.intObject(requestCode);
        throw null;
    }

    private static void ajc$postClinit() {
        instance = new IdentityTransferActivityStartActivityForResultAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying initializationError, when the singleton was never
     * set.
     */
    public static IdentityTransferActivityStartActivityForResultAspect aspectOf() {
        // Reads the static field once so the null check and the return use the same value.
        IdentityTransferActivityStartActivityForResultAspect aspect = instance;
        if (aspect != null) {
            return aspect;
        }
        throw new NoAspectBoundException(
                "com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect",
                initializationError);
    }

    /**
     * True once the singleton exists; callers can test this instead of catching aspectOf's
     * exception.
     */
    public static boolean hasAspect() {
        return instance != null;
    }

    /**
     * Advice for the Intent and request code form; the request code and AroundClosure are passed
     * through unchanged on each path.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$1$5630f6ff(
            Activity activity, Intent intentOriginal, int requestCode, AroundClosure Afterjp) {
        try {
            try {
                IntentTransformer handler =
                        ServiceLocatorHelper.getIdentityTransferHandler();
                // Without a transformer there is nothing to rewrite, so the original Intent is
                // passed on after an error report.
                if (handler == null) {
                    ErrorLog.reportError(
                            "Attempting to transfer identity but Transfer Intent service was null.");
                    ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$1$5630f6ffproceed(
                            activity, intentOriginal, requestCode, Afterjp);
                    return;
                }

                // Null Intent or missing data is logged as the text null rather than failing; for
                // example, an Intent with no data logs Original URI: null.
                Uri originalUri = intentOriginal == null ? null : intentOriginal.getData();
                String originalUrl =
                        (originalUri == null) ? "null" : originalUri.toString();

                // Whatever transformIntent returns, null included, is the Intent passed on; its
                // data is read only after a null check.
                Intent intentOutput = handler.transformIntent(intentOriginal);
                Uri newUri = intentOutput == null ? null : intentOutput.getData();
                String newUrl = (newUri == null) ? "null" : newUri.toString();

                ErrorLog.reportError(
                        "Attempting to transfer identity. \n" + "Original URI: " + originalUrl + "\n" + "New URI: " + newUrl);
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$1$5630f6ffproceed(
                        activity, intentOutput, requestCode, Afterjp);
            } catch (Throwable throwable) {
                // The inner catch also covers the proceed call on the rewritten Intent, so a throw
                // from it leads to a second proceed with the original Intent.
                ErrorLog.logErrorWithCause(
                        throwable, "Error transferring identity on Activity#startActivityForResult(Intent, Int)");
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$1$5630f6ffproceed(
                        activity, intentOriginal, requestCode, Afterjp);
            }
        } catch (Throwable thrown) {
            // Only a throw from inside the catch block, such as the fallback proceed, reaches
            // here; it is rethrown unchanged because this method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same steps as the advice above for the form that adds a Bundle, which is passed through
     * unchanged on each path.
     */
    public void ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$2$cd14ef61(
            Activity activity,
            Intent intentOriginal,
            int requestCode,
            Bundle options,
            AroundClosure Afterjp) {
        try {
            try {
                IntentTransformer handler =
                        ServiceLocatorHelper.getIdentityTransferHandler();
                // Missing transformer: report it and pass the original Intent and Bundle on.
                if (handler == null) {
                    ErrorLog.reportError(
                            "Attempting to transfer identity but Transfer Intent service was null.");
                    ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$2$cd14ef61proceed(
                            activity, intentOriginal, requestCode, options, Afterjp);
                    return;
                }

                Uri originalUri = intentOriginal == null ? null : intentOriginal.getData();
                String originalUrl =
                        (originalUri == null) ? "null" : originalUri.toString();

                Intent intentOutput = handler.transformIntent(intentOriginal);
                Uri newUri = intentOutput == null ? null : intentOutput.getData();
                String newUrl = (newUri == null) ? "null" : newUri.toString();

                ErrorLog.reportError(
                        "Attempting to transfer identity. \n" + "Original URI: " + originalUrl + "\n" + "New URI: " + newUrl);
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$2$cd14ef61proceed(
                        activity, intentOutput, requestCode, options, Afterjp);
            } catch (Throwable throwable) {
                // Logs the cause, then falls back to the original Intent so the start call still
                // reaches proceed.
                ErrorLog.logErrorWithCause(
                        throwable,
                        "Error transferring identity on Activity#startActivityForResult(Intent, Int, Bundle)");
                ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityStartActivityForResultAspect$2$cd14ef61proceed(
                        activity, intentOriginal, requestCode, options, Afterjp);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty bodies; these methods only carry the names and parameter lists of the two pointcuts.
     */
    void ajc$pointcut$$pointCutStartActivityForResult$1d4(Activity activity, Intent intent,
                                                         int requestCode) {
    }

    void ajc$pointcut$$pointCutStartActivityForResultWithBundle$29c(Activity activity, Intent intent,
                                                                   int requestCode, Bundle options) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
