/*
 * Contract for an XMPP chat service. It covers connecting and reporting ConnectionStatus, account
 * login, logout and registration with XMPPLoginData, and user search and friend adding. It also
 * covers room creation and invitations, direct and room message sending, and saving BThread
 * records. Status changes and login outcomes go to the IXMPPServiceListener installed through
 * setServiceListener.
 */
package com.ralberia.chatsdk.network.xmpp;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.xmpp.listener.IXMPPServiceListener;

import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;

import java.util.List;

public interface IXMPPService {

    void setServiceListener(IXMPPServiceListener serviceListener);

    ConnectionStatus getConnectionStatus();

    void connect(JServiceResultListener serviceResultListener);

    void login(XMPPLoginData loginData);

    void logout();

    void register(XMPPLoginData loginData);

    List<String> searchForUser(String searchTerm);

    void addFriend(String userId, String userName, boolean first);

    void createRoom(String roomName);

    void inviteUsersToRoom(List<String> users, String groupRoomId);

    String sendMessageTo(String to, String messageContent, String messageId, String transactionId);

    String sendMessageToRoom(final String to, final String messageContent, final String messageId);

    public void onContactAdded(String from);

    void saveThread(BThread thread);

    void saveThreads(List<BThread> threads);

}
