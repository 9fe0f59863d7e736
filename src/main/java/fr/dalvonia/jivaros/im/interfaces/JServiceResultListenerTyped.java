/*
 * Callback for a service operation that hands back a typed result on success.
 */
package fr.dalvonia.jivaros.im.interfaces;

public interface JServiceResultListenerTyped<T> {
    void OnSuccess(T object);
    void OnFailed();
}
