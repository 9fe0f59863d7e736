package app.model2;

/**
 * String tests the capture code shares.
 */
public final class StringChecks {
  private StringChecks() {
  }

  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
