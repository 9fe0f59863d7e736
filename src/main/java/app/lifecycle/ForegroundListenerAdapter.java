/*
 * Listener base whose background callback does nothing, leaving only onForeground to implement.
 */
package app.lifecycle;

public abstract class ForegroundListenerAdapter implements ForegroundListener {
    public void onBackground(long backgroundTime) {
    }
}
