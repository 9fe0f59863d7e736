/*
 * Settings screen backed by NewParametreViewModel through data binding. onCreate binds the layout,
 * hands the view model the list from the raccourciButtons extra, schedules a one-time tooltip,
 * sends a tracking tag and syncs the monitoring consent. The consent switch is only shown or
 * hidden once that sync calls back. While started, the activity is registered on EventBus and
 * answers moratorium loading events by opening FactureMoratoireActivity.
 */
package fr.allano.ecm.android.ecm.modules.parametre.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewParametreBinding;
import fr.allano.ecm.android.ecm.modules.biometricauth.BiometricUtilsKt;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.FactureMoratoireActivity;
import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;
import fr.allano.ecm.android.ecm.modules.utils.AccompagnementPrefs;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;
import fr.allano.ecm.android.ecm.utils.ui.EcmTooltip;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewParametreActivity extends EcmActionBarActivity {

    private NewParametreViewModel mViewModel;
    private ActivityNewParametreBinding mBinding;

    /**
     * The container and the CGU layout are shown only when EQualOneClient holds consent data. The
     * switch starts from the client's enabled state, and each click sends the switch's new checked
     * state as the consent.
     */
    private void showConsentMonitoringData() {
        if (EQualOneClient.getInstance(this).hasConsentMonitoringData()) {
            mBinding.containerV3d.setVisibility(View.VISIBLE);
            mBinding.layoutCgu.setVisibility(View.VISIBLE);
            mBinding.switchV3d.setChecked(EQualOneClient.getInstance(this).isEnabled());
            mBinding.switchV3d.setOnClickListener(view -> EQualOneClient.getInstance(this).sendConsentMonitoringData(mBinding.switchV3d.isChecked()));
        } else {
            mBinding.containerV3d.setVisibility(View.GONE);
            mBinding.layoutCgu.setVisibility(View.GONE);
        }
    }

    /**
     * The check runs 100 ms after being posted, after onCreate has returned. The favourites
     * tooltip appears only while the "prefsFavoris" count is below 2 and the application-level
     * flag says it has not been shown yet; showing it sets that flag.
     */
    public void initPopupAccueil() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (AccompagnementPrefs.getAccompagnementPreferences("prefsFavoris") < 2 && !EcmApplication.isParametrepopoverShowed()) {
                popoverMaLigneFavorite(mBinding.layoutFavoris);
                EcmApplication.setParametrepopoverShowed(true);
            }
        }, 100);
    }

    public void initUI() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProviders keeps the same view model across configuration changes. The binding
        // must receive it before any bound views read from it.
        mViewModel = ViewModelProviders.of(this).get(NewParametreViewModel.class);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_parametre);
        mBinding.setViewModel(mViewModel);

        initUI();

        // The extra is cast to a raw ArrayList; if the intent lacks it, null is passed on.
        mViewModel.setRaccourciButtons((ArrayList) getIntent().getSerializableExtra("raccourciButtons"));
        initPopupAccueil();

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Home_parametres", "Home_parametres", false, false);
        NewParametreActivity activity = this;
        // The consent section is updated only from this callback, so its visibility stays as laid
        // out until the sync completes.
        EQualOneClient.getInstance(this).synchronizeConsentMonitoringData(this, () -> {
            activity.showConsentMonitoringData();
        });
    }

    /**
     * Runs on the main thread. Both handled keys open the moratorium screen: success passes the
     * billing account id, and failure passes an error marker and sends an error tracking tag. Any
     * other key is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFacture(EventData event) {
        Intent intent = new Intent(context, FactureMoratoireActivity.class);
        switch (event.getKey()) {
            case LOADING_MORATOIRE_SUCCESS:
                intent.putExtra("idCompteFacturation", event.getIdCompteFacturation());
                context.startActivity(intent);
                break;
            case LOADING_MORATOIRE_FAILED:
                intent.putExtra("erreur", true);
                CommanderUtils.getInstance().sendCommanderTag(context, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false, false);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to EQualOneClient so it can finish the request it
        // started.
        EQualOneClient.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a fingerprint option changed on another screen shows up when
        // the user comes back.
        mViewModel.paramsLayout.setSenseIdStatus(BiometricUtilsKt.isFingerOptionChecked(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, hence the check; onStop
        // unregisters to keep the pairing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the tooltip with its arrow pointing up and text taken from the wording key, then
     * shows it aligned below the given view.
     */
    public void popoverMaLigneFavorite(View view) {
        Balloon emptyBalloon = EcmTooltip.create(this,
                0.5f,
                ArrowOrientation.TOP,
                true,
                mViewModel.loadWording("text_popup_ligne_favorite"));
        emptyBalloon.showAlignBottom(view);
    }
}
