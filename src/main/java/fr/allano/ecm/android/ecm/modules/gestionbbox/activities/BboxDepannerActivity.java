/*
 * Displays the Bbox troubleshooting landing screen as a three-column grid of tiles. Most tiles
 * open a page in WebviewActivity from their URL key, and an optional repeater tile's icon reflects
 * the connection state. initData observes isConnected and rebuilds the tile list on each emission;
 * initRecyclerView creates the adapter afterwards, which works because LiveData delivers only once
 * the activity is started, after onCreate returns. initTip chooses between a dismissible tip panel
 * and a plain notice, using a wording flag and a stored preference that onCloseClicked sets to
 * true.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.BboxItemAdapter;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxItem;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;

import java.util.ArrayList;
import java.util.List;

public class BboxDepannerActivity extends BboxBaseActivity {

    private TextView mTxvTitle;
    private TextView mTxvTip;
    private TextView mTxvDesc;
    private TextView mTxvNotice;
    private RecyclerView mRecyItems;
    private ConstraintLayout mLayInfo;
    private BboxItemAdapter mAdapter;
    /**
     * Rebuilt from scratch on each isConnected emission; it is not appended to.
     */
    private List<BboxItem> mItems;
    private DashboardViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        setContentView(R.layout.activity_depanner_bbox);
        CommanderUtils.page(this, "tag_landing_page_odad", "landing_page_odad");
        CommanderUtils.page(this, "tag_depanner_ma_bbox", "tag_depanner_ma_bbox");
        initData();
        initRecyclerView();
        initTip();
    }

    private void initData() {
        initActionBar("Assistance_DiagnosticBbox_PageName");
        // The title view comes from a library's R class, not the app's.
        this.mTxvTitle = this.findViewById(com.zentatix.lib.R.id.title);
        this.mTxvTip = this.findViewById(R.id.tv_tip_depanner);
        this.mTxvDesc = this.findViewById(R.id.tv_desc);
        this.mTxvNotice = this.findViewById(R.id.tv_notice);
        this.mRecyItems = this.findViewById(R.id.recy_items);
        this.mLayInfo = this.findViewById(R.id.lay_info);
        this.mTxvTitle.setText(Wording.getString("Assistance_DiagnosticBbox_Titre"));
        this.mTxvTip.setText(Wording.getString("Assistance_DiagnosticBbox_Titre_Astuce"));
        // Description and notice show the same text; initTip makes only one of the tip panel or
        // the notice visible.
        this.mTxvDesc.setText(Wording.getString("Assistance_DiagnosticBbox_Astuce"));
        this.mTxvNotice.setText(Wording.getString("Assistance_DiagnosticBbox_Astuce"));
        // Each emission builds six fixed tiles plus an optional repeater tile and replaces the
        // adapter contents. Here aBoolean is the connection state.
        this.mViewModel.isConnected().observe(this, aBoolean -> {
            mItems = new ArrayList<>();
            // "NO_TAG_CLIC" makes the click listener skip analytics for this tile.
            mItems.add(BboxItem
                    .create("NO_TAG_CLIC", R.drawable.ic_ico_assistance_paramwifi, "Assistance_DiagnosticBbox_Bouton_DiagWifi", "URL_ASSISTANCE_AUTODIAG_OPTIMISER_WIFI"));
            mItems.add(BboxItem
                    .create("tag_clic_tous_vos_services", R.drawable.ico_services_depanner, "Assistance_DiagnosticBbox_Bouton_TsServices", "URL_ASSISTANCE_AUTODIAG_TS_SERVICE"));
            mItems.add(BboxItem.create("tag_clic_vos_services_internet", R.drawable.ico_services_internet_depanner, "Assistance_DiagnosticBbox_Bouton_ServicesInternet",
                    "URL_ASSISTANCE_AUTODIAG_INTERNET_SERVICE"));
            mItems.add(BboxItem.create("tag_clic_vos_services_tv", R.drawable.ico_services_tv_depanner, "Assistance_DiagnosticBbox_Bouton_ServicesTv", "URL_ASSISTANCE_AUTODIAG_TV_SERVICE"));
            mItems.add(
                    BboxItem.create("tag_clic_vos_services_telephone", R.drawable.ico_services_tel_depanner, "Assistance_DiagnosticBbox_Bouton_Services_Tel", "URL_ASSISTANCE_AUTODIAG_TELEPHONE_SERVICE"));
            mItems.add(
                    BboxItem.create("tag_clic_vos_services_autres_problemes", R.drawable.ico_installation_usage_installer_depanner, "Assistance_DiagnosticBbox_Bouton_Autres_Problemes",
                            "URL_ASSISTANCE_AUTODIAG_AUTRES_PROBLEMES"));

            // Added only when the wording flag is on. The icon is the coloured version when
            // connected and the grey one otherwise; the click listener uses the grey icon to show
            // the not-connected dialog.
            if (Wording.is("flag_activer_tuto_repeteurs")) {
                mItems.add(
                        BboxItem.create("FLOW_INSTALL_REPEATER", aBoolean ? R.drawable.ic_pastille_installer_repeteur_gestion_bbox : R.drawable.ic_pastille_installer_repeteur_gestion_bbox_gris,
                                "activity_bbox_repeteur"));
            }
            mAdapter.change(mItems);
        });
    }

    private void initRecyclerView() {
        mAdapter = new BboxItemAdapter();
        mRecyItems.setHasFixedSize(true);
        mRecyItems.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyItems.setAdapter(mAdapter);
        // An item whose URL is "FLOW_INSTALL_REPEATER" opens either the dialog (grey icon) or the
        // repeater flow. Any other item opens its URL key in a web view titled with its title.
        // Click tracking follows for every tag except "NO_TAG_CLIC"; getTag() is dereferenced, so
        // each item needs a non-null tag.
        mAdapter.setListener(item -> {
            if ("FLOW_INSTALL_REPEATER".equals(item.getUrl())) {
                if (item.getImage() == R.drawable.ic_pastille_installer_repeteur_gestion_bbox_gris) {
                    BboxNavigation.openNotConnectedNotRemoteDialog(this);
                } else {
                    BboxNavigation.openRepeater(this);
                }
            } else {
                WebviewActivity.showWebViewActivity(this, item.getUrl(), item.getTitle());
            }
            if (!item.getTag().equals("NO_TAG_CLIC")) {
                CommanderUtils.click(this, item.getTag(), item.getName());
            }
        });
    }

    private void initTip() {
        // Seeds the preference to false on first visit, so the read below finds a stored value.
        if (!SharedPreferencesManager.existValue(this, SharedPreferencesManager.SharedPrefKey.B_DESACTIVER_DEPANNER_BBOX_ASTUCE)) {
            SharedPreferencesManager.setValue(this, SharedPreferencesManager.SharedPrefKey.B_DESACTIVER_DEPANNER_BBOX_ASTUCE, false);
        }
        boolean flag = Wording.is("flag_activer_autodiag_Astuce");
        boolean disabled = SharedPreferencesManager.getBoolean(this, SharedPreferencesManager.SharedPrefKey.B_DESACTIVER_DEPANNER_BBOX_ASTUCE);
        // The panel shows only when the flag is on and the user has not dismissed it. For example,
        // with the flag off the notice shows whatever the preference holds.
        if (flag && !disabled) {
            this.mLayInfo.setVisibility(View.VISIBLE);
            this.mTxvNotice.setVisibility(View.GONE);
        } else {
            this.mLayInfo.setVisibility(View.GONE);
            this.mTxvNotice.setVisibility(View.VISIBLE);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }

    /**
     * Persists the dismissal, so initTip keeps the panel hidden on later visits. The null check
     * skips everything if the views have not yet been looked up.
     */
    public void onCloseClicked(View view) {
        if (this.mLayInfo != null && mTxvNotice != null) {
            this.mLayInfo.setVisibility(View.GONE);
            this.mTxvNotice.setVisibility(View.VISIBLE);
            SharedPreferencesManager.setValue(this, SharedPreferencesManager.SharedPrefKey.B_DESACTIVER_DEPANNER_BBOX_ASTUCE, true);
        }
    }
}
