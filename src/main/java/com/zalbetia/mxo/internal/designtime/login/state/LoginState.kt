/*
 * Holds whether the login screen is open; toString labels the flag isLoginScreenOpen.
 */
package com.zalbetia.mxo.internal.designtime.login.state

data class LoginState(
    val loginScreenOpen: Boolean = false
) {
    override fun toString(): String {
        return "LoginState(isLoginScreenOpen=$loginScreenOpen)"
    }
}
