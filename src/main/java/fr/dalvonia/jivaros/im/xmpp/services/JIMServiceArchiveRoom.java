/*
 * Sends a MUC owner configuration form that sets the room's moderated option to 1. On a reply, it
 * marks the local thread as type 2, the type that discovery gives a closed room, then calls
 * OnSuccess and refreshes the room list state. Disconnection, send exceptions and failures
 * reported by Smack all end in OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.UUID;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class JIMServiceArchiveRoom {

    public static void ArchiveRoom(final String roomJid, final JServiceResultListener resultListener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (resultListener != null) {
                    resultListener.OnFailed();
                }
                return;
            }
            final String from = JIMContext.CurrentUserJID();
            final String requestUUID = UUID.randomUUID().toString();

            // A reply matches only when it is an IQ whose id equals this request's random UUID,
            // ignoring case.
            StanzaFilter filter = packet -> IsFilteredStanza(packet, requestUUID);

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String res = "";
                    // The id written into the XML is the same UUID that the filter waits for, so
                    // the two must change together.
                    res = "<iq type=\"set\" from=\"" + from + "\" to=\"" + roomJid + "\" id=\"" + requestUUID + "\">";
                    res += "<query xmlns=\"http://jabber.org/protocol/muc#owner\">";
                    res += " <x xmlns=\"jabber:x:data\"  type=\"submit\">";
                    res += "  <field type=\"hidden\" var=\"FORM_TYPE\">";
                    res += "   <value>http://jabber.org/protocol/muc#roomconfig</value>";
                    res += "  </field>";
                    res += "  <field var=\"muc#roomconfig_moderatedroom\">";
                    res += "   <value>1</value>";
                    res += "  </field>";
                    res += " </x>";
                    res += "</query>";
                    res += "</iq>";

                    return res;
                }
            }, filter, packet -> {
                // The room is looked up with its JID as the entity id. A room unknown locally is
                // skipped, but the caller still gets OnSuccess.
                BThread thread = DaoCore.fetchEntityWithEntityID(BThread.class,roomJid);
                if(thread != null){
                    thread.setType(2);
                    thread.update();
                }
                if (resultListener != null) {
                    resultListener.OnSuccess();
                }
                if(JIMContext.CurrentRoomListState != null) {
                    JIMContext.CurrentRoomListState.Update();
                }
            }, exception -> {
                JLog.HandleError(exception);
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

    private static Boolean IsFilteredStanza(Stanza pack, String requestUUID) {
        try {
            String msgId = pack.getStanzaId();
            // Any exception while reading the stanza is logged, and the stanza is treated as not
            // matching.
            if (pack instanceof IQ && msgId != null && msgId.equalsIgnoreCase(requestUUID)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            JLog.HandleError(e);
        }
        return false;
    }

}
