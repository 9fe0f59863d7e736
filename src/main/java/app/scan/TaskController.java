/*
 * Callback for a task to report completion, or an error as a string.
 */
package app.scan;

public interface TaskController
{
    void onFinish();
    void onError(String s);
}
