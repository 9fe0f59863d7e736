/*
 * Keeps one multi-user room's name, its stanza listeners, the connection they are registered on
 * and a packet collector. destroy tears these down so the room stops receiving packets.
 */
package com.ralberia.chatsdk.network.xmpp;

import android.util.Log;

import com.ralberia.chatsdk.network.xmpp.listener.DisposablePacketListener;

import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;

public class GroupChat {

    private String room;

    private List<DisposablePacketListener> connectionListeners;

    private XMPPConnection connection;

    private PacketCollector messageCollector;

    public void destroy() {
        Log.d("GroupChat", "destroy room " + room);
        // The outer catch covers failures outside the per-listener loop, such as a null listener
        // list or cancel throwing. Exceptions are logged rather than passed to the caller.
        try {

            // The collector may be absent; cancel stops it from gathering further packets.
            if (messageCollector != null) {
                messageCollector.cancel();
            }

            for (DisposablePacketListener listener : connectionListeners) {
                // Each listener has its own try, so one failure is logged and the loop moves on to
                // the rest. Removal from the connection comes before dispose, so delivery stops
                // before the listener releases its resources.
                try {
                    connection.removeSyncStanzaListener(listener);
                    listener.dispose();
                } catch (Exception e) {
                    Log.e("GroupChat", "destroy listener failed in room " + room, e);
                }
            }
        } catch (Exception e) {
            Log.e("GroupChat", "destroy failed in room " + room, e);
        }
    }
}
