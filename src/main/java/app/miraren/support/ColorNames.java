/*
 * Maps Android color ints, boxed as Integer keys, to lowercase names in one static table that is
 * filled once when the class loads.
 */
package app.miraren.support;

import android.graphics.Color;

import java.util.HashMap;

public abstract class ColorNames {

  // A later name for an already present color replaces the earlier one
  public static final HashMap colorNames = new HashMap();

  static {
    colorNames.put(Color.BLACK, "black");
    colorNames.put(Color.DKGRAY, "darkgray");
    colorNames.put(Color.GRAY, "gray");
    colorNames.put(Color.LTGRAY, "lightgray");
    colorNames.put(Color.WHITE, "white");
    colorNames.put(Color.RED, "red");
    colorNames.put(Color.GREEN, "green");
    colorNames.put(Color.BLUE, "blue");
    colorNames.put(Color.YELLOW, "yellow");
    colorNames.put(Color.CYAN, "cyan");
    colorNames.put(Color.MAGENTA, "magenta");

    // These aliases overwrite names set above for the same colors, so after loading Color.CYAN
    // maps to "aqua" and Color.GREEN to "lime", not "cyan" and "green".
    colorNames.put(Color.CYAN, "aqua");
    colorNames.put(Color.MAGENTA, "fuchsia");
    colorNames.put(Color.DKGRAY, "darkgrey");
    colorNames.put(Color.GRAY, "grey");
    colorNames.put(Color.LTGRAY, "lightgrey");
    colorNames.put(Color.GREEN, "lime");
    // From here on each color has no earlier entry, so each of these adds a new key.
    colorNames.put(0xFF800000, "maroon");
    colorNames.put(0xFF000080, "navy");
    colorNames.put(0xFF808000, "olive");
    colorNames.put(0xFF800080, "purple");
    colorNames.put(0xFFC0C0C0, "silver");
    colorNames.put(0xFF008080, "teal");
  }
}
