package app.kpi3;

/**
 * Implements Matchable2 as an object that is never ready and matches every value.
 */
public class NoDebugFeature implements Matchable2 {
    @Override // app.kpi3.Matchable2
    public boolean isReady() {
        return false;
    }

    @Override // app.kpi3.Matchable2
    public boolean matches(Matchable2 value) {
        return true;
    }
}
