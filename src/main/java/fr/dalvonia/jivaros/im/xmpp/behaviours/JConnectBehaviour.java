/*
 * Connects and logs a user in, then makes sure they have at least one room. perform first drops
 * any session that is connected or connecting. processConnect opens the connection, processLogin
 * authenticates with email and password through the chat SDK network adapter, and
 * discoverRoomIfNeeded runs room discovery. The listener receives true when rooms of type 1
 * already exist, false when a first room had to be created, and OnFailed when any step in the
 * chain fails.
 */
package fr.dalvonia.jivaros.im.xmpp.behaviours;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.interfaces.CompletionListenerWithDataAndError;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.network.xmpp.ConnectionStatus;
import com.firebase.simplelogin.FirebaseSimpleLoginUser;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JConnectBehaviour {
	private final static String TAG = JConnectBehaviour.class.getSimpleName();

	public static void perform(String username, String passowrd, Activity activity, FragmentManager fragmentManager, JServiceResultListenerTyped<Boolean> listener)
	{
		try
		{
			// A session in either state is disconnected first, so the login always starts from a
			// new connection.
			if(JIMContext.xmppService.getConnectionStatus() == ConnectionStatus.CONNECTED || JIMContext.xmppService.getConnectionStatus() == ConnectionStatus.CONNECTING)
			{
				JIMContext.xmppService.disconnect(new JServiceResultListener() {
					@Override
					public void OnSuccess() {
						processConnect(username, passowrd, activity, fragmentManager, listener);
					}

					@Override
					public void OnFailed()
					{
						if(listener != null)
							listener.OnFailed();
					}
				});
			}
			else
				processConnect(username, passowrd, activity, fragmentManager, listener);
		}
		catch (Exception e)
		{
			JLog.HandleError(e);
			if(listener != null)
				listener.OnFailed();
		}
	}

	/**
	 * This is public so it can be called directly; it skips the connection state check and
	 * connects at once.
	 */
	public static void processConnect(String username, String passowrd, Activity activity, FragmentManager fragmentManager, JServiceResultListenerTyped<Boolean> listener)
	{
		try
		{
			JIMContext.xmppService.connect(new JServiceResultListener() {
				@Override
				public void OnSuccess() {
					// Email sign in
					Map<String, Object> details = new HashMap<>();
					// Login type 1, together with the email and password keys, is the map format
					// passed to authenticateWithMap.
					details.put("login-type", 1);
					details.put("login-email", username);
					details.put("login-password", passowrd);

					processLogin(details, activity, fragmentManager, listener);
				}

				@Override
				public void OnFailed() {
					if(listener != null)
						listener.OnFailed();
				}
			});
		}
		catch ( Exception e)
		{
			JLog.HandleError(e);
			if(listener != null)
				listener.OnFailed();
		}
	}

	private static void processLogin(Map<String, Object> details, Activity activity, FragmentManager fragmentManager, JServiceResultListenerTyped<Boolean> listener)
	{
		BNetworkManager.sharedManager().getNetworkAdapter().authenticateWithMap(details,
				new CompletionListenerWithDataAndError<FirebaseSimpleLoginUser, Object>() {
					@Override
					public void onDone(FirebaseSimpleLoginUser firebaseSimpleLoginUser) {
						// On success the current user is stamped with the current date and saved
						// before room discovery starts.
						BUser user = BNetworkManager.sharedManager().getNetworkAdapter().currentUser();
						user.setLastUpdated(new Date());
						user.update();
						JLog.i("Authentifié ! "+user.getEntityID());

						discoverRoomIfNeeded(activity, fragmentManager, listener);
					}

					@Override
					public void onDoneWithError(FirebaseSimpleLoginUser firebaseSimpleLoginUser, Object error) {
						// A non-null error is logged; the listener hears OnFailed in either case.
						if(error != null && error != "")
							JLog.e(TAG, error.toString());
						if(listener != null)
							listener.OnFailed();
					}
				});
	}

	private static void discoverRoomIfNeeded(Activity activity, FragmentManager fragmentManager, JServiceResultListenerTyped<Boolean> listener)
	{
		JDiscoverRoomsBehaviour.perform(new JServiceResultListener() {
			@Override
			public void OnSuccess() {
				// After discovery, zero threads of type 1 means the user has no room yet, so one
				// is created. Otherwise true is reported at once.
				if(BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1).size() == 0)
					firstTimeUse(activity, fragmentManager, listener);
				else if(listener != null)
					listener.OnSuccess(true);
			}

			@Override
			public void OnFailed() {
				if(listener != null)
					listener.OnFailed();
			}
		});
	}

	private static void firstTimeUse(Activity context, FragmentManager supportFragmentManager, JServiceResultListenerTyped<Boolean> listener)
	{
		JCreateRoomBehaviour.perform(context, supportFragmentManager, new JServiceResultListenerTyped<BThread>() {
			@Override
			public void OnSuccess(BThread thread)
			{
				try
				{
					JLog.i("First time use");
					// The false result is delivered on the UI thread. If the listener throws
					// there, the error is logged and OnFailed is called as well.
					context.runOnUiThread(() -> {
						if(listener != null)
						{
							try
							{
								listener.OnSuccess(false);
							}
							catch (Exception e)
							{
								JLog.HandleError(e);
								if(listener != null)
									listener.OnFailed();
							}
						}
					});
				}
				catch (Exception e)
				{
					JLog.HandleError(e);
					if(listener != null)
						listener.OnFailed();
				}
			}

			@Override
			public void OnFailed() {
				if(listener != null)
					listener.OnFailed();
			}
		});
	};


}
