/*
 * Joins a multi-user chat room by sending a presence carrying the MUC extension, then reports the
 * outcome through the listener. A reply counts only when IsFilteredStanza accepts it;
 * disconnection, the connection's exception callback or a thrown exception report OnFailed. A
 * second chain collects the senders of a thread's messages that have no avatar and fetches their
 * vCards one at a time, each success starting the next fetch. A static counter tracks how many
 * fetches the chain has started.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Implémentation de la demande d'entrer dans une salle de chat
 * Un envoi une annonce
 */
public class JIMServiceRoomPresence {
    private static final String TAG = "JIMServiceRoomPresence";
    /**
     * Counts the vCard fetches started in the current avatar chain; it is static, so every chain
     * shares it. It is reset to zero when a chain starts and when a chain finishes.
     */
    private static int discoverAvatarsLoops = 0;

    public static void SendPresenceInChatRoom(final String roomJid, final JServiceResultListener listener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (listener != null) listener.OnFailed();
                return;
            }

            final String from = JIMContext.CurrentUserJID();
            final String to = roomJid + "/" + JIMContext.CLIENT_RESOURCE;

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String xml = "<presence xmlns=\"jabber:client\" from=\"" + from + "\" to=\"" + to + "\">";
                    xml += " <x xmlns=\"http://jabber.org/protocol/muc\" >";
                    // Asks the room to replay at most 100 past stanzas on entry.
                    xml += "  <history maxstanzas=\"100\" />";
                    xml += " </x>";
                    xml += "</presence>";
                    return xml;
                }

            }, stanza -> IsFilteredStanza(stanza, roomJid), stanza -> {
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
     * Accepts any stanza whose id is exactly "0", whatever its type or sender; a null id or an
     * exception means no match.
     */
    private static Boolean IsFilteredStanza(Stanza stanza, String roomJid) {
        try {
            String messageId = stanza.getStanzaId();

            if ((messageId != null) && (messageId.equals("0")))
                return true;
            else
                return false;
        } catch (Exception e) {
            JLog.HandleError(e);
            return false;
        }
    }

    /**
     * Mécanisme de découverte des avatars
     */
    private static void ProcessAvatars(String entityId, final JServiceResultListener listener) {
        try {
            String logMessage;

            // Récupération de l'ensemble des utilisateurs de la conversation sans avatar
            HashMap<String, BUser> users = new HashMap<>();
            // The thread is looked up by entity id; a null result ends with OnFailed before any
            // message is read.
            BThread thread = (BThread) DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, entityId);
            if (thread == null) {
                if (listener != null) listener.OnFailed();
                return;
            }
            List<BMessage> messages = BNetworkManager.sharedManager().getNetworkAdapter().getMessagesForThreadForEntityID(thread.getId());

            // Each sender with a null or empty avatar is kept once, keyed by entity id. Messages
            // from A (no avatar), A again and B (avatar set) leave only A, so a single fetch
            // follows.
            for (int i = 0; i < messages.size(); i++) {
                BUser bUser = messages.get(i).getBUserSender();

                // Déterminer si on a un avatar
                String avatar = bUser.getAvatar();
                if ((avatar == null) || (avatar.equals("")))
                    // Mettre sur la liste des utilisateurs à scanner
                    if (!users.containsKey(bUser.getEntityID())) users.put(bUser.getEntityID(), bUser);
            }

            logMessage = "ProcessAvatars: Found avatar to fetch : " + users.size();
            Log.d(TAG, logMessage);

            // With nothing to fetch, the listener succeeds at once without starting a chain.
            if (users.size() > 0) {
                discoverAvatarsLoops = 0;
                handleAvatarsLoop(users.values().iterator(), listener);
            } else if (listener != null) listener.OnSuccess();
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) listener.OnFailed();
        }
    }

    /**
     * Advances the shared iterator by one user per call, and the next call is made from the
     * fetch's success callback, so fetches run in sequence. The first failure stops the chain with
     * OnFailed and leaves later users unfetched. An exhausted iterator logs the total and reports
     * OnSuccess.
     */
    private static void handleAvatarsLoop(final Iterator<BUser> iterator, final JServiceResultListener listener) {
        try {
            if (iterator == null) {
                if (listener != null) listener.OnFailed();
                return;
            }
            if (iterator.hasNext()) {
                discoverAvatarsLoops++;
                processUserAvatar(iterator.next(), new JServiceResultListener() {
                    @Override
                    public void OnSuccess() {
                        handleAvatarsLoop(iterator, listener);
                    }

                    @Override
                    public void OnFailed() {
                        if (listener != null) listener.OnFailed();
                    }
                });
            } else {
                JLog.d("handleAvatarsLoop : Total Loops " + discoverAvatarsLoops);
                discoverAvatarsLoops = 0;
                if (listener != null) listener.OnSuccess();
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) listener.OnFailed();
        }
    }

    /**
     * Fetches the user's vCard through JIMServiceGetUserVCard and turns its typed result into a
     * plain success or failure; the returned bitmap is not used here.
     */
    private static void processUserAvatar(final BUser user, final JServiceResultListener listener) {
        try {
            JLog.d("Récuperation de l'avatar...  " + user.getEntityID());

            JIMServiceGetUserVCard.process(user.getEntityID(), new JServiceResultListenerTyped<Bitmap>() {
                @Override
                public void OnSuccess(Bitmap param) {
                    JLog.i("Récuperation de l'avatar OK " + user.getEntityID());
                    if (listener != null) listener.OnSuccess();
                }

                @Override
                public void OnFailed() {
                    JLog.w("Récuperation de l'avatar KO  " + user.getEntityID());
                    if (listener != null) listener.OnFailed();
                }
            });
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) listener.OnFailed();
        }
    }

}
