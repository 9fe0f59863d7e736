/*
 * Callbacks from an IXMPPService: connection status transitions with old and new state, successful
 * login, and login errors.
 */
package com.ralberia.chatsdk.network.xmpp.listener;

import com.ralberia.chatsdk.network.xmpp.ConnectionStatus;
import com.ralberia.chatsdk.network.xmpp.XMPPLoginData;

public interface IXMPPServiceListener {
    void onConnectionStatusChanged(ConnectionStatus previous, ConnectionStatus current);

    void onLogin(XMPPLoginData loginData);

    void onLoginError(XMPPLoginData loginData, boolean hasMoreIteration);
}
