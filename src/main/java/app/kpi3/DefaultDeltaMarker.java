/*
 * A Matchable2 that is always ready but matches nothing, not even itself.
 */
package app.kpi3;

public class DefaultDeltaMarker implements Matchable2 {
  @Override
  public boolean matches(Matchable2 m) {
    return false;
  }

  @Override
  public boolean isReady() {
    return true;
  }
}
