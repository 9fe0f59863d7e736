package com.zalbetia.mxo.internal.identity.transfer;

import androidx.lifecycle.LifecycleOwner;
import aspectlang.AspectNotBoundException;
import aspectlang.JoinPointHandle;
import aspectruntime.ProceedClosure;
import contract.ResultContract;
import app.logging4.ErrorLog;
import result.ResultCallback;
import result.ResultLauncher;

/**
 * Around advice on ActivityResultRegistry register, with and without a LifecycleOwner. Both paths
 * end by registering the original key, contract and callback.
 */
@SuppressWarnings("VariableDeclarationUsageDistance")
public class IdentityTransferActivityResultRegistryAspect {


    /**
     * Not final, because the accessor setter below can replace it. The advice bodies log their own
     * inline copy of this text, so a new value here does not change what they log.
     */
    private static String advisedError =
            "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register MXO Advice encountered an error. Proceeding with original App ActivityResultContract.";
    private static Throwable initializationError;
    public static IdentityTransferActivityResultRegistryAspect instance;

    static {
        // A failure creating the singleton is stored rather than thrown, so class loading succeeds
        // and aspectOf can report the cause.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            initializationError = throwable;
        }
    }

    /**
     * The key is appended last, so key "k" ends the message with the line "Registry: k", and a
     * null key appears as null.
     */
    private static String advisingMessage(String key) {
        return "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register\n"
                + "is being advised by MXO for Identity Transfer.\n"
                + "Registry: "
                + key;
    }

    static ResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbeproceed(
            String key,
            ResultContract contract,
            ResultCallback callback,
            ProceedClosure Afterjp) throws Throwable {
        throw null;
    }

    static ResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$2$b79fb132proceed(
            String key,
            LifecycleOwner lifecycleOwner,
            ResultContract contract,
            ResultCallback callback,
            ProceedClosure Afterjp) throws Throwable {
        throw null;
    }

    /**
     * The public static accessors let code outside this class read and write the private field and
     * call the private method.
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
     * Throws AspectNotBoundException, carrying initializationError, when the singleton was never
     * set.
     */
    public static IdentityTransferActivityResultRegistryAspect aspectOf() {
        IdentityTransferActivityResultRegistryAspect aspect = instance;
        if (aspect != null) {
            return aspect;
        }
        throw new AspectNotBoundException(
                "com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect",
                initializationError);
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    public ResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbe(
            String key,
            ResultContract contract,
            final ResultCallback callback,
            ProceedClosure Afterjp,
            JoinPointHandle Afterjpc) {
        try {
            try {
                Afterjpc.proceed();
                // Always continues into the fallback below.
                throw null;
            } catch (Throwable throwable) {
                ErrorLog.logErrorWithCause(throwable,
                        "ActivityResultLauncher androidx.activity.result.ActivityResultRegistry+.register MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                // Returns the launcher from proceeding with the unchanged key, contract and
                // callback.
                return ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$1$3be22cbeproceed(
                        key, contract, callback, Afterjp);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as the overload above; the LifecycleOwner is passed through unchanged.
     */
    public ResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferActivityResultRegistryAspect$2$b79fb132(
            String key,
            LifecycleOwner owner,
            ResultContract contract,
            final ResultCallback callback,
            ProceedClosure Afterjp,
            JoinPointHandle Afterjpc) {
        try {
            try {
                Afterjpc.proceed();
                // Always continues into the fallback below.
                throw null;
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
     * Empty bodies; only the parameter lists carry meaning here.
     */
    void ajc$pointcut$$pointCutRegister$2f1(String key,
                                          ResultContract contract,
                                          final ResultCallback callback) {
    }

    void ajc$pointcut$$pointCutRegisterWithLifecycleOwner$466(String key,
                                                             LifecycleOwner owner,
                                                             ResultContract contract,
                                                             final ResultCallback callback) {
    }

    /**
     * The unchecked cast is erased, so a checked throwable passes through a method with no throws
     * clause, neither wrapped nor converted.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
