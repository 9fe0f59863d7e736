/*
 * Stanza listener that can also release its own resources through dispose.
 */
package com.ralberia.chatsdk.network.xmpp.listener;

import org.jivesoftware.smack.StanzaListener;

public interface DisposablePacketListener extends StanzaListener {

    void dispose();

}
