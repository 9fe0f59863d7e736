/*
 * Asks the fixed conference service for its rooms with a disco#items query and copies each
 * returned item into a local BThread. Each thread gets a name, an open or closed type, the last
 * message text and a date parsed from the item. The response filter requires both the service's
 * own address as sender and the request id. Success in parsing leads to OnSuccess; parse failure,
 * disconnection and Smack errors lead to OnFailed.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JDateString;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.packet.Stanza;
import fr.dalvonia.jivaros.im.xmpp.disco.DiscoverItems;

public class JIMServiceDiscoverRooms {

    public static String TAG = JIMServiceDiscoverRooms.class.getSimpleName();

    public static void Discover(JServiceResultListener listener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (listener != null) {
                    listener.OnFailed();
                }
                return;
            }
            final String from = JIMContext.CurrentUserJID();
            final String DiscoverUUID = UUID.randomUUID().toString();

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String res = "";
                    res = "<iq id=\"" + DiscoverUUID + "\" from=\"" + from + "\" to=\"conference.chat-server.example\" type=\"get\">";
                    res += " <query xmlns=\"http://jabber.org/protocol/disco#items\"></query>";
                    res += "</iq>";
                    return res;
                }
            }, packet -> {
                String replyFrom = packet.getFrom();
                String stanzaId = packet.getStanzaId();
                if (replyFrom == null || stanzaId == null) {
                    return false;
                }
                // Both values are compared ignoring case. A reply from any other sender is
                // ignored, even when its id is right.
                if (replyFrom.equalsIgnoreCase("conference.chat-server.example") && stanzaId.equalsIgnoreCase(DiscoverUUID)) {
                    return true;
                }
                return false;
            }, packet -> {
                if (HandleDiscoveryPacket(packet)) {
                    if (listener != null) {
                        listener.OnSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.OnFailed();
                    }
                }
            }, exception -> {
                JLog.HandleError(exception);
                if (listener != null) {
                    listener.OnFailed();
                }
            });
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) {
                listener.OnFailed();
            }
        }
    }

    private static boolean HandleDiscoveryPacket(Stanza pack) {
        try {
            if (pack == null) {
                JLog.w("Packet is empty");
                return false;
            } else if (!(pack instanceof DiscoverItems)) {
                JLog.w("Bad Stanza Type");
                return false;
            } else {
                DiscoverItems result = (DiscoverItems) pack;
                List<DiscoverItems.Item> items = result.getItems();
                // Each item is saved on its own. An exception on a later item returns false while
                // the earlier ones stay stored. An empty list returns true with no change.
                for (int i = 0; i < items.size(); i++) {
                    DiscoverItems.Item item = items.get(i);
                    // The thread is fetched or created by the item's entity id, so rediscovering a
                    // room updates the existing thread instead of adding a new one.
                    BThread bobjItem = DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, item.getEntityID());
                    bobjItem.setEntityID(item.getEntityID());
                    bobjItem.setName(item.getName());
                    // Example: "open" gives type 1, while "closed" and any other value give type
                    // 2. A null status makes the string switch throw, which ends the whole pass
                    // with false.
                    switch (item.getStatus()) {
                        case "open":
                            bobjItem.setType(1);
                            break;
                        case "closed":
                            bobjItem.setType(2);
                            break;
                        default:
                            bobjItem.setType(2);
                            break;
                    }
                    Date dateLastMessage = null;
                    // An empty date string leaves the date null. That one value fills
                    // last-updated, last-message-added and creation date alike.
                    if (!item.getLastMessageDate().isEmpty()) {
                        dateLastMessage = JDateString.parseFromSFString(item.getLastMessageDate());
                    }
                    bobjItem.setLastUpdated(dateLastMessage);
                    bobjItem.setLastMessageAdded(dateLastMessage);
                    bobjItem.setCreationDate(dateLastMessage);
                    bobjItem.setLastMessage(item.getLastMessage());
                    DaoCore.updateEntity(bobjItem);
                }
            }
            return true;
        } catch (Exception e) {
            JLog.HandleError(e);
            return false;
        }
    }

}
