/*
 * A boolean condition that matches only another ToggleState with the same flag and is ready
 * exactly when enabled. The no-argument constructor enables it.
 */
package app.kpi3;

public class ToggleState implements Matchable2 {

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;
    @Override
    public boolean matches(Matchable2 other) {
        return other instanceof ToggleState && ((ToggleState)other).enabled == enabled;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    public ToggleState() {
        enabled = true;
    }
}
