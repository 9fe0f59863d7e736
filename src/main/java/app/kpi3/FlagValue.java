package app.kpi3;

/**
 * Simple implementation of the Matchable2 interface storing only a boolean value.
 */
public class FlagValue implements Matchable2 {

    private final boolean value;

    /**
     * @param value the stored flag
     */
    public FlagValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean matches(Matchable2 other) {

        // Equal only to another FlagValue holding the same flag.
        return other instanceof FlagValue &&
                value == ((FlagValue) other).value;
    }

    @Override
    public boolean isReady() {
        // The stored flag doubles as the ready state.
        return value;
    }
}
