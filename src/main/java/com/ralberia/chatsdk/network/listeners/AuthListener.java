/*
 * Callbacks reporting login success, login failure with its error, and authentication-check
 * results.
 */
package com.ralberia.chatsdk.network.listeners;

import com.ralberia.chatsdk.object.BError;

public interface AuthListener {
    void onLoginDone();
    void onLoginFailed(BError error);
    void onCheckDone(boolean isAuthenticated);
}
