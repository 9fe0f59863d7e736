/*
 * Shows the box-management dashboard as a list of tiles backed by DashboardViewModel. onCreate
 * creates the view model, binds the layout, then lets initRecyclerView feed the adapter from the
 * view model's LiveData items and install a click listener that gates tiles on the network state.
 * The activity subscribes itself to the default EventBus for String events, delivered on the main
 * thread, and maps known flow names to BboxNavigation screens; it unsubscribes in onDestroy.
 * onResume relies on mAdapter having been created in onCreate.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.NetworkUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityBboxGestionBinding;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.BboxItemAdapter;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxStringUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BboxDashboardActivity extends MenuBaseActivity {

    private ActivityBboxGestionBinding mBinding;
    private DashboardViewModel mViewModel;
    private BboxItemAdapter mAdapter;

    /**
     * With a Wi-Fi or mobile connection, the six listed tile images open their flow and any other
     * image does nothing. In every other state only the connection and diagnostic tiles open; all
     * others show the not-connected dialog. For example, the access-control tile shows that dialog
     * when the state is neither CONNECTED_WIFI nor CONNECTED_MOBILE.
     */
    private void dispatchClick() {
        mAdapter.setListener(bboxItem -> {
            NetworkUtils.State state = mViewModel.getState();
            switch (state) {
                case CONNECTED_WIFI:
                case CONNECTED_MOBILE:
                    switch (bboxItem.getImage()) {
                        case R.drawable.ic_pastille_connexion_bbox_gestion_bbox:
                        case R.drawable.ic_pastille_equipement_gestion_bbox:
                        case R.drawable.ic_pastille_diag_gestion_bbox:
                        case R.drawable.ic_pastille_bbox_gestion_bbox:
                        case R.drawable.ic_pastille_wi_fi_gestion_bbox:
                        case R.drawable.ic_pastille_controle_acces_gestion_bbox:
                            BboxNavigation.open(bboxItem.getFlow());
                            break;
                    }
                    break;
                default:
                    switch (bboxItem.getImage()) {
                        case R.drawable.ic_pastille_connexion_bbox_gestion_bbox:
                        case R.drawable.ic_pastille_diag_gestion_bbox:
                            BboxNavigation.open(bboxItem.getFlow());
                            break;
                        default:
                            BboxNavigation.openNotConnectedNotRemoteDialog(this);
                            break;
                    }
                    break;
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new BboxItemAdapter();
        mBinding.items.setHasFixedSize(true);
        mBinding.items.setAdapter(mAdapter);
        // The observer is bound to this activity's lifecycle, and each emission replaces the
        // adapter's contents.
        mViewModel.getItems().observe(this, items -> this.mAdapter.change(items));
        dispatchClick();
    }

    public void initUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setTitle(Wording.getString("title_activity_gestion_bbox"));
        }
        // Resets the scroll view to the top.
        mBinding.assistanceBboxSvRoot.scrollTo(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdjustManager.trackEvent("page_gestion_bbox");

        // The view model must exist before setViewModel and before initRecyclerView observes its
        // items.
        mViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bbox_gestion);
        mBinding.setViewModel(mViewModel);
        // Lets LiveData-backed expressions in the bound layout update with this activity's
        // lifecycle.
        mBinding.setLifecycleOwner(this);
        initUI();
        initRecyclerView();
        // The remote-access flag is sent as text, e.g. "[Acces_a_distance=true]".
        CommanderUtils.page(this, "tag_Gestion_BBox", "Gestion_BBox", CommanderUtils.Data.create("%ACCESADISTANCE%", String.format("[Acces_a_distance=%s]", mViewModel.isRemoteAccessEnabled())));
        // The guard prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called last, once the observer and the EventBus subscription are in place; its return
        // value is not used.
        mViewModel.getDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigateTo(String flow) {
        if (BboxStringUtils.isNotEmpty(flow)) {
            switch (flow) {
                case "FLOW_ADMIN_PASSWORD":
                    BboxNavigation.openCustomizeAdmin(context, "FLOW_UNKNOWN");
                    break;
                case "FLOW_CONNECT":
                    BboxNavigation.openScan(this);
                    break;
                case "FLOW_MY_WIFI":
                    BboxNavigation.openMyWifi(this);
                    break;
                case "FLOW_SETUP_WIFI":
                    BboxNavigation.openCustomizeWifi(this);
                    break;
                case "FLOW_MY_BBOX":
                    BboxNavigation.openMyBox(this);
                    break;
                case "FLOW_OPTIMIZE_WIFI":
                    BboxNavigation.openOptimization(this);
                    break;
                case "FLOW_DIAGNOSTIC":
                    BboxNavigation.openDiagnostic(this);
                    break;
                case "FLOW_EQUIPMENTS":
                    BboxNavigation.openMyEquipments(this);
                    break;
                case "FLOW_INSTALL_REPEATER":
                    BboxNavigation.openRepeater(this);
                    break;
                case "FLOW_ACCESS_CONTROL":
                    BboxNavigation.openAccessControl(this);
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to dereference only because initRecyclerView runs in onCreate, before any resume.
        this.mAdapter.reloadIfNeeded();
    }
}
