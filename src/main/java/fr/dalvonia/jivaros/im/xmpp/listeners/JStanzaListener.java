/*
 * Turns each incoming Message stanza into a stored BMessage. It resolves the room from the sender
 * address and the author from the sender resource or from a server-added multiple-addresses copy.
 * It takes the delay timestamp when present, saves through JStanzaListenerHelpers, then notifies
 * the room's registered state object.
 */
package fr.dalvonia.jivaros.im.xmpp.listeners;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.address.packet.MultipleAddresses;
import org.jivesoftware.smackx.delay.packet.DelayInformation;

public class JStanzaListener implements StanzaListener {

    public static final String TAG = JStanzaListener.class.getSimpleName();

   @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        if(!(packet instanceof Message)){
            return;
        }
        // The steps after this read the stanza id without a null check and rely on this early
        // return.
        if (packet.getStanzaId() == null) {
             JLog.w("Message non traité car id vide " + packet.toXML().toString());
             return;
        }
        else{
            handleNewMessageArrival((Message) packet);
        }
    }

    private void handleNewMessageArrival(Message msg) {
        JLog.w("New Message arrival " + msg.toXML().toString());
        String msgAuthorFull = msg.getFrom();
        String roomName = null;
        // The room is the bare part before the first slash, so "room@host/alice" gives
        // "room@host". When the sender has no slash, JIMContext.thread is used as the room.
        if (msgAuthorFull != null && msgAuthorFull.contains("/")) {
            roomName = msgAuthorFull.split("/")[0];
        }
        BThread aroom;
        if (roomName != null && !roomName.isEmpty()) {
            aroom = JStanzaListenerHelpers.createOrFetchThread(roomName);
            if (aroom == null) {
                return;
            }
        } else {
            aroom = JIMContext.thread;
        }

        MultipleAddresses msgAuthorsCopy = (MultipleAddresses) msg.getExtension("addresses", "http://jabber.org/protocol/address");
        BUser userMsgSender = null;
        // With no addresses extension, the author comes from the sender resource. A sender without
        // a slash therefore cannot be attributed, and the message is dropped.
        if (msgAuthorsCopy == null) {
            // c'est pas une copie il faut donc que nous arrivions a lire le message
             if (msgAuthorFull == null ||  !msgAuthorFull.contains("/")) {
                 JLog.w("Impossible de determiner l'emetteur du message " + msgAuthorFull);
                 return;
             }

            String resource = msgAuthorFull.split("/")[1];
            // When the resource equals this client's own resource, the author is rewritten to the
            // current user's JID before the user lookup below.
            if (resource.equalsIgnoreCase(JIMContext.CLIENT_RESOURCE)) {
                // c'est nous qui avons envoyé le message car run avec un autre device
                msgAuthorFull = JIMContext.CurrentUserJID();
            }
        } else {
            // le message vient a été copié par le serveur pour nous
            List<MultipleAddresses.Address> senders = msgAuthorsCopy.getAddressesOfType(MultipleAddresses.Type.ofrom);
            if (senders != null && senders.size() > 0) {
                // nous allons considere que c'est le premier de la liste celui qui a envoyé ce messge
                msgAuthorFull = senders.get(0).getJid();
                if (msgAuthorFull.equalsIgnoreCase(JIMContext.CurrentUserJID())) {
                    // cest nous qui avons envoyé le message donc on va directement prendre les infos de l'user local
                    msgAuthorFull = JIMContext.CurrentUserJID();
                    userMsgSender = BNetworkManager.sharedManager().getNetworkAdapter().currentUser();
                }
            }
        }
        if (userMsgSender == null) {
            userMsgSender = JStanzaListenerHelpers.createOrFetchUser(msgAuthorFull);
        }
        if (userMsgSender == null) {
            JLog.w("L'auteur n'est pas disponible en base : " + msgAuthorFull);
            return;
        }

        // message date
        Date msgDate = new Date();
        DelayInformation msgInfoDate = (DelayInformation) msg.getExtension("delay", "urn:xmpp:delay");
        if (msgInfoDate != null) {
            msgDate = msgInfoDate.getStamp();
        }

        String msgId = msg.getStanzaId();
        // Messages are deduplicated by id in createMessageInstance, so this one fixed id is
        // prefixed with the room name to keep it distinct per room.
        if (msgId.equalsIgnoreCase("deadbeef")) {
            msgId = roomName + msgId;
        }

        if (aroom != null) {
            // The message is stored with status 2, and an existing message with the same id is
            // left unchanged. The room's state is then notified if it is present in
            // CurrentRoomStates.
            JStanzaListenerHelpers.createMessageInstance(aroom, userMsgSender, msgId, msg.getBody(), msgDate, 2);
            if (JIMContext.CurrentRoomStates.containsKey(aroom.getEntityID())) {
                JIMContext.CurrentRoomStates.get(aroom.getEntityID()).NotifyNewMessageInRoom();
            }
        }
    }
}
