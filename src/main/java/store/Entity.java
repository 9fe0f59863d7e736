package store;

/**
 * Lets go of something that observes the store.
 */
public final class Entity {
  private Entity() {
  }

  /** Disconnects a {@link StateObserver} from the store; anything else, or null, is left alone. */
  public static void release(Object observer) {
    if (observer instanceof StateObserver) {
      ((StateObserver) observer).disconnect();
    }
  }
}
