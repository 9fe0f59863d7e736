package app.kpi3;

/**
 * {@link PairMatcher} that accepts every (key, state) pair.
 */
public class AcceptAllFilter2 implements PairMatcher {
    public boolean accept(String key, DualSimState value) {
        return true;
    }

    @Override
    public boolean matches(Object key, Object value) {
        // The result is always true, but a key or value of another type still throws
        // ClassCastException.
        return accept((String) key, (DualSimState)  value) ;
    }
}
