/*
 * Specializes the chat SDK's XMPP network adapter. Sending goes through JIMServiceSendMessage
 * using the thread owner's entity id, thread lists are read by type from the local DAO and sorted,
 * the current user is resolved from JIMContext's JID, and online status comes from JIMContext's
 * current connection. Both list methods return null when no current user can be resolved.
 */
package fr.dalvonia.jivaros.im.xmpp;

import android.content.Context;
import android.util.Log;
import android.util.TimingLogger;

import com.ralberia.chatsdk.adapter.AbstractThreadsListAdapter;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithData;
import com.ralberia.chatsdk.network.xmpp.XMPPNetworkAdapter;
import com.ralberia.chatsdk.object.BError;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.adapters.sorters.JBThreadSorter;
import fr.dalvonia.jivaros.im.adapters.sorters.JThreadItemSorter;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.listeners.JStanzaListenerHelpers;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceSendMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JXMPPNetworkAdapter extends XMPPNetworkAdapter {



    static  final  String TAG = JXMPPNetworkAdapter.class.getSimpleName();
    /**
     * Always true, so every debug log call here runs.
     */
    static final Boolean  DEBUG = true;
    public JXMPPNetworkAdapter(Context context) {
        super(context);
    }


    @Override
    public void sendMessage(final BMessage message, final CompletionListenerWithData<BMessage> listener) {
       try {
           // The owner's entity id is the recipient JID; synchronous exceptions end in the catch
           // below, while asynchronous failure arrives through OnFailed, both reported with code
           // 100 and different messages.
           final String jid = message.getBThreadOwner().getEntityID();
            JIMServiceSendMessage.SendMessage(jid,message.getText(), new JServiceResultListener() {
                @Override
                public void OnSuccess() {
                    if (listener != null) {
                        // Success is reported with null rather than the sent message.
                        listener.onDone(null);
                    }
                }
                @Override
                public void OnFailed() {
                    if (listener != null) {
                        listener.onDoneWithError(new BError(100, "L'envoi du message ne s'est pas bien bien passé"));
                    }
                }
            });
        } catch (Exception se) {
            if (listener != null) {
                listener.onDoneWithError(new BError(100, "Votre message n'a pas été envoyé"));
            }
        }
    }

    @Override
    public List<BThread> threadsWithType(int type) {

        if (currentUser() == null){
            if (DEBUG) Log.e(TAG, "threadsWithType, Current user is null");
            return null;
        }

        // The switch has only a default branch, so every type is fetched and sorted the same way.
        List<BThread> all = DaoCore.fetchEntitiesWithProperty(BThread.class, BThreadDao.Properties.Type, type);

        switch (type){
            default:

                // filtered refers to the same list as all, so both sizes in the log below are
                // equal.
                List<BThread> filtered = all;

                // Sorts the fetched list in place with JBThreadSorter built with 1, then returns
                // it.
                Collections.sort(all, new JBThreadSorter(1));
                if (DEBUG) Log.v(TAG, "threadsWithType, Type: " + type + ", Found on db: " + all.size() + " Target size : " + filtered.size());
                return all;

        }
    }

    @Override
    public List<AbstractThreadsListAdapter.ThreadListItem> threadItemsWithType(int type) {

        if(DEBUG) Log.v(JXMPPNetworkAdapter.TAG, "threadItemsWithType, Type: " + type);

        if (currentUser() == null){
            if (DEBUG) Log.e(TAG, "threadItemsWithType, Current user is null");
            return null;
        }

        if(DEBUG) new TimingLogger(TAG, "threadItemsWithType, Type: " + type);

        BUser user = currentUser();

        // Fetches the threads again by type for this method's own filtering.
        List<BThread> threads = DaoCore.fetchEntitiesWithProperty(BThread.class, BThreadDao.Properties.Type, type);
        List<AbstractThreadsListAdapter.ThreadListItem> items = new ArrayList<>();

        if(DEBUG) Log.v(TAG, "threadItemsWithType, size: " + threads.size());

        // For types 1 and 2 a thread is kept when its own type matches, whether or not it has
        // messages.
        if (type == 1){
            for (BThread t: threads) {
                if (t.getType().intValue() == 1){
                    items.add(AbstractThreadsListAdapter.ThreadListItem.fromBThread(t));
                }
            }
        } else if (type == 2){
            for (BThread t: threads) {
                if (t.getType().intValue() == 2){
                    items.add(AbstractThreadsListAdapter.ThreadListItem.fromBThread(t));
                }
            }
        } else {
            // For any other type a thread is kept if it has at least one message; an empty thread
            // is kept only when the current user created it and belongs to it, so empty threads
            // started by others are hidden.
            for (BThread t: threads) {
                if (DEBUG) Log.i(TAG, "threadItemsWithType, ThreadID: " + t.getId());
                List<BMessage> messages = t.getMessagesWithOrder(1);

                if (messages.size() > 0){
                    items.add(AbstractThreadsListAdapter.ThreadListItem.fromBThread(t));
                }
                else {
                    if (DEBUG) Log.e(TAG, "threadItemsWithType, XMPPThread has no messages.");

                    BUser creatorUser = t.getCreator();

                    if (creatorUser != null){
                        if (DEBUG) Log.d(TAG, "thread has creator. Entity ID: " + t.getEntityID());
                        //We add the thread if the creator is the current user
                        if (creatorUser.equals(user) && t.hasUser(user)){
                            if (DEBUG) Log.d(TAG, "Current user is the creator.");

                            items.add(AbstractThreadsListAdapter.ThreadListItem.fromBThread(t));
                        }
                    }

                }
            }
        }

        // Items from all three branches are sorted the same way before being returned.
        Collections.sort(items, new JThreadItemSorter());

        return items;
    }


    @Override
    public BUser currentUser() {
        // Looked up or created from the current JID on every call; a null result is logged and
        // still returned.
        BUser user = JStanzaListenerHelpers.createOrFetchUser(JIMContext.CurrentUserJID());
        if (user == null) {
            Log.e(TAG, "getCurrentUserAuthenticationIdr is null");
        }
        return  user;
    }


    @Override
    public void isOnline(CompletionListenerWithData<Boolean> listener) {

        try {
            if(listener != null) {
                // If CurrentConnection is null the call throws, which the catch turns into error
                // code 100.
                listener.onDone(JIMContext.CurrentConnection.isConnected());
            }
        } catch (Exception ex) {
            JLog.HandleError(ex);
            if(listener != null) {
                listener.onDoneWithError(BError.getError(100, "error"));
            }
        }

    }

    /**
     * Logs this adapter out first, then the XMPP service if present; an exception in the first
     * step skips the second and is only logged.
     */
    public void Cleanup() {
        try {
            this.logout(true);

            if (JIMContext.xmppService != null) {
                JIMContext.xmppService.logout();

            }


        } catch (Exception ex) {
            JLog.HandleError(ex);

        }
    }
}
