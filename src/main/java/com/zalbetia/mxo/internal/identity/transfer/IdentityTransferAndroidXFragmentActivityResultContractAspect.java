/*
 * Wraps the Fragment registerForActivityResult calls, with and without an explicit
 * ActivityResultRegistry, in around advice. The advice first lets the registration go ahead
 * through the ProceedingJoinPoint. If that throws, it logs the error and returns a launcher from
 * the matching proceed helper, passing the same arguments. One instance is created during class
 * initialisation and handed out by aspectOf, and a failed creation is kept in initFailureCause.
 * Anything that escapes a fallback passes through rethrow unchanged, so the advice methods need no
 * throws clause.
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

public class IdentityTransferAndroidXFragmentActivityResultContractAspect {

    /**
     * Default text for the advice failure message. The setter accessor can replace it, but the
     * advice methods log their own literal copy of the same text, so a changed value never reaches
     * those logs.
     */
    private static String ADVISED_ERROR = "ActivityResultLauncher androidx.fragment.app.Fragment+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.";
    /**
     * Holds whatever initAspect threw during class initialisation. It stays null on success and
     * otherwise becomes the cause of the NoAspectBoundException from aspectOf.
     */
    private static Throwable initFailureCause;
    /**
     * The single advice instance, null only when initAspect failed; hasAspect and aspectOf both
     * read it.
     */
    public static IdentityTransferAndroidXFragmentActivityResultContractAspect perSingletonInstance;

    /**
     * Builds a three-line notice naming the fragment. For example, an argument of "HomeFragment"
     * yields text whose last line is "Fragment: HomeFragment".
     */
    private static String advisingMessage(String str) {
        return "ActivityResultLauncher androidx.fragment.app.Fragment+.registerForActivityResult\nis being advised by MXO for Identity Transfer.\nFragment: " + str;
    }

    /**
     * Takes the same target and contract the first advice received, plus that advice's closure; it
     * is called only from that advice's catch branch.
     */
    static ActivityResultLauncher proceedFragmentLauncher(ActivityResultCaller target, ActivityResultContract contract, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    /**
     * Counterpart of proceedFragmentLauncher that also carries the caller-supplied registry; it is
     * called only from the second advice's catch branch.
     */
    static ActivityResultLauncher proceedFragmentLauncherWithRegistry(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract, AroundClosure joinPoint) throws Throwable {
        throw null;
    }

    /**
     * Static accessor that exposes the private ADVISED_ERROR outside the class body.
     */
    public static String ajc$inlineAccessFieldGet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$ADVISED_ERROR() {
        return ADVISED_ERROR;
    }

    /**
     * Overwrites ADVISED_ERROR for every later read through the getter accessor.
     */
    public static void ajc$inlineAccessFieldSet$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$ADVISED_ERROR(String value) {
        IdentityTransferAndroidXFragmentActivityResultContractAspect.ADVISED_ERROR = value;
    }

    /**
     * Exposes the private advisingMessage so code outside the class can build the notice.
     */
    public static String ajc$inlineAccessMethod$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$advisingMessage(String str) {
        return advisingMessage(str);
    }

    static {
        // Catching Throwable keeps class initialisation from failing; the error is parked so that
        // aspectOf can report it later.
        try {
            initAspect();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static void initAspect() {
        perSingletonInstance = new IdentityTransferAndroidXFragmentActivityResultContractAspect();
    }

    /**
     * Throws NoAspectBoundException with the recorded init failure when no instance exists. It never returns null.
     */
    public static IdentityTransferAndroidXFragmentActivityResultContractAspect aspectOf() {
        IdentityTransferAndroidXFragmentActivityResultContractAspect identityTransferAndroidXFragmentActivityResultContractAspect = perSingletonInstance;
        if (identityTransferAndroidXFragmentActivityResultContractAspect == null) {
            throw new NoAspectBoundException("com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect", initFailureCause);
        }
        return identityTransferAndroidXFragmentActivityResultContractAspect;
    }

    /**
     * Lets callers test for the instance without triggering the exception that aspectOf throws.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Around advice for registerForActivityResult(contract). On success the launcher from the join
     * point is returned as is; the fallback runs only when proceed throws.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$1$1fd729b0(ActivityResultCaller target, ActivityResultContract contract, AroundClosure joinPoint, ProceedingJoinPoint pjp) {
        try {
            try {
                return (ActivityResultLauncher) pjp.proceed();
            } catch (Throwable th) {
                // Fall back to the original registration.
                ErrorLog.logErrorWithCause(th, "ActivityResultLauncher androidx.fragment.app.Fragment+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                // Any Throwable from proceed, including Errors, is logged with its cause before
                // the registration is retried through the helper with the untouched target and
                // contract.
                return proceedFragmentLauncher(target, contract, joinPoint);
            }
        } catch (Throwable thrown) {
            // Only a throwable from the fallback reaches this point, and rethrow passes it on
            // unchanged rather than wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Same flow as the previous advice, for the overload that takes an explicit
     * ActivityResultRegistry. The registry is forwarded to the fallback unchanged, so the retried
     * registration uses the caller's registry.
     */
    public ActivityResultLauncher ajc$around$com_zalbetia_mxo_internal_identity_transfer_IdentityTransferAndroidXFragmentActivityResultContractAspect$2$58b37c62(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract, AroundClosure joinPoint, ProceedingJoinPoint pjp) {
        try {
            try {
                return (ActivityResultLauncher) pjp.proceed();
            } catch (Throwable th) {
                // Fall back to the original registration.
                ErrorLog.logErrorWithCause(th, "ActivityResultLauncher androidx.fragment.app.Fragment+.registerForActivityResult MXO Advice encountered an error. Proceeding with original App ActivityResultContract.");
                return proceedFragmentLauncherWithRegistry(target, registry, contract, joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Empty body; the parameter list names the values the pointcut binds, target and contract,
     * which match the first advice's leading parameters.
     */
    void ajc$pointcut$$pointCutRegisterForActivityResultFromFragment$2ac(ActivityResultCaller target, ActivityResultContract contract) {}

    /**
     * Binds the registry as well, in the same order as the second advice's leading parameters.
     */
    void ajc$pointcut$$pointCutRegisterForActivityResultFromFragmentWithRegistry$40f(ActivityResultCaller target, ActivityResultRegistry registry, ActivityResultContract contract) {}

    /**
     * The cast to the type parameter T is unchecked, so the throwable is thrown as is even when it
     * is checked. The RuntimeException return type only lets callers write throw rethrow(x); the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
