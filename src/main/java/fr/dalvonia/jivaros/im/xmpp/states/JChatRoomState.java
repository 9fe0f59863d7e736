package fr.dalvonia.jivaros.im.xmpp.states;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;

import java.util.List;

/**
 * Déclaration de l'état client d'une conversation ouverte
 */
public class JChatRoomState {
    // Le nom de la salle
    public String Room;
    // Mécanisme de suivi entre les conversations
    public boolean isDirty = false;

    public JChatRoomState(String room) {
        Room = room;
    }

    public List<BMessage> GetMessages() {
        // Room is used as the entity id, so the thread is created if none exists yet.
        BThread thread = (BThread) DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, Room);

        List<BMessage> messages = BNetworkManager.sharedManager().getNetworkAdapter().getMessagesForThreadForEntityID(thread.getId());

        return messages;
    }


    /**
     * This only sets the flag; nothing in this class clears it.
     */
    public void NotifyNewMessageInRoom() {
        isDirty = true;
    }
}
