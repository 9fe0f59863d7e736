package app.kpi3;

/**
 * Told by the alerting cubes that new data has come in: voice (start), battery (end), volume
 * (update).
 */
public interface WindowListener {

    void onWindowStart();

    void onWindowEnd();

    void onWindowUpdate();
}
