/*
 * Turns each child added under a watched Firebase location into a BMessage and hands it to an
 * Android Handler. The conversion runs on the shared EventManager executor at background priority,
 * so the Firebase callback thread only queues work. The Handler then receives the result on its
 * own looper thread.
 */
package com.ralberia.chatsdk.network.listeners;

import android.os.Handler;
import android.os.Message;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.network.events.FirebaseGeneralEvent;
import com.ralberia.chatsdk.network.firebase.BFirebaseInterface;
import com.ralberia.chatsdk.network.firebase.EventManager;
import com.firebase.client.DataSnapshot;

public class IncomingMessagesListener extends FirebaseGeneralEvent {
    private static final String TAG = IncomingMessagesListener.class.getSimpleName();

    private Handler handler;

    public IncomingMessagesListener(Handler handler) {
        super(1);
        this.handler = handler;
    }

    @Override
    public void onChildAdded(final DataSnapshot snapshot, String previousChildName) {
        // When isAlive() is false, the snapshot is ignored and nothing reaches the handler.
        if (isAlive()) {
            EventManager.Executor.getInstance().execute(() -> {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The cast expects a BMessage here; any other type throws ClassCastException on
                // the executor thread, and no message is sent.
                BMessage message = (BMessage) BFirebaseInterface.objectFromSnapshot(snapshot);

                Message msg = new Message();
                // Code 1 marks a message payload, while the thread and user listeners use 2 and 0,
                // so a handler fed by several of them can switch on what.
                msg.what = 1;
                msg.obj = message;
                handler.sendMessage(msg);
            });
        }
    }
}
