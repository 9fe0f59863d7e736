package app.capture7;

/**
 * Holds the view-tag key under which views carry their interaction path.
 */
public final class TagKeyRegistry {
  private static volatile int key;

  private TagKeyRegistry() {
  }

  /**
   * @throws IllegalArgumentException when the key is not an application resource id, which
   *     View.setTag(int, Object) would refuse.
   */
  public static void register(int tagKey) {
    if ((tagKey >>> 24) < 2) {
      throw new IllegalArgumentException("The tag key must be an application resource id: " + tagKey);
    }
    key = tagKey;
  }

  /** The registered key, 0 before any registration. */
  public static int getKey() {
    return key;
  }
}
