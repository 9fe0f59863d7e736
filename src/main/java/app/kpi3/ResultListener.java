package app.kpi3;

/**
 * Single-method callback receiving an AccessPolicy.
 */
public interface ResultListener {
    void onResult(AccessPolicy result);
}
