/*
 * Shows a login screen with a looping frame animation while the chat client connects with fixed
 * credentials. onCreate builds the views and stores the IS_FROM_BULL intent flag in preferences.
 * onStart registers with the default EventBus and starts the login, and onStop unregisters. On
 * success the main activity is started; for a non-anonymous login the seen counter is reset and
 * the single type-1 thread, when exactly one exists, is opened, then the screen finishes. On
 * failure a connection-failed dialog is shown, and the activity finishes after it reports either
 * result.
 */
package fr.dalvonia.jivaros.im.activities;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.network.BNetworkManager;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.events.EventData;
import fr.dalvonia.jivaros.im.events.JConnectionStateChangedEvent;
import fr.dalvonia.jivaros.im.interfaces.JDialogResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.ui.JIMUiContext;
import fr.dalvonia.jivaros.im.ui.dialogs.JConnectionFailedDialog;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.utils.JPrefs;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JConnectBehaviour;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activité principale de l'activité permet de se connecter au service.
 *
 */
@SuppressWarnings("deprecation")
public class JChatLoginActivity extends JChatAbstractActivity {

	private static boolean DEBUG;

	// Tag for logging.
	private static final String TAG = "JChatLoginActivity";
	
	/**
	 * Intent extra key read in onCreate; a missing intent or a missing extra stores false.
	 */
	public static final String IS_FROM_BULL = "IS_FROM_BULL";

	private Context mContext;
	private ImageView mProgressBar;
	private TextView mStatusText;
	private TextView mAboutView;
	
	private boolean isFromBull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Any setup failure is logged and the activity closes rather than staying open half-built.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_jchat_login);

			mContext = this;
			
			View v  = findViewById(R.id.chat_sdk_root_view);
			if(DEBUG)
				Log.d(TAG, "View is: " + ((v == null)?"null" : "not null"));

			setupTouchUIToDismissKeyboard(v);
			
			initView();
			initToast();
			// initSpinner has no catch of its own, so a missing progress view or a non-animation
			// background reaches this catch and finishes the activity.
			initSpinner();
			
			initDebugViews();
			
			JPrefs.getInstance(this).setIsFromBull(getIntent()== null ? false : getIntent().getBooleanExtra(IS_FROM_BULL, false));
		} catch (Exception e) {
			JLog.HandleError(e);
			finish();
		}
	}
	
	private void initDebugViews()
	{
		try {
			// JIMContext.DEBUG, not this class's DEBUG field, decides the visibility here; the
			// status text starts at "Idle" and then follows connection-state events.
			if (JIMContext.DEBUG) {
				if (mAboutView != null)
					mAboutView.setVisibility(View.VISIBLE);
				if (mStatusText != null) {
					mStatusText.setVisibility(View.VISIBLE);
					mStatusText.setText("Idle");
				}
			} else {
				if (mAboutView != null)
					mAboutView.setVisibility(View.GONE);
				if (mStatusText != null)
					mStatusText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Registering before the login lets state events raised while connecting reach
			// onEvent; since onStop unregisters, each new start runs a fresh login.
			EventBus.getDefault().register(this);

			PerformLogin();
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	@Subscribe
	public void onEvent(final JConnectionStateChangedEvent event) {

		// By default EventBus delivers on the posting thread, so the TextView update is moved to
		// the UI thread.
		runOnUiThread(() -> {

            try {

				// If the status view was not found, the resulting exception is caught and logged
				// here.
				mStatusText.setText(event.getState());
			} catch (Exception e) {
				JLog.HandleError(e);
			}
		});
	}

    @Subscribe
    public void onEvent(EventData event) {
		// Only the connection-lost key is logged; every other key is ignored.
		switch(event.getKey())
		{

			case JConnectionLostEvent:
				Log.d(TAG, "JChatUpdatedThreadEvent " + event.getObject().toString());
				break;
			default:
				break;
		}
    }

	@Override
	protected void onStop() {
		try {
			super.onStop();
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	protected void initView() {
		try {
			mStatusText = (TextView) findViewById(R.id.jiv_im_login_status_text);
			mAboutView = (TextView) findViewById(R.id.jim_im_login_about);

			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}
	
	private void initSpinner()
	{
		mProgressBar = (ImageView) findViewById(R.id.jiv_im_login_progress_bar);
		// The background is set to the animation resource first so the getBackground cast to
		// AnimationDrawable succeeds.
		mProgressBar.setBackgroundResource(R.drawable.loader_animation);

		// Get the background, which has been compiled to an AnimationDrawable object.
		AnimationDrawable frameAnimation = (AnimationDrawable) mProgressBar.getBackground();

		// Start the animation (looped playback by default).
		frameAnimation.start();		
	}

	/**
	 * Perform login
	 */
	public void Login() {
		try {
			JIMUiContext.SetBus(EventBus.getDefault());
			// Credentials come from JIMContext constants, not from user input.
			JConnectBehaviour.perform(JIMContext.CLIENT_USERNAME, JIMContext.CLIENT_PASSWORD, this, getSupportFragmentManager(), new
					JServiceResultListenerTyped<Boolean>() {

				@Override
				public void OnSuccess(Boolean isAnonymous) {
						try {

							// The main activity starts first, so a chat opened below sits on top
							// of it.
							startMainActivity();
							if (isAnonymous == false) {
								JPrefs.getInstance(JChatLoginActivity.this.mContext).resetNumberOfSeen();
								if (chatSDKUiHelper != null) {

									// A thread is opened only when exactly one type-1 thread
									// exists; zero or several leave the user on the main activity.
									List<BThread> threads = BNetworkManager.sharedManager().getNetworkAdapter().threadsWithType(1);
									if (threads != null && threads.size() == 1) {
										BThread mainThread = threads.get(0);
										if (mainThread != null)
											chatSDKUiHelper.startChatActivityForIDforFirstTime(mainThread.getId());

									}
								}
							}
							// Reached for anonymous and non-anonymous logins alike.
							finish();
						} catch (Exception e) {
							JLog.HandleError(e);
							finish();
						}

				}

				@Override
				public void OnFailed() {
					// Both wrapper outcomes finish the activity, so a failed login always closes
					// this screen.
					showConnectError(new JServiceResultListener()
					{

						@Override
						public void OnSuccess()
						{
							finish();
						}

						@Override
						public void OnFailed()
						{
							finish();
						}
					});
				}
					});
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	/**
	 * Perform login on the UI thread
	 */
	private void PerformLogin() {
		// Called from onStart, which runs on the UI thread, so runOnUiThread runs Login at once
		// instead of queuing it.
		runOnUiThread(() -> {

            try {
				Login();
			} catch (Exception e) {
				JLog.HandleError(e);
				finish();
			}
		});
	}
	
	private void showConnectError(final JServiceResultListener listener)
	{
		// Both dialog outcomes are forwarded as OnFailed; with a null listener the dialog result
		// changes nothing.
		JConnectionFailedDialog.ShowDialog(this,getSupportFragmentManager(), new JDialogResultListener()
		{
			
			@Override
			public void OnSuccess() {
				if(listener != null)
					listener.OnFailed();
			}
			
			@Override
			public void OnFailed() {
				JLog.e(TAG, "Echec de l'affichage du message d'erreur de connexion");
				if(listener != null)
					listener.OnFailed();
			}
		});
	}
}
