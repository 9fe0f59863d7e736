/*
 * Reads chat room thread lists from the chat SDK's network adapter and refreshes them by running
 * room discovery, telling the UI through an optional Handler.
 */
package fr.dalvonia.jivaros.im.xmpp.states;

import android.os.Handler;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JDiscoverRoomsBehaviour;

import java.util.List;

/**
 * La liste des salles de chat
 */
public class JChatRomListState {
    public static final int UPDATE_COMPLETED = 100;

    /**
     * Must be set before Update to get notified; if it is null when discovery succeeds, no message
     * is sent.
     */
    public Handler updateHandler;

    /**
     * Serializes the two list reads of this instance only; other code using the adapter does not
     * take this lock.
     */
    private final Object syncObject = new Object();

    /**
     * Returns the adapter's threads of type 1, or null if reading throws, so callers must check
     * for null.
     */
    public List<BThread> GetOpenThreads() {
        try {
            synchronized (syncObject) {
                return BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1);
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            return null;
        }
    }

    public List<BThread> GetArchivedThread() {
        try {
            synchronized (syncObject)
            {
                return BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(2);
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            return null;
        }
    }

    public void Update() {
        JDiscoverRoomsBehaviour.perform(new JServiceResultListener() {
            @Override
            public void OnSuccess() {
                // Notifier l'UI pour le raffraichissement
                if(updateHandler!=null) updateHandler.sendEmptyMessage(UPDATE_COMPLETED);
            }

            // A failed discovery is only logged; the handler gets no message, so the UI keeps its
            // current lists.
            @Override
            public void OnFailed() {
                JLog.w("La découverte des salles a échoué");
            }
        });
    }
}
