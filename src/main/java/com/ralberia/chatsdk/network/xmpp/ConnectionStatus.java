/*
 * Connection lifecycle states, reported in previous/current pairs through
 * onConnectionStatusChanged.
 */
package com.ralberia.chatsdk.network.xmpp;

public enum ConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
