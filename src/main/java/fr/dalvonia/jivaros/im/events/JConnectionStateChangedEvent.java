/*
 * Carries a connection state as one of its own enum values, built either by mapping a
 * network-layer ConnectionStatus or from a state given directly, and exposes it as text.
 */
package fr.dalvonia.jivaros.im.events;

import com.ralberia.chatsdk.network.xmpp.ConnectionStatus;

public class JConnectionStateChangedEvent {
    public enum States
    {
        Connecting,
        Connected,
        Authenticated,
        DisconnectedWithError,
        ReconnectingIn,
        ReconnectionFailed,
        Reconnected,
        Disconnecting,
        DisconnectedWhileLoggedIn,
        Disconnected
    }

    public States CurrentState;

    public JConnectionStateChangedEvent(ConnectionStatus status)
    {
        // Only these four statuses are mapped; any other value leaves CurrentState null.
        switch(status)
        {
            case DISCONNECTED:
                CurrentState = States.Disconnected;
                break;
            case CONNECTING:
                CurrentState = States.Connecting;
                break;
            case CONNECTED:
                CurrentState = States.Connected;
                break;
            case DISCONNECTING:
                CurrentState = States.Disconnecting;
                break;
        }
    }

    public JConnectionStateChangedEvent(States state)
    {
        CurrentState = state;
    }

    public String getState()
    {
        // Returns the enum constant name, for example "Connected"; this throws if CurrentState is
        // null.
        return CurrentState.toString();
    }
}
