/*
 * Declares a teardown call whose implementations may throw InterruptedException.
 */
package app.convert;

public interface Destroyable {
  void destroy() throws InterruptedException;
}
