package app.kpi3;

/**
 * A scenario step with a timeout of its own (seconds), as its configuration gives it.
 */
public interface Scenario {
    int getTimeout();
}
