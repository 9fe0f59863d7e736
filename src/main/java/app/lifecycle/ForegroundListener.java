/*
 * Receives notice when the app enters and leaves the foreground.
 */
package app.lifecycle;

public interface ForegroundListener {
    /**
     * ForegroundTrackerImpl passes the current wall-clock time in milliseconds here.
     */
    void onForeground(long foregroundTime);

    /**
     * ForegroundTrackerImpl passes the stop time plus its 200 ms delay.
     */
    void onBackground(long backgroundTime);
}
