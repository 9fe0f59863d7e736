/*
 * Static helpers that fetch or create local chat-SDK threads, users and messages by entity id when
 * incoming stanzas are stored.
 */
package fr.dalvonia.jivaros.im.xmpp.listeners;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Date;
import java.util.UUID;

public class JStanzaListenerHelpers {

    /**
     * Returns the thread for this id, creating it when absent. A null from DaoCore is logged and
     * returned as null.
     */
    public static BThread createOrFetchThread(String entityID) {
        BThread bthread = DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, entityID);
        if (bthread == null) {
            JLog.w("Conversation " + entityID + " non trouvée");
            return null;
        }
        return bthread;
    }

    public static BUser createOrFetchUser(String entityId) {
        BUser user = DaoCore.fetchEntityWithEntityID(BUser.class, entityId);
        // The display name is everything after the first slash, so "bob@host/bob" gives "bob".
        // With no slash, indexOf gives -1 and the whole id is used. An existing user gets its name
        // and update time overwritten on every call.
        int startIndex = entityId.indexOf("/") + 1;
        int endIndex = entityId.length();
        String name = entityId.substring(startIndex, endIndex);
        if (user == null) {
            user = new BUser();
            user.setEntityID(entityId);
            user.setName(name);
            user.setLastUpdated(new Date());
            DaoCore.createEntity(user);
        } else {
            user.setName(name);
            user.setLastUpdated(new Date());
            user.update();
        }
        return user;
    }

    static boolean doesMessageExists(String msgId) {
        if (msgId == null)
            return false;
        BMessage m = DaoCore.fetchEntityWithEntityID(BMessage.class, msgId);
        return m != null;
    }

    public static BMessage createMessageInstance(BThread thread, BUser msgAuthor, String stanzaID, String msgBody, Date msgDate, int status) {
        // A null id is replaced by a random UUID, so such a message never matches an earlier copy.
        if (stanzaID == null) {
            stanzaID = UUID.randomUUID().toString();
        }
        BMessage msg = DaoCore.fetchEntityWithEntityID(BMessage.class, stanzaID);
        // When a message with this id already exists, it is returned unchanged and the new body,
        // date and status are ignored.
        if (msg == null) {
            msg = new BMessage();
            msg.setEntityID(stanzaID);
            msg.setType(0);
            msg.setText(msgBody);
            msg.setOwnerThread(thread.getId());
            msg.setDate(msgDate);
            msg.setBUserSender(msgAuthor);
            msg.setStatus(status);
            DaoCore.createEntity(msg);
        }
        return msg;
    }
}
