/*
 * Shows the main conversation screen: open threads in a swipeable RecyclerView and archived
 * threads in a ListView, each paired with an "empty" panel that is shown instead when its list is
 * null or empty. Both lists are read from the shared JIMContext.CurrentRoomListState by loadDatas,
 * always on the UI thread through Refresh. Refresh is called from onStart, onResume, the archive
 * callbacks and handler message 100. That handler is installed in
 * CurrentRoomListState.updateHandler only between onStart and onStop. Pull-to-refresh only asks
 * the shared state to Update(), swiping an open thread left archives it, and the floating button
 * creates a room and opens it.
 */
package fr.dalvonia.jivaros.im.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberia.chatsdk.dao.BThread;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.R;
import fr.dalvonia.jivaros.im.adapters.JThreadClosedAdapter;
import fr.dalvonia.jivaros.im.adapters.JThreadOpenAdapter;
import fr.dalvonia.jivaros.im.adapters.JThreadOpenHolder;
import fr.dalvonia.jivaros.im.events.EventData;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListener;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.ui.JIMUiContext;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JArchiveRoomBehaviour;
import fr.dalvonia.jivaros.im.xmpp.behaviours.JCreateRoomBehaviour;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every view field below is filled by initView and stays null if onCreate finished the activity
 * early or initView threw part way.
 */
public class JChatMainActivity extends JChatAbstractActivity{
    private static final String TAG = JChatMainActivity.class.getSimpleName();
    
    /**
     * Copied once from JIMContext.DEBUG; it only gates verbose logging.
     */
    private static boolean DEBUG = JIMContext.DEBUG;

    private RecyclerView list_threads_opens;
    private ListView list_threads_archived;

    private LinearLayout message_thread_opens_empty;

    private LinearLayout message_thread_archived_empty;

    private ScrollView thread_room_list;

    private SwipeRefreshLayout mPullToRefreshLayout;

    /**
     * Set while a load is running and cleared in loadDatas' finally block, so it only turns away a
     * call made while a load is still running.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Posted before the intent check, so the event goes out even when the activity closes at
        // once below.
        EventBus.getDefault().post("liste_conversations");
        try {
            Intent in = getIntent();
            // When the intent reports the activity was brought to front, it closes without
            // inflating a layout. Calling finish() inside onCreate makes Android skip onStart and
            // onResume, so nothing below touches the null views.
            if ((in.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
            } else {
                if(DEBUG) Log.v(TAG, "onCreate");
                setContentView(R.layout.activity_jchat_main);

                initView();
                initToast();

                enableCheckOnlineOnResumed(true);
            }
        } catch(Exception e) {
            JLog.HandleError(e);
        }
        // Outside the try block, so the popup check also runs on the finishing path;
        // PopupIMFragment decides whether anything is shown.
        PopupIMFragment.showPopupIfNeed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if(DEBUG) Log.v(TAG, "onResume");
            // Records in the shared UI state that the main screen is the one in front.
            JIMUiContext.SetState(JIMUiContext.JIMUiState.Main);

            hideSoftKeyboard(this);

            // onStart also refreshes, so a normal start followed by resume loads the lists twice.
            Refresh();
        } catch(Exception e) {
            JLog.HandleError(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch(Exception e) {
            JLog.HandleError(e);
        }
    }

    protected void initView() {
        try {
            // Captured so the click listener and the anonymous result listener can reach the
            // activity.
            final JChatMainActivity activity = this;

            ActionBar jchatMainActionBar = getSupportActionBar();
            if (jchatMainActionBar != null) {
                jchatMainActionBar.setTitle(getResources().getString(R.string.jiv_im_main_activity_title));
                jchatMainActionBar.setDisplayHomeAsUpEnabled(true);
            }

            Button create_conv = (Button) findViewById(R.id.button_fab);

            create_conv.setOnClickListener(v -> {
                try {
                    // The progress dialog opened here is dismissed on every exit: success,
                    // failure, or an exception thrown synchronously by perform.
                    activity.showProgDialog(getString(R.string.jiv_im_loading_create_room_waiting_message));

                    EventBus.getDefault().post("clic_nouvelle_conv");

                    JCreateRoomBehaviour.perform(activity, getSupportFragmentManager(), new JServiceResultListenerTyped<BThread>() {
                        @Override
                        public void OnSuccess(BThread thread) {
                            // Both callbacks switch to the UI thread before touching the dialog or
                            // starting an activity, so perform may call them from any thread.
                            runOnUiThread(() -> {
                                dismissProgDialog();
                                startChatActivityForID(thread.getId());
                            });
                        }

                        @Override
                        public void OnFailed() {
                            runOnUiThread(() -> {
                                dismissProgDialog();
                            });
                        }
                    });
                } catch(Exception e) {
                    JLog.HandleError(e);
                    activity.dismissProgDialog();
                }
            });

            mPullToRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.ptr_layout);
            mPullToRefreshLayout.setColorSchemeResources(R.color.g_1);

            list_threads_opens = (RecyclerView) findViewById(R.id.jiv_im_conversation_threads_open);
            message_thread_opens_empty = (LinearLayout) findViewById(R.id.jiv_im_conversation_thread_open_empty);

            list_threads_archived = (ListView) findViewById(R.id.jiv_im_conversation_threads_archived);
            message_thread_archived_empty = (LinearLayout) findViewById(R.id.jiv_im_conversation_thread_archived_empty);

            thread_room_list = (ScrollView) findViewById(R.id.jiv_im_main_room_list);

            // Starting state: both empty panels visible and both lists hidden until loadDatas
            // finds threads.
            message_thread_opens_empty.setVisibility(View.VISIBLE);
            list_threads_opens.setVisibility(View.GONE);

            LinearLayoutManager isl = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            list_threads_opens.setLayoutManager(isl);
            list_threads_opens.setItemAnimator(new DefaultItemAnimator());

            // Swipe-to-archive and the gap-painting decoration are attached to the open-thread
            // list only.
            setUpItemTouchHelper(list_threads_opens);
            setUpAnimationDecoratorHelper(list_threads_opens);

            list_threads_opens.setNestedScrollingEnabled(false);

            message_thread_archived_empty.setVisibility(View.VISIBLE);
            list_threads_archived.setVisibility(View.GONE);

            // This does not reload the lists itself; it asks the shared room state to update, and
            // the spinner keeps turning until loadDatas runs and stops it.
            mPullToRefreshLayout.setOnRefreshListener(() -> {
                try {
                    if(DEBUG) JLog.d(TAG, "onRefreshStarted");
                    JIMContext.CurrentRoomListState.Update();
                } catch(Exception e){
                    JLog.HandleError(e);
                }
            });
        } catch(Exception e) {
            JLog.HandleError(e);
        }
    }

    // Message 100 asks for a full refresh of the room lists
    Handler notifyHandler = new Handler(msg -> {
        try {
            // Any other message code is logged and still reported as handled by returning true.
            if (msg.what != 100) {
                JLog.w(TAG + "> Levée du handler " + msg.what);
            } else {
                Refresh();
            }

            return true;
        } catch(Exception e){
            JLog.HandleError(e);
            // Returning false lets Handler.handleMessage run, which does nothing unless
            // overridden.
            return false;
        }
    });

    @Override
    public void onStart() {
        try {
            super.onStart();

            // The shared state can trigger refreshes only while this activity is started; onStop
            // clears the reference again.
            JIMContext.CurrentRoomListState.updateHandler = notifyHandler;

            Refresh();
            // Registration needs at least one @Subscribe method on this class (onEvent); onStop
            // unregisters to keep the pair balanced.
            EventBus.getDefault().register(this);
        } catch(Exception e){
            JLog.HandleError(e);
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            EventBus.getDefault().unregister(this);

            JIMContext.CurrentRoomListState.updateHandler = null;
        } catch(Exception e){
            JLog.HandleError(e);
        }
    }

    /**
     * Replaced by a new instance on each load that finds threads; when a list turns empty, the old
     * adapter stays set but its view is hidden.
     */
    JThreadOpenAdapter adapter_threads_open;
    JThreadClosedAdapter adapter_threads_archived;

    @Subscribe
    public void onEvent(EventData data){
        switch (data.getKey()){
            case JConnectionLostEvent:
                break;
        }
    }

    /**
     * Rebuilds both lists from CurrentRoomListState: a new adapter for each non-empty list, and
     * the empty panel for a null or empty one. It scrolls to the top before and after, and stops
     * the pull-to-refresh spinner.
     */
    private void loadDatas() {
        try{
            if(isLoading == false){
                isLoading = true;

                // Only the scroll view and the refresh layout are null-checked; a null list view
                // ends in the catch block below.
                if (thread_room_list != null)
                    thread_room_list.setScrollY(0);

                hideSoftKeyboard(this);

                List<BThread> ThreadsOpen = JIMContext.CurrentRoomListState.GetOpenThreads();
                {
                    if(DEBUG) Log.d(TAG, "Threads Open, Amount: " + (ThreadsOpen != null ? ThreadsOpen.size() : "No Threads"));

                    // Example: 3 open threads gives a 3-row adapter with the list shown; null or 0
                    // threads shows the "no open threads" panel instead.
                    if (ThreadsOpen != null && ThreadsOpen.size() > 0) {
                        adapter_threads_open = new JThreadOpenAdapter(this, ThreadsOpen);
                        list_threads_opens.setAdapter(adapter_threads_open);
                        message_thread_opens_empty.setVisibility(View.GONE);
                        list_threads_opens.setVisibility(View.VISIBLE);
                    } else {
                        message_thread_opens_empty.setVisibility(View.VISIBLE);
                        list_threads_opens.setVisibility(View.GONE);
                    }
                }

                List<BThread> ThreadsArchive = JIMContext.CurrentRoomListState.GetArchivedThread();
                {
                    if(DEBUG) Log.d(TAG, "Threads Archive, Amount: " + (ThreadsArchive != null ? ThreadsArchive.size() : "No Threads"));

                    if (ThreadsArchive != null && ThreadsArchive.size() > 0) {
                        adapter_threads_archived = new JThreadClosedAdapter(this, ThreadsArchive);
                        list_threads_archived.setAdapter(adapter_threads_archived);
                        // Runs after setAdapter, so the height is worked out with the new archived
                        // adapter in place.
                        JThreadClosedAdapter.ComputeListviewHeight(list_threads_archived);
                        message_thread_archived_empty.setVisibility(View.GONE);
                        list_threads_archived.setVisibility(View.VISIBLE);
                    } else {
                        message_thread_archived_empty.setVisibility(View.VISIBLE);
                        list_threads_archived.setVisibility(View.GONE);
                    }
                }

                // The scroll position is reset again after both lists have changed content and
                // visibility.
                if (thread_room_list != null)
                    thread_room_list.setScrollY(0);

                // This is the only place the pull-to-refresh spinner is stopped.
                if(mPullToRefreshLayout != null)
                    mPullToRefreshLayout.setRefreshing(false);
            }else{
                JLog.w("Une opération de mise a jour est deja en cours...");
            }
        } catch(Exception e){
            JLog.HandleError(e);
        } finally {
            // Cleared on every exit, including after a caught exception, so a failed load does not
            // block later ones.
            isLoading = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow closes the screen; the superclass still receives the item.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void Refresh(){
        // runOnUiThread runs the load at once when already on the UI thread, and posts it
        // otherwise.
        runOnUiThread(() -> loadDatas());
    }

    private void setUpItemTouchHelper(RecyclerView list_threads) {
        // No drag directions and only a left swipe; drawing resources are created lazily on the
        // first draw.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            // we want to cache these and not allocate anything repeatedly in the onChildDraw method
            Drawable xMark;
            int xMarkMargin;
            boolean initiated;

            // Called once, on the first onChildDraw, because it needs the context resources. It
            // builds the grey background, the archive icon tinted light grey, and the icon's right
            // margin.
            private void init() {
                background = new ColorDrawable(Color.parseColor("#b5b5b5"));
                xMark = ContextCompat.getDrawable(JChatMainActivity.this, R.drawable.ic_archive_black_24_px);
                xMark.setColorFilter(Color.parseColor("#f0f0f0"), PorterDuff.Mode.SRC_ATOP);
                xMarkMargin = (int) getResources().getDimension(R.dimen.JivImSwipeToArchiveLeft);
                initiated = true;
            }

            // not important, we don't want drag & drop
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
                // A holder with no adapter position, or one past the adapter's data, cannot be
                // swiped. Example: 3 threads and position 3 returns 0 directions.
                int position = viewHolder.getAdapterPosition();
                JThreadOpenAdapter testAdapter = (JThreadOpenAdapter) recyclerView.getAdapter();
                BThread t = null;
                if(position != RecyclerView.NO_POSITION && position < testAdapter.datas.size()){
                    t = testAdapter.datas.get(position);
                }
                if (t == null) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped row is already off screen. Both callbacks call Refresh, which builds
                // a new adapter, so the row disappears after a successful archive and comes back
                // after a failed one.
                JThreadOpenHolder rvh = (JThreadOpenHolder) viewHolder;
                Log.w(TAG, rvh.thread.getName());
                EventBus.getDefault().post("conf_archiv");
                JArchiveRoomBehaviour.perform(rvh.thread.getEntityID(), JChatMainActivity.this, getSupportFragmentManager(), new JServiceResultListener() {
                    @Override
                    public void OnSuccess() {
                        Refresh();
                    }

                    @Override
                    public void OnFailed() {
                        JLog.w("Echec de l'archivage de la room");
                        Refresh();
                    }
                });
            }

            // Grey background
            private Drawable background;

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                // Draws behind the item as it slides. With the item's right edge at 1080 and dX at
                // -200, the grey strip covers x 880 to 1080.
                View itemView = viewHolder.itemView;

                // Ignore items that no longer have an adapter position
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                //The following code is used to apply the custom swipe
                if (!initiated)
                    init();

                // draw background
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                // The icon sits against the right edge, inset by xMarkMargin, and is centred
                // vertically. Example: an item 160 tall with a 48-pixel icon (its intrinsic width
                // serves as the height) gives xMarkTop = item top + 56.
                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = xMark.getIntrinsicWidth();
                int intrinsicHeight = xMark.getIntrinsicWidth();
                int xMarkLeft = itemView.getRight() - xMarkMargin - intrinsicWidth;
                int xMarkRight = itemView.getRight() - xMarkMargin;
                int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int xMarkBottom = xMarkTop + intrinsicHeight;
                xMark.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

                // The icon is drawn at a fixed place and shows up as the item slides away from it.
                xMark.draw(c);

                // The default implementation applies dX as the item view's translation, which
                // moves the row over the background drawn above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        // Attaching the helper is what makes the swipe callback take effect on the open-thread
        // list.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(list_threads);
    }

    private void setUpAnimationDecoratorHelper(RecyclerView list_threads) {
        // While items animate after a removal, this decoration paints the uncovered band between
        // the moving rows red.
        list_threads.addItemDecoration(new RecyclerView.ItemDecoration() {

            Drawable background;

            // we want to cache this and not allocate anything repeatedly in the onDraw method
            boolean initiated;

            private void init() {
                background = new ColorDrawable(Color.RED);
                initiated = true;
            }


            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                if (!initiated) {
                    init();
                }

                // only if animation is in progress
                if (parent.getItemAnimator().isRunning()) {

                    // some items might be animating down and some items might be animating up to close the gap left by the removed item
                    // this is not exclusive, both movement can be happening at the same time
                    // to reproduce this leave just enough items so the first one and the last one would be just a little off screen
                    // then remove one from the middle

                    // find first child with translationY > 0
                    // and last one with translationY < 0
                    // we're after a rect that is not covered in recycler-view views at this point in time
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // this is fixed
                    int left = 0;
                    int right = parent.getWidth();

                    // this we need to find out
                    int top = 0;
                    int bottom = 0;

                    // find relevant translating views
                    int childCount = parent.getLayoutManager().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    // When no child is translating, top and bottom both stay 0 and the empty
                    // rectangle draws nothing.
                    background.setBounds(left, top, right, bottom);
                    background.draw(c);

                }
                super.onDraw(c, parent, state);
            }

        });
    }
}
