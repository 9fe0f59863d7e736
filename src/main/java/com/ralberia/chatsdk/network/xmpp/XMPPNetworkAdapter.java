/*
 * Adapts the chat SDK's network interface to an XMPP service that runs as an Android service,
 * while users, threads and messages are persisted locally through DaoCore. The constructor starts
 * and binds the service; once the binding arrives, an inner listener receives connection, login
 * and login-error callbacks that drive a small authentication state machine fed by
 * authenticateWithMap and checkUserAuthenticatedWithCallback. Outgoing work, such as sending
 * messages, creating rooms and inviting users, runs on AsyncTasks against the bound service.
 * UI-facing notifications go through EventManager or listeners, usually posted to a main-looper
 * handler. Pending login data is held in a static field, so every instance shares it.
 */
package com.ralberia.chatsdk.network.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.ralberia.chatsdk.dao.BLinkData;
import com.ralberia.chatsdk.dao.BLinkDataDao;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.BUserDao;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.interfaces.CompletionListener;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithData;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithDataAndError;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListener;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListenerWithError;
import com.ralberia.chatsdk.interfaces.RepetitiveCompletionListenerWithMainTaskAndError;
import com.ralberia.chatsdk.network.AbstractNetworkAdapter;
import com.ralberia.chatsdk.network.firebase.BFirebaseInterface;
import com.ralberia.chatsdk.network.firebase.EventManager;
import com.ralberia.chatsdk.network.firebase.FirebasePaths;
import com.ralberia.chatsdk.network.listeners.AuthListener;
import com.ralberia.chatsdk.network.xmpp.listener.IXMPPServiceListener;
import com.ralberia.chatsdk.network.xmpp.roomdiscovery.XMPPThread;
import com.ralberia.chatsdk.object.BError;
import com.ralberia.chatsdk.parse.ParseUtils;
import com.firebase.client.FirebaseError;
import com.firebase.simplelogin.FirebaseSimpleLoginUser;
import com.firebase.simplelogin.enums.Provider;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.events.EventData;
import fr.dalvonia.jivaros.im.xmpp.JXMPPService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;

public abstract class XMPPNetworkAdapter extends AbstractNetworkAdapter {
	private static boolean DEBUG = true;
	
	private static final String TAG = "XMPPNetworkAdapter";
	
	/**
	 * Credentials waiting for the next login or register attempt. The field is static, so it is
	 * shared by every adapter instance; it is set by authenticateWithMap or checkLogin and cleared
	 * after a successful login, a final login error or a logout.
	 */
	private static XMPPLoginData pendingLoginData = null;
	
	/**
	 * Stays null until onServiceConnected delivers the binder and becomes null again on
	 * disconnect. Methods called before binding completes must tolerate that: some check for null,
	 * and others call it directly.
	 */
	private IXMPPService xmppService = null;
	private IXMPPServiceListener serviceListener;
	/**
	 * Bound to the main looper, so runnables posted here let events and listener callbacks reach
	 * the UI thread even when they start from AsyncTask workers or service callbacks.
	 */
	Handler handler;
	/**
	 * The thread built by the latest createPublicThreadWithName call. It is written on a
	 * background thread and read in onPostExecute, so overlapping calls share this one slot.
	 */
	private BThread createJoinThread;
	private CompletionListenerWithDataAndError<BThread, Object> createJoinRoom;

    /**
     * The caller waiting on the current authentication attempt. processLoginData completes it with
     * onDone(null) and onLoginError with onDoneWithError. checkUserAuthenticatedWithCallback may
     * wrap it so a second caller is also told the result.
     */
    CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object> authenticateListener;

	/**
	 * On connect, the raw binder is turned into the service interface and the inner listener is
	 * attached at once, so connection and login events from then on reach this adapter.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d(TAG, "ServiceConnection onServiceConnected");

	        xmppService = JIMContext.GetService(service);
            xmppService.setServiceListener(serviceListener);
	    }

	    public void onServiceDisconnected(ComponentName className) {
	    	Log.d(TAG, "ServiceConnection onServiceDisconnected");
	        xmppService = null;
	    }
	};
	
	private Context context;

    /**
     * The constructor creates the handler and the listener before calling connectToService,
     * because the binding callback reads serviceListener; if the order were reversed, a null
     * listener could be attached.
     */
    public XMPPNetworkAdapter(Context context)
	{
		super();

        this.context = context;

		handler = new Handler(Looper.getMainLooper());
		
		serviceListener = new ServiceListener();

        connectToService();
	}

    /**
     * Keeps only ASCII letters and digits and lowercases the rest, e.g. "My Room #1" becomes
     * "myroom1". A UUID string loses its dashes, which is how every "p__" id is built.
     */
    public static String formatRoomName(String roomName)
    {
        return roomName.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
    }

    /**
     * Compresses the bitmap to PNG in memory, Base64-encodes it without line breaks, and prefixes
     * the fixed data-URI header so the string can be stored as a picture URL.
     */
    private static String createDataImage(Bitmap myImage)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        myImage.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();

        String encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);

        return "data:image/jpeg;base64," + encodedImage;
    }

    /**
     * Prefixes an already Base64-encoded picture with the same data-URI header. A null input
     * yields the header followed by the text "null".
     */
    private static String createDataImage(String pictureBase64)
    {
        return "data:image/jpeg;base64," + pictureBase64;
    }

    /**
     * From the HONEYCOMB API level onward, the task is run on the shared thread pool so it
     * proceeds in parallel with other tasks; older versions fall back to plain execute().
     */
    private static void executeTask(AsyncTask task)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

	/**
	 * Starting the service before binding keeps it alive after unbinding until stopService is
	 * called; BIND_AUTO_CREATE creates it if needed, and the binder then arrives asynchronously
	 * through the connection.
	 */
	public void connectToService()
	{
        context.startService(new Intent(this.context, JXMPPService.class));
        Intent intent = new Intent(this.context, JXMPPService.class);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * The listener is detached first so the service stops calling back into this adapter; after
	 * that the binding is released and the started service is stopped.
	 */
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy");
		if (xmppService != null)
			xmppService.setServiceListener(null);
        context.unbindService(connection);
		context.stopService(new Intent(this.context, JXMPPService.class));
	}

    /**
     * Save thumbnail urls - The thumbnail url will be updated for each contact and the metaphoto only for the user.
     *
     * @param user - The BUser to save the uris to
     * @param picture - bitmap
     */
    private void saveProfilePictureUrls(final BUser user, 	final Bitmap picture,
                                        final ISaveProfilePictureUrlsListener listener )
    {
        // With a picture, the image is uploaded once for the thumbnail URL; only when the user is
        // the current user is a second upload done for the meta URL. The listener fires once,
        // after the last upload or immediately when the picture is null. Upload errors are not
        // checked, so the URL is set to whatever comes back.
        if (picture != null) {
            ParseUtils.saveImageToParse(picture, 100, (error, resultUrl) -> {
                user.setThumbnailPictureURL(resultUrl);
                if (user.getEntityID().equals(XMPPNetworkAdapter.this.currentUser().getEntityID()))
                {
                    ParseUtils.saveImageToParse(picture, (metaError, metaUrl) -> {
                        user.setMetaPictureUrl(metaUrl);
                        if (listener != null)
                            listener.onDone();
                    });
                }
                else if (listener != null)
                    listener.onDone();
            });
        }
        else if (listener != null)
            listener.onDone();
    }

    @Override
    public void onContactAdded(BUser user)
    {
        if (DEBUG) Log.d(TAG, "onContactAdded user='"+ user.getEntityID());
        if (xmppService != null)
            xmppService.onContactAdded(user.getEntityID());
    }

    /**
     * Stores one incoming message and announces it. It skips ids already in the database, creates
     * the sender when unknown, and resolves the owning thread, creating one when none is found.
     * The new message is saved, and then EventManager.onMessageReceived is posted to the main
     * thread. threadType 1 looks the thread up only by room; any other type also searches the
     * sender's small threads.
     */
    private void onMessageReceived(int threadType, String id, String room, String user, String text, String type)
    {
        if (DEBUG) Log.d(TAG, "onMessageReceived threadType='" + threadType + "', id=`" + id + "` room=`" + room + "` user=`" + user + "` text=`" + text +"` type=`" + type+"`");

        // An id equal, ignoring case, to this fixed marker is prefixed with the room, e.g. room
        // "lobby" gives "lobbydeadbeef", so the duplicate check below runs against that combined
        // id.
        if (id != null && id.equalsIgnoreCase("deadbeef"))
            id = room + id;

        BMessage message = DaoCore.fetchEntityWithEntityID(BMessage.class, id);

        if (message != null) {
            if (DEBUG) Log.d(TAG, "onMessageReceived: Ignoring message with id `" + id + "` because we already have it in the database");
            return;
        }

        BUser sender = DaoCore.fetchEntityWithProperty(BUser.class, BUserDao.Properties.EntityID, user);

        // An unknown sender is created with its id as both entity id and name, so later messages
        // from the same id are found by the lookup above.
        if (sender == null)
        {
            Log.d(TAG, "onMessageReceived could not find user " + user + " in database, will create new user");
            BUser newUser = new BUser();
            newUser.setEntityID(user);
            newUser.setName(user);

            sender = DaoCore.createEntity(newUser);
            sender.setMetaName(user);
            DaoCore.updateEntity(sender);
        }

        sender.getThumbnailPictureURL();

        BThread ownerThread = null;
        if (threadType == 1)
            ownerThread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, room);
        else
        {
            // For threads that are not type 1, the room id is tried first; if it misses, the
            // sender's threads are scanned and the first one with at most two users is taken as
            // the private chat.
            ownerThread = DaoCore.fetchEntityWithProperty(BThread.class,BThreadDao.Properties.EntityID, room);
            if (ownerThread == null)
            {
                // It may be a private chat that we are already part of; try and find it
                List<BThread> list = sender.getThreads(0);
                for (BThread thread : list) {
                    if (thread.getUsers().size() <= 2)
                    {
                        if (DEBUG) Log.d(TAG, "onMessageReceived; found private chat thread for user " + user + ", thread: entityId='" + thread.getEntityID() + "', id='" + thread.getId() + "'");
                        ownerThread = thread;
                        // A matched thread without an entity id gets the room when one is given,
                        // otherwise a fresh "p__" id, and is saved at once so later lookups by
                        // entity id find it.
                        if (ownerThread.getEntityID() == null)
                        {
                            if (room != null)
                            {
                                Log.w(TAG, "onMessageReceived ownerThread entityId is null, will set entityId to "+room);
                                ownerThread.setEntityID(room);
                            }
                            else
                            {
                                Log.w(TAG, "onMessageReceived ownerThread entityId is null, will create new entityId");
                                ownerThread.setEntityID("p__" + formatRoomName(UUID.randomUUID().toString()));
                            }
                            DaoCore.updateEntity(ownerThread);
                        }
                        break;
                    }
                }

            }

            if (ownerThread == null && DEBUG)
                Log.w(TAG, "onMessageReceived; no private chat thread found for user " + user);
        }

        // Nothing matched, so a thread is created here. Type 0 gets a random "p__" id, and any
        // other type gets the formatted room, e.g. "Team-A" becomes "teama". The raw room string
        // stays as the display name. The thread is also saved to the service, which needs the
        // binding to exist.
        if (ownerThread == null)
        {
            if (DEBUG) Log.d(TAG, "onMessageReceived; Received message on unknown room " + room + ", will ignore");
            // Create new thread
            ownerThread = new BThread();
            if (threadType == 0)
                ownerThread.setEntityID("p__" + formatRoomName(UUID.randomUUID().toString()));
            else
                ownerThread.setEntityID(formatRoomName(room));
            ownerThread.setName(room);
            ownerThread.setCreationDate(new Date());
            ownerThread.setCreator(sender);
            ownerThread.setType(threadType);
            DaoCore.createEntity(ownerThread);
            this.xmppService.saveThread(ownerThread);

            // The id is copied into a final local because the posted runnable runs later on the
            // main thread and can only capture final values.
            final String entityIdRoom = ownerThread.getEntityID();
            handler.post(new Runnable() {
                public void run()
                {
                    EventManager.getInstance().onThreadIsAdded(entityIdRoom);
                }
            });
        }

        if (message == null) {
            message = new BMessage();
            message.setText(text);
            try {
                // A null type defaults to "0", and non-numeric text such as "abc" also ends as 0,
                // so a bad type field never drops the message; e.g. "2" gives type 2.
                message.setType(Integer.parseInt(type != null ? type : "0"));
            } catch (NumberFormatException e) {
                message.setType(0);
            }
            message.setBThreadOwner(ownerThread);
            message.setDate(new Date());
            message.setEntityID(id);
            message.setBUserSender(sender);

            DaoCore.createEntity(message);
        }
        else
        {
            message.setBThreadOwner(ownerThread);
            DaoCore.updateEntity(message);
        }

        // The event is posted to the main thread, because this method is called from service
        // callbacks that may run off it.
        final BMessage newMessage = message;
        handler.post(new Runnable() {
            public void run() {
                EventManager.getInstance().onMessageReceived(newMessage);
            }
        });
    }

    /**
     * The three states of the authentication flow. toString gives each a readable label for logs,
     * and isAuthing treats every state other than NOT_LOGGED_IN as busy.
     */
    private enum AuthStatus
	{
		/** No login action is in progress. */
		NOT_LOGGED_IN
		{
			@Override
			public String toString() { return "Idle"; }
		},

		/** Login completed successfully. */
		LOGGED_IN
		{
			@Override
			public String toString() { return "Logged in";}
		},

		/** Login is in progress. */
		LOGGING_IN
		{
			@Override
			public String toString() { return "Logging in";}
		},

		;
	};
	
	/**
	 * Moves from NOT_LOGGED_IN to LOGGING_IN in checkLogin, to LOGGED_IN in processLoginData, and
	 * back to NOT_LOGGED_IN through resetAuth on errors, logout and missing stored credentials.
	 */
	private AuthStatus authingStatus = AuthStatus.NOT_LOGGED_IN;
	/**
	 * Cleared before each login in doLogin; while it is false, pushUserWithCallback refuses to
	 * push and reports an error.
	 */
	private boolean hasLoadedOwnProfile;
	/**
	 * A Boolean object rather than a primitive: it starts null and is only set by
	 * onCorrectLoginData, logout or the connection callback, and checkLogin unboxes it.
	 */
	private Boolean shouldLogin;
	/**
	 * Starts at -1, which matches none of the types that doLogin or processLoginData handle. It is
	 * overwritten from the map, the stored account type, or 6 when a failed login falls back to
	 * registering.
	 */
	private Integer loginAccountType = -1;
	
	public AuthStatus getAuthingStatus()
	{
		return authingStatus;
	}
	
	public boolean isAuthing()
	{
		return authingStatus != AuthStatus.NOT_LOGGED_IN;
	}
	
	private void resetAuth() {
		authingStatus = AuthStatus.NOT_LOGGED_IN;
	}
	
	/**
	 * Runs a login only when one is requested and the service reports CONNECTED. shouldLogin is
	 * cleared first, so a repeat call cannot start a second attempt. When not connected, it asks
	 * the service to connect; the later CONNECTED status change calls this method again.
	 */
	private void checkLogin(int loginType)
	{
        if (DEBUG) Log.d(TAG, "checkLogin type=" + loginType + ", shouldLogin=" + shouldLogin);

        if (shouldLogin) {
            if (xmppService != null &&
                    xmppService.getConnectionStatus() == ConnectionStatus.CONNECTED) {

                if (DEBUG) Log.d(TAG, "checkLogin login  data=" + pendingLoginData);
                authingStatus = AuthStatus.LOGGING_IN;

                shouldLogin = false;

                // Without usable pending credentials, they are rebuilt from the stored login info,
                // and the stored account type replaces loginAccountType. The loginType argument
                // still chooses between login and register.
                if (pendingLoginData != null && pendingLoginData.userId != null)
                    doLogin( pendingLoginData, loginType);
                else {
                    loginAccountType = (Integer) getLoginInfo().get("accounty-type");
                    pendingLoginData = new XMPPLoginData( (String) getLoginInfo().get("login-email"), (String) getLoginInfo().get("login-password"), "");
                    doLogin(pendingLoginData, loginType);
                }

            } else {
                if (DEBUG) Log.w(TAG, "checkLogin xmppService connectionStatus: " + (xmppService != null ? xmppService.getConnectionStatus() : "null") + ", shouldLogin=" + shouldLogin);
                if (xmppService != null)
                    xmppService.connect(null);
            }
        }
	}

	/**
	 * Types 1, 2 and 4 log in and reset the own-profile flag; types 5 and 6 register; any other
	 * type sends nothing, which leaves authingStatus at LOGGING_IN. The result arrives later
	 * through onLogin or onLoginError.
	 */
	private void doLogin(XMPPLoginData loginData, int loginType)
	{
		if (DEBUG)
			Log.d(TAG, "doLogin loginData: " + loginData + ", loginType: " + loginType);

		if(loginType == 1 || loginType == 2 || loginType == 4)
		{
		    hasLoadedOwnProfile = false;
            xmppService.login(loginData);
		}else if(loginType == 6 || loginType == 5) {
			xmppService.register(loginData);
		}
	}
	
	/**
	 * Copies name, email and raw picture into the user and turns the Base64 picture into a data
	 * URI used for both the meta and thumbnail URL. It then saves the user and posts a
	 * details-change event.
	 */
	private void updateUserFromXMPPUser(BUser user, XMPPUser xmppUser)
	{
		if (DEBUG) Log.d(TAG, "updateUserFromXMPPUser xmppUser:" + xmppUser);
		
		user.setName(xmppUser.name);
		user.setMetaName(xmppUser.name);
        user.setMetaEmail(xmppUser.email);
        user.setMetaPicture(xmppUser.picture);

        String picUrl = createDataImage(xmppUser.picture);

        if (DEBUG) Log.d(TAG, "onProfileUpdate  onProfileLoadDone picUrl=" + picUrl);

        user.setMetaPictureUrl(picUrl);
        user.setThumbnailPictureURL(picUrl);

        DaoCore.updateEntity(user);

		onUserDetailsUpdate(user);
	}

    private void onUserDetailsUpdate(final BUser user)
    {
        handler.post(new Runnable() {
            public void run() {
                EventManager.getInstance().onUserDetailsChange(user);
            }
        });
    }

	/**
	 * Users not yet stored are ignored apart from a debug log. A found user gets the online flag
	 * and a last-online time of now, is saved, and is announced on the main thread.
	 */
	private void updateUserStatus(String userId, boolean online)
	{
        BUser user = DaoCore.fetchEntityWithProperty(BUser.class, BUserDao.Properties.EntityID, userId);
		if (user != null) {
            if (DEBUG) Log.d(TAG, "updateUserStatus userId=" + userId + ", online=" + online);
			user.setOnline(online);
            user.setLastOnline(new java.util.Date());
            DaoCore.updateEntity(user);

            onUserDetailsUpdate(user);
        }
        else if (DEBUG) Log.w(TAG, "updateUserStatus could not find user with id=" + userId);
	}

    /**
     * Fills display defaults only where they are missing (text color, font "Roboto", font size 25
     * when null or 0) and saves them. After the push succeeds, it marks the current user online in
     * the realtime database and lets the server reset that to false when the client disconnects.
     */
    public void updateUserFromFUser(BUser user, String userName)
    {
        if (DEBUG) Log.v(TAG, "updateUserFromFUser");

        user.setOnline(true);
        if (StringUtils.isEmpty(user.getTextColor()))
            user.setTextColor("#000000");
        if (StringUtils.isEmpty(user.getFontName()) && StringUtils.isNotEmpty("Roboto"))
            user.setFontName("Roboto");
        if (user.getFontSize() == null || user.getFontSize() == 0)
            user.setFontSize(25);

        DaoCore.updateEntity(user);

        pushUserWithCallback(new CompletionListener()
        {
            @Override
            public void onDone()
            {
                BUser user = currentUser();

                Log.i(TAG, "User pushed After update from FUser, EntityID: " + user.getEntityID());
                // setValue(true) marks the user online now; the onDisconnect handler stored on the
                // server writes false if the connection drops, so the flag does not stay true
                // after a crash.
                FirebasePaths userOnlineRef = FirebasePaths.userOnlineRef(user.getEntityID());
                userOnlineRef.setValue(true);
                userOnlineRef.onDisconnect().setValue(false);

                EventManager.getInstance().observeUser(user);
            }

            @Override
            public void onDoneWithError() {
                Log.e(TAG, "Failed to push user After update from FUser");
            }
        });
    }

    /**
     * The cache lifetime in milliseconds for currentUser; e.g. a lookup at t=1000 is reused for a
     * call at 1050 and refetched at 1100.
     */
    private final long currentUserCallInterval = 100;

    private long lastCurrentUserCall = 0;
	private BUser currentUser = null;
	
	@Override
	public BUser currentUser()
	{
        // The cache is bypassed when no user is held, the held user has no entity id, or at least
        // 100 ms have passed. A miss with an empty authentication id returns null and keeps the
        // old cached user.
        if (currentUser == null || currentUser.getEntityID() == null || (System.currentTimeMillis() - lastCurrentUserCall) >= currentUserCallInterval){
            String authenticationID = getCurrentUserAuthenticationId();

            if (StringUtils.isNotEmpty(authenticationID))
            {
                Log.d(TAG, "AuthID: " + authenticationID);
                // This may create a local user for an unseen authentication id, so the result is
                // never null on this path unless DaoCore returns null; the checks below only log
                // such a case.
                currentUser = DaoCore.fetchOrCreateUserWithAuthenticationID(authenticationID);

                lastCurrentUserCall = System.currentTimeMillis();

                if (currentUser == null || StringUtils.isEmpty(currentUser.getEntityID()))
                {
                    Log.e(TAG, "Current user is null");
                    Log.e(TAG, "Current user entity id is null");
                }
                return currentUser;
            }
            else
                Log.e(TAG, "getCurrentUserAuthenticationIdr is null");
        }
        else
            return currentUser;
		return null;
	}

	@Override
	public void pushUserWithCallback(CompletionListener listener)
	{
		// Nothing is sent to the network here; the method only checks that the own profile is
		// marked loaded and a current user exists, then reports onDone or onDoneWithError to the
		// caller.
		if (hasLoadedOwnProfile == false)
		{
			if (DEBUG)
				Log.d(TAG, "pushUserWithCallback ownProfile is loading");
			if (listener != null)
				listener.onDoneWithError();

			return;
		}
		BUser user = currentUser();
		
		if (user != null)
		{
			if (DEBUG)
				Log.d(TAG, "pushUserWithCallback currentUser=" + user + ", name=" + user.getName() + ", metaName="+user.getMetaName());

            if (DEBUG)
                Log.d(TAG, "pushUserWithCallback currentUser picture=" + user.getThumbnailPictureURL());

            if (listener != null)
                listener.onDone();

		}
		else
		{
			if (DEBUG)
				Log.d(TAG, "pushUserWithCallback currentUser is null; cannot send profile update");
			if (listener != null)
				listener.onDoneWithError();
		}
	}
	
	@Override
	public void authenticateWithMap(Map<String, Object> details,
			final CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object> listener)
	{
		// Only the key set is logged, so the password value stays out of the log.
		Log.d(TAG, "authenticateWithMap details = " + details.keySet());

		Integer loginType = (Integer)details.get("login-type");
		String loginEmail = (String) details.get("login-email");
        String loginPass = (String) details.get("login-password");

        // An email and password with these fixed prefixes force loginAccountType to 1;
        // onCorrectLoginData below overwrites it again with the map's login type.
        Boolean facebooklogin = loginEmail != null && loginEmail.startsWith("fbuser_")
                && loginPass != null && loginPass.startsWith("fbpass_");

        if (facebooklogin)
            loginAccountType = 1;

		// Type 5 makes random credentials, e.g. number 1234567 gives user "anon_user_1234567",
		// plus a URL-safe Base64 password built from 24 random bytes. Types 1 and 6 take email and
		// password from the map. Other types keep whatever pendingLoginData already held.
		if(loginType == 5)
		{
			// This is case of Anonymous Authentication
			SecureRandom secureRandom = new SecureRandom();
			int number = secureRandom.nextInt(10000000);
			byte[] passBytes = new byte[24];
			secureRandom.nextBytes(passBytes);
			String anonPass = Base64.encodeToString(passBytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
			pendingLoginData = new  XMPPLoginData("anon_user_"+number, "anon_pass_"+anonPass, "");
		}
        else if(loginType == 1 )
        {
            pendingLoginData = new XMPPLoginData(
                                    (String) details.get("login-email"),
                                    (String) details.get("login-password"),
                                    "");
        }
        else if(loginType == 6) {
            pendingLoginData = new XMPPLoginData(
                                    (String) details.get("login-email"),
                                    (String) details.get("login-password"),
                                    "");
        }

        // Because the field is static and only set for types 1, 5 and 6, another type passes this
        // check only when earlier credentials are still pending.
        if (pendingLoginData == null)
        {
            listener.onDoneWithError(null, "No Login Info");
            return;
        }

        onCorrectLoginData(listener, loginType);
	}
	
	/**
	 * Records the caller and account type, marks that a login is wanted, and tries at once; when
	 * not yet connected, the same request completes later from onConnectionStatusChanged.
	 */
	private void onCorrectLoginData(CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object> listener, int loginType)
	{
        authenticateListener = listener;
		loginAccountType = loginType;
		shouldLogin = true;
        checkLogin(loginType);
        // the result will be handled by the service listener (onLogin or onLoginError)
	}

	@Override
	public void checkUserAuthenticatedWithCallback(final AuthListener listener)
	{
        if (DEBUG) Log.v(TAG, "checkUserAuthenticatedWithCallback, " + getLoginInfo().get("accounty-type"));

		if(authingStatus == AuthStatus.LOGGING_IN)
		{
            if (DEBUG) Log.d(TAG, "Already Authing!, Status: " +authingStatus.name());
            // The existing listener is wrapped instead of replaced, so the caller that started the
            // running attempt and this new caller are both told the outcome, in that order.
            final CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object> pending = authenticateListener;
            authenticateListener = new CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object>()
            {
                @Override
                public void onDone(FirebaseSimpleLoginUser user)
                {
                    if (pending != null)
                        pending.onDone(user);
                    listener.onLoginDone();
                }

                @Override
                public void onDoneWithError(FirebaseSimpleLoginUser user, Object message)
                {
                    if (pending != null)
                        pending.onDoneWithError(user, message);
                    listener.onLoginFailed(new BError(0, (String)message));
                }
            };
		}
        else if (!getLoginInfo().containsKey("accounty-type"))
        {
            resetAuth();
            pendingLoginData = null;
            listener.onLoginFailed(new BError(17));
        }
        else if(authingStatus == AuthStatus.LOGGED_IN)
        {
            listener.onCheckDone(true);
        }
		else
		{
            // Stored credentials are replayed through authenticateWithMap with their saved account
            // type as the login type; the put writes into the map that getLoginInfo returned.
            Map<String, Object> map = getLoginInfo();
            map.put("login-type", map.get("accounty-type"));

            authenticateWithMap(map, new CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object>()
            {
                @Override
                public void onDone(FirebaseSimpleLoginUser user)
                {
                    listener.onLoginDone();
                }

                @Override
                public void onDoneWithError(FirebaseSimpleLoginUser user, Object message)
                {
                    // The failure is posted to the main thread because onLoginError may call it
                    // from a service thread.
                    try
                    {
                        handler.post(new Runnable()
                        {
                            public void run()
                            {
                                listener.onLoginFailed(new BError(0, (String)message));
                            }
                        });
                    }
                    catch (Exception ex)
                    {
                    }
                }
            });
		}
	}
	
	@Override
	public void logout(boolean clear)
	{
        if (DEBUG) Log.i(TAG, "logout");

		resetAuth();
        pendingLoginData = null;
        shouldLogin = false;

		if (clear)
			clearLoginInfo();

		if (DEBUG)
			Log.i(TAG, "logout threads deleted");

        if (xmppService != null) {
            xmppService.logout();
        }
	}
	
	/**
	 * Every login key is written as null rather than removed, so a later containsKey check depends
	 * on how setLoginInfo stores null values.
	 */
	private void clearLoginInfo()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("authentication-id", null);
		map.put("accounty-type", null);
		map.put("login-email", null);
		map.put("login-password", null);

		if (DEBUG) Log.i(TAG, "processLoginData map="+map+", loginAccountType="+loginAccountType);
		setLoginInfo(map);
	}

	@Override
	public void sendMessage(final BMessage message, final CompletionListenerWithData<BMessage> listener)
	{
		if (DEBUG && message.getBThreadOwner() != null) Log.d(TAG, "sendMessage owner entityId=" + message.getBThreadOwner().getEntityID() + ", name=" + message.getBThreadOwner().getName() + ", id=" + message.getBThreadOwner().getId());
		if (message.getBThreadOwner() != null)
		{
			if (DEBUG) Log.d(TAG, "sendMesage thread is public: " + (message.getBThreadOwner().getType() == 1));
			if(message.getBThreadOwner().getType() == 1) {
				addUsersToThread(message.getBThreadOwner(), new RepetitiveCompletionListenerWithError<BUser, Object>(){
                    @Override
                    public boolean onItem(BUser item)
                    {
                        return false;
                    }

                    @Override
                    public void onItemError(BUser item, Object errorData)
                    {
                        if (DEBUG) Log.d(TAG, "sendMessage, onItemError");
                    }

                    @Override
                    public void onDone()
                    {
                        if (DEBUG) Log.d(TAG, "sendMessage, OnDone");
                        new PushMessageWithCompletion(message, listener);
                    }
                }, currentUser());
			}
			else {
		        BUser sender = currentUser();
				for (BUser to :  message.getBThreadOwner().getUsers())
				{
					if (!sender.getContacts().contains(to) && !sender.getEntityID().equals(to.getEntityID()))
					{
						sender.addContact(to);
						xmppService.addFriend(to.getEntityID(), to.getName(), true);
					}
				}
                new PushMessageWithCompletion(message, listener);
			}
		}
        else if (DEBUG) {
            Log.e(TAG, "Message doesn't have an owner thread.");
            message.delete();
        }
	}

    /**
     * Merges the threads of type 1 and type 0 into the first fetched list and hands the whole set
     * to the service in one call.
     */
    private void saveAllThreads()
    {
        List<BThread> privateThreads = DaoCore.fetchEntitiesWithProperty(BThread.class,
                BThreadDao.Properties.Type, 1);

        List<BThread> publicThreads = DaoCore.fetchEntitiesWithProperty(BThread.class,
                BThreadDao.Properties.Type, 0);

        List<BThread> allThreads = privateThreads;
        allThreads.addAll(publicThreads);

        xmppService.saveThreads(allThreads);
    }

	@Override
	public void loadMoreMessagesForThread(BThread thread, CompletionListenerWithData<BMessage[]> listener)
	{
		// Answers at once with an empty array, so callers never receive older messages from this
		// adapter.
		listener.onDone(new BMessage[0]);
	}

    @Override
    public void usersForIndex(final String index, final RepetitiveCompletionListener<BUser> listener)
    {
        new AsyncTask<Void, Void, List<BUser>>() {
            @Override
            protected void onPreExecute()
            {
                if (DEBUG) Log.d(TAG, "usersForIndex:onPreExecute index='" + index + "'");
            }

            @Override
            protected List<BUser> doInBackground(Void... params)
            {
                List<String> members = xmppService.searchForUser(index);
                if (DEBUG)
                    Log.d(TAG, "usersForIndex index='" + index + "' -> users: " + members);

                List<BUser> users = new ArrayList<BUser>();
                for (String userId : members)
                {
                    if(userId.equals(currentUser().getName()))
                        continue;
                    if (DEBUG) Log.d(TAG, "usersForIndex resolving user " + userId + " ...");
                    // Matching is by Name rather than entity id, so a stored user whose name
                    // equals the search id is reused even if its entity id differs.
                    BUser user = DaoCore.fetchEntityWithProperty(BUser.class, BUserDao.Properties.Name, userId);
                    if (user == null)
                    {
                        if (DEBUG) Log.d(TAG, "usersForIndex user not found in DAO: " + userId);
                        BUser newUser = new BUser();
                        newUser.setEntityID(userId);
                        newUser.setName(userId);
                        user = DaoCore.createEntity(newUser);
                        user.setMetaName(userId);
                    }
                    else {
                        if (DEBUG) Log.d(TAG, "usersForIndex user found in DAO " + user.getName());
                        user.setMetaName(userId);
                    }

                    DaoCore.updateEntity(user);
                    if (DEBUG) Log.d(TAG, "usersForIndex adding user " + user.toString());

                    users.add(user);
                }
                return users;
            }

            @Override
            protected void onPostExecute(List<BUser> result)
            {
                if (DEBUG) Log.d(TAG, "usersForIndex:onPostExecute index='" + index + "'");

                for (BUser user : result)
                    listener.onItem(user);
                listener.onDone();
            }
        }.execute();
    }

	@Override
	public void removeUserFromIndex(final BUser entity, final String entityThreadID,
			final CompletionListener listener)
	{
		if (DEBUG) Log.d(TAG, "removeUserFromIndex user=" + entity.getName() + ", index=" + entityThreadID);
	}

	@Override
	public void addUserToIndex(final BUser entity, final String index,
			final CompletionListener listener)
	{
		if (DEBUG) Log.d(TAG, "addUserToIndex user=" + entity.getName() + ", index=" + index);
	}

	@Override
	public void createThreadWithUsers(final String name, final List<BUser> users, final RepetitiveCompletionListenerWithMainTaskAndError<BThread, BUser, Object> listener) 
	{
		final BUser currentUser = currentUser();
		
        if (users.size() == 2)
        {
            Log.d(TAG, "Checking if allready has a thread.");
            // The other participant is whichever list entry does not carry the current user's
            // entity id; e.g. [me, bob] and [bob, me] both check bob.
            BUser userToCheck = users.get(0).getEntityID().equals(currentUser.getEntityID()) ? users.get(1) : users.get(0);

            for (BThread thread : currentUser.getThreads())
            {
                if (thread.getType() != null && thread.getType() != 1)
                {
                    List<BUser> threadUsers = thread.getUsers();

                    if (threadUsers.size() == 2)
                    {
                        if (userToCheck.getEntityID() != null && (threadUsers.get(0).getEntityID().equals(userToCheck.getEntityID()) || threadUsers.get(1).getEntityID().equals(userToCheck.getEntityID())))
                        {
                            if (DEBUG) Log.d(TAG, "createThreadWithUsers found private chat with user " + userToCheck.getEntityID());
                            listener.onMainFinised(thread, null);
                            listener.onDone();
                            return;
                        }
                        else if (userToCheck.getEntityID() == null) {
                            Log.e(TAG, "createThreadWithUsers userToCheck has entityId null");
                            break;
                        }
                    }
                    else
                        continue;
                }

            }
        }

        BThread newThread = new BThread();

        newThread.setCreationDate(new Date());
        newThread.setCreator(currentUser);
        newThread.setEntityID("p__"+formatRoomName(UUID.randomUUID().toString()));
        newThread.setType(0);

        DaoCore.createEntity(newThread);

        final BThread thread = newThread;
        // onMainFinised fires before any user is added, so the listener receives the thread while
        // its user list is still empty.
        listener.onMainFinised(thread, null);
        this.addUsersToThread(newThread, users, new RepetitiveCompletionListenerWithError<BUser, Object>()
        {
            @Override
            public boolean onItem(BUser item)
            {
                return listener.onItem(item);
            }

            @Override
            public void onItemError(BUser item, Object errorData)
            {
                listener.onItemError(item, errorData);
            }

            @Override
            public void onDone() { }
        });

        xmppService.saveThread(thread);

		// For a two-user chat, the member who is not the current user gets a direct room
		// invitation, in addition to the invitations sent by addUsersToThread.
		if(users.size() == 2)
		{
            if(!users.get(0).getEntityID().equals(currentUser.getEntityID()))
			{
                xmppService.inviteUsersToRoom(Arrays.asList(users.get(0).getEntityID()), thread.getEntityID());
			}
			else
			{
                xmppService.inviteUsersToRoom(Arrays.asList(users.get(1).getEntityID()), thread.getEntityID());
			}
        }

		listener.onDone();
	}

	@Override
	public void createPublicThreadWithName(final String name,
			final CompletionListenerWithDataAndError<BThread, Object> listener)
	{
		// Keeps the listener in a field besides capturing it; the AsyncTask below uses the
		// captured listener.
		createJoinRoom = listener;
		// Creating and joining the room
		new AsyncTask<Void,Void,Void>()
		{
			@Override
			protected void onPreExecute() 
			{
				if (DEBUG) Log.d(TAG, "createPublicThreadWithName::onPreExecute");
			}
			
			@Override
			protected Void doInBackground(Void... params) 
			{
				if (DEBUG) Log.d(TAG, "createPublicThreadWithName::doInBackground");
				boolean isNew = false;
				// The formatted name doubles as the entity id, so names that format alike, e.g.
				// "Team A" and "team-a", reuse one thread, whose creator, date and name are then
				// overwritten.
				createJoinThread = DaoCore.fetchEntityWithEntityID(BThread.class, formatRoomName(name));
				if (createJoinThread == null)
				{
					createJoinThread = new BThread();
					isNew = true;
				}

				createJoinThread.setCreationDate(new Date());
				createJoinThread.setCreator(currentUser());
				createJoinThread.setType(1);
				createJoinThread.setName(name);
				createJoinThread.setEntityID(formatRoomName(name));

                if (isNew)
                    DaoCore.createEntity(createJoinThread);
                else
				    DaoCore.updateEntity(createJoinThread);

                // The room is created on the service and the thread saved there off the main
                // thread; an unbound service at this point throws on the worker thread.
                xmppService.createRoom(createJoinThread.getEntityID());

                xmppService.saveThread(createJoinThread);

				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) 
			{
				if (DEBUG) Log.d(TAG, "createPublicThreadWithName::onPostExecute");
				if (listener != null)
					listener.onDone(createJoinThread);
				
			}
		}.execute();
	}

    /**
     * Mirrors a thread reported by the service into local storage. Type 0 threads need at least
     * two users including the current user. The thread is fetched or created, its date, type and
     * name updated, unlinked known users added, and an added or changed event posted before the
     * room is created.
     */
    private void createThreadFromXmppThread(final XMPPThread xThread)
    {
        BUser currentUser = currentUser();
        if (xThread.getThreadType().equals(0))
        {
            if (xThread.getUsers().size() < 2)
            {
                if (DEBUG) Log.w(TAG, "createThreadFromXmppThread cannot create private thread " + xThread.getEntityID() + " with less than 2 users");
                return;
            }

            if (!xThread.getUsers().contains(currentUser.getEntityID()))
            {
                if (DEBUG) Log.w(TAG, "createThreadFromXmppThread cannot create private thread " + xThread.getEntityID() + " with user list not containing current user");
                return;
            }

            if (DEBUG) Log.w(TAG, "createThreadFromXmppThread creating private thread " + xThread.getEntityID() + " with users " + xThread.getUsers());
        }

        boolean isNewThread = false;

        if (DEBUG) Log.d(TAG, "createThreadFromXmppThread xThread "+xThread);

        BThread thread = DaoCore.fetchEntityWithEntityID(BThread.class, xThread.getEntityID());
        // A new thread gets its creator only if that user is already stored; an unknown creator is
        // logged and the thread stays without one.
        if (thread == null)
        {
            isNewThread = true;
            Log.d(TAG, "createThreadFromXmppThread thread with id '" + xThread.getEntityID() + "' not found in dao. will create new object");
            thread = new BThread();
            thread.setEntityID(xThread.getEntityID());
            thread.setName(xThread.getName());
            DaoCore.createEntity(thread);
            Log.d(TAG, "createThreadFromXmppThread created thread: " + DaoCore.fetchEntityWithEntityID(BThread.class, xThread.getEntityID()));
            BUser creator = DaoCore.fetchEntityWithEntityID(BUser.class, xThread.getCreator());
            if (creator != null) {
                thread.setCreator(creator);
                DaoCore.connectUserAndThread(creator, thread);
            }
            else if (DEBUG)
                Log.w(TAG, "createThreadFromXmppThread could not find creator with entityId " + xThread.getCreator());
        }
        else if (DEBUG) Log.d(TAG, "createThreadFromXmppThread xThread with entityId " + xThread.getEntityID() + " already in DaoCore");

        thread.setCreationDate(xThread.getCreationDate());
        thread.setType(xThread.getThreadType());
        // A null or empty name from the server keeps the local name, so an existing thread is not
        // blanked.
        if (xThread.getName() != null && !xThread.getName().isEmpty())
            thread.setName(xThread.getName());

        DaoCore.updateEntity(thread);

        List<BUser> usersToAdd = new ArrayList<BUser>();
        // Ids with no stored user are skipped, and users already linked are left out, so
        // addUsersToThread only sees new members.
        for (String userId : xThread.getUsers())
        {
            BUser foundUser = DaoCore.fetchEntityWithEntityID(BUser.class, userId);
            if (foundUser != null)
            {
                if (!foundUser.hasThread(thread)) {
                    if (DEBUG) Log.w(TAG, "createThreadFromXmppThread user " + userId + " added to list for thread " + xThread.getEntityID());
                    usersToAdd.add(foundUser);
                }
                else if (DEBUG) Log.w(TAG, "createThreadFromXmppThread user " + userId + " already added to thread " + xThread.getEntityID());
            }
            else if (DEBUG) Log.w(TAG, "createThreadFromXmppThread could not find user with entityId " + userId + " for thread " + xThread.getEntityID());
        }



        final boolean isNewThread_final = isNewThread;
        final BThread finalThread = thread;
        try
        {
            // With new members, the event waits for addUsersToThread's onDone; with none, it is
            // posted directly. isNewThread decides between onThreadIsAdded and
            // onThreadDetailsChanged.
            if (usersToAdd.size() > 0) {
                if (DEBUG) Log.d(TAG, "createThreadFromXmppThread adding new users " + usersToAdd + " to thread with entityId " + xThread.getEntityID());
                addUsersToThread(thread, usersToAdd, new RepetitiveCompletionListenerWithError<BUser, Object>() {
                    @Override
                    public boolean onItem(BUser item) { return false; }

                    @Override public void onItemError(BUser item, Object errorData) { }

                    @Override
                    public void onDone() {
                        if (DEBUG) Log.w(TAG, "createThreadFromXmppThread onDone after add, users " + finalThread.getUsers() + " for thread " + xThread.getEntityID());
                        handler.post(new Runnable() {
                        public void run() {
                            if (DEBUG) Log.d(TAG, "createThreadFromXmppThread announce EventManager isNewThread: " + isNewThread_final);
                            if (isNewThread_final)
                                EventManager.getInstance().onThreadIsAdded(xThread.getEntityID());
                            else
                                EventManager.getInstance().onThreadDetailsChanged(xThread.getEntityID());
                        }
                        });
                    }
		        });
            }
            else {
                if (DEBUG) Log.w(TAG, "createThreadFromXmppThread onDone after add 0 users, users " + thread.getUsers() + " for thread " + xThread.getEntityID());
                handler.post(new Runnable() {
                    public void run() {
                        if (DEBUG) Log.d(TAG, "createThreadFromXmppThread announce EventManager isNewThread: " + isNewThread_final);
                        if (isNewThread_final)
                            EventManager.getInstance().onThreadIsAdded(xThread.getEntityID());
                        else
                            EventManager.getInstance().onThreadDetailsChanged(xThread.getEntityID());
                    }
                });
            }
        }
        catch (Exception ex) {}

        // Type 0 threads reaching this point already passed the current-user membership check
        // above, and every other type joins, so on each path that gets here the room is created.
        boolean join = false;
        if (xThread.getThreadType().equals(0)) {
            if (xThread.getCreator() != null && xThread.getCreator().equals(currentUser.getEntityID()))
                join = true;
            else {
                for (String userId : xThread.getUsers()) {
                    if (userId.equals(currentUser.getEntityID())) {
                        join = true;
                        break;
                    }
                }
            }
        }
        else
            join = true;

        Log.d(TAG, "createThreadFromXmppThread join room with entityId " + xThread.getEntityID() + ": " + join);

        if (join) {
            // Create muc if not exist.
            xmppService.createRoom(xThread.getEntityID());
        }
    }

    @Override
    public void deleteThreadWithEntityID(String entityId, CompletionListener listener)
    {
        // An unknown entity id yields null, which deleteThread reports through onDoneWithError.
        deleteThread(DaoCore.fetchEntityWithEntityID(BThread.class, entityId), listener);
    }

    @Override
	public void deleteThread(BThread thread, CompletionListener listener)
	{
		if (thread == null)
		{
			listener.onDoneWithError();
			return;
		}
		
		List<BUser> users = thread.getUsers();
		for (BUser user: users)
		{
			// Each link is found by the pair of thread row id and user row id, which are local
			// database ids, not entity ids.
			BLinkData link =  DaoCore.fetchEntityWithProperties(BLinkData.class,
                    new Property[]{BLinkDataDao.Properties.ThreadID, BLinkDataDao.Properties.UserID},
                    thread.getId(), user.getId());
			DaoCore.deleteEntity(link);
		}

        //Deleting all messages from the thread and then delete the thread.
        List<BMessage> messages = thread.getMessages();
        for (BMessage message : messages)
            message.delete();

        DaoCore.deleteEntity(thread);

        listener.onDone();
	}

	/**
	 * Invite users and add them to thread.
	 * Once we invited users to room we dont have any responses of successfull added,
	 * We will jsup add the to thread as threating that the invitation is right. 
	 * */
	@Override
	public void addUsersToThread(BThread thread, List<BUser> users,
			final RepetitiveCompletionListenerWithError<BUser, Object> listener)
	{
        if (thread == null) {
            Log.e(TAG, "addUsersToThread, XMPPThread is null");
            if (listener != null)
                listener.onDone();
            return;
        }

		// Invite users to this room
		inviteUsers(thread, users);
		
		// A copy is used as the countdown list, so removing users here leaves the caller's list
		// untouched; onDone fires when the copy becomes empty.
		final List<BUser> usersToGo = new ArrayList<BUser>(users);

		Log.d(TAG, "addUsersToThread Users Amount: " + users.size());
		
		final RepetitiveCompletionListenerWithError repetitiveCompletionListener
                = new RepetitiveCompletionListenerWithError<BUser, FirebaseError>()
		{
			@Override
			public boolean onItem(final BUser item)
			{
				usersToGo.remove(item);
				if (DEBUG) Log.d(TAG, "addUsersToThread, OnItem, Users TO go: " + usersToGo.size());
				if (listener != null)
					listener.onItem(item);
				// Reaching zero calls the inner onDone, which posts the caller's onDone to the
				// main thread exactly once per emptying of the list.
				if (usersToGo.size() == 0)
					this.onDone();
				return false;
			}

			@Override
			public void onItemError(final BUser item, FirebaseError error)
			{
				if (listener != null)
				{
					handler.post(new Runnable()
					{	
						@Override
						public void run()
						{
							listener.onItemError(item, error);
						}
					});
				}
			}

			@Override
			public void onDone()
			{
				if (listener != null)
				{
					if (DEBUG) Log.d(TAG, "adding Users is done, calling done on listener");
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							listener.onDone();
							
						}
					});
				}
				
			}
		};
		
		for (final BUser user :  users)
		{
			if (user == null)
			{
				Log.e(TAG, "user is null");
				continue;
			}
			
			// The local link is made only when missing, so calling again for a user already in the
			// thread does not create a duplicate link row.
			if (!user.hasThread(thread))
            {
                Log.d(TAG, "addUsersToThread connect user " + user.getEntityID() + " with thread " + thread.getEntityID() + "/" + thread.getName());
				DaoCore.connectUserAndThread(user, thread);
            }
            else
                Log.d(TAG, "addUsersToThread will not connect user " + user.getEntityID() + " with thread " + thread.getEntityID() + "/" + thread.getName());

			// A user without an entity id is pushed to the realtime database first, and the
			// linking continues in that push's onItem; a push error is passed on to the item-error
			// path.
			if (user.getEntityID() != null)
			{
				addUserToThread(thread, user, repetitiveCompletionListener);
			}
			else
			{
				BFirebaseInterface.pushEntity(user, new RepetitiveCompletionListenerWithError<BUser, FirebaseError>()
                {
                    @Override
                    public boolean onItem(BUser item) {
                        addUserToThread(thread, item, repetitiveCompletionListener);
                        return false;
                    }

                    @Override
                    public void onDone() {}

                    @Override
                    public void onItemError(BUser item, FirebaseError errorData) {
                        repetitiveCompletionListener.onItemError(item , errorData);
                    }
                });
			}
		}
	}

	/**
	 * Collects the non-empty entity ids and asks the service to invite them to the thread's room
	 * on a background thread; nothing is sent if the service is not bound yet.
	 */
	private void inviteUsers(final BThread thread, final List<BUser> users)
	{
		new AsyncTask<Void, Void, Void>()
		{		
			@Override
			protected void onPreExecute() 
			{
				if (DEBUG) Log.d(TAG, "inviteUsers::onPreExecute");
			}
			
			@Override
			protected Void doInBackground(Void... params)
			{
				if (DEBUG) Log.d(TAG, "inviteUsers::doInBackground");
				List<String> userIds = new ArrayList<String>();
                for (BUser user : users)
                {
                    if (user != null && user.getEntityID() != null) {
                        if (!user.getEntityID().isEmpty())
                            userIds.add(user.getEntityID());
                    }
                }

                if (xmppService != null)
                    xmppService.inviteUsersToRoom(userIds, thread.getEntityID());

                return null;
			}
						
			@Override
			protected void onPostExecute(Void result) 
			{
				if (DEBUG) Log.d(TAG, "inviteUsers::onPostExecute");
			}
		}.execute();	
	}
	
	/**
	 * Adds the user to the thread's in-memory user list and reports the item straight away, which
	 * drives the countdown in addUsersToThread.
	 */
	private void addUserToThread(BThread thread, BUser user, RepetitiveCompletionListenerWithError<BUser, Object> listener)
	{
        Log.d(TAG, "addUserToThread");
		thread.getUsers().add(user);
		listener.onItem(user);
	}
	
	@Override
	public void setLastOnline(java.util.Date date)
	{
		// The date is set only when a current user exists, and the update is then written whether
		// or not a user was found.
		BUser user = currentUser();
		if(user != null)
			user.setLastOnline(date);

        DaoCore.updateEntity(user);
	}

    @Override
	public String getServerURL() {
		return null;
	}

	/**
	 * Sends one message in a background task as soon as it is constructed, so the object itself is
	 * never kept by callers.
	 */
	private class PushMessageWithCompletion
	{
		public PushMessageWithCompletion(	final BMessage message,
											final CompletionListenerWithData<BMessage> listener
                                        )
		{
			if (DEBUG) Log.v(TAG, "PushMessageWithCompletion");
			new AsyncTask<Void,Void,Void>()
			{
				// Set when a private send returns no id; it stops further sends and suppresses the
				// local message event in onPostExecute.
				private boolean failed = false;

				@Override
				protected void onPreExecute()
				{
					if (DEBUG) Log.d(TAG, "PushMessageWithCompletion::onPreExecute");
				
				}
				
				@Override
				protected Void doInBackground(Void... params)
				{
					if (DEBUG) Log.d(TAG, "PushMessageWithCompletion::doInBackground");
					// Type 1 sends once to the room and takes the returned id as the message's
					// entity id. Other types send one copy to each member except the current user,
					// addressed by user name, and stop at the first send that returns null.
					if (message.getBThreadOwner().getType() == 1)
					{
						// public chat
						if (DEBUG) Log.d(TAG, "PushMessageWithCompletion sending private message to room " + message.getBThreadOwner().getEntityID());

                        String id = xmppService.sendMessageToRoom(message.getBThreadOwner().getEntityID(), message.getText(), message.getType().toString());
                        if (id != null)
                        {
                            message.setEntityID(id);
                            DaoCore.updateEntity(message);
                        }
					}
					else
					{
                        BUser currentUser = currentUser();
						for (BUser user :  message.getBThreadOwner().getUsers())
						{
                            if (user == null || user.getEntityID().equals(currentUser.getEntityID()))
                                continue;

                            boolean threadMigrated = false;
                            // A thread that still lacks an entity id gets a random "p__" id before
                            // the first send and is saved to the service after it, so the
                            // recipient sees a stable thread id.
                            if (message.getBThreadOwner().getEntityID() == null)
                            {
                                message.getBThreadOwner().setEntityID("p__"+formatRoomName(UUID.randomUUID().toString()));
                                DaoCore.updateEntity(message.getBThreadOwner());
                                threadMigrated = true;
                            }

                            String id = xmppService.sendMessageTo(message.getBThreadOwner().getEntityID(), user.getName(), message.getText(), message.getType().toString());
                            if (DEBUG) Log.d(TAG, "PushMessageWithCompletion sending private message to user " + user.getName() + ", messageId=" + id);
                            if (id != null)
                            {
                                message.setEntityID(id);
                                DaoCore.updateEntity(message);
                            }
                            else
                            {
                                // A failed send deletes the local message, but the listener below
                                // still receives the message object.
                                message.delete();
                                failed = true;
                            }

                            if (threadMigrated)
                                xmppService.saveThread(message.getBThreadOwner());

                            if (failed)
                                break;
						}
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) 
				{
					if (DEBUG) Log.d(TAG, "PushMessageWithCompletion::onPostExecute");

					// On success the sent message is announced locally as received, so views
					// showing the thread update the same way as for incoming messages.
					if (!failed)
						EventManager.getInstance().onMessageReceived(message);

					if (listener != null)
                    {
                        listener.onDone(message);
                    }
					
				}
			}.execute();
		}
	}

    /**
     * Receives the service callbacks that complete the authentication flow; it shares
     * pendingLoginData, loginAccountType, authingStatus and authenticateListener with the outer
     * adapter.
     */
    private class ServiceListener implements IXMPPServiceListener
	{
		@Override
		public void onConnectionStatusChanged( ConnectionStatus previous, ConnectionStatus connectionStatus ) {
            if (DEBUG) Log.d(TAG, "onConnectionStatusChanged status=" + connectionStatus +
                    ",  loginType=" + loginAccountType +
                    ", authStatus=" + getAuthingStatus());

            // Only a change into CONNECTED triggers a login, and only when credentials are
            // pending; the second assignment decides the value that checkLogin sees.
            if (connectionStatus == ConnectionStatus.CONNECTED &&
                previous != connectionStatus) {
                shouldLogin = true;
                shouldLogin = pendingLoginData != null;
                checkLogin(loginAccountType);
            }

            // Losing the connection while logged in is broadcast on the EventBus default bus;
            // other disconnects pass silently.
            if (connectionStatus == ConnectionStatus.DISCONNECTED &&
                getAuthingStatus() == AuthStatus.LOGGED_IN) {
                Log.w(TAG, "onConnectionStatusChanged disconnected while loggedIn");
                EventBus.getDefault().post(new EventData<Object>( EventData.Keys.JConnectionLostEvent, "ConnectionLostEvent"));
            }
		}

		@Override
		public void onLogin(XMPPLoginData loginData) {
			processLoginData(loginData);
		}

        /**
         * Turns a successful login into stored state. It saves the auth id, account type and
         * credentials as login info, fetches or creates the matching user, fills a missing name
         * from the login name or else the user id, and sets the entity id. Then it marks the state
         * LOGGED_IN and tells the waiting listener on the main thread.
         */
        private void processLoginData(XMPPLoginData loginData)
        {
            pendingLoginData = null;

            // Account types 1, 2 and 6 map to the password provider and any other type to
            // anonymous; the provider is part of the authentication id built below.
            Provider provider = Provider.ANONYMOUS;
            if(loginAccountType == 1 || loginAccountType == 6 || loginAccountType == 2)
                provider = Provider.PASSWORD;

            if (DEBUG)
                Log.d(TAG, "processLoginData loginAccountType="+loginAccountType+", loginData="+loginData);
            String authID = BUser.safeAuthenticationID( loginData.userId, provider);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("authentication-id", authID);
            map.put("accounty-type", loginAccountType);
            map.put("login-email", loginData.userId);
            map.put("login-password", loginData.pass);

            if (DEBUG) Log.i(TAG, "processLoginData map="+map.keySet()+", loginAccountType="+loginAccountType);
            setLoginInfo(map);

            BUser user = DaoCore.fetchOrCreateUserWithAuthenticationID(authID);

            if (user.getName() == null || user.getName().isEmpty())
            {
                if (loginData.name != null && !loginData.name.isEmpty()) {
                    user.setName(loginData.name);
                    user.setMetaName(loginData.name);
                }
                else {
                    user.setName(loginData.userId);
                    user.setMetaName(loginData.userId);
                }
            }
            // The XMPP user id becomes the local entity id, overwriting whatever the stored user
            // held before.
            user.setEntityID(loginData.userId);
            user.setAuthenticationType(loginAccountType);

            DaoCore.updateEntity(user);

            authingStatus = AuthStatus.LOGGED_IN;

            if (authenticateListener != null)
            {
                handler.post(new Runnable() {
                    public void run() {
                        authenticateListener.onDone(null);
                    }
                });
            }
        }

		@Override
		public void onLoginError(XMPPLoginData loginData, boolean isAuthError)
		{
			resetAuth();
            if (DEBUG) Log.d(TAG, "onLoginError loginType " + loginAccountType);
			
			if(loginAccountType == 2 || loginAccountType == 4 || loginAccountType == 5)
			{
                if (DEBUG) Log.d(TAG, "onLoginError loginType " + loginAccountType + "; will try register");
				loginAccountType = 6;
				xmppService.register(pendingLoginData);
			}
            else
            {
                if (loginAccountType == 1 && isAuthError)
                {
                    if (DEBUG) Log.d(TAG, "onLoginError loginType " + loginAccountType + ", will clear loginInfoMap because login credentials were wrong");
                    clearLoginInfo();
                }
                pendingLoginData = null;
                if (authenticateListener != null)
                    authenticateListener.onDoneWithError(null,"");
            }
		}
	}

    /**
     * The callback used by saveProfilePictureUrls; it fires once after the last upload finishes,
     * or straight away when there is no picture.
     */
    private interface ISaveProfilePictureUrlsListener
    {
        public void onDone();
    }
}
