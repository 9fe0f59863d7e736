/*
 * Asks to leave a chat room by sending an unavailable presence to the user's occupant address in
 * that room, then reports through the listener. Success is reported only once a presence accepted
 * by IsFilteredStanza arrives. Not being connected, the connection's exception callback or a
 * thrown exception each report OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Demande de sortie d'une salle de chat
 * On envoie une présence "unavailable"
 */
public class JIMServiceRoomLeave {
    public static void SendLeaveInChatRoom(final String room,final JServiceResultListener listener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (listener != null) listener.OnFailed();
                return;
            }

            final String from = JIMContext.CurrentUserJID();
            // The occupant address is the room JID plus "/" plus CLIENT_RESOURCE, so room
            // "lobby@conf" gives "lobby@conf/" followed by that resource.
            final String to = room + "/" + JIMContext.CLIENT_RESOURCE;

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String xml = "<presence xmlns=\"jabber:client\" type=\"unavailable\" from=\"" + from + "\" to=\"" + to + "\">";
                    xml += "</presence>";
                    return xml;
                }
            }, stanza -> IsFilteredStanza(stanza, room), stanza -> {
                if (listener != null) listener.OnSuccess();
            }, e -> {
                JLog.HandleError(e);
                if (listener != null) listener.OnFailed();
            });
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) listener.OnFailed();
        }
    }

    /**
     * Matches a Presence whose sender starts with the room JID, so any occupant address of the
     * room qualifies, and whose recipient equals the current user JID ignoring case. Any
     * exception, such as a null sender, is logged and counts as no match.
     */
    private static Boolean IsFilteredStanza(Stanza stanza, String roomJid) {
        try {
            String from = stanza.getFrom();
            String to = stanza.getTo();
            String username = JIMContext.CurrentUserJID();

            if (stanza instanceof Presence)
            {
                if(from.startsWith(roomJid)) {
                    if (username.equalsIgnoreCase(to)) return true;
                }
            }

            return false;
        }catch (Exception e)
        {
            JLog.HandleError(e);
            return false;
        }
    }

}
