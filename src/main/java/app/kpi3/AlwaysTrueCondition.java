package app.kpi3;

/**
 * Matchable2 implementation which always returns true on matches().
 */
public class AlwaysTrueCondition implements Matchable2 {

    @Override
    public boolean matches(Matchable2 other) {
        return true;
    }

    @Override
    public boolean isReady() {
        // Never reports ready, even though every match succeeds.
        return false;
    }
}
