/*
 * Displays the tutorial slides and routes the user on from the welcome screen. A ViewPager shows
 * slides through SectionsPagerAdapter, which takes its page count from the view model's titles and
 * its fragments from the view model's fragment list. Each page change animates the background and
 * the connect button's text color from the previous page's color to the new one, using the static
 * lastposition as the starting index. onCreate creates the view model and binding before initUI,
 * because initUI and configViewPager use both. It then forwards to the connect page when the view
 * model accepts the intent, and acts on any deeplink held in DeepLinkObject.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.AnimationType;
import com.zentatix.lib.privacy.TCPrivacyCenter;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxDepannerUtils;
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.TutoContentFragment;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.EcmLoginNavigation;
import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.utils.VersionMessageUtils;

/**
 * Class couche PRésentation de la FirstActivity
 * **/
public class FirstActivity extends EcmActionBarActivity {

    private ActivityFirstBinding mBinding;
    private EcmFirstViewModel mViewModel;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Index of the last selected slide, used as the starting color in translateColor; being
     * static, its value is shared by every instance of this activity.
     */
    public static int lastposition = 0;

    private void configViewPager() {
        //titles est l'attribut qui défini le nombre des slide à afficher dance le tuto
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mBinding.container.setAdapter(mSectionsPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so slide fragments are not
        // torn down while swiping through the tutorial.
        mBinding.container.setOffscreenPageLimit(5);
        mBinding.pageIndicatorView.setAnimationType(AnimationType.THIN_WORM);
        // The indicator is attached after the adapter is set, so it can read the page count from
        // the pager.
        mBinding.pageIndicatorView.setViewPager(mBinding.container);
        // production of event en chaneg de slide la page
        mBinding.container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // translateColor must run before lastposition is overwritten, since it reads the
                // old index as the start color; for example, going from page 0 to page 2 animates
                // colors[0] to colors[2], whereas swapping these two lines would animate colors[2]
                // to itself.
                translateColor(position);
                lastposition = position;
                ((TutoContentFragment) mViewModel.getFragments().get(position)).animate();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first frame uses colors[0], so lastposition is reset to match it.
        lastposition = 0;
        mBinding.mainContent.setBackgroundColor(ContextCompat.getColor(this, mViewModel.colors[0]));
        mBinding.btnConnect.setTextColor(ContextCompat.getColor(this, mViewModel.colors[0]));


    }

    private void translateColor(int position) {
        // ArgbEvaluator blends each ARGB channel separately, giving a smooth fade between the two
        // resolved color ints over 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(this, mViewModel.colors[lastposition]),
                ContextCompat.getColor(this, mViewModel.colors[position]));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animator -> {

            // The evaluator yields a boxed Integer, so the animated value is cast to int, and the
            // background and button text are both set on every frame.
            mBinding.mainContent.setBackgroundColor((int) animator.getAnimatedValue());
            mBinding.btnConnect.setTextColor((int) animator.getAnimatedValue());
        });
        valueAnimator.start();
    }

    public void initUI() {
        //methode qui deifini le theme : status bar color ete
        UtilsMethod.setStatusBarTranslucent(this, true);
        // Button labels come from the wording keys through the view model, not from string
        // resources.
        mBinding.btnConnect.setText(mViewModel.loadWording("first_connection_label_connect"));
        mBinding.btnFirstConnect.setText(mViewModel.loadWording("titre_premiere_visite"));
        configViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialisation du ViewModel
        mViewModel = ViewModelProviders.of(this).get(EcmFirstViewModel.class);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_first);
        mBinding.setViewModel(mViewModel);
        //definition de l'UI
        initUI();

        VersionMessageUtils.getInstance().getVersionAppFromS3(this);

        mViewModel.sendTagCo(this);
        //gestion de la navigation entre les pages lors de lancer cette page
        if (mViewModel.checkIntent(getIntent())) {

            // Opening the connect page does not return, so the deeplink handling below still runs
            // after it.
            EcmLoginNavigation.openConnectPage(this, getIntent());
        }
        // Gestion des deeplinks
        if (DeepLinkObject.INSTANCE.getDeeplink() != null) {
            //deeplink vers le diagnostic bbox
            if (DeepLinkObject.INSTANCE.getDeeplink().contains(DeepLinkUtilsKt.getDeepUrlAssistanceStore()) || DeepLinkObject.INSTANCE.getDeeplink()
                    .contains(DeepLinkUtilsKt.getDeepUrlDepannerBbox())) {
                // A deeplink containing either the assistance-store marker or the Bbox repair
                // marker opens the diagnostic.
                BboxDepannerUtils.openDiagnostic(this);
            }
            //DeepLink pour les partners
            if (DeepLinkObject.INSTANCE.getDeeplink().contains(DeepLinkUtilsKt.getDEEPLINK_BTECM_PARTENAIRES())) {
                // This check is independent of the one above, so a deeplink containing both
                // markers starts both screens; the extras ask the privacy center to open on its
                // vendor screen with a worded title.
                Intent intent = new Intent(EcmApplication.getContext(), TCPrivacyCenter.class);
                intent.putExtra("kTCPC_START_SCREEN", "startWithVendorScreen");
                intent.putExtra("TC_Custom_Title", Wording.getString("tagco_privacy_popup_consentement_gerer_choix"));
                context.startActivity(intent);
            }
        }
    }

    /**
     * class adapter au viewpager qui gere le nombre de slide et affiche chaque slide dans un fragemnet
     *
     * affiche dans l'attribut titles du viewmodel
     */

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // getItem indexes the fragment list with the same position, so that list needs at
            // least as many entries as titles.
            return mViewModel.titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mViewModel.getFragments().get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            //this will refresh all fragment

            return POSITION_NONE;
        }
    }


}
