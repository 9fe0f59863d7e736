/*
 * Receives login-form validation outcomes: login and password errors, a suggested login,
 * onUserWithCartePrepaye, and valid fields.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.interfaces;

public interface ErrorHandlingCallbacks {
    void onLoginError(String login);

    void onLoginIsMail(String suggestedLogin);

    void onPasswordError(String password);

    void onUserWithCartePrepaye();

    void onValidLogin();

    void onValidPassword();
}
