package com.ralberia.chatsdk.network.events;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

/** A listener of value (type 0) or child (type 1) events; once killed, its subclasses ignore events. */
public class FirebaseGeneralEvent implements ValueEventListener, ChildEventListener {
    public static final int ValueEvent = 0;
    public static final int ChildEvent = 1;
    private final int type;
    private boolean alive = true;

    public FirebaseGeneralEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isAlive() {
        return alive;
    }

    public void kill() {
        alive = false;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
    }

    @Override
    public void onCancelled(FirebaseError error) {
    }
}
