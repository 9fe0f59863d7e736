/*
 * Accepts names of three characters or fewer, e.g. "abc" but not "abcd". The dual-SIM state is
 * ignored.
 */
package app.kpi3;

public class ShortNameFilter implements PairMatcher {

    @Override
    public boolean matches(Object name, Object simState) {
        return isShortName((String) name, (DualSimState) simState);
    }

    public boolean isShortName(String name, DualSimState dualSimState) {
        return name.length() <= 3;
    }

}
