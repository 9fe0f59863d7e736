/*
 * Matches when the first argument, read as an Integer, is at least 0, so 0 matches and -1 does
 * not. The second argument is ignored.
 */
package app.kpi3;

public class NonNegativeIntegerCheck implements PairMatcher {
   @Override
   public boolean matches(Object a, Object b) {
      return isNonNegative((Integer) a, (DualSimState) b);
   }

   public boolean isNonNegative(Integer value, DualSimState other) {
      return value >= 0;
   }
}
