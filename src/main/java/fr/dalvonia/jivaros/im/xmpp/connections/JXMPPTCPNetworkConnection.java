/*
 * Subclasses Smack's TCP connection. A connect that succeeds registers the shared JIMContext
 * stanza listener and starts a keep-alive timer, and disconnect undoes both before closing. The
 * timer sends a roster get IQ at fixed intervals while the XMPP service reports CONNECTED. Any
 * connect failure is logged and rethrown as one generic SmackException, so callers see only that
 * message, not the original cause.
 */
package fr.dalvonia.jivaros.im.xmpp.connections;

import com.ralberia.chatsdk.network.xmpp.ConnectionStatus;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class JXMPPTCPNetworkConnection extends XMPPTCPConnection {

    private Timer timer;
    /**
     * This is both the delay before the first keep-alive and the gap between keep-alives, in
     * milliseconds. The constructor always replaces this default.
     */
    private int pingInterval = 20000;

    public JXMPPTCPNetworkConnection(XMPPTCPConnectionConfiguration config, int pingInterval) {
        super(config);
        this.pingInterval = pingInterval;
    }

    @Override
    protected void connectInternal() throws SmackException {
        try {
            super.connectInternal();
            if (connected) {
                this.addAsyncStanzaListener(JIMContext.stanzaListener, JIMContext.stanzaFilter);
                this.initializePingTimer();
            }
            // This covers a base call that returned without error while the connection is not up.
            // The exception is caught just below and turned into the generic failure.
            if(!isConnected()){
                throw new SmackException.NotConnectedException();
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            throw new SmackException("Echec de connexion au serveur");
        }
    }

    @Override
    public void disconnect() {
        try {
            this.removeAsyncStanzaListener(JIMContext.stanzaListener);
            releasePingTimer();
            super.disconnect();
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    private void initializePingTimer() {
        try {
            // Any earlier timer is cancelled first so that a reconnect does not leave two timers
            // sending in parallel.
            releasePingTimer();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The status check reads the service-wide state, and the send goes through
                    // JIMContext.CurrentConnection, not this instance. Send errors are caught so
                    // the timer thread keeps running.
                    if (JIMContext.xmppService.getConnectionStatus() == ConnectionStatus.CONNECTED) {
                        try {
                            JIMContext.CurrentConnection.sendStanza(new Stanza() {
                                @Override
                                public CharSequence toXML() {
                                    String res;
                                    res = "";
                                    res += "<iq  to=\"chat-server.example\" type=\"get\">";
                                    res += " <query xmlns=\"jabber:iq:roster\"></query>";
                                    res += "</iq>";
                                    return res;
                                }
                            });
                        } catch (Exception e) {
                            JLog.HandleError(e);
                        }
                    }
                }
            }, pingInterval, pingInterval);
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    private void releasePingTimer() {
        try {
            if (timer != null) {
                // cancel stops future runs and purge drops the cancelled task. Clearing the field
                // lets initializePingTimer create a new timer.
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

}
