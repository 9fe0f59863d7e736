package com.ralberia.chatsdk.network;

import com.firebase.simplelogin.FirebaseSimpleLoginUser;
import com.ralberia.chatsdk.adapter.AbstractThreadsListAdapter;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.interfaces.CompletionListener;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithData;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithDataAndError;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListener;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListenerWithError;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListenerWithMainTaskAndError;
import com.ralberia.chatsdk.network.listeners.AuthListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the chat screens ask of the network: log in, the user, the threads and their messages. The login info
 * (keys "authentication-id", "accounty-type", "login-email", "login-password") is kept while the process runs.
 */
public abstract class AbstractNetworkAdapter {
    private final Map<String, Object> loginInfo = new HashMap<>();

    /** A copy of the login info. */
    public Map<String, Object> getLoginInfo() {
        synchronized (loginInfo) {
            return new HashMap<>(loginInfo);
        }
    }

    /** Adds the entries to the login info; an entry with a null value removes its key. */
    public void setLoginInfo(Map<String, Object> info) {
        synchronized (loginInfo) {
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                if (entry.getValue() == null) loginInfo.remove(entry.getKey());
                else loginInfo.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getCurrentUserAuthenticationId() {
        return (String) getLoginInfo().get("authentication-id");
    }

    /** The messages of the thread of this id, oldest first. */
    public List<BMessage> getMessagesForThreadForEntityID(Long threadId) {
        BThread thread = threadId == null ? null : DaoCore.daoSession.getBThreadDao().load(threadId);
        return thread == null ? new ArrayList<>() : thread.getMessages();
    }

    public void addUsersToThread(BThread thread, RepetitiveCompletionListenerWithError<BUser, Object> listener,
                                 BUser... users) {
        addUsersToThread(thread, new ArrayList<>(Arrays.asList(users)), listener);
    }

    public abstract BUser currentUser();

    public abstract List<BThread> threadsWithType(int type);

    public abstract List<AbstractThreadsListAdapter.ThreadListItem> threadItemsWithType(int type);

    public abstract void isOnline(CompletionListenerWithData<Boolean> listener);

    public abstract void onContactAdded(BUser user);

    public abstract void pushUserWithCallback(CompletionListener listener);

    public abstract void authenticateWithMap(Map<String, Object> details,
                                             CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object> listener);

    public abstract void checkUserAuthenticatedWithCallback(AuthListener listener);

    public abstract void logout(boolean clear);

    public abstract void sendMessage(BMessage message, CompletionListenerWithData<BMessage> listener);

    public abstract void loadMoreMessagesForThread(BThread thread, CompletionListenerWithData<BMessage[]> listener);

    public abstract void usersForIndex(String index, RepetitiveCompletionListener<BUser> listener);

    public abstract void removeUserFromIndex(BUser user, String index, CompletionListener listener);

    public abstract void addUserToIndex(BUser user, String index, CompletionListener listener);

    public abstract void createThreadWithUsers(String name, List<BUser> users,
                                               RepetitiveCompletionListenerWithMainTaskAndError<BThread, BUser, Object> listener);

    public abstract void createPublicThreadWithName(String name, CompletionListenerWithDataAndError<BThread, Object> listener);

    public abstract void deleteThreadWithEntityID(String entityId, CompletionListener listener);

    public abstract void deleteThread(BThread thread, CompletionListener listener);

    public abstract void addUsersToThread(BThread thread, List<BUser> users,
                                          RepetitiveCompletionListenerWithError<BUser, Object> listener);

    public abstract void setLastOnline(Date date);

    public abstract String getServerURL();
}
