package app.kpi3;

/**
 * A generic supplier that builds a T each time create is called.
 */
public interface Factory<T> {
  /**
   * Creates a new instance of {@code T}.
   */
  T create();
}
