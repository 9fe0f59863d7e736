package app.kpi3;

/**
 * Listener of LogcatReader: gets each logcat line that matches its expression, with the time it was read.
 */
public interface EventCallback {

    void onEvent(long timestamp, String line);
}
