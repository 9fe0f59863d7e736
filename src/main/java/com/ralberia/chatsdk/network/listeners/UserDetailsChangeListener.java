/*
 * Watches a user's Firebase data and delivers each new value as a BUser to an Android Handler. On
 * every change, the shared EventManager executor converts the snapshot at background priority, off
 * the Firebase callback thread. It then posts the result with code 0, and the Handler processes it
 * on its own looper thread.
 */
package com.ralberia.chatsdk.network.listeners;

import android.os.Handler;
import android.os.Message;

import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.network.events.FirebaseGeneralEvent;
import com.ralberia.chatsdk.network.firebase.BFirebaseInterface;
import com.ralberia.chatsdk.network.firebase.EventManager;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;

public class UserDetailsChangeListener extends FirebaseGeneralEvent {
    private static final String TAG = UserDetailsChangeListener.class.getSimpleName();

    private Handler handler;
    private String userID;

    public UserDetailsChangeListener(String userID, Handler handler) {
        super(0);
        this.userID = userID;
        this.handler = handler;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        // Nothing is scheduled when isAlive() is false.
        if (isAlive()) {
            EventManager.Executor.getInstance().execute(() -> {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The cast expects a BUser; any other type throws ClassCastException on the
                // executor thread, and the handler receives nothing.
                BUser user = (BUser) BFirebaseInterface.objectFromSnapshot(snapshot);

                Message msg = new Message();
                // Code 0 tags a user payload, distinct from 1 for messages and 2 for thread IDs in
                // the sibling listeners.
                msg.what = 0;
                msg.obj = user;
                handler.sendMessage(msg);
            });
        }
    }

    /**
     * Cancellation is swallowed, so the handler is never told that user updates have stopped.
     */
    @Override
    public void onCancelled(FirebaseError firebaseError) {}
}
