/*
 * Callback that receives a lambda call's result or an error message.
 */
package fr.allano.a360dataloader.amazon;

public interface AmazonListener<T> {
    void onSuccess(T result);

    void onError(String error);
}
