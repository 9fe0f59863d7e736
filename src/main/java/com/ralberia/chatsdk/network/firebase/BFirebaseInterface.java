package com.ralberia.chatsdk.network.firebase;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListenerWithError;

import java.util.UUID;

/**
 * Between the remote tree's entries ("users/<id>", "threads/<id>", "messages/<id>") and the local store. With the
 * XMPP adapter there is no remote tree: pushed entities are stored locally.
 */
public class BFirebaseInterface {
    /** The stored entity of a snapshot's entry, made when missing; null for another path. */
    public static Object objectFromSnapshot(DataSnapshot snapshot) {
        String path = snapshot.getRef().getParent().getKey();
        if ("users".equals(path)) return DaoCore.fetchOrCreateEntityWithEntityID(BUser.class, snapshot.getKey());
        if ("threads".equals(path)) return DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, snapshot.getKey());
        if ("messages".equals(path)) return DaoCore.fetchOrCreateEntityWithEntityID(BMessage.class, snapshot.getKey());
        return null;
    }

    /** Gives the user an entity id when it has none, and stores it. */
    public static void pushEntity(BUser user, RepetitiveCompletionListenerWithError<BUser, FirebaseError> listener) {
        if (user.getEntityID() == null) user.setEntityID(UUID.randomUUID().toString());
        DaoCore.updateEntity(user);
        listener.onItem(user);
        listener.onDone();
    }
}
