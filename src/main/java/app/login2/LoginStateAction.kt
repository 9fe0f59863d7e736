/*
 * Actions the login reducer maps to closing or opening the login screen.
 */
package app.login2

sealed class LoginStateAction {
    object LoggedOutAction: LoginStateAction()
    object LoggedInAction: LoginStateAction()
}
