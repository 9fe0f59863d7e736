/*
 * Holds an added item's fixed message, its view and its position in one event object.
 */
package fr.allano.ecm.android.ecm.modules.home;

import android.view.View;

public class ItemAddedEvent {

    public final String message;
    public int position;
    public View v;

    public ItemAddedEvent(String message, View v, int position) {
        this.message = message;
        this.position = position;
        this.v = v;
    }
}
