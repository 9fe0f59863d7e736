package app.kpi3;

public class ShortNameFilter implements PairMatcher {

    @Override
    public boolean matches(Object obj, Object obj2) {
        return isShortName((String) obj, (DualSimState) obj2);
    }

    /**
     * Names of three characters or fewer match, and the SIM state is unused.
     */
    public boolean isShortName(String str, DualSimState dualSimState) {
        return str.length() <= 3;
    }

}
