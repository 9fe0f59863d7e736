package fr.dalvonia.jivaros.im.xmpp.services;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Envoie d'un message à une conversation
 * Méme si c'est une discussion 1:1, on utilisera le syntaxe multi chat
 */
public class JIMServiceSendMessage {

    public static void SendMessage(final String to,final String text,final JServiceResultListener listener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (listener != null) listener.OnFailed();
                return;
            }

            // A random UUID with "--" appended, e.g. "0b9f3c4e-2d1a-4c8b-9e7f-1a2b3c4d5e6f--".
            final String id = UUID.randomUUID().toString()+"--";
            final String from = JIMContext.CurrentUserJID();

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String xml = "<message xmlns=\"jabber:client\" id=\"" + id + "\" to=\"" + to + "\" from=\"" + from + "\" type=\"groupchat\">";
                    xml += " <body>" + escapeXml(text) + "</body>";
                    xml += "</message>";
                    return xml;
                }
            }, stanza -> isFilteredStanza(stanza,to,text), stanza -> {
                if (listener != null) listener.OnSuccess();
            }, exception -> {
                JLog.HandleError(exception);
                if (listener != null) listener.OnFailed();
            });

        }catch (Exception e)
        {
            JLog.HandleError(e);
            if (listener != null) listener.OnFailed();
        }
    }

    // Échappement des caractères spéciaux XML du texte saisi
    private static String escapeXml(String value) {
        if (value == null) return null;
        // The length is only the starting capacity, since each escape grows the text. For example,
        // "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': builder.append("&amp;"); break;
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '"': builder.append("&quot;"); break;
                case '\'': builder.append("&apos;"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * A reply is the room's reflection of the sent message: a Message under an id of the room's, which has no '-',
     * with the sent text, from our occupant (the room, resource CLIENT_RESOURCE) to our JID. Name checks ignore case.
     */
    private static Boolean isFilteredStanza(Stanza stanza,String room,String text) {
        if (stanza instanceof Message) {
            String messageId = stanza.getStanzaId();
            if (messageId == null) return false;                        // Pas d'id
            if (messageId.contains("-")) return false;

            Message message = (Message) stanza;
            if (message.getBody() == null || !message.getBody().equals(text)) return false;
            String from = message.getFrom();
            String to = message.getTo();

            if (from == null) return false;
            // Scission du from qui contient la ressource
            if (!from.contains("/")) return false;

            // From
            if (to == null) return false;
            String[] statements = from.split("/");
            String resource = statements[1];
            if (!room.equalsIgnoreCase(statements[0])) return false;
            if (!JIMContext.CLIENT_RESOURCE.equalsIgnoreCase(resource)) return false;

            // To
            String username = JIMContext.CurrentUserJID();
            if (!to.equalsIgnoreCase(username)) return false;

            return true;
        }
        return false;
    }

}
