/*
 * Lets the user pick a test bench (banc), a web URL entry and a test data set (JDD), then moves on
 * to login. BancJddViewModel publishes the benches and web entries, and EnvironnementViewModel
 * publishes JDD lists grouped by type. Observers store these in fields and refresh the labels and
 * adapters. Row clicks come back through getObjetBanc, getObjetUrlWeb and getObjetJDD, which
 * record the choices. Choosing a bench narrows the URL and JDD lists to that bench and clears the
 * JDD choice. Validate stores the chosen base URLs in SharedPreferencesManager, passes the JDD
 * credentials to EcmLoginActivity and closes this screen.
 */
package fr.allano.ecm.android.ecm.modules.jdds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityChooseJddBinding;
import fr.allano.ecm.android.ecm.modules.jdds.adapter.BancAdapter;
import fr.allano.ecm.android.ecm.modules.jdds.adapter.JddAdapter;
import fr.allano.ecm.android.ecm.modules.jdds.adapter.UrlWebAdapter;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IMyViewHolderClicks;
import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;
import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;
import fr.allano.ecm.android.ecm.modules.jdds.remoteDataSource.RemoteEnvironnement;
import fr.allano.ecm.android.ecm.modules.jdds.viewModel.BancJddViewModel;
import fr.allano.ecm.android.ecm.modules.jdds.viewModel.EnvironnementViewModel;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;

import java.util.List;

public class ChooseActivityJDD extends AppCompatActivity implements View.OnClickListener , IMyViewHolderClicks {

    /**
     * Default JDD type filter and label suffix, used until a bench is selected.
     */
    String environnementValue = "PROD";
    ActivityChooseJddBinding mBinding;
    BancAdapter bancAdapter;
    UrlWebAdapter urlWebAdapter;
    JddAdapter jddAdapter;
    BancJddViewModel mViewModel;
    EnvironnementViewModel mViewModelJdd;

    private Environnements.JDD jddSeleted;
    private Environnements environnements;

    private BancWeb.BANCS bancSeleted;
    private BancWeb bancs;
    private BancWeb.WEB webSeleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() obtains the view models, so the URL is in place before any observer is
        // registered.
        RemoteEnvironnement.setUrl(Url360Utils.INSTANCE.buildUrl("URL_SYNC_JSON_JDD_DEV_V2"));
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_choose_jdd);
        // Entry animation; onPause applies the matching upward exit.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
        init();
    }

    private void init() {
        bancAdapter = new BancAdapter(this);
        urlWebAdapter = new UrlWebAdapter(this);
        jddAdapter = new JddAdapter(this,this);

        mBinding.listBanc.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listBanc.setHasFixedSize(true);

        mBinding.listUrls.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listUrls.setHasFixedSize(true);
        mBinding.listJdd.setLayoutManager(new LinearLayoutManager(this));
        mBinding.listJdd.setHasFixedSize(true);

        mBinding.listBanc.setAdapter(bancAdapter);
        mBinding.listUrls.setAdapter(urlWebAdapter);
        mBinding.listJdd.setAdapter(jddAdapter);

        mBinding.relativeBanc.setOnClickListener(this);
        mBinding.cardWeb.setOnClickListener(this);
        mBinding.btnValider.setOnClickListener(this);
        mBinding.btnAnnuler.setOnClickListener(this);

        mBinding.txtBanc.setTextColor(ContextCompat.getColor(this,R.color.b_2));
        mBinding.txtUrlWeb.setTextColor(ContextCompat.getColor(this,R.color.b_2));
        mBinding.txtJddTitle.setTextColor(ContextCompat.getColor(this,R.color.b_2));
        mBinding.txtJdd.setTextColor(ContextCompat.getColor(this,R.color.b_2));
        mBinding.txtAvertissemnt.setText("Veuillez vous connecter sur le réseau du plateau (ASUS_5G ou SHRSBM) afin de récupérer tous les JDD") ;



        mViewModel = ViewModelProviders.of(this).get(BancJddViewModel.class);
        mViewModelJdd = ViewModelProviders.of(this).get(EnvironnementViewModel.class);

        // Only stores the bench data; the labels show the default environment name because no
        // bench is selected yet. A successful load also hides any earlier error.
        mViewModel.getBancWebLiveData().observe(this, new Observer<BancWeb>() {
            @Override
            public void onChanged(BancWeb bancWeb) {
                bancs = bancWeb;


                mBinding.txtBanc.setText("BANCS:  " + environnementValue);
                mBinding.txtUrlWeb.setText("URL WEB: " + environnementValue);

                mBinding.txtBanc.setVisibility(View.VISIBLE);
                mBinding.txtUrlWeb.setVisibility(View.VISIBLE);
                mBinding.txtErro.setVisibility(View.GONE);

            }
        });
        // Null values are ignored, so clearing the error never hides the bench and URL labels.
        mViewModel.getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    mBinding.txtErro.setVisibility(View.VISIBLE);
                    mBinding.txtErro.setText(s);
                    mBinding.txtBanc.setVisibility(View.GONE);
                    mBinding.txtUrlWeb.setVisibility(View.GONE);
                }
            }
        });

        // Filters by the selected bench's type if one exists, else by environnementValue, so the
        // list is right whether this data arrives before or after a bench is picked. The warning
        // stays visible while no data has arrived.
        mViewModelJdd.getEnvironnementsLiveDatab().observe(this, new Observer<Environnements>() {
            @Override
            public void onChanged(Environnements data) {
                environnements = data;
                jddAdapter.change(getListJDDWhereType(environnements, bancSeleted != null ? bancSeleted.type : environnementValue));
                mBinding.txtAvertissemnt.setVisibility(environnements == null ? View.VISIBLE : View.GONE);
            }
        });
        // A load error replaces the network warning text and shows it.
        mViewModelJdd.getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {
                    mBinding.txtAvertissemnt.setText(s);
                    mBinding.txtAvertissemnt.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Returns the JDD list of the first environment whose type equals the given type, or null if
     * the data is missing or nothing matches. Example: with environments DEV and PROD and type
     * "PROD", the PROD list is returned.
     */
    public List<Environnements.JDD> getListJDDWhereType(Environnements environnements, String type) {
        if (environnements != null) {
            for (Environnements.Environnement environnement : environnements.environnements) {
                if (environnement.type.equals(type)) {
                    return environnement.jddList;
                }
            }
        }
        return null;
    }

    @Override
    public void getObjetBanc(BancWeb.BANCS bancs) {
        // A null bench is ignored and leaves every current choice unchanged.
        if (bancs != null) {
            bancSeleted = bancs;
            mBinding.txtBanc.setText("BANCS:  " + bancSeleted.type);
            // The bench's first URL type becomes the default web choice, looked up among
            // this.bancs.WEB, which must already be loaded.
            if (bancSeleted.urlsWeb != null && bancSeleted.urlsWeb.get(0) != null){
                mBinding.txtUrlWeb.setText("URL WEB: " + bancSeleted.urlsWeb.get(0));
                // The loop keeps the last matching entry; with no match, webSeleted keeps its
                // earlier value.
                for (BancWeb.WEB w : this.bancs.WEB) {
                    if (w.type.equals(bancSeleted.urlsWeb.get(0))) {
                        webSeleted = w;
                    }
                }

            }


            // Both lists are narrowed to the new bench: URLs to its urlsWeb types, JDDs to its
            // type.
            urlWebAdapter.changeWhereIsType(this.bancs.WEB, bancSeleted.urlsWeb);
            jddAdapter.change(getListJDDWhereType(environnements, bancSeleted.type));

            mBinding.listBanc.setVisibility(View.GONE);

            // The previous JDD belongs to the old bench's type, so it is dropped and its label
            // cleared.
            jddSeleted = null;
            mBinding.txtJdd.setText("");
        }
    }

    @Override
    public void getObjetJDD(Environnements.JDD jdd) {

        // A null JDD clears the selection, but the label keeps its previous text.
        jddSeleted = jdd;
        if (jddSeleted != null)
            mBinding.txtJdd.setText("JDD: \n" + jddSeleted.libelle + "\n" + jddSeleted.login);

    }

    @Override
    public void getObjetUrlWeb(BancWeb.WEB web) {
        // Records the chosen web entry and collapses the URL list. It overrides the default taken
        // from the bench.
        webSeleted = web;
        mBinding.txtUrlWeb.setText("URL WEB: " + web.type);
        mBinding.listUrls.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_valider: {
                Intent intent = new Intent(ChooseActivityJDD.this, EcmLoginActivity.class);

                // Default to the first banc and web URL when none was picked
                if (bancSeleted == null && bancs != null){
                    bancSeleted = bancs.Bancs.get(0);
                }
                if (webSeleted == null && bancs != null){
                    webSeleted = bancs.WEB.get(0);
                }
                // Each base URL is written only when non-null, so a missing field leaves any
                // earlier stored value in place.
                if (bancSeleted != null && bancSeleted.type != null) {
                    SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_BANC_TYPE, bancSeleted.type);

                    if (bancSeleted.oauth2_base != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_OAUTH2_BASE, bancSeleted.oauth2_base);
                    }
                    if (bancSeleted.picasso_base != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_PICASSO_BASE, bancSeleted.picasso_base);
                    }
                    if (bancSeleted.api_base != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_API_BASE, bancSeleted.api_base);
                    }
                }
                // Same rule for the web entry: only non-null fields overwrite stored preferences.
                if (webSeleted != null && webSeleted.type != null) {
                    SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_WEB_TYPE, webSeleted.type);

                    if (webSeleted.ACO != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_ACO_BASE, webSeleted.ACO);
                    }
                    if (webSeleted.ECCO != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_ECCO_BASE, webSeleted.ECCO);
                    }
                    if (webSeleted.MAGENTO != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_MAGENTO_BASE, webSeleted.MAGENTO);
                    }
                    if (webSeleted.API_MC != null) {
                        SharedPreferencesManager.setValue(ChooseActivityJDD.this, SharedPreferencesManager.SharedPrefKey.S_API_MC_BASE, webSeleted.API_MC);
                    }
                }

                // No JDD is chosen by default, so login opens without credentials unless the user
                // picked one.
                if (jddSeleted != null) {
                    intent.putExtra("login", jddSeleted.login);
                    intent.putExtra("pass", jddSeleted.password);
                }
                startActivity(intent);
                // Finishing removes this screen, so Back from login does not return to it.
                finish();
                break;
            }
            case R.id.btn_annuler: {
                finish();
                break;
            }
            // Refills the bench list only once data has loaded, but always reveals the list.
            case R.id.relative_banc:
                if (bancs != null)
                    bancAdapter.change(bancs.Bancs);
                mBinding.listBanc.setVisibility(View.VISIBLE);
                break;
            case R.id.card_web:
                // An empty URL list means no bench was picked yet, so it is filled with the first
                // bench's URL types before being shown.
                if (mBinding.listUrls.getAdapter()!= null && mBinding.listUrls.getAdapter().getItemCount() == 0 && bancs != null && bancs.Bancs != null && bancs.Bancs.get(0) != null){
                    urlWebAdapter.changeWhereIsType(bancs.WEB, bancs.Bancs.get(0).urlsWeb);
                }
                mBinding.listUrls.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Upward exit animation, the reverse of the one set in onCreate.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }



}
