package app.kpi3;

public class AlwaysMatchFilter implements PairMatcher {

    @Override
    public boolean matches(Object o, Object o1) {
        // Both arguments are cast first, so wrong types throw ClassCastException even though
        // accepts always returns true.
        return accepts((SimState) o, (DualSimState) o1);
    }

    public boolean accepts(SimState simState, DualSimState dualSimState) {
        return true;
    }
}
