/*
 * Shows the unpaid invoices of one billing account, grouped into month sections, under a banner
 * with a pay button. onCreate reads the invoice list, account, banner texts and flags from the
 * intent extra, then runs three steps in order: getListFactureImapyerAafficher filters into
 * mListeImpayee, getHashMapFacturesParDate groups that list by month and has sortedHashMap order
 * the months, and showListFacture builds one adapter section per month. The pay button either pays
 * all invoices or requests the payment schedule, whose reply arrives as an EventBus event and
 * opens the schedule screen.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.factures.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newFactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is its own click listener, so the pay button's clicks arrive in onClick;
 * mLoaderImageView is used here without being declared, so it comes from AbstractFacture.
 */
public class NewFactureImpayeeActivity extends AbstractFacture  implements View.OnClickListener {

    private List<FactureMensuelle> mListFactureMensuelle;
    /**
     * Invoices of the shown account whose status matches it; filled by
     * getListFactureImapyerAafficher and read by getHashMapFacturesParDate, so the filter must run
     * first.
     */
    private ArrayList<FactureMensuelle> mListeImpayee;
    private RecyclerView impayeRwListeFacture;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private NestedScrollView impayeScrollView;
    private LinearLayout impayeNoFacture;
    private String libelleBandeau, libelleBoutonBandeau;
    private TextView libelleBandeauImpaye, BtnPayer;
    private RelativeLayout rvBtnPayer;
    private List<String> annees;
    private Context mContext;
    private FacturesImpayees.ComptesFacturationPaiementImpaye itemImapayee;
    /**
     * hashMapFacturesAll holds the month sections in display order; after onCreate,
     * hashMapFacturesAllImapyee refers to that same map, because getHashMapFacturesParDate returns
     * it.
     */
    private LinkedHashMap<String, ArrayList<NewFactures>> hashMapFacturesAll, hashMapFacturesAllImapyee;
    /**
     * Working map from a month's Date to its invoices; it is never cleared, so a second grouping
     * pass adds to the months already there.
     */
    private LinkedHashMap<Date, ArrayList<NewFactures>> hashMapFacturesFinale;
    /**
     * Both flags come from the extra; in onClick isTopay is checked first and takes precedence
     * over isVoirEcheancier.
     */
    private boolean isTopay;


    private boolean isVoirEcheancier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_facture_impayee);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle(WordingSearch.getInstance().getWordingValue("NewFacture_impayees_titre"));

        mContext = this;
        mLoaderImageView = findViewById(R.id.mLoader1);
        startLoadingAnimation();
        impayeScrollView = findViewById(R.id.impaye_scrollView);
        impayeScrollView.setNestedScrollingEnabled(false);
        impayeRwListeFacture = findViewById(R.id.impaye_rw_liste_facture);
        impayeNoFacture = findViewById(R.id.impaye_noFacture);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        impayeRwListeFacture.setLayoutManager(mLayoutManager);
        impayeRwListeFacture.setHasFixedSize(true);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        impayeRwListeFacture.setAdapter(sectionAdapter);

        libelleBandeauImpaye = findViewById(R.id.libelle_bandeau_impaye);
        rvBtnPayer = findViewById(R.id.rv_btn_payer);
        BtnPayer = findViewById(R.id.id_btn_payer);
        BtnPayer.setOnClickListener(this);

        hashMapFacturesFinale = new LinkedHashMap<>();
        hashMapFacturesAll = new LinkedHashMap<>();
        hashMapFacturesAllImapyee = new LinkedHashMap<>();

        // Without this extra every field it feeds stays null, the list is not built and the banner
        // and button keep their layout texts.
        ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras mExtras = (ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras) getIntent().getSerializableExtra("objetModelExtra");
        if(mExtras != null){
            mListFactureMensuelle = mExtras.listFactureMensuelle;
            itemImapayee = mExtras.itemImaye;
            libelleBandeau = mExtras.varleurBandeau;
            libelleBoutonBandeau = mExtras.libelleBoutonBandeau;
            isVoirEcheancier = mExtras.isVoirEcheancier;
            isTopay = mExtras.isToPay;
        }

        // Both the invoice list and the account are needed to filter. When the filtered map is
        // empty, showListFacture stops the loader and shows the "no invoice" view.
        if (mListFactureMensuelle != null && itemImapayee != null) {
            // The return value is ignored: the next call reads the filtered invoices from
            // mListeImpayee.
            getListFactureImapyerAafficher();
            hashMapFacturesAllImapyee = getHashMapFacturesParDate();
            showListFacture(hashMapFacturesAllImapyee);
        }
        if (libelleBandeau != null){
            Log.i("NewFacture", "libelleBandeau "+Html.fromHtml(libelleBandeau));
            libelleBandeauImpaye.setText(Html.fromHtml( libelleBandeau));
        }
        if (libelleBoutonBandeau != null)
            BtnPayer.setText(libelleBoutonBandeau);

        // The banner tag is sent only when the account has a non-empty banner case, whose value
        // fills the %BANNIERE% placeholder.
        if (itemImapayee != null && itemImapayee.getCasBandeau()!= null && !itemImapayee.getCasBandeau().isEmpty()) {
            CommanderUtils.getInstance().sendCommanderTag(mContext,
                    "tag_facture_liste_factures_impayees",
                    "Bandeau_Tunnel_de_paiement", false, false, CommanderUtils.Data.create("%BANNIERE%", itemImapayee.getCasBandeau()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the payment or schedule screens tags the page
        // again.
        CommanderUtils.getInstance().sendCommanderTag(NewFactureImpayeeActivity.this,
                "tag_Facture_Liste_des_factures_impayees", "Liste_des_factures_impayees", false, false);
    }

    /**
     * Start loading animation
     */
    public void startLoadingAnimation(){
        // The background is set before it is read back, and the cast below needs loader_animation
        // to be an AnimationDrawable, otherwise it throws ClassCastException.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        mLoaderImageView.setVisibility(View.VISIBLE);

        AnimationDrawable frameAnimation = (AnimationDrawable) mLoaderImageView.getBackground();
        frameAnimation.start();
    }

    /**
     * Stop loading animation
     */
    public void stopLoadingAnimation(){
        // This only hides the view; the null check allows a call before onCreate has found the
        // loader.
        if(mLoaderImageView != null){
            mLoaderImageView.setVisibility(View.GONE);
        }
    }



    /**
     * Keeps each invoice of the account whose statutClient matches the account's state: an account
     * with soldeMoratoire above zero keeps IMPAYE_AVEC_ECHEANCIER invoices, and one at zero or
     * below keeps IMPAYE ones. The list is rebuilt on each call, and an invoice equal to one
     * already kept is skipped.
     */
    public List<FactureMensuelle> getListFactureImapyerAafficher() {
        mListeImpayee = new ArrayList<>();
        for (int i = 0; i < mListFactureMensuelle.size(); i++) {
            if (mListFactureMensuelle.get(i).idCompteFacturation.equals(itemImapayee.id)
                    && mListFactureMensuelle.get(i).statutClient.equals(itemImapayee.soldeMoratoire > 0 ? EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER.name() : EnumNewFacture.StatuClient.IMPAYE.name())) {
                if(!mListeImpayee.contains(mListFactureMensuelle.get(i)))
                    mListeImpayee.add(mListFactureMensuelle.get(i));
            }
        }
        return mListeImpayee;
    }

    /**
     * Sets each invoice's year and month-year fields from its date, records its year in annees and
     * adds it under its month's Date, skipping an equal invoice already there. sortedHashMap then
     * rebuilds hashMapFacturesAll, which is returned.
     */
    public LinkedHashMap<String, ArrayList<NewFactures>> getHashMapFacturesParDate() {
        annees = new ArrayList<>();
        if (mListeImpayee != null && mListeImpayee.size() > 0) {
            for (NewFactures objet : mListeImpayee) {
                if (objet != null) {
                    objet.setAnneeFacture(objet.getDateFacture());
                    objet.setMoisAnneeFacture(objet.getDateFacture());
                    Date key;
                    // Two invoices of the same month and year get equal keys, so they end up in
                    // one section.
                    key = FactureFilterUtils.stringMonthToDate(ConvertUtility.stringMontheAndYearDateFromDate(objet.getDateFacture()));
                    String anneeFacture = ConvertUtility.stringYearDateFromDate(objet.getDateFacture());
                    if (!annees.contains(anneeFacture))
                        annees.add(anneeFacture);

                    ArrayList<NewFactures> facturesMenusuelle = hashMapFacturesFinale.get(key);
                    if (facturesMenusuelle != null) {
                        if (!facturesMenusuelle.contains(objet)) {
                            facturesMenusuelle.add(objet);
                            hashMapFacturesFinale.put(key, facturesMenusuelle);
                        }
                    } else {
                        ArrayList<NewFactures> nouvelleListeFactures = new ArrayList<>();
                        nouvelleListeFactures.add(objet);
                        hashMapFacturesFinale.put(key, nouvelleListeFactures);
                    }

                }
            }
        }

        sortedHashMap(hashMapFacturesFinale);
        return hashMapFacturesAll;
    }

    /**
     * Sort the hashMap by year and month
     *
     * @param hashFacturesToSort (Map<Date, ArrayList<NewFactures>>)
     */
    public void sortedHashMap(Map<Date, ArrayList<NewFactures>> hashFacturesToSort) {
        List list = new ArrayList(hashFacturesToSort.keySet());
        // Date sorts chronologically, so reverse order puts a later month before an earlier one.
        Collections.sort(list, Collections.reverseOrder());

        // The map is cleared before refilling; LinkedHashMap keeps insertion order, and
        // showListFacture creates its sections in that order.
        hashMapFacturesAll.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each Date key is turned back into a string key by FactureFilterUtils, and its
                // invoice list is carried over unchanged.
                hashMapFacturesAll.put(FactureFilterUtils.stringMonthToDate((Date) list.get(i)), hashFacturesToSort.get(list.get(i)));

            }
        }
        Collections.sort(annees);
    }

    /**
     * Update liste of NewFactures
     */
    public void showListFacture(final Map<String, ArrayList<NewFactures>> map) {
        // Removing the old sections first lets this be called again without stacking sections.
        sectionAdapter.removeAllSections();
        if (map != null && map.size() > 0) {
            for (int i = 0; i < map.size(); i++) {
                // Keys follow the map's iteration order, so the map from sortedHashMap shows the
                // newest month first; each key is passed as the section's title.
                List keys = new ArrayList(map.keySet());
                final String anneeEnCours = (String) keys.get(i);
                sectionAdapter.addSection(new ListImpayeeFactureAdapter(mContext, anneeEnCours, map.get((String) keys.get(i)), mLoaderImageView));
            }
            sectionAdapter.notifyDataSetChanged();
        } else
            impayeNoFacture.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the new sections are laid out, leaving the page at its
        // top.
        impayeScrollView.post(() -> {
            impayeScrollView.fullScroll(View.FOCUS_UP);
            impayeScrollView.scrollTo(0, 0);
        });
        stopLoadingAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection is passed on to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }
    public ImageView getLoadingImageView() {
        return mLoaderImageView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_payer:
                if (isTopay) {
                    // The empty string is passed as the last argument as it stands.
                    PaiementTouteLesFacturesManager mPayerTouteLesFactures = new PaiementTouteLesFacturesManager();
                    mPayerTouteLesFactures.payerTouteLesFactures(mContext, itemImapayee, mLoaderImageView, "");
                } else {
                    if (isVoirEcheancier) {
                        // The schedule request needs a person id, an access token and a non-empty
                        // account id; if any is missing the click does nothing. The reply comes
                        // back through onEventFacture.
                        if (Authentification.personnes.id != null && Authentification.token.accessToken != null
                                && itemImapayee != null && itemImapayee.id != null && !itemImapayee.id.isEmpty()) {
                            AwsFactureMoratoire.getInstance(getApplication()).get(Authentification.personnes.id, Authentification.token.accessToken,
                                    itemImapayee.id, getLoadingImageView());
                        }

                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is registered only while started, so events posted while it is stopped do
        // not reach onEventFacture.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventFacture(EventData eventData) {
        // The intent is built before the key is checked; any other event key starts nothing.
        Intent intent = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
        intent.putExtra("fromParcours", "moratoire");
        switch (eventData.getKey()) {

            case LOADING_MORATOIRE_SUCCESS:
                stopLoadingAnimation();
                mContext.startActivity(intent);
                break;
            case LOADING_MORATOIRE_FAILED:
                // A failure still opens the schedule screen, with erreur set to true and after the
                // data-unavailable tag has been sent.
                intent.putExtra("erreur", true);
                CommanderUtils.getInstance().sendCommanderTag(mContext,
                        "tag_facture_erreur_donnees_indisponibles",
                        "facture_erreur_donnees_indisponibles", false,
                        false);

                stopLoadingAnimation();
                mContext.startActivity(intent);
                break;
        }
    }
}
