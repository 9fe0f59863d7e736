/*
 * Declares a deep-link callback that takes a Uri and a retry flag, plus a static helper that fills
 * in the flag's default and then calls the handler.
 */
package com.zalbetia.mxo.internal.identity.transfer;

import android.net.Uri;

public interface DeepLinkHandler {
  void handleDeepLink(Uri uri, boolean canProcessWithRetry);

  public abstract class DeepLinkHandlerDefaults {
    // Applies the default value of canProcessWithRetry when its bit is set in the mask.
    public static void handleDeepLink(
        DeepLinkHandler handler, Uri uri, boolean canProcessWithRetry, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target,"
                + " function:"
                + " handleDeepLink");
      } else {
        // Mask bit 2 means the flag was omitted, so it becomes true; mask 0 keeps the given value.
        if ((mask & 2) != 0) {
          canProcessWithRetry = true;
        }

        handler.handleDeepLink(uri, canProcessWithRetry);
      }
    }
  }
}
