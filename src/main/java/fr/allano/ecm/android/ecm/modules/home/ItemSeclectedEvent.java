package fr.allano.ecm.android.ecm.modules.home;

import android.view.View;

/**
 * Same fields as ItemAddedEvent, all mutable, for a selected item.
 */
public class ItemSeclectedEvent {

    public String message;
    public int position;
    public View v;

    /** An event that carries only its message: no view, position -1. */
    public ItemSeclectedEvent(String message) {
        this(message, null, -1);
    }

    public ItemSeclectedEvent(String message, View v, int position) {
        this.message = message;
        this.position = position;
        this.v = v;
    }
}
