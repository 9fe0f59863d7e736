package app.kpi3;

/**
 * A read-only flag with a boolean state. One can set its state during the creation of the object and query it afterwards.
 */
public class FlagState implements Matchable2 {

    /** The state of the flag */
    private final boolean ready;

    /**
     * Constructs the FlagState using a boolean state as input.
     * 
     * @param ready
     *            is the initial state of the flag
     */
    public FlagState(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean matches(Matchable2 other) {
        // Matches only another FlagState with the same state. Any other Matchable2, or null, never
        // matches.
        return (other instanceof FlagState) && ((FlagState) other).ready == ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

}
