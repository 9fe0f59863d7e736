/*
 * Lists the user's rooms for the current Wi-Fi network and measures each one with a download test
 * followed by an upload test. Rooms come from RoomApi, which onResume reloads into a fresh adapter
 * every time the screen returns. Adding a room through RoomDialog or tapping retest calls
 * startTest, which records the signal level and then chains Download into Upload through their
 * completion callbacks. Both tasks share testTask and launchTime, so only the most recent task can
 * be cancelled in onStop. A finished upload is saved to the room list and, if it succeeded, a copy
 * is added to the test history.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationRoomViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.OptimizationRoomRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.api.HistoryTestApi;
import fr.allano.ecm.android.ecm.modules.bwifi.api.RoomApi;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.test.OnFileTransfertListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomNetwork;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.WifiResult;
import fr.allano.ecm.android.ecm.modules.bwifi.task.test.Download;
import fr.allano.ecm.android.ecm.modules.bwifi.task.test.Upload;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.view.dialog.RoomDialog;

public class OptimizationNetworkActivity extends BaseActivity
        implements OptimizationRoomViewListener, RoomDialog.OnAddRoomListener {

    /**
     * Shows how many rooms RoomApi holds; it is refreshed on resume, before each test and after a
     * deletion.
     */
    private TextView                    networkCountRoom;
    /**
     * Progress overlay shown while a test runs and hidden when the test ends, fails or cannot
     * start.
     */
    private LinearLayout                loading;
    private RecyclerView                listview;
    private OptimizationRoomRecyclerAdapter adapter;
    /**
     * Holds whichever of Download or Upload is running now, so onStop and the error paths can
     * cancel it.
     */
    private AsyncTask                   testTask;
    private RoomApi                     roomApi;
    private HistoryTestApi              historyApi;
    private NestedScrollView            scrollLayout;
    /**
     * Time in milliseconds when the current transfer phase started, used by the 8-second
     * zero-result check.
     */
    private long                        launchTime;
    private static int                  GET_RSSI_TIME = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar gets a back arrow and the screen title.
        setContentView(R.layout.optimization_network_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.network_optimization);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_optim_wifi", "Optim_wifi", false, false);
        scrollLayout = findViewById(R.id.optimisation_scroll);
        TextView networkName = findViewById(R.id.network_optimization_name);
        networkCountRoom = findViewById(R.id.network_optimization_test_room);
        loading = findViewById(R.id.loading_layout);
        listview = findViewById(R.id.network_optimization_test_list);

        // Auto-measure, variable size and disabled nested scrolling let the list grow inside the
        // NestedScrollView instead of scrolling by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(layoutManager);
        listview.setHasFixedSize(false);
        listview.setNestedScrollingEnabled(false);

        // region button
        Button addRoom = findViewById(R.id.network_optimization_add_room_button);
        addRoom.setOnClickListener(view -> openAddRoom());

        Button history = findViewById(R.id.test_history_button);
        history.setOnClickListener(view -> gotoHistory());
        // endregion

        networkName.setText(WifiUtils.getCurrentSSID(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loading.setVisibility(View.GONE);
        // A new adapter and new API objects are built on every resume, so any changes made on
        // other screens show up when the user returns.
        adapter = new OptimizationRoomRecyclerAdapter(getApplicationContext(), this);
        listview.setAdapter(adapter);

        roomApi = RoomApi.newInstance(this);
        historyApi = HistoryTestApi.newInstance(this);
        // The room list is handed to the adapter on a short delayed post rather than directly
        // inside onResume.
        new Handler().postDelayed(() -> adapter.setList(roomApi.getList()), 10);

        networkCountRoom.setText(String.valueOf(roomApi.getRoomCount()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancelling in onStop ends a running transfer when the screen leaves the foreground; the
     * callbacks of a cancelled task then no longer drive the chain.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (testTask != null) {
            testTask.cancel(true);
        }
    }

    private void gotoHistory() {
        startActivity(new Intent(this, OptimizationHistoryActivity.class));
    }

    /**
     * Starts a test only when WifiUtils reports a current Wi-Fi connection; with none, the overlay
     * is hidden again and the room keeps its previous values.
     */
    private void startTest(final RoomNetwork room) {
        loading.setVisibility(View.VISIBLE);
        networkCountRoom.setText(String.valueOf(roomApi.getRoomCount()));
        WifiResult wifiResult = WifiUtils.getCurrentWifi(this);
        if (wifiResult != null) {
            // The room's signal level is taken from the live Wi-Fi reading before any transfer
            // starts.
            room.level = wifiResult.level;
            adapter.notifyDataSetChanged();
            launchTime = System.currentTimeMillis();
            startTestDownload(room);
        } else {
            loading.setVisibility(View.GONE);
        }
        // The analytics tag is sent whether or not a test was actually started.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_optim_wifi_resultat_test", "Optim_wifi_resultat_test", false, false);
    }

    /**
     * Runs the download phase, writing each progress value into room.download so the list redraws
     * live.
     */
    private void startTestDownload (final RoomNetwork room) {
        testTask = new Download(this, new OnFileTransfertListener() {
            @Override
            public void onStart(int methodType) {
            }

            @Override
            public void onProgress(float value) {
                room.download = value;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete(float value) {
                room.download = value;
                adapter.notifyDataSetChanged();
                // A zero result counts as a failure only if it arrives within 8000 ms of launch,
                // for example launch at 1000 and completion at 5000 gives 5000 < 9000, so the
                // error dialog appears and upload is skipped; a zero arriving at 9500 moves on to
                // upload.
                if (value == 0 && System.currentTimeMillis() < launchTime + 8000) {
                    testTask.cancel(true);
                    loading.setVisibility(View.GONE);
                    new AlertDialog.Builder(OptimizationNetworkActivity.this)
                            .setTitle(R.string.download_error_title)
                            .setMessage(R.string.download_error_desc)
                            .setCancelable(false)
                            .setPositiveButton(R.string.download_error_cancel,
                                    (dialogInterface, i) -> {
                            })
                            .create().show();
                } else {
                    // launchTime is reset so the upload gets its own 8-second window.
                    launchTime = System.currentTimeMillis();
                    startTestUpload(room);
                }
            }
        });
        testTask.execute();
    }

    /**
     * Runs the upload phase the same way, filling room.upload, and ends the whole test.
     */
    private void startTestUpload (final RoomNetwork room) {
        testTask = new Upload(this, new OnFileTransfertListener() {
            @Override
            public void onStart(int methodType) {
            }

            @Override
            public void onProgress(float value) {
                room.upload = value;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete(float value) {
                room.upload = value;
                adapter.notifyDataSetChanged();
                // The room is saved with its new level, download and upload values whether or not
                // the upload failed.
                roomApi.updateRoom(room);
                loading.setVisibility(View.GONE);
                if (value == 0 && System.currentTimeMillis() < launchTime + 8000) {
                    testTask.cancel(true);
                    new AlertDialog.Builder(OptimizationNetworkActivity.this)
                            .setTitle(R.string.download_error_title)
                            .setMessage(R.string.download_error_desc)
                            .setCancelable(false)
                            .setPositiveButton(R.string.download_error_cancel,
                                    (dialogInterface, i) -> {
                            })
                            .create().show();
                } else {
                    // A copy of the room goes into history, so later retests that change this room
                    // do not change the stored entry.
                    historyApi.addTest(new RoomNetwork(room));
                }
            }
        });
        testTask.execute();
    }

    // region dialog
    private void openAddRoom() {
        // Opens the add-room dialog; this activity is the listener, so a confirmed room arrives in
        // onAddRoom.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        RoomDialog newFragment = RoomDialog.newInstance();
        newFragment.setOnAddRoomListener(this);
        newFragment.show(ft, "room_dialog");
    }
    // endregion

    // region room view listener
    @Override
    public void onDeleteRoom(RecyclerView.ViewHolder holder, int position) {
        // The room is read before the dialog opens, so the confirmation removes the room that was
        // tapped even if positions change meanwhile.
        final RoomNetwork room = adapter.getItem(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.network_optimization_delete_title);
        builder.setMessage(R.string.network_optimization_delete_desc);
        builder.setPositiveButton(R.string.network_optimization_delete_valid,
                (dialogInterface, i) -> {
                roomApi.removeRoom(room);
                adapter.notifyDataSetChanged();
                networkCountRoom.setText(String.valueOf(roomApi.getRoomCount()));
                dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.network_optimization_delete_cancel,
                (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    @Override
    public void onRetestRoom(RecyclerView.ViewHolder holder, int position) {
        // The level is set to 0 and the row redrawn at once; startTest then replaces it with the
        // live reading or leaves it at 0 if there is no Wi-Fi.
        RoomNetwork room = adapter.getItem(position);
        room.level = 0;
        adapter.notifyDataSetChanged();
        startTest(room);
    }

    @Override
    public void onAdviseRoom(RecyclerView.ViewHolder holder, int position) {
        // Opens the question flow for this room's type, which becomes the "type" extra read by
        // OptimizationRoomQuestionActivity.
        RoomNetwork room = adapter.getItem(position);

        Intent intent = new Intent(this, OptimizationRoomQuestionActivity.class);
        intent.putExtra("type", room.type);
        startActivity(intent);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }
    // endregion

    // region add room listener
    @Override
    public void onAddRoom(String roomName, String roomType) {
        // A new room is stored and tested straight away, so it shows up in the list while its
        // measurement runs.
        RoomNetwork room = new RoomNetwork(roomName, roomType);

        roomApi.addRoom(room);
        adapter.notifyDataSetChanged();
        startTest(room);

        // Scrolling is posted so it runs after the list has laid out the new row, bringing the
        // bottom into view.
        scrollLayout.post(() -> scrollLayout.scrollTo(0, scrollLayout.getBottom()));
    }
    // endregion
}
