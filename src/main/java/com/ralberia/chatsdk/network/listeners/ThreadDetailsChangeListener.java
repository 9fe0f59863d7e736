/*
 * Watches one chat thread's Firebase data and notifies an Android Handler each time it changes.
 * Each change is converted through BFirebaseInterface on the shared EventManager executor at
 * background priority. Only after that does the listener post a message carrying the thread ID.
 * The Handler runs its code on its own looper thread.
 */
package com.ralberia.chatsdk.network.listeners;

import android.os.Handler;
import android.os.Message;

import com.ralberia.chatsdk.network.events.FirebaseGeneralEvent;
import com.ralberia.chatsdk.network.firebase.BFirebaseInterface;
import com.ralberia.chatsdk.network.firebase.EventManager;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;

public class ThreadDetailsChangeListener extends FirebaseGeneralEvent {
    private static final String TAG = ThreadDetailsChangeListener.class.getSimpleName();

    private Handler handler;
    /**
     * Sent as the payload of every notification, so the receiver knows which thread changed.
     */
    private String threadID;

    public ThreadDetailsChangeListener(String threadID, Handler handler) {
        super(0);
        this.threadID = threadID;
        this.handler = handler;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        // Changes arriving while isAlive() is false schedule no work.
        if (isAlive()) {
            EventManager.Executor.getInstance().execute(() -> {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                // The converted object is not passed on, and the message below is sent only after
                // this call returns.
                BFirebaseInterface.objectFromSnapshot(snapshot);

                Message msg = new Message();
                msg.what = 2;
                // Receivers get the ID with code 2, not the parsed data.
                msg.obj = threadID;
                handler.sendMessage(msg);
            });
        }
    }

    /**
     * Cancellation is ignored: no message is sent, so the handler gets no signal that updates for
     * this thread have stopped.
     */
    @Override
    public void onCancelled(FirebaseError firebaseError) {}

}
