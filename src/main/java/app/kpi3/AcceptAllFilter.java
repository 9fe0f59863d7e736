/*
 * Implements PairMatcher by casting its two arguments to a phone index and a DualSimState, then
 * accepts every pair.
 */
package app.kpi3;

public class AcceptAllFilter implements PairMatcher {
    public AcceptAllFilter() {
    }

    @Override
    public boolean matches(Object p1, Object p2) {
        Integer phoneIndex = (Integer)p1;
        DualSimState simState = (DualSimState)p2;
        return this.accepts(phoneIndex, simState);
    }

    public boolean accepts(Integer phoneIndex, DualSimState simState) {
        return true;
    }
}
