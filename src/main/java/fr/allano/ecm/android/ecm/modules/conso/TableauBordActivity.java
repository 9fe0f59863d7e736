/*
 * Builds the consumption dashboard for one contract line: it picks the contract from the stored
 * signed contract or from a deep-link extra, then fetches alert notifications and consumption data
 * through RequeteurApi360Utils and turns the responses into tiles in a grid fed by
 * TuileConsoAdapter, each tile added with an OrderTuile value as its ordering key. Which
 * consumption request runs depends on the contract kind: BBox4G, fixed line, blocked-plan or
 * prepaid mobile, or standard mobile. Server alerts are merged with the dismissed alerts kept in
 * PreferencesDashboard, and the first visible one fills a single banner. Selecting another line
 * through EventBus, which is registered only between onResume and onPause, replaces the contract
 * and reruns init. Pull-to-refresh reloads everything with the cache disabled.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AlertConsoTokyoNotification;
import fr.allano.a360dataloader.objetjson.ConsoForfaitBloque;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EligibiliteDeblocageHFFREUR;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.NotificationsConsommation;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.a360dataloader.objetjson.SuiviConsoFixe;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.depassementforfait.DepassementForfaitActivity;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTrace;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTraceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen activity whose state (current contract, alert lists, request in flight) is rebuilt by
 * init each time the displayed line changes or the user pulls to refresh.
 */
public class TableauBordActivity extends MenuBaseActivity
{
    /**
     * Consumption request most recently started by getSuiviCons; the line-selection handler
     * cancels it before loading another line. The notification requests are separate objects and
     * are not kept here.
     */
    RequeteurApi360Utils mRequeteur = null;
    LinearLayout stdLineContainer;
    /**
     * Ordering key shared across the tile-building code and overwritten for each tile kind. Its
     * last value is also what the pro-unlimited branch passes to addTuile, so that tile takes
     * whatever order was set before it.
     */
    int ordre = 0;
    LinearLayout bBox4GLineContainer;
    LinearLayout linearLayoutLoading;
    LinearLayout linearLayoutIndispo;
    public static boolean hasDisplayedRevive=false;

    /**
     * Makes getSuiviCons post the line-selected event for a fixed contract at most once per
     * activity instance; without it, every init run for a fixed line would post the event again,
     * and a registered handler that reacts by calling init would loop.
     */
    private boolean alreadyPosted = false;
    /**
     * Records whether the data counter read last in afficheDataSuiviConsoMobile was an additional
     * one; the internet tile's listener sends this value to ConsoInternetActivity when it is
     * clicked.
     */
    private boolean isAdditionnel = false;
    /**
     * Last eligibility status returned by the unblocking-eligibility request, passed to
     * getPolizianoNotification for each alert item built after that response.
     */
    private boolean isEligible = false;

    private Context context;

    private LineSelectorSpinner lineSelectorSpinner;
    private SwipeRefreshLayout swipeContainer;

    private ConstraintLayout clConso;
    private TextView texteConsoDate;
    private TextView texteConsoReinitDate;

    private ConstraintLayout layoutOptions;
    private TextView titleOptions, descOptions, btnOptions;
    private ImageView imageOptions;

    /**
     * Static flags that keep their values across activity instances. afficheDataSuiviConsoMobile
     * sets them from the mobile data counters, and it resets only isProIllimite at the start of
     * each render.
     */
    public static boolean isSemiMixte = false;
    public static boolean isFrOnly = false;
    public static boolean isProIllimite = false;

    /**
     * Combined banner list: Tokyo alerts are added first in alertNotifCosmmation, then Poliziano
     * and DSP2 alerts in showNotifsSurLeDashboard. AlertConsoTokyoNotification objects go into
     * this list, so they are PolizianoNotification instances. init replaces the list; the contains
     * checks keep entries from being duplicated when rendering runs more than once.
     */
    private ArrayList<PolizianoNotification> mListAlertCommerciale;
    /**
     * Poliziano and DSP2 notifications for the current load. loadAlertConsoNotifs replaces the
     * list before any request starts, and later the eligibility and DSP2 callbacks add to it.
     */
    private ArrayList<PolizianoNotification> mlistAlertPoliziano;
    private PolizianoAlertLayout lPolizianoAlertLayout;

    private TuileConsoAdapter tuileConsoAdapter;
    private NestedScrollView scrollView;


    /**
     * Intent extra key under which the contract goes to every detail screen; the VOD tile writes
     * the same literal string directly.
     */
    private String constcurrentContratSigne = "currentContratSigne";

    /**
     * Tokyo alert items from the server, one per banner type because the map is keyed by type.
     * Each loadAlertConsoNotifs run resets it to an empty map, so a failed or empty response
     * leaves no Tokyo banners.
     */
    private Map<AlertConsoTokyoNotification.TypeBandeauTokyo, NotificationsConsommation.Item> listNotificationsAlertingTokyoFromServer;
    /**
     * Tokyo alerts stored in preferences; any entry for the same contract and code hides the
     * matching server alert. init reloads the list.
     */
    private List<AlertConsoTokyoNotification> lAlertNotifTokyoFromSharePref;

    /**
     * Stored Poliziano alerts, compared by contract, code and nbrDecaping to hide alerts that were
     * already dismissed. init reloads the list.
     */
    private List<PolizianoNotification> lAlertNotifPolizianoFromSharePref;

    /**
     * Contract whose consumption is shown. onCreate, a deep link or a line-selection event sets
     * it, and every request URL and detail intent reads it.
     */
    private ContratsList.Item currentContrat;
    private ImageView loadingImageView;

    private String constSuiviConsoMobile = "suiviConsoMobile";

    private ExpandableHeightGridView gridTuilesConso;

    /**
     * Steps have to run in this order: the layout is inflated before any findViewById, the
     * deep-link contract replaces the stored one before init starts the requests, and the line
     * selector and grid are wired afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tableau_bord);
        AdjustManager.trackEvent("page_ma_conso");
        // Page tracking just below uses this stored contract, so it runs before any deep-link
        // override and tags the page from the stored contract, not from a deep-linked one.
        currentContrat = AppVarManager.getCurrentContractSigned();
        NotificationHelper.directionNotifInApp(this);
        context = this;
        if (currentContrat != null)
        {
            // A fixed contract is tagged as the FAI dashboard only when it has a fixed consumption
            // link; fixed contracts without that link, and every mobile contract, get the mobile
            // dashboard tag.
            if (currentContrat.isFixe())
            {
                if (currentContrat._links != null && currentContrat._links.suiviConsoFixe!=null){
                    CommanderUtils.page(this,"tag_Dashboard_Conso_FAI", "Dashboard_Conso_FAI");
                }
                else {
                    CommanderUtils.page(this, "tag_dashboard_conso_mobile", "dashboard_conso_mobile");
                }
            }
            else {
                CommanderUtils.page(this, "tag_dashboard_conso_mobile", "dashboard_conso_mobile");
            }
        }
        // The adapter is created before init, because loadingData clears its data and attaches it
        // to the grid right away.
        tuileConsoAdapter = new TuileConsoAdapter(context);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(true);
            // Ajout du bouton retour
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        scrollView = findViewById(R.id.scrollView);
        // Starts the page at the top; alertNotifCosmmation scrolls back to the top again once the
        // banners are placed.
        scrollView.scrollTo(0,0);
        lineSelectorSpinner = findViewById(R.id.spinner_lineselector);
        TextView donneeindispo = findViewById(R.id.donneeindispo);
        TextView miseAJourConso = findViewById(R.id.mise_a_jour_conso);
        TextView reglagePaiement = findViewById(R.id.reglage_paiement);
        lPolizianoAlertLayout = findViewById(R.id.POLIZIANOALERTVIEW);

        layoutOptions = findViewById(R.id.ll_options);
        imageOptions = findViewById(R.id.iv_options);
        titleOptions = findViewById(R.id.tv_title_options);
        descOptions = findViewById(R.id.tv_desc_options);
        btnOptions = findViewById(R.id.tv_bouton_options);

        // Labels come from the Wording store by key, not from Android string resources.
        titleOptions.setText(Wording.getString("conso_layout_options_title"));
        descOptions.setText(Wording.getString("conso_layout_options_desc"));
        btnOptions.setText(Wording.getString("conso_layout_options_bouton"));

        swipeContainer = findViewById(R.id.swipeContainer);
        stdLineContainer = findViewById(R.id.stdLineContainer);
        bBox4GLineContainer = findViewById(R.id.bBox4GLineContainer);
        gridTuilesConso = findViewById(R.id.grid_view_tuile_conso);
        clConso = findViewById(R.id.tvSituationCompte);
        texteConsoDate = clConso.findViewById(R.id.tvDateReleve);
        texteConsoReinitDate = clConso.findViewById(R.id.tvDateReinitialisation);
        linearLayoutLoading = findViewById(R.id.linearLayoutLoading);
        linearLayoutIndispo = findViewById(R.id.linearLayoutIndispo);

        donneeindispo.setText(Wording.getString("donneeindispo"));
        TextView donneeindispoBody = findViewById(R.id.donneeindispoBody);
        donneeindispoBody.setText(Wording.getString("donneeindispoBody"));
        miseAJourConso.setText(Wording.getString("mise_a_jour_conso"));
        reglagePaiement.setText(Wording.getString("reglage_paiement"));

        swipeContainer.setColorSchemeResources(R.color.g_1);

        // Loader
        loadingImageView = findViewById(R.id.ecm_loading_imageview);
        // The loader keeps animating until stopLoader runs, which every branch of getSuiviCons
        // does, whether it succeeds, fails or finds no usable link.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);

        // The consumption deep link carries the contract id in its own extra. The overrun deep
        // link reads the id from a separate contract-id key. An id that is missing, empty or
        // unknown to AppVarManager leaves the contract unchanged.
        if(getIntent().hasExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_CONSO())) {
            String idContrat = getIntent().getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_CONSO());
            if(idContrat != null && !idContrat.isEmpty()) {
                ContratsList.Item selectedContrat = AppVarManager.getContratFromDeepLink(idContrat);
                if(selectedContrat != null)
                    currentContrat = selectedContrat;
            }
        } else if(getIntent().hasExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_DEPASS_FORFAIT())) {
            String idContrat = getIntent().getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_ID_CONTRAT());
            if (idContrat != null && !idContrat.isEmpty()) {
                ContratsList.Item selectedContrat = AppVarManager.getContratFromDeepLink(idContrat);
                if(selectedContrat != null)
                    currentContrat = selectedContrat;
            }
        }
        // Starts the first load with the cache allowed; the line selector is filled only after
        // this call.
        init();
        // Set le selecteur de ligne
        lineSelectorSpinner.listeContratsAafficher();
        gridTuilesConso.setExpanded(true);
        // A grid click runs the tile's own listener with a null view. Every listener set in this
        // class ignores its view argument, so the null is harmless for those tiles.
        gridTuilesConso.setOnItemClickListener((adapter, v, position, id) -> {
            if (adapter != null){
                TuileConso.Item tuile = ((TuileConsoAdapter.Tuile) adapter.getItemAtPosition(position)).tuileItem;
                if (tuile != null && tuile.mOnClickListener != null) {
                    tuile.mOnClickListener.onClick(null);
                }
            }
        });

        // The options banner stays hidden until a consumption response makes it visible.
        setupOptions();
    }

    /**
     * The home button was enabled as an up arrow in onCreate; here it just closes this activity
     * instead of navigating up.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters in step with the registration in onResume, so line-selection events posted
        // while the screen is paused are not delivered to it.
        EventBus.getDefault().unregister(this);
        EcmLog.v(TableauBordActivity.class, "[onPause]");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EcmLog.d(TableauBordActivity.class, "[TDB][onResume][start]");
        // Stops the performance trace for this screen once it is in the foreground; detail tiles
        // start a separate trace when they open another screen.
        ECMPerformanceTraceManager.INSTANCE.stopTrace(ECMPerformanceTrace.maConso);

        // EventBus throws if a subscriber is registered twice, and onResume runs on every return
        // to the screen, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Tells the line selector which contract is current, so it shows the line picked by deep
        // link or by event.
        lineSelectorSpinner.updateLignes(currentContrat);
    }

    /**
     * Resets the screen for the current contract: it shows the standard container, empties the
     * banner list, reloads the dismissed alerts from preferences and starts a cached load. The
     * refresh listener is set again on each call, and each call replaces the previous one.
     */
    public void init()
    {
        bBox4GLineContainer.setVisibility(View.GONE);
        stdLineContainer.setVisibility(View.VISIBLE);
        mListAlertCommerciale = new ArrayList<>();
        lAlertNotifTokyoFromSharePref = PreferencesDashboard.getAlertConsoTokyo();

        lAlertNotifPolizianoFromSharePref = PreferencesDashboard.getPolizianoFromPrefs();

        // The first load may use cached responses; the pull-to-refresh listener below calls
        // loadingData with the cache disabled and marks the refresh as a swipe, so the spinner
        // stays on while requests run.
        loadingData(true,false);

        //Gestion du pull to refresh
        swipeContainer.setOnRefreshListener(() -> {
            layoutOptions.setVisibility(View.GONE);
            loadingData(false,true);
        });
    }



    /****************************************
     *****  Ecouteur sur la ligne **********
     ****************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ECMEvents.OnLineSelected event)
    {
        EcmLog.v(TableauBordActivity.class, "[onEventMainThread] event.contrat.numeroTel : %s", event.contrat.numeroTel);
        EcmLog.v(TableauBordActivity.class, "[onEventMainThread] event.contrat.id : %s", event.contrat.id);
        // The contract is replaced before the pending consumption request is cancelled and init
        // reloads, so every callback from the new requests reads the new contract.
        this.currentContrat = event.contrat;
        if (mRequeteur != null)
            mRequeteur.Cancel();
        this.init();
    }

    /**
     * Starts every request for the current contract. The grid is emptied first, so a reload never
     * shows tiles from another line. Alert requests start before the consumption request, and all
     * responses arrive later through callbacks that fill the adapter and banner.
     */
    private void loadingData(boolean isCacheUsable, boolean fromSwiper)
    {
        layoutOptions.setVisibility(View.GONE);
        // Clearing the backing list and setting the adapter again makes the grid redraw empty at
        // once.
        tuileConsoAdapter.getListOfData().clear();
        gridTuilesConso.setAdapter(tuileConsoAdapter);
        loadAlertConsoNotifs(isCacheUsable, fromSwiper);
        // DSP2 alerts are fetched only when the Wording flag is on; they are added to the same
        // Poliziano list that loadAlertConsoNotifs has just reset.
        if (Wording.is("flag_activer_blocage_dsp2")){
            loadAlertDSP2Notifs();
        }
        getSuiviCons(isCacheUsable,fromSwiper);
        // Setting the adapter a second time redraws the grid with whatever tiles are already
        // present; tiles from asynchronous callbacks are added to this same adapter later.
        gridTuilesConso.setAdapter(tuileConsoAdapter);
    }

    // Si le section du contrat ou typeLigne est null, on passe à un autre contrat
    private void manageContratOrTypeLigneNull(String typeLigne)
    {
        // Does nothing without a contract. With a null line type, the current signed contract may
        // be switched and the activity then closes.
        if (currentContrat == null){
            return;
        }
        boolean contratToReplace = typeLigne == null;

        if(contratToReplace){
            // The loop breaks after its first element, so only the first signed contract is
            // considered; it becomes current only when it has a line type, and the activity closes
            // either way.
            for (ContratsList.Item contrat : AppVarManager.getContratsSignes())
            {
                if (contrat.typeLigne != null)
                {
                    AppVarManager.setCurrentContratSigne(contrat);
                }
                break;
            }
            this.finish();
        }
    }

    /**
     * Renders blocked-plan or prepaid data. Counters with unit FREE are shown last as tiles for
     * unlimited options with their end date, and all other counters get a remaining-quantity tile
     * that opens DetailTuileForfaitBloqueActivity. Only free data uses ORDRE_HORS_FORFAIT_DATA;
     * every other tile uses ORDRE_AUTRES.
     */
    private void afficheDataSuiviConsoFB(final ConsoForfaitBloque consoFB, boolean isASwipe)
    {
        tuileConsoAdapter.clear();
        swipeContainer.setRefreshing(isASwipe);
        linearLayoutIndispo.setVisibility(View.GONE);

        ConsoUtils consoFixeUtils = new ConsoUtils(consoFB);

        Spanned dateReleve = StringUtils.getSpannedReleve(consoFixeUtils.dateReleve);
        Spanned dateReinitialisation = StringUtils.getSpannedReinit(consoFixeUtils.dateReinitialisation);

        // The date header is shown only when both the reading date and the reset date could be
        // formatted; if either is missing, the whole block is hidden.
        if(dateReinitialisation != null && dateReleve != null){
            texteConsoDate.setText(dateReleve);
            texteConsoReinitDate.setText(dateReinitialisation);
            texteConsoDate.setVisibility(View.VISIBLE);
            texteConsoReinitDate.setVisibility(View.VISIBLE);
            clConso.setVisibility(View.VISIBLE);
        } else {
            clConso.setVisibility(View.GONE);
        }

        //crédit
        if(consoFB.creditrestant != null){
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.creditrestant.optionsMultiUsage){
                // The remaining credit arrives as a string; Float.valueOf parses it before money
                // formatting and throws NumberFormatException on text that is not a number.
                Spanned nbUniteRestante = ConvertUtility.stringMontant(Float.valueOf(data.nbUniteRestante), false);
                // This local String shadows the int field of the same name and holds only the tile
                // label.
                String ordre = Wording.getString("tableauBord_fb_credit_restant");

                TuileConso.Item tuileRestant = new TuileConso.Item(nbUniteRestante, ordre, "","","");

                // Each listener captures its own counter, so a tile opens the details of its own
                // entry along with the contract and the whole response.
                tuileRestant.setOnClickListener(view -> {
                    Intent intent = new Intent(this, DetailTuileForfaitBloqueActivity.class);
                    intent.putExtra(constcurrentContratSigne, currentContrat);
                    intent.putExtra("suiviConsoFB", data);
                    intent.putExtra("consoFB", consoFB);
                    startActivity(intent);
                });

                tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileRestant);
            }
        }

        //data
        if(consoFB.enveloppeData != null) {
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.enveloppeData) {
                // Data and voice counters are formatted by unit through ConvertUtility; counters
                // with unit FREE are skipped here and handled in the free loops below.
                if (!data.uniteCompteur.contentEquals("FREE")) {
                    String valeur = ConvertUtility.stringQuantiteTotaleFB(data.nbUniteRestante, data.uniteCompteur);

                    TuileConso.Item tuileData = new TuileConso.Item(
                            Wording.getString("tableauBord_fb_data_restant"),
                            null,
                            "sur " + data.libelle,
                            valeur,
                            false);

                    tuileData.setOnClickListener(view -> {
                        Intent intent = new Intent(this, DetailTuileForfaitBloqueActivity.class);
                        intent.putExtra(constcurrentContratSigne, currentContrat);
                        intent.putExtra("suiviConsoFB", data);
                        intent.putExtra("consoFB", consoFB);
                        startActivity(intent);
                    });

                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileData);
                }
            }
        }

        //voix
        if(consoFB.voix != null) {
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.voix.optionsVoix) {
                if (!data.uniteCompteur.contentEquals("FREE")) {
                    String valeur = ConvertUtility.stringDureeFB(data.nbUniteRestante, data.uniteCompteur);

                    TuileConso.Item tuileVoix = new TuileConso.Item(
                            Wording.getString("tableauBord_fb_voix_restant"),
                            null,
                            "sur " + data.libelle,
                            valeur,
                            false);

                    tuileVoix.setOnClickListener(view -> {
                        Intent intent = new Intent(this, DetailTuileForfaitBloqueActivity.class);
                        intent.putExtra(constcurrentContratSigne, currentContrat);
                        intent.putExtra("suiviConsoFB", data);
                        intent.putExtra("consoFB", consoFB);
                        startActivity(intent);
                    });

                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileVoix);
                }
            }
        }

        //sms
        if(consoFB.sms != null) {
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.sms) {
                if (!data.uniteCompteur.contentEquals("FREE")) {
                    // The SMS count is parsed as a double and truncated to a whole number, so a
                    // remaining value of 12.7 is shown as 12.
                    String valeur = (long) Double.valueOf(data.nbUniteRestante).doubleValue() +"";

                    TuileConso.Item tuileSMS = new TuileConso.Item(
                            valeur,
                            "",
                            "sur " + data.libelle,
                            Wording.getString("tableauBord_fb_sms_restant"),
                            "");

                    tuileSMS.setOnClickListener(view -> {
                        Intent intent = new Intent(this, DetailTuileForfaitBloqueActivity.class);
                        intent.putExtra(constcurrentContratSigne, currentContrat);
                        intent.putExtra("suiviConsoFB", data);
                        intent.putExtra("consoFB", consoFB);
                        startActivity(intent);
                    });

                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileSMS);
                }
            }
        }

        //data free
        if(consoFB.enveloppeData != null) {
            // Free counters are shown by label and end date, with an icon and no quantity, and
            // they have no click listener.
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.enveloppeData) {
                if(data.uniteCompteur.contentEquals("FREE")) {
                    TuileConso.Item tuileRestant = new TuileConso.Item(
                            data.libelle,
                            context.getResources().getDrawable(R.drawable.ic_ligne_action_data),
                            null,
                            "jusqu'au " + data.dlv1,
                            "");
                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_HORS_FORFAIT_DATA.getValue(), tuileRestant);
                }
            }
        }

        //voix free
        if(consoFB.voix != null) {
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.voix.optionsVoix) {
                if(data.uniteCompteur.contentEquals("FREE")) {
                    TuileConso.Item tuileRestant = new TuileConso.Item(
                            data.libelle,
                            context.getResources().getDrawable(R.drawable.ic_ligne_action_appelsillimites),
                            null,
                            "jusqu'au " + data.dlv1,
                            "");
                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileRestant);
                }
            }
        }

        //sms free
        if(consoFB.sms != null) {
            for (ConsoForfaitBloque.ForfaitBloque_Data data : consoFB.sms) {
                if(data.uniteCompteur.contentEquals("FREE")) {
                    TuileConso.Item tuileRestant = new TuileConso.Item(
                            data.libelle,
                            context.getResources().getDrawable(R.drawable.ic_ligne_action_smsillimites),
                            null,
                            "jusqu'au "+data.dlv1,
                            "");
                    tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileRestant);
                }
            }
        }

        swipeContainer.setRefreshing(false);
    }

    /**
     * Renders fixed-line consumption as money tiles for VOD, VoIP and micropayment, plus one tile
     * per VoIP option counter that is not unlimited. When the response has no counter list, no
     * tile is built, though the date header may still appear.
     */
    private void afficheDataSuiviConsoFixe(final SuiviConsoFixe suiviConsoFixe, boolean isASwipe)
    {
        // Both the adapter and its backing list are cleared, so a refresh cannot keep tiles from
        // an earlier render.
        tuileConsoAdapter.clear();
        tuileConsoAdapter.getListOfData().clear();
        swipeContainer.setRefreshing(isASwipe);
        linearLayoutIndispo.setVisibility(View.GONE);

        ConsoUtils consoFixeUtils = new ConsoUtils(suiviConsoFixe);

        Spanned dateReleve = StringUtils.getSpannedReleve(consoFixeUtils.dateReleve);
        Spanned dateReinitialisation = StringUtils.getSpannedReinit(consoFixeUtils.dateReinitialisation);

        if(dateReinitialisation != null && dateReleve != null){
            texteConsoDate.setText(dateReleve);
            texteConsoReinitDate.setText(dateReinitialisation);
            texteConsoDate.setVisibility(View.VISIBLE);
            texteConsoReinitDate.setVisibility(View.VISIBLE);
            clConso.setVisibility(View.VISIBLE);
        } else {
            clConso.setVisibility(View.GONE);
        }

        Spanned spannedPriceVod = null;
        Spanned spannedPriceVoIP = null;
        Spanned spannedPriceMicropaiement = null;

        // -1 means that no counter of that type was read. If the response has several counters of
        // the same type, the last one wins.
        float montantVod =-1, montantVoIP=-1, montantMicropaiment=-1;

        if (suiviConsoFixe.compteursConso != null)
        {
            for (SuiviConsoFixe.CompteurConso compteurConso: suiviConsoFixe.compteursConso)
            {
                // Matching is on the exact type strings; any other type is ignored and gets no
                // tile.
                switch (compteurConso.typeConsoFixe)
                {
                    case "VOD":
                        spannedPriceVod = ConvertUtility.stringMontant(compteurConso.montantTotalTTC,false);
                        montantVod = compteurConso.montantTotalTTC;
                        break;
                    case "VOIP":
                        montantVoIP = compteurConso.montantTotalTTC;
                        spannedPriceVoIP = ConvertUtility.stringMontant(montantVoIP,false);
                        break;
                    case "MICRO_PAIEMENT":
                        spannedPriceMicropaiement = ConvertUtility.stringMontant(compteurConso.montantTotalTTC,false);
                        montantMicropaiment = compteurConso.montantTotalTTC;
                        break;
                    default:
                        break;
                }
            }

            if (spannedPriceVod != null)
            {
                TuileConso.Item tuileVODItem = new TuileConso.Item(spannedPriceVod,"",Wording.getString("tableauBord_fai_tuile_vod"));
                tuileVODItem.mTitreTuile = Wording.getString("tableauBord_fai_tuile_vod");
                // Money tiles store the amount as min with max set to -1, which marks that there
                // is no quota to compare against.
                tuileVODItem.min = montantVod;
                tuileVODItem.max = -1;
                tuileVODItem.montant = montantVod;
                tuileVODItem.setOnClickListener(view -> {

                    Intent intent = new Intent(TableauBordActivity.this, DetailVodActivity.class);
                    intent.putExtra("currentContratSigne",currentContrat);
                    intent.putExtra("suiviConsoFixe",suiviConsoFixe);
                    startActivity(intent);
                });
                tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileVODItem);
            }
            if (spannedPriceVoIP != null)
            {
                TuileConso.Item tuileVoIPItem = new TuileConso.Item(spannedPriceVoIP,"",Wording.getString("tableauBord_fai_tuile_voip"));
                tuileVoIPItem.mTitreTuile = Wording.getString("tableauBord_fai_tuile_voip");
                tuileVoIPItem.min = montantVoIP;
                tuileVoIPItem.max = -1;
                tuileVoIPItem.montant = montantVoIP;
                tuileVoIPItem.setOnClickListener(view -> {
                    // ouverture du Détail consommation VoIP
                    Intent intentConsoVoIP = new Intent(TableauBordActivity.this,DetailVoipActivity.class);
                    intentConsoVoIP.putExtra(constcurrentContratSigne, currentContrat);
                    intentConsoVoIP.putExtra("suiviConsoFixe", suiviConsoFixe);
                    startActivity(intentConsoVoIP);
                });
                tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileVoIPItem);

                // Rescans the counters for VoIP option counters; unlimited options are skipped and
                // each limited one shows its consumed duration against its total.
                for (SuiviConsoFixe.CompteurConso compteurConso: suiviConsoFixe.compteursConso){
                    if (compteurConso != null && compteurConso.typeConsoFixe != null && compteurConso.typeConsoFixe.equals("VOIP") && CollectionUtils.isNotEmpty(compteurConso.compteursConsoOptionnelVOIP)){
                        for (SuiviConsoFixe.CompteurConsoOptionnelVOIP compteurConsoOptionnelVOIP : compteurConso.compteursConsoOptionnelVOIP) {
                            if (compteurConsoOptionnelVOIP !=null && !compteurConsoOptionnelVOIP.illimite) {
                                TuileConso.Item tuileVoip = new TuileConso.Item(
                                        ConvertUtility.stringDuree(compteurConsoOptionnelVOIP.quantiteConsommee),
                                        "",
                                        "",
                                        compteurConsoOptionnelVOIP.libelle,
                                        "");

                                tuileVoip.min = compteurConsoOptionnelVOIP.quantiteConsommee;
                                tuileVoip.max = compteurConsoOptionnelVOIP.quantiteTotal;
                                tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileVoip);
                            }
                        }
                    }
                }
            }
            if (spannedPriceMicropaiement != null)
            {
                TuileConso.Item tuileMicroPaiementItem = new TuileConso.Item(spannedPriceMicropaiement,"",Wording.getString("tableauBord_fai_tuile_micropaiement"));
                tuileMicroPaiementItem.mTitreTuile = Wording.getString("tableauBord_fai_tuile_micropaiement");
                tuileMicroPaiementItem.min = montantMicropaiment;
                tuileMicroPaiementItem.max = -1;
                tuileMicroPaiementItem.montant = montantMicropaiment;
                // The micropayment tile opens a web view whose URL is built from a Wording key and
                // the contract id at click time.
                tuileMicroPaiementItem.setOnClickListener(view -> {
                    // ouverture de l'activité Micropaiement
                    WebviewActivity.showWebViewActivity(context, Url360Utils.INSTANCE.buildUrl("url_micropaiement", currentContrat.id), Wording.getString("titre_webview_micropaiement"));
                });
                tuileConsoAdapter.addTuile(OrderTuile.ORDRE_AUTRES.getValue(), tuileMicroPaiementItem);
            }
        }

        swipeContainer.setRefreshing(false);

    }

    /**
     * Compares the server reset date with the one saved in shared preferences. A later server date
     * refreshes the contract's stored consumption notifications and rebuilds the banners. With
     * nothing saved, the server date is saved instead. Once a date is saved, this method only
     * compares against it and never replaces it. One preference key serves all contracts.
     */
    private void checkDateReinitialisation(String dateReinitialisationSuiviConso, ContratsList.Item contratsAAfficher){
        if(dateReinitialisationSuiviConso == null || contratsAAfficher == null) {
            return;
        }

        // An unparseable server date ends the check early, with no change to preferences.
        Date dateReinitialisationFromServer = UtilsMethod.parseStringISODateToDate(dateReinitialisationSuiviConso);
        if(dateReinitialisationFromServer == null) {
            return;
        }

        try {
            // The stored value defaults to an empty string when the key is absent; it is parsed
            // into a date before the comparison.
            Date storedDateReinitialisation = UtilsMethod.parseStringISODateToDate((String) SharedPreferencesManager.getValue(context, SharedPreferencesManager.SharedPrefKey.S_Date_Reinitialisation, ""));
            if(storedDateReinitialisation != null) {
                // compareTo greater than zero means the server date is strictly later; equal dates
                // change nothing.
                if(dateReinitialisationFromServer.compareTo(storedDateReinitialisation) > 0) {
                    PreferencesDashboard.refreshNotificationsConsommation(contratsAAfficher.id);
                    alertNotifCosmmation();
                }
            } else {
                // The first reset date seen is saved as the baseline for later comparisons.
                SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.S_Date_Reinitialisation, dateReinitialisationSuiviConso);
            }
        } catch (Exception ex) {
            ExceptionLogger.e(ex);
        }
    }

    /**
     * Builds the mobile tiles. Data counters are folded into one main internet tile; additional
     * counters outside the linked mode and recharges get tiles of their own. Hors-forfait and
     * voice tiles follow. This method sets the static flags isFrOnly and isSemiMixte but never
     * clears them, and clears isProIllimite before reading the counters.
     */
    private void afficheDataSuiviConsoMobile(final SuiviConsoMobile suiviCons, boolean isASwipe)
    {
        swipeContainer.setRefreshing(isASwipe);

        tuileConsoAdapter.clear();

        linearLayoutIndispo.setVisibility(View.GONE);
        // Reset before the counters are read, so a previous render cannot leave the pro-unlimited
        // state set for a line without it.
        isProIllimite = false;
        ConsoUtils consoUtils = new ConsoUtils(suiviCons);
        Spanned sDateReleve = StringUtils.getSpannedReleve(consoUtils.dateReleve);
        Spanned sDateReinit = StringUtils.getSpannedReinit(consoUtils.dateReinitialisation);

        if(sDateReinit != null && sDateReleve != null){
            texteConsoDate.setText(sDateReleve);
            texteConsoReinitDate.setText(sDateReinit);
            texteConsoDate.setVisibility(View.VISIBLE);
            texteConsoReinitDate.setVisibility(View.VISIBLE);
            clConso.setVisibility(View.VISIBLE);
        } else {
            clConso.setVisibility(View.GONE);
        }

        // Runs before the tiles are built; when the reset date has moved forward, alert banners
        // are rebuilt from the notifications already loaded.
        checkDateReinitialisation(consoUtils.getDateReinitialisation(), currentContrat);

        if (suiviCons != null && CollectionUtils.isNotEmpty(suiviCons.compteursConsoDATA))
        {

            List<String> destinationEUR = new ArrayList<>();
            double quantiteTotFRMobile = 0;
            double quantiteTotEURMobile = 0;
            double quantiteFR = 0;
            boolean additionnelleEurPro = false;
            String libelleCompteurPrincipal="";
            long quantiteTotaleMobile = 0;
            int ordreCurrentPrincipale = 0;
            int ordreCurrentAdditionnelle = 0;

            TuileConso.Item tuileProIllimitee = null;
            TuileConso.Item tuileIllimite = null;

            // The main internet tile takes its figures from the accumulators declared above, so
            // the result depends on the order of counters: a linked additional counter subtracts
            // whatever principal consumption has been read so far.
            for (SuiviConsoMobile.CompteurConsoDATA compteur : suiviCons.compteursConsoDATA)
            {
                // A principal counter always places the main tile at order 1 and clears the
                // additional marker; the counter's blocking type and zones then choose what the
                // tile shows.
                if (compteur != null && compteur.type != null && compteur.type.contentEquals("PRINCIPALE"))
                {
                    isAdditionnel = false;
                    ordreCurrentPrincipale = OrderTuile.ORDRE_PRINCIPALE_INTERNET.getValue();

                    // For a displayed-unlimited counter, a separate tile carrying a TOKYO_V3
                    // marker is built with the consumed and total quantities; later it replaces
                    // the main internet tile in the grid.
                    if(compteur.typeBlocage.equals("ILLIMITE_AFFICHE")){
                        String valeur = ConvertUtility.stringQuantiteConsommee(compteur.quantiteConsommee, compteur.quantiteTotale);
                        tuileIllimite = new TuileConso.Item(
                                "",
                                valeur,
                                "",
                                "TOKYO_V3",
                                "");
                    } else {
                        List<SuiviConsoMobile.ZoneGeographique> zonesGeographiques = compteur.zonesGeographiques;
                        // A principal counter valid only in zone FR with total -1 means pro
                        // unlimited internet. With any other total it is France-only; either way,
                        // or with several zones, its consumption and total feed the main tile.
                        if (zonesGeographiques != null && zonesGeographiques.size() == 1 &&
                                compteur.zonesGeographiques.get(0).codeZoneGeographique.contentEquals("FR")) {
                            if (compteur.quantiteTotale == -1) {
                                isProIllimite = true;
                                tuileProIllimitee = new TuileConso.Item("", "Internet illimité", "", "", "");
                                tuileProIllimitee.mSousTitre = "Internet illimité";
                                tuileProIllimitee.mTitreTuile = "Internet illimité";
                            } else {
                                isFrOnly = true;
                                quantiteFR = compteur.quantiteConsommee;
                                quantiteTotaleMobile = compteur.quantiteTotale;
                                libelleCompteurPrincipal = compteur.libelleCompteur;
                                quantiteTotFRMobile = quantiteFR;
                            }
                        } else {
                            quantiteFR = compteur.quantiteConsommee;
                            quantiteTotaleMobile = compteur.quantiteTotale;
                            libelleCompteurPrincipal = compteur.libelleCompteur;
                            quantiteTotFRMobile = quantiteFR;
                        }
                    }

                }
                else if (compteur != null && compteur.type != null && compteur.type.contentEquals("ADDITIONNELLE"))
                {
                    isAdditionnel = true;


                    // An additional counter valued with the principal counter, outside the
                    // no-modem unlimited mode, makes the line semi-mixed: its consumption counts
                    // as the EUR share and its zone codes are collected for the internet tile.
                    if (compteur.modeValorisation != null && compteur.modeValorisation.contentEquals("LIE_AU_COMPTEUR_PRINCIPAL") && !compteur.typeBlocage.contentEquals("ILLIMITE_HORS_MODEM"))
                    {
                        ordreCurrentAdditionnelle = OrderTuile.ORDRE_ADDITIONNELLE_INTERNET_ADDITIONNELLE_LIE_AU_COMPTEUR_PRINCIPAL.getValue();

                        isSemiMixte = true;
                        quantiteTotEURMobile = compteur.quantiteConsommee;
                        // Zone codes are not collected for a pro-unlimited line, so no EUR
                        // destinations are listed on its tile.
                        if (compteur.zonesGeographiques != null && !isProIllimite)
                        {
                            for (SuiviConsoMobile.ZoneGeographique zoneGeographique: compteur.zonesGeographiques)
                            {
                                destinationEUR.add(zoneGeographique.codeZoneGeographique);
                            }
                        }
                        // Splits the principal consumption: with 10 consumed on the principal
                        // counter and 3 on the linked counter, the FR share is 7. The tile then
                        // shows 7 + 3 = 10 against the principal total, with 7 and 3 stored as the
                        // FR and EUR parts.
                        quantiteFR = quantiteTotFRMobile - quantiteTotEURMobile;
                    }
                    else if (compteur.typeBlocage != null && compteur.typeBlocage.contentEquals("ILLIMITE_HORS_MODEM"))
                    {
                        // The no-modem unlimited mode shows a fixed Riesling alert view in the
                        // layout instead of adding a tile.
                        AlertRiesling lAlertFullEURRiesling = findViewById(R.id.IMPFULLEUROPRO);
                        lAlertFullEURRiesling.setMessage(Html.fromHtml(Wording.getString("alertRiesling_htmlMessage")));
                        lAlertFullEURRiesling.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Independent additional counters get a tile of their own: order 6 once
                        // something has been consumed, order 8 while nothing has.
                        if (compteur.quantiteConsommee > 0)
                        {
                            ordre = OrderTuile.ORDRE_ADDITIONNELLE_INTERNET_QUANTITE_CONSOMMEE.getValue();
                        }
                        else
                        {
                            ordre = OrderTuile.ORDRE_ADDITIONNELLE_INTERNET.getValue();
                        }
                        String valeur = ConvertUtility.stringQuantiteConsommee(compteur.quantiteConsommee, compteur.quantiteTotale);
                        String libelle = compteur.libelleCompteur;

                        String sousTitre = "Internet " + ConvertUtility.stringQuantiteTotale(compteur.quantiteTotale);

                        TuileConso.Item tuileAdditionnelle = new TuileConso.Item(
                                valeur,
                                "",
                                libelle,
                                sousTitre,
                                "");

                        tuileAdditionnelle.min = compteur.quantiteConsommee;
                        tuileAdditionnelle.max = compteur.quantiteTotale;
                        tuileConsoAdapter.addTuile(ordre, tuileAdditionnelle);
                    }

                    // On a pro-unlimited line, the first additional counter supplies the main
                    // tile's total, consumption and label, and its consumption is also set as the
                    // EUR share; later additional counters do not change them.
                    if (isProIllimite)
                    {
                        if (!additionnelleEurPro)
                        {
                            additionnelleEurPro = true;
                            quantiteTotaleMobile = compteur.quantiteTotale;
                            quantiteTotFRMobile = compteur.quantiteConsommee;
                            libelleCompteurPrincipal = compteur.libelleCompteur;
                            quantiteTotEURMobile = quantiteTotFRMobile;
                        }
                    }
                }
                else if (compteur != null && compteur.type != null && compteur.type.contentEquals("RECHARGE"))
                {
                    // A recharge is shown only when its expiry date formats to a non-empty string.
                    // Octet quantities (unit O) are shown as consumed versus total; any other unit
                    // is shown as money.
                    String date = ConvertUtility.stringShortDate(compteur.dateExpiration);
                    if (!date.isEmpty())
                    {
                        ordre = OrderTuile.ORDRE_AUTRES.getValue();

                        String sousTitre = "";

                        if (compteur.unite.equals("O"))
                        {
                            sousTitre = ConvertUtility.stringQuantiteConsommee(compteur.quantiteConsommee, compteur.quantiteTotale);
                        }
                        else
                        {
                            sousTitre = String.valueOf(ConvertUtility.stringMontant((float) compteur.quantiteConsommee, false));
                        }

                        String titre = "Recharge expire le " + date;
                        String libelle = compteur.libelleCompteur;
                        TuileConso.Item tuileAdditionnelle = new TuileConso.Item(
                                sousTitre,
                                "",
                                titre,
                                libelle,
                                "");

                        tuileAdditionnelle.min = compteur.quantiteConsommee;
                        tuileAdditionnelle.max = compteur.quantiteTotale;
                        tuileConsoAdapter.addTuile(ordre, tuileAdditionnelle);
                    }
                }
            }

            // The tile value adds the FR and EUR shares back together, so on a semi-mixed line it
            // equals the full principal consumption.
            String valeur = ConvertUtility.stringQuantiteConsommee(quantiteFR + quantiteTotEURMobile, quantiteTotaleMobile);
            String sousTitre = "Internet " + ConvertUtility.stringQuantiteTotale(quantiteTotaleMobile);

            TuileConso.Item tuileInternetMobile = new TuileConso.Item(
                    valeur,
                    "",
                    "",
                    sousTitre,
                    libelleCompteurPrincipal);
            // min and max carry the raw consumed and total values alongside the formatted text.
            tuileInternetMobile.min = quantiteTotFRMobile;
            tuileInternetMobile.max = quantiteTotaleMobile;

            tuileInternetMobile.quantiteConsommeeEURSemiMixte = quantiteTotEURMobile;
            tuileInternetMobile.quantiteConsommeeFRSemiMixte = quantiteFR;

            if (CollectionUtils.isNotEmpty(destinationEUR)) {
                tuileInternetMobile.destinationEur.addAll(destinationEUR);
            }
            // Orange text marks principal consumption above the plan total, for example 12
            // consumed on a total of 10.
            tuileInternetMobile.setTextColorOrange(quantiteTotFRMobile > quantiteTotaleMobile);

            /***********************
             ****  Listener Internet
             *****************************/
            tuileInternetMobile.setOnClickListener(view -> {

                // The detail screen receives the whole mobile response and the additional marker
                // as it stood after the loop ended.
                Intent intentInternetTuile = new Intent(TableauBordActivity.this, ConsoInternetActivity.class);
                intentInternetTuile.putExtra(constcurrentContratSigne, currentContrat);
                intentInternetTuile.putExtra(constSuiviConsoMobile, suiviCons);
                intentInternetTuile.putExtra("isAdditionnelle", isAdditionnel);
                ECMPerformanceTraceManager.INSTANCE.startTrace(ECMPerformanceTrace.detailConso);
                startActivity(intentInternetTuile);
            });

            // Tile priority: the displayed-unlimited tile replaces the main tile when a principal
            // counter was read; otherwise the main tile goes at order 1 when a principal counter
            // was read, or at order 2 when only a linked additional counter was.
            if (tuileIllimite != null && ordreCurrentPrincipale != 0) {
                tuileConsoAdapter.addTuile(ordreCurrentPrincipale, tuileIllimite);
            } else if (ordreCurrentPrincipale != 0) {
                tuileConsoAdapter.addTuile(ordreCurrentPrincipale, tuileInternetMobile);
            } else if (ordreCurrentAdditionnelle != 0) {
                tuileConsoAdapter.addTuile(ordreCurrentAdditionnelle, tuileInternetMobile);
            } else if (tuileProIllimitee != null){
                tuileConsoAdapter.addTuile(ordreCurrentPrincipale, tuileInternetMobile);
                tuileConsoAdapter.addTuile(ordre, tuileProIllimitee);
            }



        }
        if (suiviCons != null && suiviCons.horsForfait != null)
        {
            // The overrun tile shows the total amount, including taxes, of charges outside the
            // plan, and opens DepassementForfaitActivity with the contract and the whole response.
            ordre = OrderTuile.ORDRE_HORS_FORFAIT.getValue();

            float sousTitreHorsForfait = suiviCons.horsForfait.montantTotalHorsForfaitTTC;
            TuileConso.Item tuileHorsForfait = new TuileConso.Item(
                    sousTitreHorsForfait,
                    "",
                    "");

            tuileHorsForfait.mTitreTuile = Wording.getString("tableauBord_mobile_depassementhorsForfait_soustitre_Tuile");

            tuileHorsForfait.setOnClickListener(view -> {

                Intent intentBandePrincipale = new Intent(TableauBordActivity.this, DepassementForfaitActivity.class);
                intentBandePrincipale.putExtra(constcurrentContratSigne, currentContrat);
                intentBandePrincipale.putExtra(constSuiviConsoMobile, suiviCons);

                startActivity(intentBandePrincipale);
            });
            tuileConsoAdapter.addTuile(ordre, tuileHorsForfait);
        }

        if (suiviCons != null && suiviCons.compteursConsoVOIX != null)
        {
            for (SuiviConsoMobile.CompteurConsoVOIX compteurAdditionnelle: suiviCons.compteursConsoVOIX)
            {
                // Only additional voice counters counted in seconds (unit S) get a tile; the
                // consumed and total durations are formatted from seconds.
                if (compteurAdditionnelle!=null && compteurAdditionnelle.type != null && compteurAdditionnelle.type.contentEquals("ADDITIONNELLE") && compteurAdditionnelle.unite.contentEquals("S"))
                {

                    String valeur =  ConvertUtility.stringDuree((long) compteurAdditionnelle.quantiteConsommee);
                    String libelle = compteurAdditionnelle.libelleCompteur;
                    String sousTitre = "Appels " + ConvertUtility.stringDuree(compteurAdditionnelle.quantiteTotale);

                    TuileConso.Item tuileAdditionnelleVoixItem = new TuileConso.Item(
                            valeur,
                            "",
                            libelle,
                            sousTitre,
                            "");


                    tuileAdditionnelleVoixItem.min = compteurAdditionnelle.quantiteConsommee;
                    tuileAdditionnelleVoixItem.max = compteurAdditionnelle.quantiteTotale;
                    /***********************
                     ****  Listener APpels Additionnelle
                     *****************************/
                    tuileAdditionnelleVoixItem.setOnClickListener(view -> {

                        Intent intentBandeAdditionelle = new Intent(TableauBordActivity.this, ConsoVoixActivity.class);
                        intentBandeAdditionelle.putExtra(constcurrentContratSigne, currentContrat);
                        intentBandeAdditionelle.putExtra(constSuiviConsoMobile, suiviCons);
                        intentBandeAdditionelle.putExtra("currentCompteur", compteurAdditionnelle);
                        intentBandeAdditionelle.putExtra("isAdditionnelle", true);
                        ECMPerformanceTraceManager.INSTANCE.startTrace(ECMPerformanceTrace.detailConso);
                        startActivity(intentBandeAdditionelle);
                    });

                    // Additional call tiles go at order 7 once some time has been used and at
                    // order 9 while none has.
                    if (compteurAdditionnelle.quantiteConsommee > 0)
                    {
                        ordre = OrderTuile.ORDRE_ADDITIONNELLE_APPELS_QUANTITE_CONSOMMEE.getValue();

                    }
                    else
                    {
                        ordre = OrderTuile.ORDRE_ADDITIONNELLE_APPELS.getValue();
                    }
                    tuileConsoAdapter.addTuile(ordre, tuileAdditionnelleVoixItem);
                }
            }

            //Case Voix principale
            for (SuiviConsoMobile.CompteurConsoVOIX compteurVoix: suiviCons.compteursConsoVOIX)
            {
                // The order is set on every iteration, even for counters that are not principal,
                // so after this loop the shared field holds order 3.
                ordre = OrderTuile.ORDRE_PRINCIPALE_APPELS.getValue();

                if (compteurVoix.type.contentEquals("PRINCIPALE") && compteurVoix.unite.contentEquals("S")){

                    // A principal voice counter with a total of 0 shows 0H. Otherwise it shows the
                    // consumed duration, under a fixed unlimited-calls subtitle.
                    String sousTitre = compteurVoix.quantiteTotale == 0 ? "0H" : ConvertUtility.stringDuree((long)compteurVoix.quantiteConsommee);
                    String soustitre2 = "Appels illimités";
                    TuileConso.Item tuileVoixItem = new TuileConso.Item(
                            "",
                            sousTitre,
                            "",
                            soustitre2,
                            ""
                    );
                    tuileVoixItem.setOnClickListener(view -> {

                        Intent intentBandePrincipale = new Intent(TableauBordActivity.this, ConsoVoixActivity.class);
                        intentBandePrincipale.putExtra(constcurrentContratSigne, currentContrat);
                        intentBandePrincipale.putExtra(constSuiviConsoMobile, suiviCons);
                        intentBandePrincipale.putExtra("isAdditionnelle", false);
                        startActivity(intentBandePrincipale);
                    });
                    tuileConsoAdapter.addTuile(ordre, tuileVoixItem);
                }
            }
        }

        swipeContainer.setRefreshing(false);

        // Launched from the overrun deep link, the screen opens the overrun details directly once
        // the data contains charges outside the plan. The extra stays on the intent, so this runs
        // again on each later mobile render in this activity, including pull-to-refresh.
        if (getIntent().hasExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_DEPASS_FORFAIT()) && suiviCons != null && suiviCons.horsForfait != null)
        {
            Intent intent = new Intent(TableauBordActivity.this, DepassementForfaitActivity.class);
            intent.putExtra(constcurrentContratSigne, currentContrat);
            intent.putExtra(constSuiviConsoMobile, suiviCons);
            startActivity(intent);
        }
    }

    /**
     * Turns the Tokyo server items into banner notifications for the current contract, then
     * redraws the banner and scrolls to the top. The Poliziano eligibility path and the reset-date
     * check can call it more than once per load, so it relies on the contains checks to avoid
     * duplicates.
     */
    private void alertNotifCosmmation(){

        /*********************************************
         ***** Alertes consommations polyziano & Tokyo
         *****************************************/
        if (listNotificationsAlertingTokyoFromServer != null) {
            for (NotificationsConsommation.Item itemFromServer : listNotificationsAlertingTokyoFromServer.values()) {
                try {
                    // One object is built per server item. An exception from a single item is
                    // logged, and the other items are still processed.
                    AlertConsoTokyoNotification notificationBandeau = new AlertConsoTokyoNotification(itemFromServer, currentContrat.id);

                    // A stored entry with the same contract and code marks the banner as not
                    // visible, so an alert the user already dismissed stays hidden, though it is
                    // still kept in the list.
                    if (CollectionUtils.isNotEmpty(lAlertNotifTokyoFromSharePref))
                    {
                        for (AlertConsoTokyoNotification notificationStored : lAlertNotifTokyoFromSharePref) {
                            if (notificationStored != null &&
                                    notificationStored.mIdContrat.equals(currentContrat.id) &&
                                    notificationStored.code.getName().equals(itemFromServer.code)) {
                                notificationBandeau.mIsVisible = false;
                                break;
                            }
                        }
                    }

                    // contains uses the notification's equals, which decides whether a repeat call
                    // adds a second copy.
                    if (!mListAlertCommerciale.contains(notificationBandeau)) {
                        mListAlertCommerciale.add(notificationBandeau);
                    }
                } catch (Exception e) {
                    ExceptionLogger.e(e);
                }
            }
        }

        // Poliziano alerts are merged after the Tokyo ones, so a visible Tokyo alert comes first
        // when the banner is chosen.
        showNotifsSurLeDashboard();

        // Posted so the scroll runs after the layout pass that may have just shown the banner.
        scrollView.post(() -> scrollView.smoothScrollTo(0,0));

        // Rebuilds the options menu after the alert state changes.
        invalidateOptionsMenu();

        swipeContainer.setRefreshing(false);
    }

    /**
     * Merges the Poliziano and DSP2 alerts into the banner list, hiding any the user dismissed,
     * then shows only the first visible entry of the combined list, or no banner when none is
     * visible. The DSP2 callback calls it again when its alert arrives late.
     */
    public void showNotifsSurLeDashboard()
    {
        ArrayList<PolizianoNotification> listNotifLines = mlistAlertPoliziano;
        if (listNotifLines != null) {
            for (PolizianoNotification notificationLine : listNotifLines)
            {
                if (notificationLine!=null){
                    boolean findInPrefs = false;
                    if (CollectionUtils.isNotEmpty(lAlertNotifPolizianoFromSharePref)) {
                        for (PolizianoNotification notificationSharePrefs : lAlertNotifPolizianoFromSharePref) {
                            if (notificationSharePrefs != null && notificationSharePrefs.mIdContrat.equals(currentContrat.id)) {
                                // An alert counts as dismissed only when a stored entry for the
                                // same contract has the same code and nbrDecaping and is itself
                                // marked not visible; a changed nbrDecaping brings the alert back.
                                findInPrefs = notificationSharePrefs.code != null && notificationSharePrefs.code.equals(notificationLine.code) && notificationSharePrefs.nbrDecaping == notificationLine.nbrDecaping && !notificationSharePrefs.mIsVisible;

                                if (findInPrefs) {
                                    notificationLine.mIsVisible = false;
                                    break;
                                }
                            }
                        }
                        // The alert is added whether or not it was hidden; a hidden alert stays in
                        // the list but is never picked for the banner.
                        if (!mListAlertCommerciale.contains(notificationLine))
                            mListAlertCommerciale.add(notificationLine);
                    }else {
                        if (!mListAlertCommerciale.contains(notificationLine)) {
                            mListAlertCommerciale.add(notificationLine);
                        }
                    }


                }

            }
        }

        //on cache toute les bandes
        lPolizianoAlertLayout.setVisibility(View.GONE);

        if (CollectionUtils.isNotEmpty(mListAlertCommerciale)) {

            // On affiche la premiere bande visible
            for (PolizianoNotification notification : mListAlertCommerciale) {
                // Only the first visible alert is shown; the layout keeps the notification object
                // for its own button handling.
                if (notification != null && notification.mIsVisible) {
                    lPolizianoAlertLayout.polizianoNotification = notification;
                    lPolizianoAlertLayout.setMessage(
                            notification.mBandeauLabel,
                            notification.mBandeauUnderLabel,
                            notification.mButtonLabel,
                            notification.mButtonURL);
                    lPolizianoAlertLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Resets the alert state, then fetches the consumption notifications when the contract has
     * that link. On a mobile line with the Poliziano flag on, a second request checks unblocking
     * eligibility before Poliziano alerts are built. With no link or an empty URL, nothing is
     * fetched and no Tokyo banner appears.
     */
    private void loadAlertConsoNotifs(boolean isCacheUsable, boolean isASwipe)
    {
        swipeContainer.setRefreshing(isASwipe);
        mlistAlertPoliziano = new ArrayList<>();
        mlistAlertPoliziano.clear();
        lPolizianoAlertLayout.setVisibility(View.GONE);
        // An empty map, not null, so alertNotifCosmmation finds no Tokyo items when the request
        // fails or returns none.
        listNotificationsAlertingTokyoFromServer = new HashMap<>();
        invalidateOptionsMenu();

        /*********************************************
         ******** Requete de consommation notification
         *****************************************/
        if (currentContrat!= null && currentContrat._links!=null && currentContrat._links.notificationsConsommation != null)
        {
            RequeteurApi360Utils mloadAlertConsoNotifs = new RequeteurApi360Utils(this,false);
            mloadAlertConsoNotifs.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsConsommation>()
            {
                @Override
                public void EcmApi360Error(Exception error)
                {
                    // Failures only stop the refresh spinner; the banner stays hidden.
                    runOnUiThread(() -> swipeContainer.setRefreshing(false));
                }

                @Override
                public void EcmApi360Done(NotificationsConsommation notificationsConsoNotif)
                {
                    if (CollectionUtils.isNotEmpty(notificationsConsoNotif.items)) {
                        // Tokyo items are extracted first; every path through this callback ends
                        // by calling alertNotifCosmmation, so Tokyo banners appear even when the
                        // Poliziano path does not run.
                        listNotificationsAlertingTokyoFromServer = AlertConsoTokyoNotification.notificationsTokyo(notificationsConsoNotif);
                        // The flag is compared with the string true; Poliziano alerts are built
                        // only for lines that are not fixed.
                        if (Wording.getString("flag_activer_poliziano").equals("true") && !currentContrat.isFixe()) {
                            Map<?, NotificationsConsommation.Item> listNotificationsAlertingPolizianoFromServer = PolizianoNotification.notificationsPoliziano(notificationsConsoNotif);
                            // The eligibility response arrives after the outer callback has
                            // already called alertNotifCosmmation, so the banner is computed once
                            // with the Tokyo alerts and again once the Poliziano alerts are added.
                            if (currentContrat._links.eligibiliteDeblocageHFRDM != null) {
                                RequeteurApi360Utils mloadAlertDeblocageNotifs = new RequeteurApi360Utils(TableauBordActivity.this, false);
                                mloadAlertDeblocageNotifs.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EligibiliteDeblocageHFFREUR>() {
                                    @Override
                                    public void EcmApi360Error(Exception error) {
                                        EcmLog.e("TableauBordActivity", error != null && error.getMessage() != null ? error.getMessage() : " error eligibiliteDeblocageHFRDM");
                                        swipeContainer.setRefreshing(false);
                                    }

                                    @Override
                                    public void EcmApi360Done(EligibiliteDeblocageHFFREUR deblocageHFFREUR) {
                                        if (deblocageHFFREUR != null) {
                                            isEligible = deblocageHFFREUR.statut;
                                            if (listNotificationsAlertingPolizianoFromServer != null && listNotificationsAlertingPolizianoFromServer.size() > 0) {
                                                for (NotificationsConsommation.Item itemFromServer : listNotificationsAlertingPolizianoFromServer.values()) {
                                                    if (itemFromServer!= null){
                                                        // Each Poliziano item becomes a notification for
                                                        // this contract, using the eligibility status just
                                                        // received; items for which no notification is built
                                                        // are skipped.
                                                        PolizianoNotification polizianoNotification = new PolizianoNotification(currentContrat.id).getPolizianoNotification(itemFromServer, isEligible);

                                                        if (polizianoNotification != null) {
                                                            mlistAlertPoliziano.add(polizianoNotification);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // prise en compte des alert conso Tokyo
                                        alertNotifCosmmation();
                                    }
                                });

                                // Link paths are made absolute before the request; an empty result
                                // means no eligibility request is sent.
                                String url = Url360.INSTANCE.absulotPath(currentContrat._links.eligibiliteDeblocageHFRDM.href);
                                if (!ConvertUtility.stringIsEmpty(url)) {
                                    mloadAlertDeblocageNotifs.GetOne360Objet(EligibiliteDeblocageHFFREUR.class, url, isCacheUsable);
                                }
                            }
                        }
                        // prise en compte des alert conso Tokyo
                        alertNotifCosmmation();
                    } else {
                        // prise en compte des alert conso Tokyo
                        alertNotifCosmmation();
                    }
                }
            });

            // The notification request is sent only when the absolute link is not empty; the cache
            // flag from loadingData decides whether a cached response may be used.
            String notificationsConsommation= Url360.INSTANCE.absulotPath(currentContrat._links.notificationsConsommation.href);
            if (!ConvertUtility.stringIsEmpty(notificationsConsommation)){
                mloadAlertConsoNotifs.GetOne360Objet(NotificationsConsommation.class, notificationsConsommation, isCacheUsable);
            }


        }
    }

    /**
     * Fetches offer notifications and, when a DSP2 alert is built from them, adds it to the
     * Poliziano list and redraws the banner at once, separately from the consumption-notification
     * flow.
     */
    private void loadAlertDSP2Notifs() {
        RequeteurApi360Utils mloadAlertDSP2Notifs = new RequeteurApi360Utils(EcmApplication.getContext(),false);
        mloadAlertDSP2Notifs.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>()
        {
            @Override
            public void EcmApi360Error(Exception error) {
                runOnUiThread(() -> swipeContainer.setRefreshing(false));
            }

            @Override
            public void EcmApi360Done(NotificationsOffres notifOffres) {
                // A null response adds nothing; a failure only stops the refresh spinner.
                if (notifOffres != null) {
                    PolizianoNotification notificationDSP2 = new PolizianoNotification(currentContrat.id).getDSP2Notification(notifOffres);

                    if (notificationDSP2 != null) {
                        mlistAlertPoliziano.add(notificationDSP2);
                        showNotifsSurLeDashboard();
                    }
                }
            }
        });

        // The request is sent only when the contract has an offers link with an href, and it never
        // uses the cache flag passed to loadingData.
        if (currentContrat != null && currentContrat._links != null && currentContrat._links.notificationsOffres != null &&currentContrat._links.notificationsOffres.href!= null) {
            String notificationsOffres = Url360.INSTANCE.absulotPath(currentContrat._links.notificationsOffres.href);
            mloadAlertDSP2Notifs.GetOne360Objet(NotificationsOffres.class, notificationsOffres, false, 2, false);
        }
    }

    /**
     * Loads the consumption data for the current contract and routes the response to the renderer
     * for its kind. Each path ends in stopLoader, including early returns, errors and contracts of
     * an unrecognised kind.
     */
    private void getSuiviCons(boolean isCacheAvailable, boolean isASwipe)
    {
        // Without a contract or a line type nothing is requested, so the loader is stopped right
        // away.
        if (currentContrat == null || currentContrat.typeLigne == null)
        {
            stopLoader();
            return;
        }

        swipeContainer.setRefreshing(isASwipe);

        // A new requester is created for each load, so a later cancel applies only to the latest
        // request.
        mRequeteur = new RequeteurApi360Utils(this, false);

        // typeLigne is known to be non-null at this point, so the call leaves the contract and the
        // activity as they are.
        manageContratOrTypeLigneNull(currentContrat.typeLigne);

        // A BBox4G response that has data counters is rendered like a mobile line; an error, or a
        // response without data counters, switches to the dedicated BBox4G container.
        if(currentContrat.isBBox4G())
        {
            if (currentContrat._links != null && currentContrat._links.suiviConsoMobile != null)
            {
                mRequeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>()
                {
                    @Override
                    public void EcmApi360Error(Exception error)
                    {
                        afficheBBox4G();
                        stopLoader();
                    }
                    @Override
                    public void EcmApi360Done(SuiviConsoMobile suiviConsoMobile)
                    {
                        if (suiviConsoMobile != null && suiviConsoMobile.compteursConsoDATA != null)
                        {
                            afficheDataSuiviConsoMobile(suiviConsoMobile,isASwipe);
                            layoutOptions.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            afficheBBox4G();
                            layoutOptions.setVisibility(View.VISIBLE);
                        }
                        stopLoader();
                    }
                });
                String suiviConsoMob = Url360.INSTANCE.absulotPath(currentContrat._links.suiviConsoMobile.href);
                mRequeteur.GetOne360Objet(SuiviConsoMobile.class, suiviConsoMob, isCacheAvailable, 1, true);
            }
            else
            {
                stopLoader();
            }

        }
        else if(currentContrat.isFixe())
        {
            // For a fixed contract the line-selected event is posted once, carrying the current
            // contract, before the fixed data is requested.
            if (!alreadyPosted)
            {
                EventBus.getDefault().post(new ECMEvents.OnLineSelected(currentContrat));
                alreadyPosted = true;
            }

            // A fixed contract without a fixed consumption link gets no request; the loader is
            // stopped and the grid stays empty.
            if (currentContrat._links.suiviConsoFixe == null)
            {
                HRef suiviConsoFixe = currentContrat._links.suiviConsoMobile;
                stopLoader();
            }
            else
            {
                mRequeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoFixe>()
                {
                    @Override
                    public void EcmApi360Error(Exception error)
                    {
                        // On failure the unavailable message replaces the standard container.
                        runOnUiThread(() -> {
                            // Affiche indisponibilité
                            linearLayoutIndispo.setVisibility(View.VISIBLE);
                            stdLineContainer.setVisibility(View.GONE);
                            stopLoader();
                        });
                    }
                    @Override
                    public void EcmApi360Done(SuiviConsoFixe suiviConsoFixe)
                    {
                        linearLayoutIndispo.setVisibility(View.GONE);
                        layoutOptions.setVisibility(View.VISIBLE);
                        afficheDataSuiviConsoFixe(suiviConsoFixe, isASwipe);
                        stopLoader();
                    }
                });
                String path = Url360.INSTANCE.absulotPath(currentContrat._links.suiviConsoFixe.href);
                mRequeteur.GetOne360Objet(SuiviConsoFixe.class, path, isCacheAvailable, 1, true);
            }
        }// MOBILE
        else if(currentContrat.isMobile() || currentContrat.isMobileNomad())
        {
            // The plan family decides the request: blocked-plan and prepaid offers use a URL built
            // from a Wording key and the contract id; the exact family strings are compared.
            if ("FORFAIT BLOQUE".equals(currentContrat.abonnement.libFamilleOffre) || "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre)) {
                mRequeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ConsoForfaitBloque>() {

                    @Override
                    public void EcmApi360Error(Exception error) {
                        EcmLog.e(getClass(), "Erreur de chargement des infos de conso pour forfait bloqué : %s", error.getMessage());
                        linearLayoutIndispo.setVisibility(View.VISIBLE);
                        stdLineContainer.setVisibility(View.GONE);
                        stopLoader();
                    }

                    @Override
                    public void EcmApi360Done(ConsoForfaitBloque consoFB) {
                        afficheDataSuiviConsoFB(consoFB, isASwipe);
                        layoutOptions.setVisibility(View.VISIBLE);
                        stopLoader();
                    }
                });
                mRequeteur.GetOne360Objet(ConsoForfaitBloque.class, Url360Utils.INSTANCE.buildUrl("url_conso_forfait_bloque", currentContrat.id), isCacheAvailable, 1, true);
            } else {
                // Other mobile and nomad lines need the mobile consumption link; without it the
                // loader is stopped and no data is shown.
                if (currentContrat._links.suiviConsoMobile != null) {
                    mRequeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {

                        @Override
                        public void EcmApi360Error(Exception error) {
                            runOnUiThread(() -> {
                                EcmLog.e(getClass(), "Erreur de chargement des infos de conso : %s", error.getMessage());
                                linearLayoutIndispo.setVisibility(View.VISIBLE);
                                stdLineContainer.setVisibility(View.GONE);
                                stopLoader();
                            });
                        }

                        @Override
                        public void EcmApi360Done(SuiviConsoMobile suiviConsoMobile) {
                            afficheDataSuiviConsoMobile(suiviConsoMobile, isASwipe);
                            layoutOptions.setVisibility(View.VISIBLE);
                            stopLoader();
                        }
                    });
                    EcmLog.d(TableauBordActivity.class, "Json Suivi conso mobile", Url360.INSTANCE.absulotPath(currentContrat._links.suiviConsoMobile.href));
                    String suiviConsoMob = Url360.INSTANCE.absulotPath(currentContrat._links.suiviConsoMobile.href);
                    mRequeteur.GetOne360Objet(SuiviConsoMobile.class, suiviConsoMob, isCacheAvailable, 1, true);
                } else {
                    stopLoader();
                }
            }
        }
        else
        {
            stopLoader();
        }
    }
    /**
     * Callable from request callbacks; runOnUiThread runs the block at once when already on the
     * main thread. It ends the loading state and allows touches on the window again.
     */
    private void stopLoader()
    {
        runOnUiThread(() -> {
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            linearLayoutLoading.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            swipeContainer.setRefreshing(false);
        });

    }

    /**
     * Swaps the standard tiles for the BBox4G layout, on the main thread because request callbacks
     * call it.
     */
    public void afficheBBox4G(){
        runOnUiThread(() -> {
            stdLineContainer.setVisibility(View.GONE);
            bBox4GLineContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Loads the options image from a Wording URL, with a local placeholder until it arrives. The
     * click handler reads the current contract at click time, so it follows line changes.
     */
    public void setupOptions() {
        Glide.with(this).load(Wording.getUrl("url_dev_options"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_ico_options))
                .into(imageOptions);

        layoutOptions.setOnClickListener(v -> {
            String url = "url_ajouter_option";
            // Mobile and nomad lines open the mobile add-option page; every other line kind uses
            // the fixed-line page.
            if (!currentContrat.isMobile() && !currentContrat.isMobileNomad())
                url = "url_ajouter_option_fixe";
            WebviewActivity.showWebViewActivity(context, Url360Utils.INSTANCE.buildUrl(url, currentContrat.id), Wording.getString("mes_lignes_wv_label_tout_voir"));
        });
    }

    /**
     * Ordering keys for tiles, valued 1 to 10 in the order declared here, passed to
     * TuileConsoAdapter.addTuile with each tile.
     */
    public enum OrderTuile {
         ORDRE_PRINCIPALE_INTERNET (1)
        ,ORDRE_ADDITIONNELLE_INTERNET_ADDITIONNELLE_LIE_AU_COMPTEUR_PRINCIPAL (2)
        ,ORDRE_PRINCIPALE_APPELS (3)
        ,ORDRE_HORS_FORFAIT (4)
        ,ORDRE_HORS_FORFAIT_DATA(5)
        ,ORDRE_ADDITIONNELLE_INTERNET_QUANTITE_CONSOMMEE (6)
        ,ORDRE_ADDITIONNELLE_APPELS_QUANTITE_CONSOMMEE (7)
        ,ORDRE_ADDITIONNELLE_INTERNET (8)
        ,ORDRE_ADDITIONNELLE_APPELS (9)
        ,ORDRE_AUTRES (10);

        private OrderTuile(int ordre) {
            value = ordre;
        }
        private int value;

        /**
         * Returns the number that addTuile receives as a tile's ordering key.
         */
        public int getValue() {
            return value;
        }
    }
}
