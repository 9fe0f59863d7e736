package com.ralberia.chatsdk.network.firebase;

import android.util.Log;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BUser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat's hub of data events (new message, thread added or changed, user changed). With the XMPP adapter the
 * screens follow the conversation states (JChatRoomState) instead, so the hub only logs them.
 */
public class EventManager {
    private static final String TAG = "EventManager";
    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void onMessageReceived(BMessage message) {
        Log.d(TAG, "onMessageReceived " + message.getEntityID());
    }

    public void onThreadIsAdded(String threadId) {
        Log.d(TAG, "onThreadIsAdded " + threadId);
    }

    public void onThreadDetailsChanged(String threadId) {
        Log.d(TAG, "onThreadDetailsChanged " + threadId);
    }

    public void onUserDetailsChange(BUser user) {
        Log.d(TAG, "onUserDetailsChange " + user.getEntityID());
    }

    public void observeUser(BUser user) {
        Log.d(TAG, "observeUser " + user.getEntityID());
    }

    /** The thread that parses the remote tree's events. */
    public static class Executor {
        private static final Executor INSTANCE = new Executor();
        private final ExecutorService service = Executors.newSingleThreadExecutor();

        public static Executor getInstance() {
            return INSTANCE;
        }

        public void execute(Runnable task) {
            service.execute(task);
        }
    }
}
