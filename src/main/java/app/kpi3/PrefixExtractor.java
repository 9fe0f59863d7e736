package app.kpi3;

import android.text.TextUtils;

public class PrefixExtractor implements PairFunction {
  @Override
  public Object apply(Object string,
      Object simState) {
    // Both arguments are cast, so arguments of any other type throw ClassCastException.
    return extractPrefix((String) string, (DualSimState) simState);
  }

  /**
   * The result is the first three characters of an all-digit number longer than three; "33612"
   * gives "336". Null, empty, short or non-digit input gives null.
   */
  public String extractPrefix(String numberToPortCheck, DualSimState simState) {
    String result = null;

    // If number is not empty
    if (!TextUtils.isEmpty(numberToPortCheck)) {

      // Number must have more than 3 digits to extract a prefix, else result is null
      if (numberToPortCheck.length() > 3 && TextUtils.isDigitsOnly(numberToPortCheck)) {

        try {

          // 3 digits prefix
          result = numberToPortCheck.substring(0, 3);
        } catch (NumberFormatException e) {
          result = null;
        }
      }
    }

    return result;
  }
}
