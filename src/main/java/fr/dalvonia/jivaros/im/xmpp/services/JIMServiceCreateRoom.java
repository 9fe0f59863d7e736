/*
 * Sends a disco#info query to the conference service's fixed creation address and treats the reply
 * as the new room. The reply's sender JID becomes the id of a local BThread of type 1, titled from
 * resources and passed to OnSuccess. A side listener logs every stanza with the request id while
 * the request is pending, and both the response and exception callbacks remove it. Disconnection
 * or any failure ends in OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import android.app.Activity;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.UUID;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.ErrorIQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class JIMServiceCreateRoom {

    private static int discoverAvatarsLoops = 0;
    private static final String TAG = JIMServiceRoomPresence.class.getSimpleName();

    public static void CreateRoom(Activity context, JServiceResultListenerTyped<BThread> resultListener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (resultListener != null) {
                    resultListener.OnFailed();
                }
                return;
            }
            final String from = JIMContext.CurrentUserJID();
            // One random id ties together the request XML, the logging listener's filter and the
            // response filter.
            final String createRequestId = UUID.randomUUID().toString();

             // This extra listener only logs stanzas carrying the request id, and the response
             // and exception callbacks remove it.
             StanzaFilter filter = msg -> {
                 String msgId = msg.getStanzaId();
                 return msgId != null && msgId.equalsIgnoreCase(createRequestId);
             };

             StanzaListener listener = msg -> {
                 JLog.i("HANDLE LOCAL MESSAGE " + msg.toXML().toString());
             };
             // The listener is added before sending so that a reply arriving quickly is still
             // logged.
             JIMContext.CurrentConnection.addAsyncStanzaListener(listener, filter);

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String res = "";
                    res += "<iq xmlns=\"jabber:client\" from=\"" + from + "\" to=\"create@conference.chat-server.example\" type=\"get\" id=\"" + createRequestId + "\">\n";
                    res += "     <query xmlns=\"http://jabber.org/protocol/disco#info\" />\n";
                    res += "</iq>";
                    return res;
                }
            }, pack -> IsFilteredStanza(pack,createRequestId), pack -> {
                JIMContext.CurrentConnection.removeAsyncStanzaListener(listener);
                if (!(pack instanceof Message)) {
                    if (resultListener != null) {
                        resultListener.OnFailed();
                    }
                    return;
                }
                // Fetching or creating by the sender JID means a second reply from the same room
                // reuses the existing thread and resets it to the default title.
                BThread createdRoom = DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, pack.getFrom());
                createdRoom.setEntityID(pack.getFrom());
                // The Activity's resources supply the localized default room title.
                createdRoom.setName(context.getResources().getString(R.string.jiv_im_main_thread_default_title));
                createdRoom.setType(1);
                DaoCore.updateEntity(createdRoom);
                if (resultListener != null)
                    resultListener.OnSuccess(createdRoom);
            }, exception -> {
                JLog.HandleError(exception);
                JIMContext.CurrentConnection.removeAsyncStanzaListener(listener);
                if (resultListener != null) {
                    resultListener.OnFailed();
                }
            });
        } catch (Exception e) {
            JLog.HandleError(e);
            if (resultListener != null) {
                resultListener.OnFailed();
            }
        }
    }

    /**
     * Returns true only for a Message whose id matches. The ErrorIQ case, the fall-through and
     * exceptions all return false.
     */
    private static Boolean IsFilteredStanza(Stanza pack,String createRequestId) {
        try {
            String msgId = pack.getStanzaId();
            if (pack instanceof Message && msgId != null && msgId.equalsIgnoreCase(createRequestId)) {
                return true;
            } else if (pack instanceof ErrorIQ && msgId != null && msgId.equalsIgnoreCase(createRequestId)) {
                return false;
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            return false;
        }
        return false;
    }
}
