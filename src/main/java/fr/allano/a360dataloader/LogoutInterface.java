/*
 * Callback for LogoutAsync: success after HTTP 200, otherwise an error with its cause.
 */
package fr.allano.a360dataloader;

public interface LogoutInterface {

        void LogoutSucceed();
        void LogoutError(Exception err);
}
