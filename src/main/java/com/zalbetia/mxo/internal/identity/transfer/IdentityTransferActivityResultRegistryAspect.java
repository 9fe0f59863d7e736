/*
 * Around advice for the two ActivityResultRegistry register calls, with and without a
 * LifecycleOwner. Each advice first lets its join point proceed and returns the
 * ActivityResultLauncher it yields; only if that throws does it log the error and hand the
 * original key, contract and callback to its static proceed method. The message texts live in
 * advisedError and advisingMessage, reachable from outside through public static accessors. The
 * singleton is built in the static initializer and exposed by aspectOf and hasAspect.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import androidx.lifecycle.LifecycleOwner;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import androidx.activity.result.contract.ActivityResultContract;
import app.logging4.ErrorLog;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

@SuppressWarnings("VariableDeclarationUsageDistance")
public class IdentityTransferActivityResultRegistryAspect {


    /**
     * Mutable through the static setter below; the advice methods log their own literal copy of
     * this text, so replacing the field does not change what they log.
     */
    private static String advisedError =
            "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register MXO Advice encountered an error. Proceeding with original App ActivityResultContract.";
    /**
     * Whatever ajc$postClinit threw, kept so aspectOf can attach it as the cause instead of the
     * class failing to load.
     */
    private static Throwable initializationError;
    public static IdentityTransferActivityResultRegistryAspect instance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            initializationError = throwable;
        }
    }

    /**
     * Builds a three-line notice ending with the registry key; for key "login" the last line reads
     * Registry: login, and a null key gives Registry: null.
     */
    private static String advisingMessage(String key) {
        return "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register\n"
                + "is being advised by MXO for Identity Transfer.\n"
                + "Registry: "
                + key;
    }

    /**
     * The first advice's fallback passes the unchanged key, contract and callback here only after
     * Afterjpc.proceed() has thrown, and returns the launcher it gets back.
     */
    static ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbeproceed(
            String key,
            ActivityResultContract contract,
            ActivityResultCallback callback,
            AroundClosure Afterjp) throws Throwable {
        throw null;
    }

    static ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$2$b79fb132proceed(
            String key,
            LifecycleOwner lifecycleOwner,
            ActivityResultContract contract,
            ActivityResultCallback callback,
            AroundClosure Afterjp) throws Throwable {
        throw null;
    }

    /**
     * Public static bridges to the private advisedError field and advisingMessage method, so code
     * outside this class can read, replace and build the messages.
     */
    public static String ajc$inlineAccessFieldGet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$ADVISED_ERROR() {
        return advisedError;
    }

    public static void ajc$inlineAccessFieldSet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$ADVISED_ERROR(String value) {
        advisedError = value;
    }

    public static String ajc$inlineAccessMethod$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$advisingMessage(String key) {
        return advisingMessage(key);
    }

    private static void ajc$postClinit() {
        instance = new IdentityTransferActivityResultRegistryAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying initializationError, when the singleton was never
     * set.
     */
    public static IdentityTransferActivityResultRegistryAspect aspectOf() {
        // Reads the field once so the null check and the return see the same value.
        IdentityTransferActivityResultRegistryAspect aspect = instance;
        if (aspect != null) {
            return aspect;
        }
        throw new NoAspectBoundException(
                "com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect",
                initializationError);
    }

    /**
     * Lets callers check for the singleton without catching the exception aspectOf would throw.
     */
    public static boolean hasAspect() {
        return instance != null;
    }

    /**
     * Register without a LifecycleOwner. The ProceedingJoinPoint runs the call with its current
     * arguments; the AroundClosure is used only on the fallback path.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbe(
            String key,
            ActivityResultContract contract,
            final ActivityResultCallback callback,
            AroundClosure Afterjp,
            ProceedingJoinPoint Afterjpc) {
        try {
            try {
                // Continues into the fallback below only if proceeding throws.
                return (ActivityResultLauncher) Afterjpc.proceed();
            } catch (Throwable throwable) {
                ErrorLog.logErrorWithCause(throwable,
                        "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                return ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbeproceed(
                        key, contract, callback, Afterjp);
            }
        } catch (Throwable thrown) {
            // Reached only when the logging or the fallback proceed throws; the throwable is
            // rethrown as is, since the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as the advice above for the form that also takes a LifecycleOwner, which is
     * passed on to the fallback.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$2$b79fb132(
            String key,
            LifecycleOwner owner,
            ActivityResultContract contract,
            final ActivityResultCallback callback,
            AroundClosure Afterjp,
            ProceedingJoinPoint Afterjpc) {
        try {
            try {
                // Continues into the fallback below only if proceeding throws.
                return (ActivityResultLauncher) Afterjpc.proceed();
            } catch (Throwable throwable) {
                ErrorLog.logErrorWithCause(throwable,
                        "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                return ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$2$b79fb132proceed(
                        key, owner, contract, callback, Afterjp);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty bodies that only name the two pointcuts and their parameters.
     */
    void ajc$pointcut$$pointCutRegister$2f1(String key,
                                          ActivityResultContract contract,
                                          final ActivityResultCallback callback) {
    }

    void ajc$pointcut$$pointCutRegisterWithLifecycleOwner$466(String key,
                                                             LifecycleOwner owner,
                                                             ActivityResultContract contract,
                                                             final ActivityResultCallback callback) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
