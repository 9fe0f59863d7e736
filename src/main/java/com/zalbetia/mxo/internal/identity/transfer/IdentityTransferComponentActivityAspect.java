/*
 * Puts around advice on ComponentActivity registerForActivityResult, both the plain form and the
 * form with an explicit ActivityResultRegistry. Each advice first lets the registration proceed
 * through the ProceedingJoinPoint. On any throwable it logs the error and returns a launcher from
 * the matching proceed helper, with the same target, contract and registry. Static initialisation
 * creates the single instance that aspectOf returns, or records why creating it failed.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import app.logging4.ErrorLog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultCaller;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class IdentityTransferComponentActivityAspect {

    /**
     * Initial failure text. The setter accessor can change it, but the advice methods log a
     * literal copy of this text, not the field.
     */
    private static String ADVISED_ERROR = "ActivityResultLauncher androidx.activity.ComponentActivity+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.";
    /**
     * Non-null only when initAspect threw; aspectOf uses it as the cause of its
     * NoAspectBoundException.
     */
    private static Throwable initFailureCause;
    /**
     * Single shared instance, read by both aspectOf and hasAspect.
     */
    public static IdentityTransferComponentActivityAspect perSingletonInstance;

    /**
     * Builds a three-line notice ending in the activity text; for example, "MainActivity" gives a
     * last line of "Activity: MainActivity".
     */
    private static String advisingMessage(String str) {
        return "ActivityResultLauncher androidx.activity.ComponentActivity+.registerForActivityResult\nis being advised by MXO for Identity Transfer.\nActivity: " + str;
    }

    /**
     * Called only from the first advice's catch branch, with the arguments that advice received.
     */
    static ActivityResultLauncher proceedComponentActivityLauncher(ActivityResultCaller target, ActivityResultContract contract, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    /**
     * Called only from the second advice's catch branch; it also carries the caller's registry.
     */
    static ActivityResultLauncher proceedComponentActivityLauncherWithRegistry(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    /**
     * Static getter that lets code outside the class read the private ADVISED_ERROR.
     */
    public static String ajc$inlineAccessFieldGet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$ADVISED_ERROR() {
        return ADVISED_ERROR;
    }

    /**
     * Replaces ADVISED_ERROR for later reads through the getter.
     */
    public static void ajc$inlineAccessFieldSet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$ADVISED_ERROR(String value) {
        IdentityTransferComponentActivityAspect.ADVISED_ERROR = value;
    }

    /**
     * Static bridge to the private advisingMessage.
     */
    public static String ajc$inlineAccessMethod$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$advisingMessage(String str) {
        return advisingMessage(str);
    }

    static {
        // Any throwable from initAspect is stored instead of failing class loading.
        try {
            initAspect();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new IdentityTransferComponentActivityAspect();
    }

    /**
     * Throws NoAspectBoundException with the recorded cause when initialization failed. It never returns null.
     */
    public static IdentityTransferComponentActivityAspect aspectOf() {
        IdentityTransferComponentActivityAspect identityTransferComponentActivityAspect = perSingletonInstance;
        if (identityTransferComponentActivityAspect == null) {
            throw new NoAspectBoundException("com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect", initFailureCause);
        }
        return identityTransferComponentActivityAspect;
    }

    /**
     * Answers without throwing, unlike aspectOf.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Advice for registerForActivityResult(contract). A launcher returned by the join point passes
     * straight back; only a throwable from proceed switches to the fallback helper.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$1$fb7838b5(ActivityResultCaller target, ActivityResultContract contract, AroundClosure joinPoint, ProceedingJoinPoint pjp) {
        try {
            try {
                return (ActivityResultLauncher) pjp.proceed();
            } catch (Throwable th) {
                // Fall back to the original registration.
                ErrorLog.logErrorWithCause(th, "ActivityResultLauncher androidx.activity.ComponentActivity+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                // The fallback retries with the untouched target and contract after the error is
                // logged with its cause.
                return proceedComponentActivityLauncher(target, contract, joinPoint);
            }
        } catch (Throwable thrown) {
            // Reached only when the fallback itself throws; rethrow passes that throwable up
            // unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow for the overload with an explicit registry, which is forwarded as is to the
     * fallback so the retry registers with the caller's registry.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferComponentActivityAspect$2$1531e852(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract, AroundClosure joinPoint, ProceedingJoinPoint pjp) {
        try {
            try {
                return (ActivityResultLauncher) pjp.proceed();
            } catch (Throwable th) {
                // Fall back to the original registration.
                ErrorLog.logErrorWithCause(th, "ActivityResultLauncher androidx.activity.ComponentActivity+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                return proceedComponentActivityLauncherWithRegistry(target, registry, contract, joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Empty body; its parameters name the target and contract bound by the pointcut for the first
     * advice.
     */
    void ajc$pointcut$$pcRegisterForActivityResult$281(ActivityResultCaller target, ActivityResultContract contract) {}

    void ajc$pointcut$$pcRegisterForActivityResultCustomRegistry$3d7(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract) {}

    /**
     * The unchecked cast to T lets checked throwables leave undeclared. The method never returns;
     * the RuntimeException type exists only for the throw rethrow(x) call form.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
