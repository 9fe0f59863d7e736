package app.elements;

import android.view.View;
import android.widget.TextView;

/**
 * Tells whether a view offers nothing to capture.
 */
public final class ConfigurationFactory {
  private ConfigurationFactory() {
  }

  /** A text view without text is empty; other views always hold a state. */
  public static boolean isEmpty(View view) {
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      return text == null || text.length() == 0;
    }
    return false;
  }
}
