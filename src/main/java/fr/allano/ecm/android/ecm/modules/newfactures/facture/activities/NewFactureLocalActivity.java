/*
 * Shows the user's bills grouped by date, with a banner of unpaid billing accounts above them and
 * a filter page for years, bill types and paying contracts. In onCreate, initUI binds the views,
 * initData starts observing the bills stored in LocalFactureDao, and a remote fetch starts.
 * Completion and failure events from that fetch arrive in onEventFacture, and convertToDatabase
 * writes a finished result through the same DAO. Each value the observer receives is passed to
 * resetAndInsertAll, which rebuilds the flat list; the list is then grouped by date, sorted newest
 * first and shown. The filter menu calls getCompteFactureation and getContratPaye, which count
 * down nombreDeContratEnAttente; FiltreFactureActivity opens when the count reaches zero, and
 * onActivityResult applies the returned Filtre to the list and the banner.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.dao.classes.LocalFactureDao;
import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.amazon.invocation.AwsFactures;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponse;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.ContratsPayes;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteRepository;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ListFactureAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ListeBandeauImpayeAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.RessourceFactureMensuelleManager;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.Filtre;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.FactureMoratoireActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

/**
 * Cette activité affiche de façon générale tout les factures de l'utilisateurs .
 * <p>
 * Types des factures possibles: MENSUELLE,MANUELLE et MEDOC.
 */
public class NewFactureLocalActivity extends AbstractFacture {

    /**
     * The first view holds one section per billing date; the second holds the unpaid banner, whose
     * adapter is only set once an unpaid-accounts event arrives.
     */
    private RecyclerView rwListeFacture, rwListeBandeauImpaye;
    private SectionedRecyclerViewAdapter sectionAdapter;
    private NestedScrollView scroll;
    /**
     * Flat list of monthly, medoc and manual bills, in that order, rebuilt by resetAndInsertAll;
     * the years and the date map are both derived from it.
     */
    private List<NewFactures> arrayListeFacture = new ArrayList<>();
    /**
     * Unfiltered bills keyed by date. It is a LinkedHashMap so that its iteration order is the
     * display order, which sortedHashMap rewrites to newest date first.
     */
    private Map<LocalDate, List<NewFactures>> hashMapFacturesFinale = new LinkedHashMap<LocalDate, List<NewFactures>>();

    /**
     * une liste des conrats payes
     */
    private List<ContratsPayes> contratsPayesList = new ArrayList<>();

    /**
     * Bill types seen so far. resetAndInsertAll adds to this list but never clears it, so a type
     * from an earlier load stays offered by the filter.
     */
    private List<String> typeFactures = new ArrayList<String>();
    /**
     * Years present in the bills, reassigned by each DAO emission and sorted ascending by
     * sortedHashMap before being set on filtreObject.
     */
    private List<String> annees = new ArrayList<String>();

    /**
     * Options the filter page can offer (types, years, contract count). It is recreated on each
     * load and sent to the page only while the user has applied no filter yet.
     */
    private Filtre filtreObject;
    private ListFactureAdapter listFactureAdapter;


    /**
     * Static flag read in onResume: when it equals "LOAD", the bills and the unpaid banner are
     * fetched again and the flag returns to "NONE", so the reload runs once per setting.
     */
    public static String RELOAD_FACTURE_AFTER_PAYMENT = "NONE";

    /**
     * Latest paid-contracts response. getContratPaye sets it to null before each request, so the
     * phone numbers sent to the filter page come only from the last response that arrived.
     */
    private ContratsPayes contratPayes;

    /**
     * Full unpaid-accounts list from the last banner event; the banner filter picks from this
     * copy, so clearing a filter can restore every account.
     */
    private List<FacturesImpayees.ComptesFacturationPaiementImpaye> arrayListCompteFacturationFromImpaye = new ArrayList<>();
    /**
     * permet le menu s'il est visible ou pas
     */
    private boolean isMenuVisible = false;
    /**
     * Menu du Filtre Facture.
     */
    private Menu menuFiltrer;
    /**
     * permet de savoir si on a les resultats depuis un activity ou pas.
     */
    private boolean isFromActivityResult = false;
    /**
     * permet de savoir si on est depuis le onresume ou pas.
     */
    private boolean isFromOnResume = false;
    /**
     * un objet de type Filtre venant d'un resultat.
     */
    private Filtre objectFiltreFromResult;

    private ListeBandeauImpayeAdapter mAdapterBandeau;
    public RelativeLayout container;

    /**
     * Created by showLoader on loads after the first one and dismissed by hideLoader; hideLoader
     * needs a preceding showLoader in that case.
     */
    Snackbar snackbar;

    /**
     * Makes gestionFactureMensuelle run only for the first non-empty monthly list this activity
     * instance receives.
     */
    private boolean first = true;

    /**
     * un integer pour les contrats payes en attente
     */
    private int nombreDeContratEnAttente = -1;

    private LinearLayout noFacture;

    /**
     * Static copy of the last billing-accounts response, kept whatever the reset flag is, and
     * handed to each new banner adapter.
     */
    public static ComptesFacturationList compteFacturation;

    /**
     * Monthly bills only. The list object is never replaced, only cleared and refilled, so a
     * banner adapter built with it sees each new load.
     */
    private List<FactureMensuelle> listFactureMensuelle = new ArrayList<>();

    /**
     * Runs on LOADING_FACTURE_FINISHED: it hides the loader, overwrites the list's date with the
     * fixed value, gives the monthly lines to RessourceFactureMensuelleManager, then stores the
     * whole list through the DAO that initData observes.
     */
    private void convertToDatabase(AmazonFactureInvokeResponse.AllFactures allFactures) {
        hideLoader();
        LocalFactureDao dao = new LocalFactureDao(context);
        AmazonFactureInvokeResponse.ListeFactureObject listeFactures = allFactures.listeFactures;
        /*date fixe enregistree avec les factures*/
        listeFactures.date = 911111L;
        RessourceFactureMensuelleManager.setLignesFacture(listeFactures.facturesMensuelles);
        dao.add(allFactures.listeFactures);
    }

    /**
     * With false (from onCreate) only compteFacturation is refreshed. With true (from the filter
     * menu) one paid-contract request is also started per billing account, and the countdown
     * toward opening the filter page begins.
     */
    private void getCompteFactureation(final boolean should_reset_and_and_insert_all) {
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
        final boolean finalShould_reset_and_and_insert_all = should_reset_and_and_insert_all;

        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturationList>() {
            @Override
            public void EcmApi360Error(Exception exception) {

                // Errors are only logged. The counter is left unchanged and
                // traitementApresRecupCrontratPaye is not called, so the filter page does not open
                // for this tap.
                ExceptionLogger.e(exception);

            }

            @Override
            public void EcmApi360Done(ComptesFacturationList comptesFacturationListTemp) {

                compteFacturation = comptesFacturationListTemp;

                if (finalShould_reset_and_and_insert_all && comptesFacturationListTemp != null && comptesFacturationListTemp.items != null) {

                    // The counter starts at the number of items, null ones included, and each item
                    // lowers it once. Example: 3 accounts, one without a link, gives 3, then 2 at
                    // once; the two responses then bring it to 1 and 0, and the second response
                    // opens the page.
                    nombreDeContratEnAttente = comptesFacturationListTemp.items.size();
                    // Started afresh so that contracts from an earlier opening of the filter page
                    // do not pile up.
                    contratsPayesList = new ArrayList<>();

                    for (ComptesFacturationList.Item item : compteFacturation.items) {

                        if (item != null && item._links != null && item._links.contratsPayes != null) {

                            getContratPaye(item._links.contratsPayes.href);
                        } else {
                            // If no item has a link, the last decrement reaches 0 inside this loop
                            // and opens the page synchronously. An empty items list sets the
                            // counter to 0 without calling this, so no page opens.
                            nombreDeContratEnAttente--;
                            traitementApresRecupCrontratPaye();
                        }
                    }
                }
            }
        });

        // Without the person's billing-accounts link no request is sent and no callback comes, so
        // the counter keeps its previous value.
        if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.comptesFacturation != null) {
            requeteur.GetOne360Objet(ComptesFacturationList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.comptesFacturation.href), true);
        }
    }

    /**
     * permet de verfier si le menu do filter est visible ou pas.
     * le menu apparait si le nombre d'annee et nombre de type des factures,nombre de contrats est superieur a 1.
     */
    private void getMenuVisibility() {

        // The flag only ever becomes true, so the filter item stays visible once shown.
        // filtreObject exists by then because initData creates it in onCreate, before onResume and
        // before any showListFacture call.
        if (filtreObject.getTypeFactures().size() > 1 || filtreObject.getAnness().size() > 1 || AppVarManager.getContratsSignes().size() > 1) {
            isMenuVisible = true;
            invalidateOptionsMenu();
        }

    }

    /**
     * tout ce qui se passe apres la recuperation des contrats payes.
     */
    private void traitementApresRecupCrontratPaye() {

        // The filter page opens only when the pending counter is exactly 0. It starts at -1, is
        // set to the number of billing accounts when the filter menu asks for them, and each
        // paid-contract response, or account without a paid-contracts link, lowers it by one. Any
        // other value means responses are still awaited.
        if (nombreDeContratEnAttente == 0) {
            // Phone numbers taken from contratPayes, without duplicates and skipping null items or
            // numbers.
            ArrayList<String> filtreFactureNumeros = new ArrayList<String>();

            if (contratPayes != null && contratPayes.items != null) {
                for (int i = 0; i < contratPayes.items.size(); i++) {
                    if (contratPayes.items.get(i) != null && contratPayes.items.get(i).numeroTel != null && !filtreFactureNumeros.contains(contratPayes.items.get(i).numeroTel)) {
                        filtreFactureNumeros.add(contratPayes.items.get(i).numeroTel);
                    }
                }
            }

            /*ouverutre de la page*/

            Intent intent = new Intent(context, FiltreFactureActivity.class);
            // The contract count comes from the list accumulated across all responses, not from
            // contratPayes alone.
            filtreObject.setContrats(contratsPayesList.size());

            // Once the user has applied a filter, the page reopens with that selection, and the
            // boolean extra tells the page which kind of Filtre it got.
            if (objectFiltreFromResult != null) {
                intent.putExtra("FILTRE", objectFiltreFromResult);
                intent.putExtra("KEY_OBJECT_FILTRE_FROM_RESULT", true);
            } else {
                intent.putExtra("FILTRE", filtreObject);
                intent.putExtra("KEY_OBJECT_FILTRE_FROM_RESULT", false);
            }

            intent.putExtra("FILRE_FACTURE_NUMEROS", filtreFactureNumeros);
            intent.putExtra("CCP_CONTRAT_PAYES", (Serializable) contratsPayesList);

            // Request code 10 is the one onActivityResult checks for the returned Filtre.
            startActivityForResult(intent, 10);
        }
    }

    /**
     * permet d'appliquer le filtre des contrats payeurs sur le bandeau des factures impayees.
     */
    public void appliquerFiltreSurBandeauImpaye() {

        // objectFiltreFromResult is dereferenced below; the call in onActivityResult happens only
        // after it was checked non-null.
        if (mAdapterBandeau != null && arrayListCompteFacturationFromImpaye != null) {

            // With a contract filter, the banner keeps only the accounts whose id equals a
            // selected paying-contract number. If there is nothing to match against, notifyData is
            // skipped and the banner keeps what it showed before.
            if (CollectionUtils.isNotEmpty(objectFiltreFromResult.getFiltreContrats())) {

                List<FacturesImpayees.ComptesFacturationPaiementImpaye> arrayListImpaye = new ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye>();

                if (!arrayListCompteFacturationFromImpaye.isEmpty() && CollectionUtils.isNotEmpty(objectFiltreFromResult.getFiltreContratPayeur())) {
                    for (FacturesImpayees.ComptesFacturationPaiementImpaye objetImpaye : arrayListCompteFacturationFromImpaye) {
                        for (String numeroTel : objectFiltreFromResult.getFiltreContratPayeur()) {
                            if (objetImpaye.id.equals(numeroTel)) {
                                arrayListImpaye.add(objetImpaye);
                            }
                        }
                    }

                    mAdapterBandeau.notifyData(arrayListImpaye);
                }

            } else {
                // With no contract filter the banner is refilled from the full unpaid list.
                mAdapterBandeau.notifyData(arrayListCompteFacturationFromImpaye);
            }
        }
    }


    /**
     * permet de si les factures depuis un resultat depuis une activite.
     */
    public void appliquerFiltreSurFacture() {

        // When all three criteria are empty the unfiltered map is shown. Otherwise the menu is
        // rebuilt so that onCreateOptionsMenu can switch the filter icon to its pink variant.
        if (objectFiltreFromResult.getFiltreContrats().isEmpty() && objectFiltreFromResult.getFiltreTypeFactures().isEmpty() && objectFiltreFromResult.getFiltreAnness().isEmpty()) {
            showListFacture(hashMapFacturesFinale);

        } else {
            invalidateOptionsMenu();

            if (hashMapFacturesFinale != null) {
                filtrerSelonLesCas();
            }
        }

    }

    /**
     * permet de filter les factures selon plusieurs cas.
     */
    public void filtrerSelonLesCas() {

        // The filters run in the order years, types, contracts, each taking the previous output. A
        // null result keeps the previous map. If all three return null, mapPrincipal is still
        // hashMapFacturesFinale and is sorted in place.
        Map<LocalDate, List<NewFactures>> mapPrincipal = hashMapFacturesFinale;
        Map<LocalDate, List<NewFactures>> hashMapFacturesVerifier = FactureFilterUtils.filtrerParLesAnneesLaListeDesFactures(mapPrincipal, objectFiltreFromResult);

        if (hashMapFacturesVerifier != null) {
            mapPrincipal = hashMapFacturesVerifier;
        }

        hashMapFacturesVerifier = FactureFilterUtils.filtrerParTypesLaListeDesFactures(mapPrincipal, objectFiltreFromResult);

        if (hashMapFacturesVerifier != null) {
            mapPrincipal = hashMapFacturesVerifier;
        }

        hashMapFacturesVerifier = FactureFilterUtils.filtrerParLesContratsLaListeDesFactures(mapPrincipal, objectFiltreFromResult);

        if (hashMapFacturesVerifier != null) {
            mapPrincipal = hashMapFacturesVerifier;
        }

        sortedHashMap(mapPrincipal);

        showListFacture(mapPrincipal);
    }

    /**
     * Each call sends one request. Both callbacks lower nombreDeContratEnAttente exactly once and
     * then check it, so the filter page opens after the last account has answered, whether that
     * answer succeeded or failed.
     */
    public void getContratPaye(String url) {

        contratPayes = null;

        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ContratsPayes>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                ExceptionLogger.e(exception);
                if (exception != null)
                    EcmLog.e("error ContratsPayes", " " + exception.getMessage());

                nombreDeContratEnAttente--;
                traitementApresRecupCrontratPaye();

            }

            @Override
            public void EcmApi360Done(ContratsPayes carteTmp) {

                if (carteTmp != null) {
                    contratPayes = carteTmp;
                    if (contratPayes.items != null) {
                        ContratsPayes contartPayesNonVides = contratPayes;
                        // verificationStatu runs on the response before its items are checked for
                        // emptiness and kept.
                        FactureFilterUtils.verificationStatu(contartPayesNonVides);
                        // A response with no items, or one already in the list by ContratsPayes
                        // equality, is not added again.
                        if (CollectionUtils.isNotEmpty(contartPayesNonVides.items) && !contratsPayesList.contains(contartPayesNonVides)) {
                            contratsPayesList.add(contartPayesNonVides);
                        }

                    }
                }

                nombreDeContratEnAttente--;

                traitementApresRecupCrontratPaye();
            }
        });

        requeteur.GetOne360Objet(ContratsPayes.class, Url360.INSTANCE.absulotPath(url), true);
    }

    public ImageView getLoadingImageView() {
        return mLoaderImageView;
    }

    /**
     * Mirrors showLoader. On the first load it stops the animation and clears the first-load
     * preference. On later loads it dismisses the snackbar that showLoader created.
     */
    public void hideLoader() {

        if (FactureFilterUtils.isFirstLoad(context)) {
            stopLoadingAnimation();
            FactureFilterUtils.setIsFirstLoad(context, false);
        } else {
            snackbar.dismiss();
        }
    }

    /**
     * permet d'initialiser le filter et se connecter a la base de donnees.
     */
    public void initData() {

        /*permet d'initiliser un objet de la classe filtre*/
        filtreObject = new Filtre();
        /*connecter à la base de donnees*/
        LocalFactureDao dao = new LocalFactureDao(context);

        // The observer is tied to this activity's lifecycle. The order matters: resetAndInsertAll
        // must refill arrayListeFacture before the years and the date map are derived from it, and
        // sortedHashMap then sets the years on the Filtre that resetAndInsertAll just created.
        dao.getFactures().observe(this, data -> {

            if (data != null) {
                resetAndInsertAll(data);

                /*puis les annees*/
                annees = FactureFilterUtils.getAnnees(arrayListeFacture);
                /*on cree un map*/
                hashMapFacturesFinale = FactureFilterUtils.getHashMapFacturesParDate(arrayListeFacture, annees);
                /*on trie la hashmap*/
                sortedHashMap(hashMapFacturesFinale);
                /*on affiche la liste*/
                showListFacture(hashMapFacturesFinale);
            }
        });
    }

    /**
     * Must run before initData and any display call, because showListFacture uses sectionAdapter,
     * scroll and noFacture.
     */
    public void initUI() {
        scroll = (NestedScrollView) findViewById(com.zentatix.lib.R.id.scrollView);
        rwListeFacture = (RecyclerView) findViewById(R.id.list_factures);
        rwListeBandeauImpaye = findViewById(R.id.list_factures_bandeau_impayes);
        container = findViewById(R.id.container_facture);
        noFacture = findViewById(R.id.no_facture);

        mLoaderImageView = findViewById(R.id.iv_frame_loader);
        // startLoadingAnimation casts this background to AnimationDrawable, so it must stay an
        // animation-list drawable.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        sectionAdapter = new SectionedRecyclerViewAdapter();

        scroll.setNestedScrollingEnabled(false);
        /*afficher la liste */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(NewFactureLocalActivity.this);
        this.rwListeFacture.setLayoutManager(mLayoutManager);
        this.rwListeFacture.setHasFixedSize(true);
        this.rwListeFacture.setAdapter(sectionAdapter);
        // Nested scrolling is disabled on both lists so the NestedScrollView scrolls the whole
        // page as one.
        this.rwListeFacture.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManagerForRwBandeauImpaye = new LinearLayoutManager(NewFactureLocalActivity.this);
        rwListeBandeauImpaye.setLayoutManager(layoutManagerForRwBandeauImpaye);
        rwListeBandeauImpaye.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A Filtre is applied only on RESULT_OK for request 10 with data. It becomes
        // objectFiltreFromResult and is sent back to the page when it is opened again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {

                if (data != null) {
                    // onCreateOptionsMenu reads this to choose between the plain and the pink
                    // filter icon.
                    isFromActivityResult = true;
                    objectFiltreFromResult = (Filtre) data.getSerializableExtra("FILTRE");
                    if (objectFiltreFromResult != null) {
                        /*appliquer le filtre sur les factures*/
                        appliquerFiltreSurFacture();
                        appliquerFiltreSurBandeauImpaye();
                    }
                }
            }
        }

        // For request 13013 the journal icon is refreshed from the stored preference whatever the
        // result code. journalActiviteItem stays null until the menu has been created.
        if (requestCode == 13013) {
            if (journalActiviteItem != null) {
                journalActiviteItem.setIcon(SharedPreferencesManager.getBoolean(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW) ? R.drawable.ic_ico_notif_point_navbar : R.drawable.ico_notif_navbar);
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_facture);

        AdjustManager.trackEvent("page_factures");

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // context must be set before initData, which builds the DAO with it.
        context = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration happens before the fetch below starts, so the resulting events can
            // reach onEventFacture.
            EventBus.getDefault().register(this);
        }
        /*initialiser l'UI*/
        initUI();
        /*connexion a la base de donnees*/
        initData();
        /*permet de migrer les data dans la page de factures*/
        if (StringUtils2.isNotEmpty(Authentification.getIdPersons()) && StringUtils2.isNotEmpty(Authentification.getAccessToken())) {
            AwsFactures.getInstance(this).get(Authentification.getIdPersons(), Authentification.getAccessToken(), false);
            // The loader is hidden in convertToDatabase or stopped on LOADING_FACTURE_FAILED.
            showLoader();
            // With false, only compteFacturation is loaded; the banner adapter uses it later.
            getCompteFactureation(false);
        } else {
            // Without an identity and a token, nothing is fetched and only the empty-state view is
            // shown.
            noFacture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_facture, menu);
        // This runs again on each invalidateOptionsMenu, which reassigns journalActiviteItem and
        // registers another observer each time.
        menuFiltrer = menu;
        final MenuItem menuURLVisibiliteItem = menu.findItem(R.id.menu_filter);
        journalActiviteItem = menuFiltrer.findItem(R.id.menu_journal_activite);
        journalActiviteItem.setTitle(Wording.getString("journal_activite_titre"));
        if (context != null) {
            JournalActiviteRepository journalActiviteRepository = JournalActiviteRepository.getInstance(context);
            journalActiviteItem.setVisible(journalActiviteRepository.isFlagJournal());
            if (SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW)) {
                journalActiviteItem.setIcon(SharedPreferencesManager.getBoolean(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW) ? R.drawable.ic_ico_notif_point_navbar : R.drawable.ico_notif_navbar);
            }
            // The first non-null emission stores the flag if no preference exists yet. After that
            // the stored preference, not the emitted value, decides the icon.
            journalActiviteRepository.isNewNotif().observe(this, new Observer<Pair<Boolean, List<JournalActiviteLocalItem>>>() {
                @Override
                public void onChanged(Pair<Boolean, List<JournalActiviteLocalItem>> voiceMailListPair) {
                    if (voiceMailListPair.getFirst() != null) {
                        if (!SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW)) {
                            journalActiviteItem.setIcon(voiceMailListPair.getFirst() ? R.drawable.ic_ico_notif_point_navbar : R.drawable.ico_notif_navbar);
                            SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW, voiceMailListPair.getFirst());
                        } else {
                            journalActiviteItem.setIcon(SharedPreferencesManager.getBoolean(context, SharedPreferencesManager.SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW) ? R.drawable.ic_ico_notif_point_navbar : R.drawable.ico_notif_navbar);
                        }
                    }

                }
            });
        }
        // The filter item appears only after getMenuVisibility has set the flag. getItem(0) is
        // taken to be the first item of menu_facture, and it turns pink only when a returned
        // filter has at least one criterion set.
        if (isMenuVisible) {
            if ((!isFromActivityResult && !isFromOnResume)) {

                menuFiltrer.getItem(0).setIcon(getResources().getDrawable(R.drawable.ico_filtre_navbar));

            } else {
                if (objectFiltreFromResult != null) {

                    if (!objectFiltreFromResult.getFiltreTypeFactures().isEmpty() || !objectFiltreFromResult.getFiltreAnness().isEmpty() || !objectFiltreFromResult.getFiltreContrats().isEmpty()) {
                        menuFiltrer.getItem(0).setIcon(getResources().getDrawable(R.drawable.ico_filtre_navbar_pink));
                    }
                }
            }

            menuURLVisibiliteItem.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @SuppressWarnings("unchecked")
    public void onEventFacture(EventData eventData) {
        switch (eventData.getKey()) {
            case IMPAYE_PAR_COMPTE_FACTURATION:
                // The payload is cast without checking, so this event's object must be that list
                // type or null.
                ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye> list = (ArrayList<FacturesImpayees.ComptesFacturationPaiementImpaye>) eventData.getObject();
                // The copy is cleared first. A null list leaves the copy empty but does not change
                // the banner's adapter or visibility.
                arrayListCompteFacturationFromImpaye.clear();
                if (list != null) {
                    arrayListCompteFacturationFromImpaye.addAll(list);
                    if (!arrayListCompteFacturationFromImpaye.isEmpty()) {
                        // A new adapter is built for each non-empty event and shares
                        // listFactureMensuelle and compteFacturation, so later bill loads show up
                        // in it.
                        mAdapterBandeau = new ListeBandeauImpayeAdapter(this, listFactureMensuelle, new ArrayList<>(), null, rwListeBandeauImpaye, compteFacturation);
                        rwListeBandeauImpaye.setAdapter(mAdapterBandeau);
                        mAdapterBandeau.notifyData(arrayListCompteFacturationFromImpaye);
                        rwListeBandeauImpaye.setVisibility(View.VISIBLE);

                        // Posted so that the jump to the top runs after the banner has been laid
                        // out.
                        scroll.post(() -> {
                            scroll.fullScroll(NestedScrollView.FOCUS_UP);
                            scroll.scrollTo(0, 0);
                        });

                    } else {
                        rwListeBandeauImpaye.setVisibility(View.GONE);
                    }
                }
                break;

            case LOADING_FACTURE_FINISHED:
                convertToDatabase((AmazonFactureInvokeResponse.AllFactures) eventData.getObject());
                break;

            case LOADING_FACTURE_FAILED:
                stopLoadingAnimation();
                noFacture.setVisibility(View.VISIBLE);
                break;

            case LOADING_MORATOIRE_SUCCESS: {
                Intent intent;
                // The wording flag decides which moratorium screen opens. The first screen always
                // gets the account id; the second gets it only when it is non-null.
                if (Wording.is("flag_activer_moratoire_paiement")) {
                    intent = new Intent(context, FactureMoratoireActivity.class);
                    intent.putExtra("idCompteFacturation", eventData.getIdCompteFacturation());
                } else {
                    intent = new Intent(context, NewFactureMoratoireEtEdpActivity.class);
                    intent.putExtra("fromParcours", "moratoire");
                    if (eventData.getIdCompteFacturation() != null) {
                        intent.putExtra("idCompteFacturation", eventData.getIdCompteFacturation());
                    }
                }
                context.startActivity(intent);
            }
            break;

            case LOADING_MORATOIRE_FAILED: {
                Intent intent;
                if (Wording.is("flag_activer_moratoire_paiement")) {
                    intent = new Intent(context, FactureMoratoireActivity.class);
                    intent.putExtra("idCompteFacturation", eventData.getIdCompteFacturation());
                } else {
                    // On failure, the second screen is opened with the error extra after a tag is
                    // sent.
                    CommanderUtils.getInstance().sendCommanderTag(context, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false, false);
                    intent = new Intent(context, NewFactureMoratoireEtEdpActivity.class);
                    intent.putExtra("fromParcours", "moratoire");
                    intent.putExtra("erreur", true);
                }
                context.startActivity(intent);
            }
            break;

            case LOADING_IS_ERROR_TRUE:
                // Shows the generic server error dialog.
                DialogGenerator.getInstance(this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_filter:
                // With true, the billing accounts and then their paid contracts are fetched; the
                // filter page opens once all paid-contract requests have answered.
                getCompteFactureation(true);
                return true;

            case R.id.menu_journal_activite:
                ChatLauncher.open(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 2: when the first permission is granted the download call runs;
            // otherwise the loader started for it is stopped.
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    APIDwonloadFacture.call();
                } else {
                    stopLoadingAnimation();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*s'il est necessaire que le menu s'affiche*/
        getMenuVisibility();

        if (RELOAD_FACTURE_AFTER_PAYMENT.equals("LOAD")) {
            // The flag is reset before the fetch, so the reload runs only once.
            RELOAD_FACTURE_AFTER_PAYMENT = "NONE";

            AwsFactures.getInstance(this).get(Authentification.getIdPersons(), Authentification.getAccessToken(), false);
            // The per-account unpaid list is cleared before the banner data is requested again, so
            // old accounts do not linger.
            RessourceFactureMensuelleManager.getInstance().getListImpayeParCompteFacturation().clear();
            RessourceFactureMensuelleManager.getInstance().getImpayeForBandeau(context);
            showLoader();
        }
        if (mAdapterBandeau != null) {
            // Pay buttons are enabled again on each return to this screen.
            mAdapterBandeau.setPayButtonClickable(true);
        }
        if (listFactureAdapter != null) {
            listFactureAdapter.setPayButtonClickable(true);
            // listFactureAdapter is only the last section's adapter, so the whole section adapter
            // is notified to redraw every section.
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Liste_des_factures", "Liste_des_factures", false, false);
    }

    /**
     * The String event "UPDATE_FACTURE_DATA", delivered on the main thread, triggers the same
     * fetch as onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(String data) {
        if ("UPDATE_FACTURE_DATA".equals(data)) {
            AwsFactures.getInstance(this).get(Authentification.getIdPersons(), Authentification.getAccessToken(), false);
            showLoader();
        }

    }


    /**
     * permet de reinisialiser teutes les donnees et les remplacer par les nouvelles donnees
     */
    public void resetAndInsertAll(AmazonFactureInvokeResponse.ListeFactureObject data) {

        /*reset toutes les donnees et les remplacer par les nouvelles donnees*/
        this.hashMapFacturesFinale.clear();
        // Only monthly bills go into listFactureMensuelle; the flat list gets all three types. A
        // type list that is null or empty adds nothing and no type.
        this.listFactureMensuelle.clear();
        this.arrayListeFacture.clear();
        // A fresh Filtre per load, so year options from an earlier load are replaced when
        // sortedHashMap sets them.
        this.filtreObject = new Filtre();

        if (CollectionUtils.isNotEmpty(data.facturesMensuelles)) {
            listFactureMensuelle.addAll(data.facturesMensuelles);
            arrayListeFacture.addAll(data.facturesMensuelles);
            if (first) {
                RessourceFactureMensuelleManager.getInstance().gestionFactureMensuelle(this, data.facturesMensuelles, mLoaderImageView);
                first = false;
            }


            // Each type is added once even across reloads, because typeFactures is never cleared.
            if (!typeFactures.contains(FactureFilterUtils.TypeFacture.MENSUELLE.getmType())) {
                typeFactures.add(FactureFilterUtils.TypeFacture.MENSUELLE.getmType());
            }

            filtreObject.setTypeFactures(typeFactures);
        }

        if (CollectionUtils.isNotEmpty(data.facturesMedoc)) {
            arrayListeFacture.addAll(data.facturesMedoc);


            if (!typeFactures.contains(FactureFilterUtils.TypeFacture.MEDOC.getmType())) {
                typeFactures.add(FactureFilterUtils.TypeFacture.MEDOC.getmType());
            }

            filtreObject.setTypeFactures(typeFactures);
        }

        if (CollectionUtils.isNotEmpty(data.facturesManuelles)) {
            arrayListeFacture.addAll(data.facturesManuelles);


            if (!typeFactures.contains(FactureFilterUtils.TypeFacture.MANUELLE.getmType())) {
                typeFactures.add(FactureFilterUtils.TypeFacture.MANUELLE.getmType());
            }

            filtreObject.setTypeFactures(typeFactures);
        }
        // The unpaid banner sums the bills of this list: a banner shown before they arrived is
        // bound again with them.
        if (mAdapterBandeau != null) {
            mAdapterBandeau.notifyDataSetChanged();
        }
    }

    /**
     * permet d'affcher la liste des factures.
     */
    public void showListFacture(Map<LocalDate, List<NewFactures>> hashMapFacturesFinal) {

        // Old sections are dropped first, then one section per date key is added in the map's
        // iteration order with a header built from the date. listFactureAdapter ends up as the
        // last section's adapter.
        sectionAdapter.removeAllSections();

        if (hashMapFacturesFinal != null && hashMapFacturesFinal.size() > 0) {

            for (int i = 0; i < hashMapFacturesFinal.size(); i++) {

                // Takes the i-th key in the map's iteration order.
                LocalDate dateKey = (new ArrayList<>(hashMapFacturesFinal.keySet()).get(i));

                String date = FactureFilterUtils.getHeaderFromDate(dateKey);

                listFactureAdapter = new ListFactureAdapter(this, context, date, hashMapFacturesFinal.get(dateKey), mLoaderImageView);

                sectionAdapter.addSection(listFactureAdapter);
            }
            // The empty-state view is hidden only when at least one date has bills; a null or
            // empty map shows it.
            noFacture.setVisibility(View.GONE);
            sectionAdapter.notifyDataSetChanged();
        } else {
            noFacture.setVisibility(View.VISIBLE);
        }

        // Posted so that the scroll back to the top runs after the new sections are laid out.
        scroll.post(() -> {
            scroll.fullScroll(NestedScrollView.FOCUS_UP);
            scroll.scrollTo(0, 0);
        });

        getMenuVisibility();
    }

    public void showLoader() {

        // The first load uses the full-screen animation; later loads show a snackbar while the
        // list already on screen stays visible.
        if (FactureFilterUtils.isFirstLoad(context)) {
            startLoadingAnimation();
        } else {
            snackbar = FactureFilterUtils.showSnackBar(this, container, "snackbar_chargement_factures");
        }

    }

    /**
     * permet de trier hashhmap selon les dates de facrtures.
     */
    public void sortedHashMap(Map<LocalDate, List<NewFactures>> hashMapFacturesFinal) {
        // Keys are sorted in descending order, so a later billing date comes before an earlier one
        // in the rebuilt map.
        List<LocalDate> keys = new ArrayList(hashMapFacturesFinal.keySet());
        Collections.sort(keys, Collections.reverseOrder());
        Map<LocalDate, List<NewFactures>> temp = new LinkedHashMap<LocalDate, List<NewFactures>>();

        if (!keys.isEmpty()) {
            for (int i = 0; i < keys.size(); i++) {
                LocalDate key = keys.get(i);
                temp.put(key, hashMapFacturesFinal.get(key));
            }
        }

        // The map is cleared and refilled so that callers holding its reference see the new order;
        // for the LinkedHashMap in hashMapFacturesFinale, insertion order is iteration order.
        hashMapFacturesFinal.clear();
        hashMapFacturesFinal.putAll(temp);
        // Whatever map is passed in, the year list is sorted ascending and stored on filtreObject.
        Collections.sort(annees);

        this.filtreObject.setAnnees(annees);

    }

    public void startLoadingAnimation() {
        // Relies on initUI having set the animation-list background.
        mLoaderImageView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) mLoaderImageView.getBackground()).start();
    }

    public void stopLoadingAnimation() {
        if (mLoaderImageView != null) {
            // Goes through runOnUiThread so it may be called from any thread, and does nothing if
            // initUI has not run yet.
            runOnUiThread(() -> mLoaderImageView.setVisibility(View.GONE));
        }
    }

    /**
     * Set in onCreateOptionsMenu and null before the menu exists, which onActivityResult checks
     * for.
     */
    MenuItem journalActiviteItem;

}
