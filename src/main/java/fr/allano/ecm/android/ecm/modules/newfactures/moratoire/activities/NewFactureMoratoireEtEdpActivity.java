/*
 * Screen with two tabs of instalments, upcoming and paid, for either a moratorium or an EDP,
 * chosen by the "fromParcours" intent extra ("moratoire" or "edp"). onCreate reads the extras
 * first, because the binding, error, colour and title steps all test the flags that step sets. The
 * matching view model is attached to the layout, and a ViewPagerAdapter given the same path string
 * builds the two fragment tabs. In EDP mode the activity registers itself as the view model's load
 * listener, showing an animated loader between onStartLoading and onloadFinish.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewFactureMoratoireBinding;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter.ViewPagerAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire;

public class NewFactureMoratoireEtEdpActivity extends AbstractFacture implements ViewModelEcheancierEdp.onLoadListner {

    private ActivityNewFactureMoratoireBinding mBinding;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewModelEcheancierEdp mViewModelEdp;
    private ViewModelEcheancierMoratoire mViewModelMoratoire;
    /**
     * Set from the "erreur" extra; when true the main content is replaced by the no-invoice view.
     */
    private boolean isErreur;
    private boolean isMoratoire = false;
    private boolean isEdp = false;
    private String fromParcours;
    private String idEdp;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run first: every later step reads fromParcours and the flags derived from it.
        getExtraFromIntent();

        bindingModelFromParcours();

        // This step and the next change views through mBinding, so they must follow the binding
        // step.
        gestionErreur();

        gestionCouleurBandeauMensualite();

        setActivityTitleFromParcours();
    }

    public void bindingModelFromParcours() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_facture_moratoire);
        // For a null or unknown path no view model is created or bound, but the pager and tabs
        // below are still set up.
        if (fromParcours != null) {
            if (isMoratoire) {
                mViewModelMoratoire = ViewModelProviders.of(this).get(ViewModelEcheancierMoratoire.class);
                mBinding.setViewModel(mViewModelMoratoire);
                // The billing account id is optional; without the extra the view model is never
                // given one.
                if (getIntent().hasExtra("idCompteFacturation")) {
                    mViewModelMoratoire.setIdCompteFacturation(getIntent().getStringExtra("idCompteFacturation"));
                }
            } else if (isEdp) {
                mViewModelEdp = ViewModelProviders.of(this).get(ViewModelEcheancierEdp.class);
                mViewModelEdp.setIdEdp(idEdp);
                mBinding.setViewModel(mViewModelEdp);
                // Registers this activity for the onStartLoading and onloadFinish callbacks that
                // drive the loader.
                mViewModelEdp.setListner(this);
            }
        }
        mBinding.setLifecycleOwner(this);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fromParcours);
        mBinding.viewPager.setAdapter(viewPagerAdapter);
        // Tab labels come from ViewPagerAdapter.getPageTitle.
        mBinding.tabsMenu.setupWithViewPager(mBinding.viewPager);
        mBinding.mLoaderMoratoireFacture.setBackgroundResource(R.drawable.loader_animation);
    }

    public void gestionCouleurBandeauMensualite() {
        // Only the moratorium path recolours the monthly-payment banner with R.color.o_3; the EDP
        // path keeps the layout's colours.
        if (isMoratoire) {
            mBinding.txtLibelleMensualite.setTextColor(getResources().getColor(R.color.o_3));
            mBinding.txtPrixMensualite.setTextColor(getResources().getColor(R.color.o_3));
        }
    }

    public void gestionErreur() {
        if (isErreur) {
            mBinding.mainContentMoratoire.setVisibility(View.GONE);
            mBinding.noFactureMoratoire.setVisibility(View.VISIBLE);
        }
    }

    public void getExtraFromIntent() {
        Intent intent = getIntent();
        fromParcours = intent.getStringExtra("fromParcours");
        // equals is called on the literal, so a missing extra gives false instead of an exception;
        // at most one of the two flags can be true.
        isMoratoire = "moratoire".equals(fromParcours);
        isEdp = "edp".equals(fromParcours);
        // Defaults to false when the caller passes no error flag.
        isErreur = intent.getBooleanExtra("erreur", false);
        idEdp = intent.getStringExtra("idEdp");
    }

    public void setActivityTitleFromParcours(){
        if (fromParcours != null) {
            if (isMoratoire) {
                getSupportActionBar().setTitle(Wording.getString("libelle_moratoire_title_activite"));
            } else if (isEdp) {
                getSupportActionBar().setTitle(Wording.getString("libelle_edp_title_activite"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStartLoading() {
        mBinding.mLoaderMoratoireFacture.setVisibility(View.VISIBLE);
        // The cast below depends on loader_animation inflating to an AnimationDrawable, and
        // start() is needed because a frame animation does not run by itself.
        mBinding.mLoaderMoratoireFacture.setBackgroundResource(R.drawable.loader_animation);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mBinding.mLoaderMoratoireFacture.getBackground();
        mAnimationDrawable.start();
    }

    @Override
    public void onloadFinish() {
        mBinding.mLoaderMoratoireFacture.setVisibility(View.GONE);
    }
}
