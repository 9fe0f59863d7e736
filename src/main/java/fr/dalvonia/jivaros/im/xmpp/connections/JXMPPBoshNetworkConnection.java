/*
 * Subclasses Smack's BOSH connection. A connect that succeeds registers the shared stanza listener
 * and filter from JIMContext, and disconnect removes that listener first. Any connect failure is
 * logged and rethrown as one generic SmackException.
 */
package fr.dalvonia.jivaros.im.xmpp.connections;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.utils.JLog;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.bosh.BOSHConfiguration;
import org.jivesoftware.smack.bosh.XMPPBOSHConnection;

public class JXMPPBoshNetworkConnection extends XMPPBOSHConnection {

    public JXMPPBoshNetworkConnection(BOSHConfiguration config) {
        super(config);
    }

    @Override
    protected void connectInternal() throws SmackException {
        try {
            super.connectInternal();
            // The listener is added only when the base connect set the connected flag, so a failed
            // attempt leaves no listener registered.
            if (this.connected) {
                this.addAsyncStanzaListener(JIMContext.stanzaListener, JIMContext.stanzaFilter);
            }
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
            super.disconnect();
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }
}
