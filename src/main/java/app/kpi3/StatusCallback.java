/*
 * Callback receiving a session, an integer error code and a message.
 */
package app.kpi3;

public interface StatusCallback
{
    void onStatus(ResultListener6 session, int errorCode, String message);
}
