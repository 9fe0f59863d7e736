/*
 * Pair matcher that accepts every pair; matches casts both arguments first, so arguments of the
 * wrong type throw ClassCastException.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
public class AlwaysMatchFilter implements PairMatcher {

    @Override
    public boolean matches(Object o, Object o1) {
        return accepts((EQSimStatus) o, (DualSimState) o1);
    }

    public boolean accepts(EQSimStatus simState, DualSimState dualSimState) {
        return true;
    }
}
