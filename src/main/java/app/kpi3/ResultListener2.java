/*
 * Callback with one method for keyed long values and one for coded messages.
 */
package app.kpi3;

public interface ResultListener2 {

    void notifyValue(String key, long result);

    void notifyCode(int reason, String message);
}
