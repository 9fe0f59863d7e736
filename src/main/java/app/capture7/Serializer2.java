package app.capture7;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Turns the state of an input view into the text that a capture sends.
 */
public final class Serializer2 {
  private Serializer2() {
  }

  /**
   * @throws IllegalArgumentException for a view that holds no value.
   */
  public static String serialize(View view) {
    if (view instanceof CompoundButton) {
      return String.valueOf(((CompoundButton) view).isChecked());
    }
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    if (view instanceof RatingBar) {
      return String.valueOf(((RatingBar) view).getRating());
    }
    if (view instanceof RadioGroup) {
      RadioButton checked = view.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
      return checked != null ? checked.getText().toString() : "";
    }
    if (view instanceof AdapterView) {
      Object selected = ((AdapterView<?>) view).getSelectedItem();
      return selected != null ? selected.toString() : "";
    }
    throw new IllegalArgumentException("No value to capture in " + (view == null ? "null" : view.getClass().getName()));
  }
}
