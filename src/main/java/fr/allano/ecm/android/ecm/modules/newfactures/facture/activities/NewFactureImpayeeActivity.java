/*
 * Shows the unpaid bills of one billing account in month sections, newest first, and lets the user
 * either pay them all or open a payment-plan screen. onCreate reads the serialized extra, keeps
 * the account's bills whose status matches, groups them by month through getHashMapFacturesParDate
 * and sortedHashMap, then passes the sorted map to showListFacture. The payment-plan request
 * answers through an EventBus event that onEventFacture handles while the screen is started.
 * payButtonClickable blocks repeated payment taps until onResume sets it again.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ListImpayeeFactureAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ListeBandeauViewHolder;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementTouteLesFacturesManager;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.FactureMoratoireActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFactureImpayeeActivity extends AbstractFacture implements View.OnClickListener {


    private LinearLayout impayeNoFacture;
    private RecyclerView impayeRwListeFacture;
    private NestedScrollView impayeScrollView;
    private TextView libelleBandeauImpaye;
    private ProgressButton btnPayer;
    /**
     * Month sections in display order, newest first, rebuilt by sortedHashMap from
     * hashMapFacturesFinale.
     */
    private LinkedHashMap<String, ArrayList<NewFactures>> hashMapFacturesAll;
    private LinkedHashMap<String, ArrayList<NewFactures>> hashMapFacturesAllImapyee;
    /**
     * Bills bucketed by the first day of their month; filled by getHashMapFacturesParDate and
     * never cleared here, so buckets keep earlier entries across calls.
     */
    private LinkedHashMap<Date, ArrayList<NewFactures>> hashMapFacturesFinale;
    private ArrayList<FactureMensuelle> mListeImpayee;
    private FacturesImpayees.ComptesFacturationPaiementImpaye itemImapayee;
    private String libelleBandeau;
    private String libelleBoutonBandeau;
    private boolean isVoirEcheancier;
    private boolean isTopay;
    /**
     * Set to false once a pay-all flow starts and back to true in onResume, so a second tap during
     * a payment does nothing.
     */
    private boolean payButtonClickable;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private ListImpayeeFactureAdapter listImpayeeFactureAdapter;
    private List<FactureMensuelle> mListFactureMensuelle;
    private Context mContext;
    /**
     * Distinct years of the listed bills, sorted ascending at the end of sortedHashMap.
     */
    private List<String> annees;

    /**
     * Builds the month sections from mListeImpayee, so getListFactureImapyerAafficher must run
     * first. For example, one bill from March and two from January give two buckets, and the
     * result lists March before January. Null bills are skipped, and an empty list returns an
     * empty map.
     */
    public LinkedHashMap<String, ArrayList<NewFactures>> getHashMapFacturesParDate() {
        annees = new ArrayList<>();
        if (mListeImpayee != null && !mListeImpayee.isEmpty())
            for (NewFactures newFactures : mListeImpayee) {
                if (newFactures != null) {
                    // Fills the bill's own year and month-year fields from its date before
                    // grouping.
                    newFactures.setAnneeFacture(newFactures.getDateFacture());
                    newFactures.setMoisAnneeFacture(newFactures.getDateFacture());
                    // Reducing the date to its month-year string and back gives every bill of a
                    // month the same key.
                    Date formatedMonthAnnee = FactureFilterUtils.stringMonthToDate(ConvertUtility.
                            stringMontheAndYearDateFromDate(newFactures.getDateFacture()));
                    String anneeStrin = ConvertUtility.stringYearDateFromDate(newFactures.getDateFacture());

                    if (!annees.contains(anneeStrin)) {
                        annees.add(anneeStrin);
                    }


                    ArrayList<NewFactures> listFiltred = hashMapFacturesFinale.get(formatedMonthAnnee);
                    if (listFiltred != null) {
                        // A bill already in its bucket, judged by equals, is not added again.
                        if (!listFiltred.contains(newFactures)) {
                            listFiltred.add(newFactures);
                            hashMapFacturesFinale.put(formatedMonthAnnee, listFiltred);
                        }
                    } else {
                        listFiltred = new ArrayList<>();
                        listFiltred.add(newFactures);
                        hashMapFacturesFinale.put(formatedMonthAnnee, listFiltred);
                    }
                }
            }
        // Reorders the buckets and rewrites hashMapFacturesAll, which is what the caller gets
        // back.
        sortedHashMap(hashMapFacturesFinale);
        return hashMapFacturesAll;
    }


    /**
     * getListFactureImapyerAafficher récuperation des facture potentiellement impayee
     *
     * @return List<FactureMensuelle> lis
     */
    public List<FactureMensuelle> getListFactureImapyerAafficher() {
        // Rebuilt from scratch on each call. Expects mListFactureMensuelle and itemImapayee to be
        // non-null, and each bill's account id and status to be non-null.
        mListeImpayee = new ArrayList<>();
        for (int i = 0; i < mListFactureMensuelle.size(); i++) {
            // The status to match depends on the account: with soldeMoratoire 12.5 only
            // IMPAYE_AVEC_ECHEANCIER bills are kept, and with 0 only IMPAYE bills.
            if (mListFactureMensuelle.get(i).idCompteFacturation.equals(itemImapayee.id) &&

                    (mListFactureMensuelle.get(i).statutClient.equals(itemImapayee.soldeMoratoire > 0 ? EnumNewFacture.StatuClient.IMPAYE_AVEC_ECHEANCIER.name() : EnumNewFacture.StatuClient.IMPAYE.name()))
                    && !mListeImpayee.contains(mListFactureMensuelle.get(i)))
                mListeImpayee.add(mListFactureMensuelle.get(i));

        }
        return mListeImpayee;
    }


    /**
     * getLoadingImageView get image loading
     *
     * @return ImageView as Imageview for spinner
     */
    public ImageView getLoadingImageView() {
        return mLoaderImageView;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is handled; other views fall through with no effect.
        switch (v.getId()) {
            case R.id.btn_payer_impayee:

                // Pay-all comes first: when isTopay is set, the payment-plan branch is never
                // reached, even if isVoirEcheancier is also true.
                if (isTopay && payButtonClickable) {
                    PaiementTouteLesFacturesManager paiementTouteLesFacturesManager = new PaiementTouteLesFacturesManager();
                    paiementTouteLesFacturesManager.payerTouteLesFactures("fromFacture", mContext, itemImapayee, mLoaderImageView, "", btnPayer);
                    // Cleared after starting the flow so further taps are ignored until the screen
                    // resumes.
                    payButtonClickable = false;
                } else if (isVoirEcheancier
                        && StringUtils2.isNotEmpty(Authentification.getIdPersons())
                        && StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
                    if (itemImapayee != null && itemImapayee.id != null && !itemImapayee.id.isEmpty()) {
                        // Asks for the account's payment-plan data using the stored person id and
                        // token. The result is not returned here but arrives as an EventData in
                        // onEventFacture.
                        AwsFactureMoratoire.getInstance(getApplication())
                                .get(Authentification.getIdPersons(),
                                        Authentification.getAccessToken(),
                                        itemImapayee.id,
                                        getLoadingImageView(),
                                        false
                                );
                    }
                }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_facture_impayee);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setTitle(Wording.getString("NewFacture_impayees_titre"));
        mContext = this;
        mLoaderImageView = findViewById(R.id.animLoadingImpayee);
        // The loader is stopped by showListFacture once the list is built.
        startLoadingAnimation();
        impayeScrollView = findViewById(R.id.impayeScrollView);
        // Lets the enclosing NestedScrollView do the scrolling instead of the RecyclerView.
        impayeScrollView.setNestedScrollingEnabled(false);
        impayeRwListeFacture = findViewById(R.id.rw_liste_facture_impayee);
        impayeNoFacture = findViewById(R.id.ll_no_facture_impayee);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        impayeRwListeFacture.setLayoutManager(layoutManager);
        impayeRwListeFacture.setHasFixedSize(true);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        impayeRwListeFacture.setAdapter(sectionAdapter);
        libelleBandeauImpaye = findViewById(R.id.bandeau);
        btnPayer = findViewById(R.id.btn_payer_impayee);
        btnPayer.setOnClickListener(this);
        hashMapFacturesFinale = new LinkedHashMap<>();
        hashMapFacturesAll = new LinkedHashMap<>();
        hashMapFacturesAllImapyee = new LinkedHashMap<>();
        // Without this extra, the list and bill fields stay null, so the block below shows
        // nothing.
        ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras extrasSingleton = (ListeBandeauViewHolder.ObjectImapyeeSingleton.ModeleExtras) getIntent().getSerializableExtra("objetModelExtra");
        if (extrasSingleton != null) {
            this.mListFactureMensuelle = extrasSingleton.listFactureMensuelle;
            this.itemImapayee = extrasSingleton.itemImaye;
            libelleBandeau = extrasSingleton.varleurBandeau;
            libelleBoutonBandeau = extrasSingleton.libelleBoutonBandeau;
            isVoirEcheancier = extrasSingleton.isVoirEcheancier;
            isTopay = extrasSingleton.isToPay;
        }
        // Filtering must come before grouping because getHashMapFacturesParDate reads the
        // mListeImpayee list built by the filter.
        if (mListFactureMensuelle != null && itemImapayee != null) {
            getListFactureImapyerAafficher();
            this.hashMapFacturesAllImapyee = getHashMapFacturesParDate();
            showListFacture(hashMapFacturesAllImapyee);

        }
        if (libelleBandeau != null) {
            EcmLog.i("NewFacture", "libelleBandeau " + Html.fromHtml(libelleBandeau));
            libelleBandeauImpaye.setText(Html.fromHtml(libelleBandeau));
        }
        if (libelleBoutonBandeau != null) {
            btnPayer.setText(libelleBoutonBandeau);
        }
        // The banner tag is sent only when the account has a non-empty banner case.
        if (itemImapayee != null && itemImapayee.getCasBandeau() != null && !itemImapayee.getCasBandeau().isEmpty()) {
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_facture_liste_factures_impayees", "Bandeau_Tunnel_de_paiement", false, false, CommanderUtils.Data.create("%BANNIERE%", itemImapayee.getCasBandeau()));
        }
    }

    /**
     * Delivered on the main thread, so it can hide the loader and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFacture(EventData eventData) {
        Intent intent;
        // The feature flag picks the target screen: the flagged screen gets the account id from
        // the event, and the other gets a "moratoire" origin marker.
        if (Wording.is("flag_activer_moratoire_paiement")) {
            intent = new Intent(context, FactureMoratoireActivity.class);
            intent.putExtra("idCompteFacturation", eventData.getIdCompteFacturation());
        } else {
            intent = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
            intent.putExtra("fromParcours", "moratoire");
        }
        switch (eventData.getKey()) {
            case LOADING_MORATOIRE_SUCCESS:
                stopLoadingAnimation();
                mContext.startActivity(intent);
                break;
            // On failure the same screen still opens, with an "erreur" extra so it can show the
            // error, after sending the unavailable-data tag.
            case LOADING_MORATOIRE_FAILED:
                intent.putExtra("erreur", true);
                CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false, false);
                stopLoadingAnimation();
                mContext.startActivity(intent);
                break;
            // Other event keys leave the loader running and open nothing.
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so the menu event counts as handled even when nothing was
        // done.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a payment, the unpaid bills listed here are out of date: the bills beneath reload what is due.
        if ("LOAD".equals(NewFactureLocalActivity.RELOAD_FACTURE_AFTER_PAYMENT)) finish();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Liste_des_factures_impayees", "Liste_des_factures_impayees", false, false);
        // Allows paying again after returning from a payment screen.
        payButtonClickable = true;
        if (listImpayeeFactureAdapter != null) {
            // Only the last section built by showListFacture is held in this field, so only that
            // section has its button re-enabled here.
            listImpayeeFactureAdapter.setPayButtonClickable(true);
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects when the same subscriber is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, events are no longer delivered, so a moratorium answer that arrives while
        // the screen is stopped is lost here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one section per map key, in the map's own order, so the newest-first order from
     * sortedHashMap becomes the on-screen order. An empty or null map shows the empty-state layout
     * instead.
     */
    public void showListFacture(Map<String, ArrayList<NewFactures>> hashMapFacturesFinale) {
        // Removing old sections first keeps repeated calls from stacking duplicate sections.
        sectionAdapter.removeAllSections();
        if (hashMapFacturesFinale != null && hashMapFacturesFinale.size() > 0) {
            for (int i = 0; i < hashMapFacturesFinale.size(); i++) {
                String mois = new ArrayList<>(hashMapFacturesFinale.keySet()).get(i);
                listImpayeeFactureAdapter = new ListImpayeeFactureAdapter(this, mContext, mois, hashMapFacturesFinale.get(mois), mLoaderImageView);
                sectionAdapter.addSection(listImpayeeFactureAdapter);
            }
            sectionAdapter.notifyDataSetChanged();
        } else
            impayeNoFacture.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the new sections are laid out; before that it would have
        // nothing to reset.
        impayeScrollView.post(() -> {
            impayeScrollView.fullScroll(View.FOCUS_UP);
            impayeScrollView.scrollTo(0, 0);
        });
        // Hides the loader in both the filled and the empty case.
        stopLoadingAnimation();
    }

    /**
     * The parameter is the month-keyed map, not the field of the same name. Sorting its Date keys
     * in reverse and inserting them into the LinkedHashMap field keeps the newest month first,
     * since that map keeps insertion order.
     */
    public void sortedHashMap(Map<Date, ArrayList<NewFactures>> hashMapFacturesAll) {
        List<Date> mapKeys = new ArrayList<>(hashMapFacturesAll.keySet());
        Collections.sort(mapKeys, Collections.<Date>reverseOrder());
        // Clearing first drops sections from an earlier call that are no longer present.
        this.hashMapFacturesAll.clear();
        if (!mapKeys.isEmpty()) {
            for (int i = 0; i < mapKeys.size(); i++) {
                // Each month Date is turned into the String key used for the section title.
                this.hashMapFacturesAll.put(FactureFilterUtils.stringMonthToDate(mapKeys.get(i)),
                        hashMapFacturesAll.get(mapKeys.get(i)));
            }
        }
        Collections.sort(annees);
    }


    public void startLoadingAnimation() {
        // The cast below needs this background to be an AnimationDrawable, which is why the
        // drawable is set right before reading it back.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        mLoaderImageView.setVisibility(View.VISIBLE);
        AnimationDrawable frameLoading = (AnimationDrawable)
                mLoaderImageView.getBackground();
        frameLoading.start();
    }

    /**
     * Only hides the view and does not stop the animation drawable; it is safe to call before the
     * loader exists.
     */
    public void stopLoadingAnimation() {
        if (mLoaderImageView != null)
            mLoaderImageView.setVisibility(View.GONE);
    }
}
