/*
 * Shows one chat room's messages and lets the user post to it over XMPP, keeping the list in step
 * with a per-room state shared through JIMContext. onCreate resolves the BThread from the saved
 * bundle or the intent extras and binds the JChatRoomState stored under the thread's entity ID.
 * onStart registers for EventBus events, starts a 200 ms polling timer and enters the room, then
 * loads messages. Loading sorts the state's messages on a pool thread and swaps them into the
 * adapter on the UI thread, keeping failed rows and the user's scroll position. Sending appends a
 * pending row (status 1) at once and replaces it with a failed row (status 3) if the send reports
 * failure; onStop undoes the timer and EventBus registration, and back or home leaves the room
 * before finishing.
 */
package fr.dalvonia.jivaros.im.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.ralberia.chatsdk.Utils.volley.VolleyUtils;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.object.ChatSDKThreadPool;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.adapters.JMessageListAdapter;
import fr.dalvonia.jivaros.im.adapters.sorters.JBMessageSorter;
import fr.dalvonia.jivaros.im.events.EventData;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.ui.JIMUiContext;
import fr.dalvonia.jivaros.im.ui.dialogs.JErrorMessageDialog;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JConnectBehaviour;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JEnterRoomBehaviour;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JLeaveRoomBehaviour;
import fr.dalvonia.jivaros.im.xmpp.listeners.JStanzaListenerHelpers;
import fr.dalvonia.jivaros.im.xmpp.services.JIMServiceSendMessage;
import fr.dalvonia.jivaros.im.xmpp.states.JChatRoomState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own scroll, click and editor-action listener; initView attaches it to the list, the
 * send button and the input box.
 */
public class JChatChatActivity extends JChatAbstractActivity implements
		AbsListView.OnScrollListener,
		View.OnClickListener,
		TextView.OnEditorActionListener {
    public static final String FIRST_TIME_USE = "FIRST_TIME";
    /**
     * Bundle or intent-extra key holding the thread's numeric database id; getThread checks it
     * before THREAD_ENTITY_ID.
     */
    public static final String THREAD_ID = "Thread_ID";
    /**
     * Bundle key for a saved list position, which onCreate reads and then removes.
     */
    public static final String LIST_POS = "list_pos";
    /**
     * Key holding the thread's entity ID string, used only when THREAD_ID is absent.
     */
    public static final String THREAD_ENTITY_ID = "Thread_Entity_ID";

    /**
     * Per-room state shared through JIMContext.CurrentRoomStates; its messages feed loadMessages
     * and its isDirty flag drives the update timer.
     */
    JChatRoomState state;

    /**
     * Created in onStart and cancelled in onStop, so the timer runs only while the activity is
     * started.
     */
    private Timer timer;
	protected BThread thread;
	protected ListView listMessages;
	protected JMessageListAdapter messagesListAdapter;
	protected ImageView btnSend;
	protected ProgressBar progressBar;
	protected EditText etMessage;
	protected int listPos = -1;
	/**
	 * True while the list is not idle; onScrollStateChanged sets it, and the keyboard-hiding touch
	 * handler and the adapter read it.
	 */
	protected boolean scrolling = false;
	protected boolean created = true;
	protected Bundle data;
	protected boolean isError = false;
    /**
     * Set once JEnterRoomBehaviour reports success, so a later load_enterRoom in the same instance
     * skips re-entering.
     */
    protected boolean isEntered = false;

	/**
	 * Records that a fling stopped the Volley request queue, so the queue is restarted once
	 * scrolling ends.
	 */
	private boolean queueStopped = false;

    final static String TAG = JChatChatActivity.class.getSimpleName();
    private final static Boolean DEBUG = JIMContext.DEBUG;

    /**
     * Period in milliseconds between update-timer checks of state.isDirty, also used as the
     * initial delay.
     */
    private long updateInterval = 200;
    /**
     * Static, so all instances share it: onCreate sets it to true and onStop sets it to false.
     */
    public static boolean isRoomActive = false;

    public static String roomId ;

    /**
     * Polls on the Timer's background thread, not the UI thread; every 200 ms it checks the shared
     * state's isDirty flag and, when the flag is set, queues a reload and clears the flag. Refresh
     * only posts work to the UI thread, so the flag is cleared before the reload actually runs.
     */
    private void initializeUpdateTimer() {
        try
        {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        JLog.i(" -- initializeUpdateTimer -- " );
                        if(state.isDirty)
                        {
                            Refresh();
                            state.isDirty = false;
                        }
                    } catch (Exception e) {
                        JLog.HandleError(e);
                    }
                }
            }, updateInterval, updateInterval);
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    /**
     * cancel stops future runs, purge drops cancelled tasks, and nulling the field lets the next
     * initializeUpdateTimer start fresh; a second call does nothing because of the null check.
     */
    private void releaseUpdateTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            JLog.HandleError(e);
        }
    }

    /**
     * Called from the timer thread, so it moves to the UI thread before reloading; the listener
     * only logs the outcome against the state's room.
     */
    private void Refresh() {
        JChatChatActivity activity = this;

        runOnUiThread(
                () -> activity.load_messagesFromDb(new JServiceResultListener() {
                    @Override
                    public void OnSuccess() {
                        JLog.i("Rechargement de la salle OK " + activity.state.Room);
                    }

                    @Override
                    public void OnFailed() {
                        JLog.w("Rechargement de la salle KO " + activity.state.Room);
                    }
                }));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        EventBus.getDefault().post("chat");
        // isRoomActive is raised before the thread is resolved, so it is already true even when
        // onCreate finishes early.
        this.isRoomActive = true;

		try {
			setContentView(R.layout.activity_jchat_chat);

			// getThread also binds state and JIMContext.thread; when it returns false the activity
			// is already finishing, and return stops the rest of the setup.
			if (!this.getThread(savedInstanceState)){
				this.finish();
				return;
			}

			// The saved position is removed from the bundle after it is read, so it is not applied
			// again.
			if (savedInstanceState!=null){
				listPos = savedInstanceState.getInt(LIST_POS, -1);
				savedInstanceState.remove(LIST_POS);
			}

			// initView runs after getThread so that thread is set for the title and the post-zone
			// check; initActionBar then sets the title a second time.
			this.initView();
			this.initToast();
			this.initActionBar();

			if (this.thread == null){
				finish();
				return;
			}

			if(this.progressBar != null){
				this.progressBar.setIndeterminate(true);
			}
		} catch (Exception e) {
			JLog.HandleError(e);
		}

        this.roomId = this.thread.getEntityID().replace("@conference.im.example", "");

        PopupIMFragment.showPopupIfNeed(this);
	}

    /**
     * Wires the views and listeners. A list that already has a JMessageListAdapter is only
     * cleared; otherwise a new empty adapter is created, and loadMessages fills it later.
     */
    protected void initView(){
		try	{
			this.listMessages = (ListView) findViewById(R.id.jiv_im_chat_list_message);

			this.etMessage = (EditText) findViewById(R.id.jiv_im_chat_text_message);
			this.btnSend = (ImageView) this.findViewById(R.id.jim_im_chat_btn_send_message);
			this.progressBar = (ProgressBar) findViewById(R.id.jiv_im_chat_progressbar);

			// If list already set, it's assumed that the data is also there so the loading it not needed.
			if (this.listMessages.getAdapter() != null){
				ListAdapter adapter = this.listMessages.getAdapter();

				if (adapter instanceof JMessageListAdapter)
					((JMessageListAdapter) adapter).clear();
			}
			else {
				this.messagesListAdapter = new JMessageListAdapter(this);
				this.listMessages.setAdapter(messagesListAdapter);
			}

			this.btnSend.setOnClickListener(this);

			this.etMessage.setOnEditorActionListener(this);

			// add scroll listener for the list view
			this.listMessages.setOnScrollListener(this);

			ActionBar actionBar = this.getSupportActionBar();
			if(actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				if (this.thread != null) {
					actionBar.setTitle(thread.getName());
				}
				else
					actionBar.setTitle(R.string.jiv_im_chat_activity_title);

				LinearLayout postZone = (LinearLayout) findViewById(R.id.jim_im_chat_post_zone);
				if (postZone != null)
				{
					// The post zone is visible only for thread type 1; for any other type it is
					// INVISIBLE, which still keeps its space in the layout.
					if (thread.getType().intValue() == 1)
					{
						postZone.setVisibility(View.VISIBLE);
					}
					else
					{
						postZone.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		catch (Exception e){
			JLog.HandleError(e);
		}
	}

	/**
	 * Also called from load_messagesFromDb on every reload, so the title follows any change to the
	 * thread's name.
	 */
	protected void initActionBar() {
		try	{
			ActionBar actionBar = this.getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);

				if (this.thread != null) {
					actionBar.setTitle(thread.getName());
				}
			}
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	@Override
	protected void onResume()
	{
		try	{
			super.onResume();

			JIMUiContext.SetState(JIMUiContext.JIMUiState.Chat);

			final JChatChatActivity activity = this;

			// The touch handler waits 300 ms and hides the keyboard only if the list is not
			// scrolling by then; it returns false, so it does not consume the touch.
			this.setupTouchUIToDismissKeyboard(this.findViewById(R.id.chat_sdk_root_view), (v, event) -> {
				// Hide the keyboard when starting to scroll.
				v.postDelayed(() -> {if (!activity.scrolling)	{
					hideSoftKeyboard(activity);
				}}, 300);

				return false;
			}, R.id.jim_im_chat_btn_send_message);
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// super.onBackPressed runs first and finishes the activity; leaveRoom then shows its
			// dialog and leaves the room, and calls finish again when the result arrives.
			super.onBackPressed();

			leaveRoom();
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// The up arrow also leaves the room, and the superclass still handles the item
			// afterwards.
			if (item.getItemId() == android.R.id.home)  {
				leaveRoom();
			}
			return super.onOptionsItemSelected(item);
		} catch (Exception e) {
			JLog.HandleError(e);
			// If an error occurs, the item is reported as not handled.
			return false;
		}
	}

	/**
	 * Enters the room first and reads messages only after entry succeeds; if entry fails, the
	 * message load is skipped and the failure goes straight to the caller's OnFailed.
	 */
	private void load_conversation(JServiceResultListener serviceResultListener) {
        this.load_enterRoom(new JServiceResultListener() {
            @Override
            public void OnSuccess() {
                load_messagesFromDb(new JServiceResultListener() {
                    @Override
                    public void OnSuccess() {
                        if (serviceResultListener != null) {
                            serviceResultListener.OnSuccess();
                        }
                    }

                    @Override
                    public void OnFailed() {
                        if (serviceResultListener != null) {
                            serviceResultListener.OnFailed();
                        }
                    }
                });
            }

            @Override
            public void OnFailed() {
                if (serviceResultListener != null) {
                    serviceResultListener.OnFailed();
                }
            }
        });
    }

    private void load_enterRoom(JServiceResultListener listener) {
        // When a listener is given, an instance that has already entered reports success at once
        // and does not contact the server again.
        if (this.isEntered) {
            JLog.d("Déja entré dans la salle de discussion");
            if (listener != null) {
                listener.OnSuccess();
                return;
            }
        }

        JLog.d("Entrée dans la salle de discussion");

        // JEnterRoomBehaviour reports back through the listener; isEntered records the last
        // outcome, so a failed attempt allows a later retry.
        JEnterRoomBehaviour.perform(this.thread.getEntityID(), new JServiceResultListener() {
            @Override
            public void OnSuccess() {
                isEntered = true;

                if (listener != null) {
                    listener.OnSuccess();
                }
            }

            @Override
            public void OnFailed() {
                isEntered = false;

                if (listener != null) {
                    listener.OnFailed();
                }
            }
        });
    }


    /**
     * OnSuccess fires as soon as loadMessagesAndRetainCurrentPos returns; that method hands the
     * list building to a pool thread, so success means the load was queued, not that the list is
     * already updated.
     */
    private void load_messagesFromDb(JServiceResultListener listener) {
        this.runOnUiThread(() -> { try {
            this.initActionBar();

            this.loadMessagesAndRetainCurrentPos();

            if (listener != null) {
                listener.OnSuccess();
            }
        } catch (Exception e) {
            JLog.HandleError(e);
            if (listener != null) {
                listener.OnFailed();
            }
        }});
    }

    /**
     * Receives EventBus posts while registered between onStart and onStop; only the resend and
     * connection-lost keys are handled, and any other key does nothing.
     */
    @Subscribe
    public void onEvent(final EventData param) {
        switch (param.getKey()) {
            case JResendData:
                try {
                    // The event object is a MessageListItem; a row with an entity ID is resent as
                    // a new message that replaces that row.
                    JMessageListAdapter.MessageListItem object = (JMessageListAdapter.MessageListItem)param.getObject();

                    if (object != null && object.entityId != null) {
                        // When offline, the resend waits for a reconnect and then runs on the UI
                        // thread; if there is no XMPP service, break leaves the row unchanged.
                        if (!JIMContext.CurrentConnection.isConnected()) {
                            if (JIMContext.xmppService != null) {
                                JConnectBehaviour.processConnect(JIMContext.CLIENT_USERNAME, JIMContext.CLIENT_PASSWORD, JChatChatActivity.this, getSupportFragmentManager(), new JServiceResultListenerTyped<Boolean>() {
                                    @Override
                                    public void OnSuccess(Boolean isSuccess) {
                                        JChatChatActivity.this.runOnUiThread(() -> { try {
                                            sendTextMessageWithStatus(object.text, true, object);
                                        } catch (Exception e) {
                                            JLog.HandleError(e);
                                        }});
                                    }

                                    @Override
                                    public void OnFailed() {
                                        JChatChatActivity.this.runOnUiThread(() -> { try {
                                            JErrorMessageDialog.ShowDialog(getString(R.string.jiv_im_err_disconnected_message), JChatChatActivity.this, getSupportFragmentManager(), null);
                                        } catch (Exception e) {
                                            JLog.HandleError(e);
                                        }});
                                    }
                                });
                            }
                            break;
                        }
                        // Online path: resend at once, passing the old row so that it is removed
                        // from the list.
                        sendTextMessageWithStatus(object.text, true, object);
                    }
                } catch (Exception e) {
                    JLog.HandleError(e);
                }
                break;
            case JConnectionLostEvent:
                // onStart also posts this event when entering the room fails.
                final JChatChatActivity activity = this;

                runOnUiThread(() -> {
                        if (activity.messagesListAdapter != null && activity.messagesListAdapter.getCount() > 0) {
                            // Mark the messages still being sent as failed
                            for (int i = 0; i < activity.messagesListAdapter.getCount(); i++) {
                                JMessageListAdapter.MessageListItem item = (JMessageListAdapter.MessageListItem) messagesListAdapter.getItem(i);
                                // Status 1 is the pending state that sendTextMessageWithStatus
                                // gives new rows; these rows become 3, the failed state that
                                // loadMessages keeps across reloads.
                                if (item != null && item.status == 1) {
                                    item.status = 3;
                                    activity.messagesListAdapter.getListData().set(i, item);
                                }
                            }
                            activity.messagesListAdapter.notifyDataSetChanged();
                        }
                });
                break;
        }
    }

    /**
     * Starts a reconnect when the connection is down and an XMPP service exists, and shows the
     * disconnected dialog if the reconnect fails; it does not wait for the result, so the caller's
     * send goes ahead on the current connection state.
     */
    private void checkConnection() {
        Log.i(TAG, " checkConnection reconnection " + JIMContext.CurrentConnection.isConnected());

        if (!JIMContext.CurrentConnection.isConnected()) {
            if (JIMContext.xmppService != null) {
                JConnectBehaviour.processConnect(JIMContext.CLIENT_USERNAME, JIMContext.CLIENT_PASSWORD, JChatChatActivity.this, getSupportFragmentManager(), new JServiceResultListenerTyped<Boolean>() {
                    @Override
                    public void OnSuccess(Boolean isSuccess) {
                        Log.i(TAG, " checkConnection reconnection");
                    }

                    @Override
                    public void OnFailed() {
                        Log.e(TAG, " checkConnection reconnection OnFailed");

                        JChatChatActivity.this.runOnUiThread(() -> { try {
                            JErrorMessageDialog.ShowDialog(getString(R.string.jiv_im_err_disconnected_message), JChatChatActivity.this, getSupportFragmentManager(), null);
                        } catch (Exception e) {
                            JLog.HandleError(e);
                        }});
                    }
                });
            }
        }
    }

	@Override
	public void onStart(){
		super.onStart();
		try	{
			// The dialog stays up until load_conversation reports back; both outcomes dismiss it
			// on the UI thread.
			this.showProgDialog(getString(R.string.jiv_im_chat_enter_room_message));
            this.initializeUpdateTimer();
            // Registration comes before load_conversation, so the connection-lost event posted on
            // failure reaches this activity's onEvent.
            EventBus.getDefault().register(this);

			final JChatChatActivity activity = this;

			this.load_conversation(new JServiceResultListener() {
				@Override
				public void OnSuccess() {
					activity.runOnUiThread(() -> {
						activity.dismissProgDialog();
					});
				}

				@Override
				public void OnFailed() {
					// isError is set, and the posted JConnectionLostEvent turns any pending rows
					// into failed ones.
					isError = true;
					activity.runOnUiThread(() -> {
						activity.dismissProgDialog();
						EventBus.getDefault().post(new EventData(EventData.Keys.JConnectionLostEvent, "ConnectionLostEvent"));
					});
				}
			});
		}
		catch (Exception e){
			JLog.HandleError(e);
		}
	}

	@Override
	protected void onStop() {
        // Cleared before super.onStop and outside the try, so it is reset even if the rest of the
        // method throws.
        this.isRoomActive = false;
		try	{
			super.onStop();

            // Stopping the timer and unregistering from EventBus mirror the setup in onStart.
            this.releaseUpdateTimer();
            EventBus.getDefault().unregister(this);
		}
		catch(Exception e) {
			JLog.HandleError(e);
		}
	}

	/**
	 * Shows a leave dialog, asks the server to leave the room and finishes on success or failure
	 * alike; when there is no thread it finishes at once.
	 */
	private void leaveRoom() {
		this.showProgDialog(getString(R.string.jiv_im_chat_leave_room_message));

		if (this.thread != null) {
			JLeaveRoomBehaviour.perform(this.thread.getEntityID(), new JServiceResultListener() {
				@Override
				public void OnSuccess() {
					JChatChatActivity.this.runOnUiThread(() -> dismissProgDialog());
					finish();
				}

				@Override
				public void OnFailed() {
					JChatChatActivity.this.runOnUiThread(() -> dismissProgDialog());
					finish();
				}
			});
		}
		else {
			finish();
		}
	}

	/**
	 *  Retrieve parameter to build the chat activity.
	 */
	private boolean getThread(Bundle savedInstanceState) {
		// Saved state is used only when it holds one of the two thread keys; with no usable bundle
		// at all, the activity finishes and false is returned.
		try	{
			// Check if the savedInstanceState contains any data, if not use the intent's extras.
			if (savedInstanceState != null && (savedInstanceState.containsKey(THREAD_ID) || savedInstanceState.containsKey(THREAD_ENTITY_ID))) {
				if (DEBUG) Log.d(TAG, "Saved instance bundle is not null");
				data = savedInstanceState;
			}
			else if (getIntent() != null && getIntent().getExtras() != null) {
				data = getIntent().getExtras();
			}
			else	{
				if (DEBUG) Log.e(TAG, "No Extras");
				finish();
				return false;
			}

			// A numeric THREAD_ID is tried before THREAD_ENTITY_ID; if both are present, the
			// entity ID is ignored.
			if (data.containsKey(THREAD_ID))
				this.thread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.Id, data.getLong(THREAD_ID));
			else if (data.containsKey(THREAD_ENTITY_ID))
				this.thread = DaoCore.fetchEntityWithProperty(BThread.class, BThreadDao.Properties.EntityID, data.getString(THREAD_ENTITY_ID));
			else {
				if (DEBUG) Log.e(TAG, "XMPPThread id is empty");
				finish();
				return false;
			}

			if (thread == null){
				if (DEBUG) Log.e(TAG, "No XMPPThread found for given ID.");
				finish();
				return false;
			}

			// Room states are kept in JIMContext under the entity ID, so reopening a room reuses
			// its state and isDirty flag instead of starting empty.
			if (JIMContext.CurrentRoomStates.containsKey(this.thread.getEntityID()))
				this.state = JIMContext.CurrentRoomStates.get(this.thread.getEntityID());
			else {
				this.state = new JChatRoomState(this.thread.getEntityID());
				JIMContext.CurrentRoomStates.put(this.thread.getEntityID(), this.state);
			}

			JIMContext.thread = this.thread;

			if (this.thread == null) {
				if (DEBUG) JLog.e(TAG, "Impossible d'associer l'etat visuel de la salle");

				finish();
				return false;
			}
		}
		catch (Exception e)	{
			JLog.HandleError(e);

			finish();
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		try	{
			// Only the send button triggers a send; any other view passed here is ignored.
			if (v.getId() == R.id.jim_im_chat_btn_send_message) {
				sendTextMessageWithStatus();
			}
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, such as touch scrolling or a fling, counts as scrolling.
		boolean isScrolling = scrollState != OnScrollListener.SCROLL_STATE_IDLE;

		try
		{
			this.scrolling = isScrolling;

			// A fling pauses Volley loading. Touch scrolling does not stop the queue, but once
			// stopped it stays stopped until the list is idle; for example, a fling followed by a
			// touch scroll keeps it stopped, and the next idle state restarts it.
			if (scrollState == OnScrollListener.SCROLL_STATE_FLING)
			{
				VolleyUtils.getRequestQueue().stop();
				queueStopped = true;
			}

			if (queueStopped && !scrolling)
			{
				VolleyUtils.getRequestQueue().start();
				queueStopped = false;
			}

			this.messagesListAdapter.setScrolling(this.scrolling);
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	// Sends the message when the keyboard's send action is triggered.
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
        // Only the IME send action sends; false is returned in every case, so the action is not
        // reported as handled.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
			try	{
                this.sendTextMessageWithStatus();
			}
			catch (Exception e)	{
				JLog.HandleError(e);
			}
        }

        return false;
    }

	/**
	 * Sends the input box text and clears the box; a reconnect may start first but is not awaited.
	 */
	protected void sendTextMessageWithStatus() {
		try {
            this.checkConnection();
			this.sendTextMessageWithStatus(etMessage.getText().toString(), true, null);
		}
		catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	/**
	 * Shows the message at once, then sends it. A non-null retryedItem is the failed row being
	 * resent, and it is removed after the new pending row is appended. The input box is cleared
	 * right after the send starts, without waiting for its result.
	 */
	protected void sendTextMessageWithStatus(String text, boolean clearTextFromInputEditText, final JMessageListAdapter.MessageListItem retryedItem) {
		try	{
			if (DEBUG) Log.v(TAG, "ADapter sendTextMessage, Text: " + text + ", Clear: " + String.valueOf(clearTextFromInputEditText));

			// Empty or whitespace-only text is dropped before anything is built; for example, "
			// " is blank and returns here.
			if (StringUtils.isEmpty(text) || StringUtils.isBlank(text)) {
				JLog.d("Tentative d'envoi de message vide");
				return;
			}

			if (text == null || text.trim().isEmpty() || this.thread == null) return;

			// The sender is the user record for the current JID, created if it does not exist yet.
			BUser user = JStanzaListenerHelpers.createOrFetchUser(JIMContext.CurrentUserJID());

            JLog.d("ADapter  Message encours " + text);

			final BMessage message = new BMessage();
			// A fresh random entity ID is used even for a resend, so a retried row becomes a new
			// message.
			message.setEntityID(UUID.randomUUID().toString());
			message.setType(0);
			message.setText(text.trim());
			message.setOwnerThread(this.thread.getId());
			message.setDate(new Date());
			message.setBUserSender(user);
			// Status 1 marks the row as pending until the send reports back.
			message.setStatus(1);

			final JMessageListAdapter.MessageListItem messageEncours = JMessageListAdapter.MessageListItem.fromBMessage(message, 0 , JChatChatActivity.this);

			// If there is no adapter yet, a new one is created around the single pending row.
			if (this.messagesListAdapter == null) {
				List<JMessageListAdapter.MessageListItem> messagesEncours = new ArrayList<>();
				messagesEncours.add(messageEncours);

				this.messagesListAdapter = new JMessageListAdapter(this, messagesEncours);
				this.listMessages.setAdapter(messagesListAdapter);
			}
			else {
				this.messagesListAdapter.getListData().add(messageEncours);
                if (retryedItem != null) {
                    messagesListAdapter.getListData().remove(retryedItem);
                }
				messagesListAdapter.notifyDataSetChanged();
			}

            // -1 scrolls to the last row, which is the new message.
            this.scrollListTo(-1, true);

			// The trimmed text is sent to the room's entity ID; on success the code only scrolls
			// again, because the pending row is left as it is in the list.
			JIMServiceSendMessage.SendMessage(this.thread.getEntityID(), text.trim(), new JServiceResultListener() {
				@Override
				public void OnSuccess() {
                    JLog.d("ADapter  ---   ------    -----   Message OK " + text);
					JLog.d("Message envoyé " + text);

                    scrollListTo(-1, true);
				}

				@Override
				public void OnFailed() {
					JLog.d("Message KO " + text);

                    // A send that gets no answer fails on the connection's thread
                    runOnUiThread(() -> {
                    if (messageEncours != null && messagesListAdapter != null) {
                        // Supprimer le message en cour de la liste
                        messagesListAdapter.getListData().remove(messageEncours);

                        // The same BMessage gets status 3 and the current time and is wrapped in a
                        // new row appended at the end, so the failed message moves to the bottom.
                        message.setStatus(3);
                        message.setDate(new Date());

                        // Remplacer celui-ci par un autre avec le status d'erreur
                        messagesListAdapter.getListData().add(JMessageListAdapter.MessageListItem.fromBMessage(message, 0, JChatChatActivity.this));
						messagesListAdapter.notifyDataSetChanged();

                        scrollListTo(-1, true);
                    }
                    });
				}
			});

			// Clear text from text box
			if (clearTextFromInputEditText)
			{
				etMessage.getText().clear();
			}
		}
		catch (Exception e)	{
			JLog.HandleError(e);
			JLog.e("sendTextMessageWithStatus " + e.toString());
		}
	}

	/**
	 * Reload entry point used by the timer and load_conversation: it keeps the scroll position,
	 * keeps the list visible and applies no offset.
	 */
	protected void loadMessagesAndRetainCurrentPos(){
		try
		{
			// Load messages
			loadMessages(true, false, 0);
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	/**
	 * retainPos keeps the row the user sees in place, hideList hides the list behind the progress
	 * bar during the load, and offset shifts the target row. Messages are sorted and turned into
	 * rows on a pool thread, and the adapter is touched only back on the UI thread.
	 */
	protected void loadMessages(final boolean retainPos, final boolean hideList, final int offset) {

		try
		{
			if (thread == null)
			{
				JLog.e(TAG, "BThread is null");
				return;
			}


			if (hideList)
			{
				listMessages.setVisibility(View.INVISIBLE);

				if (this.progressBar != null) {
					this.progressBar.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				if(this.progressBar != null) {
					this.progressBar.setVisibility(View.INVISIBLE);
				}
			}

			final JChatChatActivity activity = this;

			ChatSDKThreadPool.getInstance().execute(() -> { try
			{
				// The row count before the reload is read here and used later to work out how many
				// rows were added.
				int c = 0;
				if (activity.messagesListAdapter != null) c = activity.messagesListAdapter.getCount();
				final int count = c;

				List<BMessage> messages = activity.state.GetMessages();

				Collections.sort(messages, new JBMessageSorter(1));

				final List<JMessageListAdapter.MessageListItem> items = JMessageListAdapter.makeList(activity, messages);

				activity.runOnUiThread(() -> {
					try {
						// An empty result leaves the existing adapter rows untouched and only
						// shows the list.
						if (items.size() == 0) {
							activity.progressBar.setVisibility(View.INVISIBLE);
							activity.listMessages.setVisibility(View.VISIBLE);
							return;
						}

						// Create the adapter is there isn't any.
						if(activity.messagesListAdapter != null && activity.messagesListAdapter.getListData() != null) {
							// An empty adapter simply takes the new rows; otherwise failed rows
							// from the old list are merged into them.
							if(activity.messagesListAdapter.getListData().size() == 0)
								activity.messagesListAdapter.setListData(items);
							else {
								// Keep the failed messages at their positions
								for (int i = 0; i < activity.messagesListAdapter.getListData().size(); i++) {
									// Example: old rows [A, B failed, C] and new rows [X, Y] give
									// [X, B, Y], with B keeping index 1.
									JMessageListAdapter.MessageListItem item = (JMessageListAdapter.MessageListItem) activity.messagesListAdapter.getItem(i);
									// Rows with status 3 (failed) are copied back into the rebuilt
									// list at the index they had before, or at its end when it is
									// shorter. Each insert shifts the rows after it down by one.
									if (item != null && item.status == 3)
										items.add(Math.min(i, items.size()), item);
								}

								activity.messagesListAdapter.setListData(items);
							}
						}
						else {
							activity.messagesListAdapter = new JMessageListAdapter(activity, items);

							activity.listMessages.setAdapter(messagesListAdapter);
						}

						if(!retainPos) {
							// Without retainPos the list moves to offset; it animates only while
							// the list is visible.
							activity.scrollListTo(offset, hideList == false); // if list is hidden, we don't need to animat scrolling.
						}
						else {
							// We want to retain the current position that the user sees even though we have new information at top of the list
							int index = (activity.messagesListAdapter.getCount() + activity.listMessages.getFirstVisiblePosition()) - count + offset;

							View v = activity.listMessages.getChildAt(0);
							// The first child's top edge keeps the pixel offset as well; when
							// there is no child, -1 is used.
							final int top = (v == null) ? -1 : v.getTop();

							final int finalIndex = index;

							// Posted so that the selection is applied after the list has laid out
							// the new rows.
							activity.listMessages.post(() -> {
								try {
									activity.listMessages.setSelectionFromTop(finalIndex, top);

									if (activity.listMessages.getVisibility() == View.INVISIBLE)
										animateListView();
								} catch (Exception e) {
									JLog.HandleError(e);
								}
							});
						}
					} catch (Exception e) {
						JLog.HandleError(e);
					}
				});
			} catch (Exception e) {
				JLog.HandleError(e);
			}});
		} catch (Exception e) {
			JLog.HandleError(e);
		}
	}

	/**
	 * Scroll the list view to position.
	 * @param position - if -1 then the list view will scroll to the bottom.
	 * @param animate - Should the list animate the scrolling.
	 */
	protected void scrollListTo (final int position, final boolean animate){
		try
		{
			final JChatChatActivity activity = this;

			// Scroll after we know that size of the ListView have changed.
			listMessages.post(() -> {
				try {
					int p = position;
					if (p == -1) {
						// Resolved when the task runs, using the row count at that time: with 10
						// rows, -1 becomes 9.
						p = activity.messagesListAdapter.getCount() - 1;
					}

					// If animate is false, the list will jump to the selected position.
					if (animate) {
						activity.listMessages.smoothScrollToPosition(p);
					} else {
						activity.listMessages.setSelection(p);
					}

					// A list hidden for loading fades back in once it is positioned.
					if (activity.listMessages.getVisibility() == View.INVISIBLE)
						animateListView();
				} catch (Exception e) {
					JLog.HandleError(e);
				}
			});
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}

	/**
	 * Method is used to animat the list, it's used when the list items where hidden during loading process.
	 */
	protected void animateListView(){
		try
		{
			if (DEBUG) Log.v(TAG, "animateListView");

			// The fade-in hides the progress bar when it starts and makes the list visible only
			// when it ends.
			this.listMessages.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_expand));
			this.listMessages.getAnimation().setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(progressBar != null)
						progressBar.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if(listMessages != null)
						listMessages.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			this.listMessages.getAnimation().start();
		}
		catch (Exception e)	{
			JLog.HandleError(e);
		}
	}
}
