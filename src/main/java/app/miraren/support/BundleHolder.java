/*
 * Wraps a Bundle in a final reference so it can be passed around.
 */
package app.miraren.support;

import android.os.Bundle;

public class BundleHolder {
  public final Bundle bundle;

  public BundleHolder(Bundle details) {
    bundle = details;
  }
}
