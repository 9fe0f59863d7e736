/*
 * Wraps both startActivity overloads on Context so that each outgoing Intent first goes through an
 * IntentTransformer from the service locator. The data URIs before and after are reported, and the
 * call then proceeds with the transformed Intent. One instance is created in the static
 * initializer, and aspectOf hands it out or throws with the captured failure cause. If no
 * transformer is registered, the original Intent is used unchanged. If transformation fails, the
 * error is logged and the call proceeds with the original Intent.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.logging4.ErrorLog;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.runtime.internal.AroundClosure;

import app.convert.ServiceLocatorHelper;

/**
 * Intercepts calls to {@link android.content.Context#startActivity(Intent)} and {@link
 * android.content.Context#startActivity(Intent, Bundle)} and transforms the intent to transfer the identity.
 */
public class IdentityTransferContextStartActivityAspect {
  public static IdentityTransferContextStartActivityAspect instance;
  /**
   * Holds whatever the static initializer threw, so aspectOf can attach it as the cause when no
   * instance exists.
   */
  private static Throwable initFailureCause;

  static {
    try {
      initInstance();
    } catch (Throwable throwable) {
      initFailureCause = throwable;
    }
  }

  IdentityTransferContextStartActivityAspect() {}

  private static void initInstance() {
    instance = new IdentityTransferContextStartActivityAspect();
  }

  /**
   * A null instance can only come from a failed initInstance, and the resulting exception carries
   * that failure as its cause.
   */
  public static IdentityTransferContextStartActivityAspect aspectOf() {
    IdentityTransferContextStartActivityAspect aspect = instance;
    if (aspect == null) {
      throw new NoAspectBoundException(
          "com_zalbetia_mxo_internal_identity_transfer_IdentityTransferContextStartActivityAspect",
          initFailureCause);
    }
    return aspect;
  }

  public static boolean hasAspect() {
    return instance != null;
  }

  void pointCutStartActivity(Context context, Intent intent) {}

  void pointCutStartActivityWithBundle(Context context, Intent intent, Bundle bundle) {}

  public void aroundStartActivity(
      final Context context, final Intent intent, final AroundClosure proxy) {
    try {
      try {
        IntentTransformer transformHandler = ServiceLocatorHelper.getIdentityTransferHandler();

        // With no transformer registered, the problem is reported and the start proceeds with the
        // original Intent.
        if (transformHandler == null) {
          ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
          proceedStartActivity(context, intent, proxy);
          return;
        }

        // The text "null" keeps the report readable when the Intent or its data is absent.
        String originalUri = "null";
        String newUri = "null";
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
          originalUri = data.toString();
        }

        // The result is null-checked below, and whatever comes back, including null, is what
        // proceed receives.
        Intent newIntent = transformHandler.transformIntent(intent);

        data = newIntent == null ? null : newIntent.getData();
        if (data != null) {
          newUri = data.toString();
        }

        String transferMessage = "Attempting to transfer identity. \n"
            + "Original URI: "
            + originalUri
            + "\n"
            + "New URI: "
            + newUri;
        // The report is written before proceeding, so the URIs are logged even if proceed then
        // fails.
        ErrorLog.reportError(transferMessage);
        proceedStartActivity(context, newIntent, proxy);
      } catch (Throwable throwable) {
        // This also catches a failure inside proceed with the new Intent, in which case the start
        // is attempted again with the original Intent.
        ErrorLog.logErrorWithCause(throwable, "Error transferring identity on Context#startActivity(Intent)");
        proceedStartActivity(context, intent, proxy);
      }
    } catch (Throwable undeclared) {
      // Anything the fallback proceed throws is rethrown unchecked, because the advice declares no
      // throws clause.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Follows the same flow as aroundStartActivity, and the options Bundle is passed unchanged to
   * every proceed call.
   */
  public void aroundStartActivityWithBundle(
      final Context context, final Intent intent, final Bundle bundle, final AroundClosure proxy) {
    try {
      try {
        IntentTransformer transformHandler = ServiceLocatorHelper.getIdentityTransferHandler();
        if (transformHandler == null) {
          ErrorLog.reportError("Attempting to transfer identity but Transfer Intent service was null.");
          proceedStartActivityWithBundle(context, intent, bundle, proxy);
          return;
        }

        String originalUri = "null";
        String newUri = "null";
        Uri data = intent == null ? null : intent.getData();
        if (data != null) {
          originalUri = data.toString();
        }

        Intent newIntent = transformHandler.transformIntent(intent);

        data = newIntent == null ? null : newIntent.getData();
        if (data != null) {
          newUri = data.toString();
        }

        String transferMessage = "Attempting to transfer identity. \n"
            + "Original URI: "
            + originalUri
            + "\n"
            + "New URI: "
            + newUri;
        ErrorLog.reportError(transferMessage);
        proceedStartActivityWithBundle(context, newIntent, bundle, proxy);

      } catch (Throwable throwable) {
        ErrorLog.logErrorWithCause(
            throwable, "Error transferring identity on Context#startActivity(Intent, Bundle)");
        proceedStartActivityWithBundle(context, intent, bundle, proxy);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // The bodies of the proceed methods are supplied by the AspectJ weaver.
  static void proceedStartActivity(
      final Context context,
      final Intent intent,
      final AroundClosure proxy) throws Throwable {
    // If this body itself runs, throw null raises a NullPointerException.
    throw null;
  }

  static void proceedStartActivityWithBundle(
      final Context context,
      final Intent intent,
      final Bundle bundle,
      final AroundClosure proxy) throws Throwable {
    throw null;
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates as-is; the RuntimeException
    // return type only lets callers write throw.
    throw (T) thrown;
  }
}
