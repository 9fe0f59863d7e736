/*
 * Runs an Android bound service that owns one Smack XMPP connection and drives it through
 * background tasks. connect starts a task that rebuilds and opens the connection, while a timer on
 * the caller's looper cancels it once the configured timeout passes. login reuses that same
 * connection, and disconnect and logout destroy group chats before a close task shuts the
 * connection down. Every status change goes through setConnectionStatus, which stores the value at
 * once and posts the notification to the main looper for the EventBus and the optional service
 * listener. The connection, its listener and the status are fields shared between main-thread
 * callbacks and background work, so login expects connect to have created the connection first.
 */
package fr.dalvonia.jivaros.im.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.xmpp.ConnectionStatus;
import com.ralberia.chatsdk.network.xmpp.GroupChat;
import com.ralberia.chatsdk.network.xmpp.IXMPPService;
import com.ralberia.chatsdk.network.xmpp.XMPPLoginData;
import com.ralberia.chatsdk.network.xmpp.XMPPSharedPreferences;
import com.ralberia.chatsdk.network.xmpp.XMPPUser;
import com.ralberia.chatsdk.network.xmpp.listener.IXMPPServiceListener;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.events.JConnectionStateChangedEvent;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.sasl.SASLErrorException;

public class JXMPPService extends Service implements IXMPPService {
    private static final String Tag = "JXMPPService";
    /**
     * Gates only the extra Log.d traces; the JLog calls run either way.
     */
    private static final Boolean DEBUG = true;
    /**
     * Static, so it outlives a single service instance; it is loaded from shared preferences in
     * onCreate and replaced and persisted only through setLOGIN_DATA.
     */
    public static XMPPLoginData LOGIN_DATA = null;
    /**
     * Reset at the start of each connect and set by the open task's callback; the timeout runnable
     * reads it so an attempt that already reported its result is not reported again.
     */
    private static boolean connectionRaised = false;
    /**
     * Hands bound clients this very instance, so they call the IXMPPService methods directly.
     */
    private final IBinder mBinder = new XMPPBinder();
    /**
     * Created by OpenConnectionTask and reused by LoginTask and CloseConnectionTask, so it is
     * written and read off the main thread.
     */
    AbstractXMPPConnection connection;
    /**
     * The same instance must be added and removed, so removeConnectionListener detaches the
     * listener that was actually registered.
     */
    JXMPPConnectionListener connectionListener;
    ConnectionStatus connectionStatus;
    IXMPPServiceListener serviceListener;
    List<GroupChat> chats = new ArrayList<>();
    /**
     * Bound to the main looper, so status notifications reach subscribers on the UI thread even
     * when the status is set from doInBackground or a Smack callback.
     */
    Handler statusChangeHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        JLog.d("onCreate");
        super.onCreate();

        try {
            // Smack's Android setup runs here, before any connection is created.
            AndroidSmackInitializer initializer = new AndroidSmackInitializer();
            initializer.initialize();

            // Exceptions from the setup or this read are only logged, and the service keeps
            // running with whatever LOGIN_DATA then holds.
            LOGIN_DATA = XMPPSharedPreferences.readLoginData(getApplicationContext());
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            JLog.d("onDestroy");
            super.onDestroy();

            // A null listener means no caller hears the close result; the close task still sets
            // DISCONNECTED when it finishes.
            disconnect(null);
        } catch(Exception e) {
            JLog.HandleError(e);
        }
    }

    @Override
    public void connect(JServiceResultListener netWorkListener) {
        try {
            JLog.d("connect");
            // CONNECTING is posted before the task starts, so subscribers see it ahead of the
            // CONNECTED or DISCONNECTED set in onPostExecute.
            setConnectionStatus(ConnectionStatus.CONNECTING);
            // Cleared so that a true left by an earlier attempt does not silence this attempt's
            // timeout.
            connectionRaised = false;

            // This callback runs on the main thread from onPostExecute, after the task has already
            // set the final status.
            final OpenConnectionTask openConnectionTask = new OpenConnectionTask((connected)->{
                connectionRaised = true;
                if (connected) {
                    JLog.i("Connexion ouverte");
                    if (netWorkListener != null) {
                        netWorkListener.OnSuccess();
                    }
                }
                else {
                    JLog.w("Echec de connexion");
                    if (netWorkListener != null) {
                        netWorkListener.OnFailed();
                    }
                }
            });

            openConnectionTask.execute();

            // A Handler built without a looper uses the calling thread's, so connect must be
            // called from a thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                if (connectionRaised)
                    return;

                // cancel(true) interrupts the worker, and AsyncTask then runs onCancelled instead
                // of onPostExecute, so the open callback never fires and the failure is reported
                // here. For example, a timeout resource of 10000 with a connect blocked for 12
                // seconds cancels the task at 10 seconds.
                if (openConnectionTask.getStatus() == AsyncTask.Status.RUNNING) {
                    openConnectionTask.cancel(true /* interrupt doInBackground if running */);
                    JLog.w("Timeout de connexion");

                    if (netWorkListener != null) {
                        netWorkListener.OnFailed();
                    }
                }
            }, getResources().getInteger(R.integer.jiv_im_config_connect_timeout_ms));

        } catch(Exception e) {
            // Any exception while scheduling is only logged, and the listener is not told.
            JLog.HandleError(e);
        }
    }

    public void disconnect(JServiceResultListener listener) {
        JLog.d("disconnect");

        setLOGIN_DATA(LOGIN_DATA);

        // Already-disconnected services skip DISCONNECTING, so subscribers don't see a transition
        // that leads nowhere.
        if (connectionStatus != ConnectionStatus.DISCONNECTED) {
            setConnectionStatus(ConnectionStatus.DISCONNECTING);
        }

        if (chats != null) {
            for (GroupChat groupchat : chats) {
                // Each chat is destroyed on its own, so one throwing does not stop the rest from
                // being destroyed or the list from being cleared.
                try {
                    groupchat.destroy();
                } catch (Throwable t) {
                    // Ignore
                }
            }
            chats.clear();
            if (DEBUG) Log.d(Tag, "disconnect chats cleared.");
        }

       // The close runs in the background because Smack's disconnect does network I/O; this
       // callback runs on the main thread after the status is already DISCONNECTED.
       new CloseConnectionTask( (result) -> {

           if (result) {
               if (listener != null) {
                   listener.OnSuccess();
               } else {
                   if (listener != null) {
                       listener.OnFailed();
                   }
               }
           }
       }).execute();

    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * The one-argument form always notifies listeners.
     */
    private void setConnectionStatus(ConnectionStatus connectionStatus) {
        setConnectionStatus(connectionStatus, /*notifyListeners*/ true);
    }

    @Override
    public void setServiceListener(IXMPPServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void register(XMPPLoginData registerData) {
        JLog.d("not implemented");
    }

    @Override
    public void createRoom(String newName) {
        JLog.d("not implemented");
    }

    public void joinRoom(String groupId) {
        JLog.d("not implemented");
    }

    @Override
    public void login(XMPPLoginData loginData) {
        JLog.d("login");
        if (DEBUG) Log.d(Tag, "login");
        // The new credentials are saved before the attempt, so they stay persisted even if login
        // then fails.
        setLOGIN_DATA(loginData);

        // LoginTask needs the connection that connect created; when it is null the task logs it
        // and reports a login error.
        new LoginTask(loginData).execute();
    }

    @Override
    public void logout() {
        JLog.d("logout");
        setLOGIN_DATA(LOGIN_DATA);

        if (connectionStatus != ConnectionStatus.DISCONNECTED) {
            setConnectionStatus(ConnectionStatus.DISCONNECTING);
        }

        // Mirrors disconnect, but the close task gets no listener, so callers of logout get no
        // completion callback.
        for (GroupChat groupchat : chats) {
            try {
                groupchat.destroy();
            } catch (Throwable t) {
                // Ignore
            }
        }
        chats.clear();
        if (DEBUG) {
            Log.d(Tag, "disconnect chats cleared.");
        }

        new CloseConnectionTask(null).execute();
    }

    @Override
    public void inviteUsersToRoom(List<String> invitedUserIDs, String threadId) {
        JLog.d("not implemented");
    }

    public void loadThreads() {
        JLog.d("not implemented");
    }

    @Override
    public void saveThread(BThread thread) {
        JLog.d("not implemented");
    }

    @Override
    public void saveThreads(List<BThread> list) {
        JLog.d("not implemented");
    }

    @Override
    public List<String> searchForUser(String searchString) {
        JLog.d("not implemented");
        return null;
    }

    @Override
    public String sendMessageToRoom(String roomId, String message, String mid) {
        JLog.d("not implemented");
        return null;
    }

    @Override
    public String sendMessageTo(String recipientId, String text, String mid, String type) {
        JLog.d("not implemented");
        return null;
    }

    public void sendPictureMessageTo(String id, String uri) {
        JLog.d("not implemented");
    }

    public void sendLocationMessageTo(String userId, double lat, double lon) {
        JLog.d("not implemented");
    }

    @Override
    public void onContactAdded(String userId) {
        JLog.d("not implemented");
    }

    public void setFriendList(List<String> list) {
        JLog.d("not implemented");
    }

    @Override
    public void addFriend(String userId, String name, boolean blockMessages) {
        JLog.d("not implemented");
    }

    public List<XMPPUser> readFriendList() {
        JLog.d("NI");
        return null;
    }

    private void setConnectionStatus(ConnectionStatus connectionStatus, boolean notifyListeners) {
        // The old value is captured before the overwrite so listeners can receive the transition
        // as a pair; the field itself changes immediately on the calling thread.
        ConnectionStatus oldStatus = this.connectionStatus;
        this.connectionStatus = connectionStatus;

        if (DEBUG) Log.d(Tag, "setConnectionStatus status=" + this.connectionStatus + ", oldStatus=" + oldStatus);

        if (notifyListeners) {
            // The lambda captures the parameter, which hides the field, so each posted message
            // carries its own value. For example, CONNECTING followed quickly by CONNECTED
            // delivers two events, in that order, because the handler runs posts first in, first
            // out.
            statusChangeHandler.post(() -> {
                Log.d(Tag,"JConnectionStateChangedEvent  status=" + connectionStatus);
                //
                //  Send event to all
                //
                EventBus.getDefault().post(new JConnectionStateChangedEvent(connectionStatus));

                if (serviceListener != null) {
                    Log.d(Tag,"JConnectionStateChangedEvent  serviceListener=" );
                    //
                    //  Send event to the chat service subscriber.
                    //
                    serviceListener.onConnectionStatusChanged(oldStatus, connectionStatus);
                }
            });
        }
    }

    private void setLOGIN_DATA(XMPPLoginData loginData) {
        if (DEBUG) {
            Log.d(Tag, "setLOGIN_DATA");
        }
        LOGIN_DATA = loginData;
        // Written through to preferences on every call, so the onCreate read of the next service
        // instance sees the latest value.
        XMPPSharedPreferences.saveLoginData(getApplicationContext(), LOGIN_DATA);
    }

    /**
     * Both listener interfaces are called from onPostExecute, so their callbacks run on the main
     * thread.
     */
    private interface OpenConnectionListener {
        void onOpenConnection(boolean success);
    }

    private interface CloseConnectionListener {
        void onCloseConnection(boolean success);
    }

    public class XMPPBinder extends Binder {
        public IXMPPService getService() {
            return JXMPPService.this;
        }
    }

    /**
     * Replaces any existing connection with a fresh one and connects it, then reports success or
     * failure to its listener.
     */
    private class OpenConnectionTask extends AsyncTask<Void, Void, Boolean> {
        private OpenConnectionListener listener;

        private OpenConnectionTask(OpenConnectionListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (DEBUG) {
                Log.d(Tag, "OpenConnectionTask::onPreExecute");
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (DEBUG) {
                Log.d(Tag, "OpenConnectionTask::doInBackground");
            }

            try {
                if (connection != null) {
                    // The old connection's listener is removed before it is closed, so its
                    // connectionClosed callback cannot post DISCONNECTED in the middle of the
                    // reconnect.
                    connection.removeConnectionListener(connectionListener);
                    connection.disconnect();
                }
                // A null result is treated as a failure and ends with DISCONNECTED.
                connection = JIMContext.CreateConnection();
                if (connection == null) {
                    JLog.w("Connexion introuvable");
                    return  false;
                }

                // A new listener is made for each connection and kept in the field, so the close
                // and login tasks detach and re-add the matching one.
                connectionListener = new JXMPPConnectionListener();
                connection.addConnectionListener(connectionListener);
                // connect blocks until the connection is open; the listener's connected callback
                // sets CONNECTED, and onPostExecute sets it again on the main thread.
                connection.connect();

                JLog.d("Connexion établie");
                return true;

            } catch (Exception e) {
                // Any failure yields false, which onPostExecute turns into DISCONNECTED.
                JLog.HandleError(e);
            }

            return false;
        }



        @Override
        protected void onPostExecute(Boolean result) {
            if (DEBUG) {
                Log.d(Tag, "OpenConnectionTask::onPostExecute success=" + result);
            }

            // The status is set before the listener is called, so the callback already sees the
            // final status.
            if (result) {
                setConnectionStatus(ConnectionStatus.CONNECTED);
            } else {
                setConnectionStatus(ConnectionStatus.DISCONNECTED);
            }

            if (listener != null) {
                listener.onOpenConnection(result);
            }
        }

        @Override
        protected void onCancelled() {
            // Runs in place of onPostExecute after the timeout cancels the task: it resets the
            // status and shows a toast, while the timeout runnable reports the failure.
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.jim_im_err_connect_server), Toast.LENGTH_LONG).show();
        }
    }

    private class CloseConnectionTask extends AsyncTask<Void, Void, Void> {
        private CloseConnectionListener listener;

        private CloseConnectionTask(CloseConnectionListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(Tag, "CloseConnectionTask::onPreExecute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.d(Tag, "CloseConnectionTask::doInBackground");

            // Exceptions from the disconnect are swallowed, so onPostExecute always runs and the
            // status always ends at DISCONNECTED.
            if (connection != null) {
                try {
                    connection.removeConnectionListener(connectionListener);
                    connection.disconnect();
                }
                catch (Exception e) {
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.d(Tag, "CloseConnectionTask::onPostExecute finished");
            // DISCONNECTED is set whether or not the disconnect succeeded, and the listener always
            // receives true.
            setConnectionStatus(ConnectionStatus.DISCONNECTED);

            if (listener != null) {
                listener.onCloseConnection(true);
            }
        }
    }

    private class LoginTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set only on a SASL failure and passed to onLoginError, which lets callers tell rejected
         * credentials from other failures.
         */
        private boolean invalidUsername;
        private XMPPLoginData loginData;

        private LoginTask(XMPPLoginData loginData) {
            this.loginData = loginData;
        }

        @Override
        protected void onPreExecute() {
            if (DEBUG) Log.d(Tag, "LoginTask::onPreExecute");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (DEBUG) {
                Log.d(Tag, "LoginTask::doInBackground");
            }

            try {
                if (connection != null) {
                    // This reconnects only from DISCONNECTED, with the listener that the close
                    // removed, whose connected callback sets CONNECTED. Login is attempted only if
                    // the status reads CONNECTED at this point; every other status falls through
                    // to return false.
                    if (getConnectionStatus() == ConnectionStatus.DISCONNECTED) {
                        connection.addConnectionListener(connectionListener);
                        connection.connect();
                    }
                    if (getConnectionStatus() == ConnectionStatus.CONNECTED) {
                        connection.login(loginData.userId, loginData.pass);
                        return true;
                    }
                } else {
                    Log.e(Tag, "login, connection is null");
                }
            } catch (SASLErrorException e1) {
                invalidUsername = true;
            } catch (XMPPException e2) {
            } catch (SmackException.AlreadyLoggedInException e) {
                // Being already logged in counts as success, so onLogin is reported.
                return true;
            } catch (Exception e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (DEBUG) {
                Log.d(Tag, "LoginTask::onPostExecute success=" + result);
            }

            if (result) {
                // Reports the static LOGIN_DATA, which login set to this task's data before the
                // task started.
                if (serviceListener != null) serviceListener.onLogin(LOGIN_DATA);
            } else {
                if (serviceListener != null) serviceListener.onLoginError(loginData, invalidUsername);
            }
            loginData = null;
        }
    }

    /**
     * Receives Smack's connection callbacks: some post an event and update the status, while
     * others only post an event.
     */
    private class JXMPPConnectionListener implements ConnectionListener {
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            Log.i(Tag, "authenticated");
            // Authentication only posts the event and leaves the status as it was.
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.Authenticated));
        }

        @Override
        public void connected(XMPPConnection connection) {
            Log.i(Tag, "connected");
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.Connected));

            // This also posts the ConnectionStatus form of the event through setConnectionStatus,
            // so subscribers receive both States.Connected and a CONNECTED status event.
            setConnectionStatus(ConnectionStatus.CONNECTED);
        }

        @Override
        public void connectionClosed() {
            Log.w(Tag, "connectionClosed");
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.Disconnected));

            // This removed listener does not hear closes made by the open and close tasks; it does
            // hear other closes of the connection.
            setConnectionStatus(ConnectionStatus.DISCONNECTED);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            Log.e(Tag, "connectionClosedOnError ");
            // Only the event is posted; the status field is not changed here.
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.DisconnectedWithError));
        }

        @Override
        public void reconnectingIn(int seconds) {
            Log.d(Tag, "reconnectingIn ");
            // The number of seconds is not passed on; subscribers only learn that a reconnect is
            // pending.
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.ReconnectingIn));
        }

        @Override
        public void reconnectionFailed(Exception e) {
            Log.e(Tag, "reconnectionFailed" + e.toString());
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.ReconnectionFailed));
        }

        @Override
        public void reconnectionSuccessful() {
            if (DEBUG) {
                Log.d(Tag, "reconnectionSuccessful");
            }

            // CONNECTED is restored before the event is posted, so a subscriber that reads
            // getConnectionStatus on that event sees it.
            setConnectionStatus(ConnectionStatus.CONNECTED);
            EventBus.getDefault().post(new JConnectionStateChangedEvent(JConnectionStateChangedEvent.States.Connected));
        }
    }
}
