/*
 * Contract for an activity that reacts to authentication and supplies its network adapter.
 */
package fr.dalvonia.jivaros.im.interfaces;

import com.ralberia.chatsdk.network.AbstractNetworkAdapter;

public interface JChatAbstractActivityInterface {
    void onAuthenticated();
    AbstractNetworkAdapter getNetworkAdapter();
}
