package fr.dalvonia.jivaros.im.interfaces;

/**
 * The interface J dialog result listener.
 */
public interface JDialogResultListener {
    /**
     * On success.
     */
    void OnSuccess();

    /**
     * On failed.
     */
    void OnFailed();
}
