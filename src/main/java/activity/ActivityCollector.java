package activity;

/**
 * A source of the device's detected activity, started and stopped by the activity KPI provider.
 */
public interface ActivityCollector {

    void start();

    void stop();
}
