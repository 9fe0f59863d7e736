/*
 * Reads an optional "lightColor" string from a Bundle and parses it into a color int.
 */
package app.miraren.support;

import android.graphics.Color;
import android.os.Bundle;

public class BundleColorReader {
  public final Bundle bundle;

  public BundleColorReader(Bundle details) {
    bundle = details;
  }

  public Integer getLightColor() {
    if (bundle.containsKey("lightColor")) {
      return Color.parseColor(bundle.getString("lightColor"));
    }
    // Null, not a default color, means the key is absent.
    return null;
  }
}
