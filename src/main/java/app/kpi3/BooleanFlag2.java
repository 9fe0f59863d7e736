/*
 * Wraps one fixed boolean as a Matchable2: isReady reports that value, and matches holds only for
 * another BooleanFlag2 carrying the same value.
 */
package app.kpi3;

public class BooleanFlag2 implements Matchable2 {
    private final boolean enabled;

    @Override
    public boolean isReady() {
        return this.enabled;
    }

    @Override
    public boolean matches(Matchable2 other) {
        if (!(other instanceof BooleanFlag2) || this.enabled != ((BooleanFlag2) other).enabled) {
            return false;
        }
        return true;
    }

    public BooleanFlag2(boolean enabled) {
        this.enabled = enabled;
    }
}
