/*
 * Callback reporting whether a service operation succeeded or failed, with no result value.
 */
package fr.dalvonia.jivaros.im.interfaces;

public interface JServiceResultListener {
    void OnSuccess();
    void OnFailed();
}
