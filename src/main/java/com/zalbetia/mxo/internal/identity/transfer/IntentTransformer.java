package com.zalbetia.mxo.internal.identity.transfer;

import android.content.Intent;

/**
 * The transfer aspect passes its result straight to the activity launch.
 */
public interface IntentTransformer {
  /** Transforms the Intent before the activity is started. */
  public Intent transformIntent(Intent intent);
}
