/*
 * Accepts a stanza only when it is a group-chat Message whose stanza id is present and not "0"
 * (compared ignoring case). Every other stanza, and any exception during the check, yields false.
 */
package fr.dalvonia.jivaros.im.xmpp.listeners;

import fr.dalvonia.jivaros.im.utils.JLog;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class JStanzaFilter implements StanzaFilter {

    private static final String TAG = JStanzaFilter.class.getSimpleName();

    @Override
    public boolean accept(Stanza packet) {
        try {
            if (packet instanceof Message) {
                String msgId = packet.getStanzaId();
                // Example: a groupchat message with id "0" is rejected, while one with id "a1"
                // passes to the groupchat check below.
                if(msgId != null && msgId.equalsIgnoreCase("0")){
                    return false;
                }
                else if (msgId == null) {
                    return false;
                }
                else if (((Message) packet).getType() == Message.Type.groupchat) {
                    return true;
                }
            }
        } catch (Exception e) {
            JLog.e(TAG,e.toString());
        }
        return false;
    }

}
