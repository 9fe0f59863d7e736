/*
 * Displays the user's invoices in sections grouped by date, read from a local store through
 * LiveData that is refreshed whenever a remote fetch completes. onCreate starts the remote fetch
 * through AwsFactures. The LOADING_FACTURE_FINISHED EventBus event writes the result through
 * LocalFactureDao, and the observer then rebuilds the flat list, the date map and the sections.
 * The filter menu requests the paid contracts of every billing account and counts down the pending
 * requests before opening FiltreFactureActivity with request code 10. The returned Filtre is
 * applied to the date map by year, type and contract, and to the unpaid banner by payer. EventBus
 * delivers events only between onStart and onStop.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees.ComptesFacturationPaiementImpaye;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.amazon.invocation.AwsFactures;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponseFactureUnitaire;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.factures.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.factures.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newFactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;
import fr.allano.ecm.android.ecm.modules.utils.IMBullScrollObserver;
import fr.allano.ecm.android.ecm.utils.NavigationUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import static fr.allano.ecm.android.ecm.modules.newFactures.FactureFilterUtils.TypeFacture.MANUELLE;
import static fr.allano.ecm.android.ecm.modules.newFactures.FactureFilterUtils.TypeFacture.MEDOC;
import static fr.allano.ecm.android.ecm.modules.newFactures.FactureFilterUtils.TypeFacture.MENSUELLE;

public class NewFactureLocalActivity extends AbstractFacture {

    Snackbar snackbar;
    /**
     * VARIABLE DE FILTRE
     */
    public static String RELOAD_FACTURE_AFTER_PAYMENT = "NONE";
    private int step;
    /**
     * filtreObject holds the choices the filter screen can offer (types, years, contract count).
     * objectFiltreFromResult holds the selection that screen returned; once set, it is sent back
     * instead of filtreObject so the screen reopens preselected.
     */
    private Filtre filtreObject,objectFiltreFromResult;
    /**
     * Last billing-account list received by getCompteFactureation, passed to the unpaid banner
     * adapter.
     */
    public static ComptesFacturationList compteFacturation;
    private Menu menuFiltrer;
    private Context context;

    /**
     * HashArry factures
     */
    private List<NewFactures> arrayListeFacture = new ArrayList<>();
    private ArrayList<FactureMensuelle> arrayListeFacturesMensuelles = new ArrayList<>();
    // End HashArry factures


    /**
     * Les Hashmap des factures
     */
    private LinkedHashMap<LocalDate,ArrayList<NewFactures>>hashMapFacturesFinale = new LinkedHashMap<>();
    //End

    /**
     * List des contrats payee
     */
    private List<ContratsPayes> contratsPayesList = new ArrayList<>();
    private ContratsPayes contratPayes;
    // Fin
    private RecyclerView rwListeBandeauImpaye,rwListeFacture;

    public RelativeLayout container;
    private LinearLayout noFacture;

    /**
     *  List des elements pour le filtre
     * */
    private List<ContratsList.Item> listecontrats =new ArrayList<>();
    /**
     * Invoice kinds seen so far; resetAndInsertAll never clears it, so kinds accumulate across
     * refreshes without duplicates.
     */
    private ArrayList<String>typeFactures = new ArrayList<>();
    private ArrayList<String> annees = new ArrayList<>();
    /**
     * Unpaid billing accounts from the IMPAYE_PAR_COMPTE_FACTURATION event; the next field holds
     * the subset matching the selected payers.
     */
    private ArrayList<ComptesFacturationPaiementImpaye> arrayListCompteFacturationFromImpaye = new ArrayList<>();
    private ArrayList<ComptesFacturationPaiementImpaye> arrayListCompteFacturationFromImpayeFiltre;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Monthly invoices only, handed to the unpaid banner adapter.
     */
    private ArrayList<FactureMensuelle> listFactureMensuelle = new ArrayList<>();
    //End

    private ListeBandeauImpaye mAdapterBandeau;
    private NestedScrollView scroll;

    /**
     * Intermediate and final maps of filtrerSelonLesCas: year stage, type stage and contract
     * stage.
     */
    private LinkedHashMap<LocalDate,ArrayList<NewFactures>>hashmapFactureFinaleFiltre = new LinkedHashMap<>();
    // hashmapFacture sur lequel le filtre s'appliquera
    private LinkedHashMap<LocalDate,ArrayList<NewFactures>>hashmapFactureAnneeFiltre = new LinkedHashMap<>();

    private LinkedHashMap<LocalDate,ArrayList<NewFactures>>hashmapFactureTypeFiltre = new LinkedHashMap<>();
    private LinkedHashMap<LocalDate,ArrayList<NewFactures>>hashmapFactureContratFiltre = new LinkedHashMap<>();
    /**
     * isMenuVisible decides whether onCreateOptionsMenu shows the filter item;
     * isFromActivityResult selects the icon that signals an active filter.
     */
    private boolean isMenuVisible=false,isFromActivityResult=false,isFromOnResume=false;
    /**
     * Makes the monthly-invoice handling in resetAndInsertAll run only for the first non-empty
     * monthly list.
     */
    private boolean first=true;
    /**
     * Number of paid-contract requests still awaited; -1 before any run. It is set to the account
     * count and lowered by one per callback, success or error, and the filter screen opens when it
     * reaches 0. For example, 3 accounts give 3, and after three callbacks it is 0.
     */
    private int nombreDeContratEnAttente=-1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_facture);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        context = this;
        initUI();
        initData();
        // The remote fetch needs both the person id and an access token; without them no request
        // is made and the empty placeholder is shown.
        if(Authentification.personnes != null && Authentification.personnes.id != null &&
                Authentification.token != null && Authentification.token.accessToken != null){
            // The result arrives asynchronously as an EventBus event and is handled in
            // onEventFacture.
            AwsFactures.getInstance(this).get(Authentification.personnes.id, Authentification.token.accessToken);
            showLoader();
            // false only stores the billing accounts; the paid contracts are fetched later, when
            // the filter item is tapped.
            getCompteFactureation(false);
        } else {
            noFacture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method initUI()
     *
     */
    public void initUI() {
        scroll = findViewById(R.id.scrollView);
        rwListeFacture=findViewById(R.id.rw_liste_facture);
        rwListeBandeauImpaye = findViewById(R.id.rw_bandeau_impaye_facture);
        // This layout is the anchor that showLoader gives to the snackbar.
        container = findViewById(fr.dalvonia.jivaros.im.R.id.container);
        noFacture = findViewById(R.id.noFacture);
        mLoaderImageView = findViewById(R.id.mLoader1);
        // startLoadingAnimation casts this background to AnimationDrawable, so it must stay a
        // frame animation.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // With nested scrolling disabled here and on both RecyclerViews, the lists move together
        // with the outer scroll view.
        scroll.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rwListeFacture.setLayoutManager(mLayoutManager);
        rwListeFacture.setHasFixedSize(true);
        rwListeFacture.setAdapter(sectionAdapter);
        rwListeFacture.setNestedScrollingEnabled(false);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        rwListeBandeauImpaye.setLayoutManager(mLayoutManager1);
        rwListeBandeauImpaye.setNestedScrollingEnabled(false);
    }

    /**
     * Method initData()
     *
     */
    public void initData() {
        filtreObject = new Filtre();
        LocalFactureDao localFactureDao = new LocalFactureDao(context);
        final NewFactureLocalActivity activity = this;

        // The observer is tied to this activity's lifecycle, so it receives each stored change
        // while the activity is active.
        LiveData<AmazonFactureInvokeResponse.ListeFactureObject> dashboard = (LiveData)
                localFactureDao.getFactures();

        dashboard.observe(this, new Observer<AmazonFactureInvokeResponse.ListeFactureObject>() {

            @Override
            public void onChanged(AmazonFactureInvokeResponse.ListeFactureObject facturesObject) {
                // A null value means nothing is stored yet, and the current display is kept.
                if (facturesObject != null) {
                    activity.resetAndInsertAll(facturesObject);
                    // The order matters: the flat list must exist before the years are computed,
                    // and the years before the map is built. sortedHashMap then orders the map and
                    // also records the years in filtreObject.
                    activity.annees = FactureFilterUtils.getAnnees(activity.arrayListeFacture);
                    activity.hashMapFacturesFinale = FactureFilterUtils.getHashMapFacturesParDate(activity.arrayListeFacture, activity.annees);
                    activity.sortedHashMap(activity.hashMapFacturesFinale);
                    activity.showListFacture(activity.hashMapFacturesFinale);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMenuVisibility();
        // This runs on every resume, but the refetch happens only once per "LOAD" because the flag
        // is reset first.
        if ("LOAD".equals(RELOAD_FACTURE_AFTER_PAYMENT)) {
            RELOAD_FACTURE_AFTER_PAYMENT = "NONE";
            AwsFactures.getInstance(this).get(Authentification.personnes.id, Authentification.token.accessToken);
            this.showLoader();
        }
    }

    /**
     * Any String posted with the value "UPDATE_FACTURE_DATA" triggers a refetch on the main
     * thread; other strings are ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(String msg) {
        if ("UPDATE_FACTURE_DATA".equals(msg)) {
            AwsFactures.getInstance(this).get(Authentification.personnes.id,Authentification.token.accessToken);
            showLoader();
        }
    }

    /**
     * Rebuilds every section from scratch, one per map key in the map's own order. A map with 2
     * dates gives 2 sections, each headed by the text that getHeaderFromDate returns. A null or
     * empty map shows the placeholder instead.
     */
    public void showListFacture(Map<LocalDate,ArrayList<NewFactures>> hashmapFacture){
        /** Retrait de toutes les sections précédentes */
        sectionAdapter.removeAllSections();
        /** Ajout d'une section par date de facture */
        if (hashmapFacture != null && hashmapFacture.size() > 0) {
            for (int i = 0; i < hashmapFacture.size(); i++) {
                List<LocalDate> keys = new ArrayList<>(hashmapFacture.keySet());
                String datestring = FactureFilterUtils.getHeaderFromDate(keys.get(i));
                sectionAdapter.addSection(new ListFactureAdapter(context, datestring, hashmapFacture.get(keys.get(i)), mLoaderImageView));
            }
            noFacture.setVisibility(View.GONE);
            sectionAdapter.notifyDataSetChanged();
        } else {
            noFacture.setVisibility(View.VISIBLE);
        }
        final NewFactureLocalActivity activity = this;
        // Posting defers the scroll to the top until the new sections are laid out.
        scroll.post(() -> {
            activity.scroll.fullScroll(ScrollView.FOCUS_UP);
            activity.scroll.scrollTo(0, 0);
        });

        getMenuVisibility();
    }


    /**
     * Réinitialise les listes de factures et y insère celles de l'objet reçu
     * @param listeFactureObject
     */
    public void resetAndInsertAll(AmazonFactureInvokeResponse.ListeFactureObject listeFactureObject) {
        // Resets the derived lists and replaces filtreObject. The kinds found below, and the years
        // set later in sortedHashMap, refill it from this response only, apart from typeFactures,
        // which keeps older kinds.
        hashMapFacturesFinale.clear();
        listFactureMensuelle.clear();
        arrayListeFacture.clear();
        filtreObject=new Filtre();

        // Monthly, then medoc, then manual invoices are appended in that order; a null or empty
        // category is skipped and adds no kind.
        if (listeFactureObject.facturesMensuelles != null && listeFactureObject.facturesMensuelles.size() > 0) {
            listFactureMensuelle.addAll(listeFactureObject.facturesMensuelles);
            arrayListeFacture.addAll(listeFactureObject.facturesMensuelles);
            if (first) {
                // gestion facture mensuelle
                RessourceFactureMensuelleManager.getInstance()
                        .gestionFactureMensuelle(context, listeFactureObject.facturesMensuelles, mLoaderImageView);
                first = false;
            }
            if (!typeFactures.contains(MENSUELLE.getmType())) {
                typeFactures.add(MENSUELLE.getmType());
            }
            this.filtreObject.setTypeFactures(typeFactures);
        }

        if (listeFactureObject.facturesMedoc != null && listeFactureObject.facturesMedoc.size() > 0) {
            arrayListeFacture.addAll(listeFactureObject.facturesMedoc);
            if (!typeFactures.contains(MEDOC.getmType())) {
                typeFactures.add(MEDOC.getmType());
            }
            this.filtreObject.setTypeFactures(typeFactures);
        }

        if (listeFactureObject.facturesManuelles != null && listeFactureObject.facturesManuelles.size() > 0) {
            arrayListeFacture.addAll(listeFactureObject.facturesManuelles);
            if (!typeFactures.contains(MANUELLE.getmType())) {
                typeFactures.add(MANUELLE.getmType());
            }
            this.filtreObject.setTypeFactures(typeFactures);
        }

    }

    /**
     * Listener des évènements de l'EventBus
     * @param event
     */
    @Subscribe
    public void onEventFacture(EventData event) {
        switch (event.getKey()) {
            case IMPAYE_PAR_COMPTE_FACTURATION:
                ArrayList<ComptesFacturationPaiementImpaye> arrayList = (ArrayList<ComptesFacturationPaiementImpaye>) event.getObject();
                // The list is cleared first, so a null payload empties the stored accounts but
                // leaves the banner as it was.
                arrayListCompteFacturationFromImpaye.clear();
                if (arrayList != null) {
                    arrayListCompteFacturationFromImpaye.addAll(arrayList);
                    if (arrayListCompteFacturationFromImpaye != null && arrayListCompteFacturationFromImpaye.size() > 0) {
                        // A new banner adapter is built on each non-empty event, so
                        // appliquerFiltreSurBandeauImpaye works only after one such event.
                        mAdapterBandeau = new ListeBandeauImpaye(this, listFactureMensuelle, new ArrayList<>(), null, rwListeBandeauImpaye, compteFacturation);
                        rwListeBandeauImpaye.setAdapter(mAdapterBandeau);
                        mAdapterBandeau.notifyData(arrayListCompteFacturationFromImpaye);
                        rwListeBandeauImpaye.setVisibility(View.VISIBLE);
                        final NewFactureLocalActivity activity = this;
                        scroll.post(() -> {
                            activity.scroll.fullScroll(ScrollView.FOCUS_UP);
                            activity.scroll.scrollTo(0, 0);
                        });
                    }
                }
                break;
            case LOADING_FACTURE_FINISHED:
                // Only stores the data; the display is updated by the LiveData observer set up in
                // initData.
                convertToDatabase((AmazonFactureInvokeResponse.AllFactures) event.getObject());
             break;
            case LOADING_FACTURE_UNITAIRE_FINISHED:
                AmazonFactureInvokeResponseFactureUnitaire.AllFactures allFactures = (AmazonFactureInvokeResponseFactureUnitaire.AllFactures) event.getObject();
                break;
            case LOADING_FACTURE_FAILED:
                // A failed load hides the loader animation and shows the empty placeholder.
                stopLoadingAnimation();
                noFacture.setVisibility(View.VISIBLE);
                break;
            case LOADING_MORATOIRE_SUCCESS:
                // Both moratoire outcomes open the same screen with "fromParcours" set to
                // "moratoire"; the failure case also sends an analytics tag and sets "erreur" to
                // true.
                Intent intent = new Intent(context, NewFactureMoratoireEtEdpActivity.class);
                intent.putExtra("fromParcours","moratoire");
                context.startActivity(intent);
             break;
            case LOADING_MORATOIRE_FAILED:
                CommanderUtils.getInstance().sendCommanderTag(context,"tag_facture_erreur_donnees_indisponibles","facture_erreur_donnees_indisponibles",false,false);
                Intent intent2 = new Intent(context, NewFactureMoratoireEtEdpActivity.class);
                intent2.putExtra("fromParcours","moratoire");
                intent2.putExtra("erreur",true);
                context.startActivity(intent2);
            break;
            default:
                break;
        }
    }

    /**
     * Récupère le filtre choisi et l'applique aux factures et au bandeau d'impayés
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles a successful return from the filter screen, which uses request code 10 in
        // traitementApresRecupCrontratPaye; the flag then switches the menu icon logic to the
        // returned selection.
        if(resultCode == Activity.RESULT_OK && requestCode == 10 && data != null ){
            isFromActivityResult=true;
            objectFiltreFromResult = (Filtre) data.getSerializableExtra("FILTRE");
            if(objectFiltreFromResult!=null){
                //appliquerFiltre sur facture avec la nouvelle list
                appliquerFiltreSurFacture();
                appliquerFiltreSurBandeauImpaye();
            }
           }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Method convertToDatabase
     * @param data
     */
    private void convertToDatabase(AmazonFactureInvokeResponse.AllFactures data) {

        // Hides the loader before storing the data, which in turn fires the observer.
        hideLoader();

        LocalFactureDao localFactureDao = new LocalFactureDao(context);
        data.listeFactures.date = 911111l;
        // The monthly invoice lines go to RessourceFactureMensuelleManager before the list is
        // written to the store.
        RessourceFactureMensuelleManager.setLignesFacture( data.listeFactures.facturesMensuelles);
        localFactureDao.add(data.listeFactures);


    }

    /**
     * visible le menu du filtre ou non
     */
    private void getMenuVisibility(){
        // Shows the filter item when there is more than one type, year or signed contract. For
        // example, only monthly invoices in one year with one contract keep it hidden. Nothing
        // here sets the flag back to false.
        if(this.filtreObject.getTypeFactures().size()>1 || this.filtreObject.getAnness().size()>1 ||
                AppVarManager.getContratsSignes().size()>1){
            this.isMenuVisible=true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Applique successivement les filtres par année, par type puis par contrat
     */
    public void filtrerSelonLesCas(){

        // Stages run in the order year, type, contract. When a stage returns null, the map from
        // the previous stage is kept. If every stage returns null, the unfiltered map itself is
        // displayed.
        hashmapFactureFinaleFiltre =hashMapFacturesFinale;

        hashmapFactureAnneeFiltre = FactureFilterUtils.filtrerParLesAnneesLaListeDesFactures(hashmapFactureFinaleFiltre,objectFiltreFromResult);
        if(hashmapFactureAnneeFiltre!=null){
            hashmapFactureFinaleFiltre=hashmapFactureAnneeFiltre;
        }

        // Both branches apply the type filter to the current map; they differ only in whether the
        // year result is reassigned first.
        if(hashmapFactureAnneeFiltre!=null && hashmapFactureFinaleFiltre.size()!=0) {
            hashmapFactureFinaleFiltre=hashmapFactureAnneeFiltre;
            hashmapFactureTypeFiltre = FactureFilterUtils.filtrerParTypesLaListeDesFactures(hashmapFactureFinaleFiltre,objectFiltreFromResult);
            if(hashmapFactureTypeFiltre!=null){
                hashmapFactureFinaleFiltre=hashmapFactureTypeFiltre;
            }
        }else{
            hashmapFactureTypeFiltre=FactureFilterUtils.filtrerParTypesLaListeDesFactures(hashmapFactureFinaleFiltre,objectFiltreFromResult);
            if(hashmapFactureTypeFiltre!=null){
                hashmapFactureFinaleFiltre=hashmapFactureTypeFiltre;
            }
        }
        hashmapFactureContratFiltre = FactureFilterUtils.filtrerParLesContratsLaListeDesFactures(hashmapFactureFinaleFiltre,objectFiltreFromResult);
        if(hashmapFactureContratFiltre!=null){
            hashmapFactureFinaleFiltre=hashmapFactureContratFiltre;
        }
        // The filtered map is re-sorted newest first before it is shown.
        sortedHashMap(hashmapFactureFinaleFiltre);
        showListFacture(hashmapFactureFinaleFiltre);

    }

    /**
     * Appliquer le FIltre
     */
    public void appliquerFiltreSurFacture(){
        // With no contract, type or year selected, the full map is shown again and the menu is not
        // refreshed.
        if(objectFiltreFromResult.getFiltreContrats().size()==0 && objectFiltreFromResult.getFiltreTypeFactures().size()==0 && objectFiltreFromResult.getFiltreAnness().size()==0){
            showListFacture(hashMapFacturesFinale);
            return;
        }

        invalidateOptionsMenu();
        if(hashMapFacturesFinale!=null) {
            filtrerSelonLesCas();
        }
    }

    /**
     *
     * appliquerFiltreSurBandeauImpaye()
     */
    public void appliquerFiltreSurBandeauImpaye(){

        // Requires the banner adapter, which exists only after a non-empty unpaid event. With
        // contracts selected, only accounts whose id equals a selected payer code are kept. For
        // example, accounts A and B with payer codes [B] leave just B. With contracts selected but
        // no payer codes, the banner is left unchanged. With no contract selected, the full list
        // is restored.
        if(mAdapterBandeau!=null && arrayListCompteFacturationFromImpaye!=null) {
            if (objectFiltreFromResult.getFiltreContrats() != null && objectFiltreFromResult.getFiltreContrats().size() > 0) {
                arrayListCompteFacturationFromImpayeFiltre = new ArrayList<>();
                if (arrayListCompteFacturationFromImpaye != null && arrayListCompteFacturationFromImpaye.size() > 0) {
                    // recuperer la list des comptes de facturation encours de payment
                    if (objectFiltreFromResult.getFiltreContratPayeur() != null && objectFiltreFromResult.getFiltreContratPayeur().size() > 0) {
                        for (ComptesFacturationPaiementImpaye compteFacImp : arrayListCompteFacturationFromImpaye) {
                            for (String code : objectFiltreFromResult.getFiltreContratPayeur()) {
                                if (compteFacImp.id.equals(code)) {
                                    arrayListCompteFacturationFromImpayeFiltre.add(compteFacImp);
                                }
                            }
                        }
                        mAdapterBandeau.notifyData(arrayListCompteFacturationFromImpayeFiltre);
                    }
                }
            }else{
                mAdapterBandeau.notifyData(arrayListCompteFacturationFromImpaye);
            }
        }
    }
    //***************** Gestion du menu  ***********************************************/

    /**
     * Method pour trier les hahsmap
     * @param map
     */
    public  void sortedHashMap(Map<LocalDate,ArrayList<NewFactures>> map) {

        // Keys are sorted in reverse, so the newest date comes first; for example, March is placed
        // before January. The map is cleared and refilled in place, so callers holding the same
        // LinkedHashMap see the new order.
        List<LocalDate> keys = new ArrayList<>(map.keySet());

        Collections.sort(keys, Collections.reverseOrder());
        Map<LocalDate, ArrayList<NewFactures>> sortedMap = new LinkedHashMap<>();
        if (keys.size() > 0) {
            for (int i = 0; i < keys.size(); i++) {
                LocalDate key = keys.get(i);
                sortedMap.put(key, map.get(key));
            }
        }
        map.clear();
        map.putAll(sortedMap);
        // This side effect sorts the years ascending and hands them to filtreObject, which feeds
        // the filter screen and getMenuVisibility.
        Collections.sort(annees);
        this.filtreObject.setAnness(annees);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_facture, menu);
        menuFiltrer = menu;
        final MenuItem edit = menuFiltrer.findItem(R.id.menu_filtre_mes_factures);

        // Before any filter result, the neutral icon is shown. After a result with at least one
        // selection, the "ok" icon is shown. After a result with no selection, the icon is not
        // changed here. getItem(0) is expected to be the filter item.
        if (this.isMenuVisible) {
            // visible de filtre si deux au plus  est different
            if (!this.isFromActivityResult && !this.isFromOnResume) {
                menuFiltrer.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_affiner_filtres));
            } else if (objectFiltreFromResult!=null && (objectFiltreFromResult.getFiltreTypeFactures().size() > 0 || objectFiltreFromResult.getFiltreAnness().size() > 0 || objectFiltreFromResult.getFiltreContrats().size() > 0)) {
                menuFiltrer.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_affiner_filtres_ok));
            }

            edit.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // retour : fermeture de l'écran
        if (item.getItemId() == android.R.id.home ) {
            finish();
        } else if (item.getItemId() == R.id.menu_filtre_mes_factures) {

            // Refetches the billing accounts with isFrom true, which starts the paid-contract
            // requests that end by opening the filter screen.
            getCompteFactureation(true);
        }
        return true;
    }
      //Gestion dufiltre

    /**
     * Method qui recupetre la taille de la list des contratPayes
     * @return
     */
    private int getStep() {
        // Returns the number of collected paid-contract responses, or 0 when the list is null.
        if (this.contratsPayesList == null) {
            return 0;
        }
        return this.contratsPayesList.size();
    }

    /**
     * Ouvre l'écran de filtre une fois tous les contrats payés récupérés
     */
    private void traitementApresRecupCrontratPaye() {
        // Called after every paid-contract callback, but acts only once the pending count reaches
        // 0.
        if(nombreDeContratEnAttente==0) {
            List<String> listNumero = new ArrayList<String>();
            this.step = getStep();

            // Phone numbers come from contratPayes, which holds only the response last assigned in
            // getContratPaye; null items, null numbers and duplicates are skipped.
            if (contratPayes != null) {
                for (int a = 0; a < contratPayes.items.size(); a++) {
                    if (contratPayes.items.get(a) != null && contratPayes.items.get(a).numeroTel != null) {
                        if (!listNumero.contains(contratPayes.items.get(a).numeroTel)) {
                            listNumero.add(contratPayes.items.get(a).numeroTel);
                        }
                    }
                }
            }
            Intent intentSend = new Intent(context, FiltreFactureActivity.class);
            this.filtreObject.setContrats(this.contratsPayesList.size());
            // A previous selection is sent back so the screen reopens with it; the boolean extra
            // tells the screen which kind of object it received.
            if (objectFiltreFromResult != null) {
                intentSend.putExtra("FILTRE", this.objectFiltreFromResult);
                intentSend.putExtra("KEY_OBJECT_FILTRE_FROM_RESULT", true);
            } else{
                intentSend.putExtra("FILTRE", this.filtreObject);
                intentSend.putExtra("KEY_OBJECT_FILTRE_FROM_RESULT",false);
            }
            intentSend.putExtra("FILRE_FACTURE_NUMEROS", (Serializable) listNumero);
            intentSend.putExtra("CCP_CONTRAT_PAYES", (Serializable) this.contratsPayesList);
            startActivityForResult(intentSend, 10);
        }
    }


    /**
     * recuperation contrat paye
     * @param path
     */
    public void getContratPaye(String path) {
        // Cleared before each request, so contratPayes holds only the response of the latest
        // successful callback.
        contratPayes = null;
        RequeteurApi360Utils requeteurContratPayes = new RequeteurApi360Utils(context, false);

        requeteurContratPayes.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ContratsPayes>() {
            @Override
            public void EcmApi360Done(ContratsPayes objetJson) {
                if (objetJson != null && objetJson != null) {
                    contratPayes = objetJson;
                    if (contratPayes != null && contratPayes.items != null) {
                        // The response is replaced by the result of verificationStatu. It is kept
                        // only if that result has items and is not already in contratsPayesList,
                        // which is never cleared here.
                        objetJson = FactureFilterUtils.verificationStatu(contratPayes);
                        if(objetJson.items!=null && objetJson.items.size()>0) {
                            if (!contratsPayesList.contains(objetJson)) {
                                contratsPayesList.add(objetJson);
                            }
                        }
                    }
                }
                // Success and error both lower the pending count and check it, so a failed request
                // does not stop the filter screen from opening.
                nombreDeContratEnAttente=nombreDeContratEnAttente-1;
                traitementApresRecupCrontratPaye();
            }

            @Override
            public void EcmApi360Error(Exception ex) {
                if (ex != null) {
                    Log.e("error ContratsPayes", " " + ex.getMessage());
                }
                nombreDeContratEnAttente=nombreDeContratEnAttente-1;
                traitementApresRecupCrontratPaye();
            }


        });
        requeteurContratPayes.GetOne360Objet(ContratsPayes.class, fr.allano.a360dataloader.Url360.getAbsolutePath(path), true);
    }



    /**
     * isFrom true starts one paid-contract request per account that has a contratsPayes link.
     * Errors are ignored. Without a comptesFacturation link, no request is sent and neither
     * callback runs.
     */
    private void getCompteFactureation(final boolean isFrom) {
        RequeteurApi360Utils requeteurComFact = new RequeteurApi360Utils(context, false);

        requeteurComFact.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturationList>() {
            @Override
            public void EcmApi360Done(ComptesFacturationList objetJson) {
                compteFacturation = objetJson;
                if (isFrom) {
                    if (compteFacturation != null && compteFacturation.items != null) {
                        nombreDeContratEnAttente = compteFacturation.items.size();
                        for (ComptesFacturationList.Item c : compteFacturation.items) {

                            if (c != null && c._links != null && c._links.contratsPayes != null) {
                                getContratPaye(c._links.contratsPayes.href);
                            }
                        }
                    }
                }
            }
            @Override
            public void EcmApi360Error(Exception ex) { }
        });
        if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.comptesFacturation != null) {
            requeteurComFact.GetOne360Objet(ComptesFacturationList.class, Url360.getAbsolutePath(Authentification.personnes._links.comptesFacturation.href), true);
        }
    }

    /**
     * OnSTART
     */
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the activity
        // is started; EventBus rejects a second registration of the same subscriber, so the pair
        // must stay balanced.
        EventBus.getDefault().register(this);
        CommanderUtils.getInstance().sendCommanderTag(this,"tag_Facture_Liste_des_factures","Liste_des_factures", false, false);
    }

    /**
     * ONStop
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loader Animation Started
     */
    public void startLoadingAnimation() {
        mLoaderImageView.setVisibility(View.VISIBLE);
        // Relies on the AnimationDrawable background set in initUI.
        AnimationDrawable frameAnimation = (AnimationDrawable) mLoaderImageView.getBackground();
        frameAnimation.start();
    }

    /**
     * Loader Animation Stoped
     */
    public void stopLoadingAnimation() {
        if(mLoaderImageView != null) {
            // runOnUiThread lets this be called from any thread; it only hides the view.
            runOnUiThread(() -> mLoaderImageView.setVisibility(View.GONE));
        }
    }

    /**
     * showLoader()
     */
    public void showLoader() {
        // On the first load the full-screen animation plays; afterwards a snackbar anchored to
        // container is shown and kept so hideLoader can dismiss it.
        if(FactureFilterUtils.isFirstLoad(context)) {
            startLoadingAnimation();
        } else {
            snackbar = FactureFilterUtils.showSnackBar(this, container);
        }
    }

    /**
     * HideLoader
     */
    public void hideLoader() {
        // The first-load flag is cleared after the first completed load, so later loads use the
        // snackbar path. The bubble and its scroll observer are then attached.
        if(FactureFilterUtils.isFirstLoad(context)) {
            this.stopLoadingAnimation();
            FactureFilterUtils.setIsFirstLoad(context, false);
        } else {
            snackbar.dismiss();
        }
        NavigationUtils.addIMBullIfNeeded(this);
        IMBullScrollObserver imBullScrollObserver = new IMBullScrollObserver(this);
        scroll.setOnScrollChangeListener(imBullScrollObserver);
    }

    public ImageView getLoadingImageView(){
        return this.mLoaderImageView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 2: if the first permission is granted, the pending download runs; otherwise
        // the loader is hidden.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                APIDwonloadFacture.call();
            } else {
                stopLoadingAnimation();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
