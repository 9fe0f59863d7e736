/*
 * Builds the detail screen of one mobile line from the contract passed in the fragment arguments,
 * then fills it from many independent API 360 requests. onStart runs afterViews, which creates the
 * options adapter and calls init; init moves to a background thread and starts each loader in
 * turn. Most callbacks post their view updates with runOnUiThread, usually after checking that the
 * fragment is still added. Loaders share state through fields: abonnement, equipementsMobiles,
 * produits and suiviConsoMobile hold responses that later display and click handlers read, and
 * resultAlertingBusiness collects alert codes from several responses before displayAllAlerts
 * counts them. Buttons that need an authentication token first record a case number in
 * chargerWvWithTgtid, which onTgtSuccess reads to pick the URL.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.CommandesGestion;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EligibilitesRenouvellement;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.NotificationsCommerciales;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.OngletPepiteModel;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.objetjson.ProduitsPartenaire;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.objetjson.Sumo;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.RefreshViewsEvent;
import fr.allano.a360dataloader.RequeteurApi360;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.ExpandableHeightGridView;
import fr.allano.ecm.android.ecm.modules.conso.HorsForfaitActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.depassementForfait.DepassementForfaitActivity;
import fr.allano.ecm.android.ecm.modules.factures.FactureActivity;
import fr.allano.ecm.android.ecm.modules.home.APIRessources;
import fr.allano.ecm.android.ecm.modules.home.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions.BonusOptionsFragment;
import fr.allano.ecm.android.ecm.modules.meslignes.carelot3.CareLot3Fragment;
import fr.allano.ecm.android.ecm.modules.storeLocator.StoreLocatorActivity;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMUserAgentUtils;
import fr.allano.ecm.android.ecm.modules.utils.IMBullScrollObserver;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebviewRevive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as the click listener for every view registered in setOnclickOnButton, and as the token
 * callback passed to Authentification.getTgtIdFromPicasso, which answers through onTgtSuccess or
 * onTgtError.
 */
public class MobileLigneFragment extends Fragment implements View.OnClickListener, PicassoTgtIdListener {

    /**
     * Options shown in the grid, handed to mAdapter in afterViews; displayOptions clears and
     * refills it on the UI thread, bonus options first and a closing item with id "-1" last.
     */
    private ArrayList<Options_Item> allItems = new ArrayList<>();
    private NestedScrollView svContent;
    /**
     * Line being shown, read from the "currentContrat" argument in readBundle; most loaders return
     * early or skip their request when it, or the _links entry they need, is null.
     */
    private ContratsList.Item currentContrat;

    private ImageView imvDevice;
    private LinearLayout lyChangementMobile;
    private Button btnChangerMobile;

    private TextView tvTelephone;
    private TextView tvLabelDateRenouvellement;
    private TextView tvDateRenouvellement;
    private TextView tvForfait;
    private TextView tvPrix;

    private ImageView imvPopupRenouvellement;
    private TextView ongletPepitesContent;
    private TextView ongletAppel;
    private TextView ongletEtranger;
    private TextView ongletBonus;
    private TextView ongletData;
    private TextView ongletSms;
    private Button btnMigrationForfait;

    private TextView titleOptions;
    private ExpandableHeightGridView contentOptions;

    private ImageView ivPrix;
    /**
     * Recreated in each afterViews over allItems; itemClicked reads the clicked entry back through
     * it.
     */
    private OptionsAdapter mAdapter;

    private LinearLayout lyInfoPrix;
    private TextView tvRemise;
    private LinearLayout lyChangementMobileData;
    /**
     * Price breakdown panel rebuilt from scratch by each displayPrix call and handed by
     * onClickPrix to the price dialog as its content; it stays null until the first price response
     * has been handled.
     */
    private LinearLayout lyPrixInfo;
    private ImageView deviceLoadingImageView;
    private View vOngletAppel;
    private View vOngletEtranger;
    private View vOngletSms;
    private View vOngletData;
    private View vOngletBonus;
    private WebviewRevive wvRevive;
    /**
     * Subscription loaded by getOngletPepites; displayContentPepite renders its characteristics
     * and displayMigrationBtn reads its libelle, falling back to the generic wordings while it is
     * still null.
     */
    private Abonnement abonnement;
    private TextView tvFinEngagement;
    private TextView tvEngagement;
    private LinearLayout lyEngagement;
    /**
     * Tab definitions parsed in afterViews from the wording's pepite JSON; while null,
     * displayContentPepite renders nothing at all.
     */
    private OngletPepiteModel ongletPepiteModel;
    /**
     * Selected tab index: 0 calls, 1 SMS, 2 internet, 3 international, 4 services, as set by
     * onClickOngletPepite and read by the switch in displayContentPepite; the calls tab is the one
     * rendered first.
     */
    private int ongletPepiteToDisplay = 0;
    private TextView alertingHorsForfait;
    private TextView alertingActivationSim;
    private TextView alertingImpayee;
    private LinearLayout lyAlertBusiness;
    private TextView tvNbAlertBusiness;
    private LinearLayout lyAlertsBusiness;
    private TextView tvAlertNotifCommerciales;
    LinearLayout layoutBonusOptions;
    private Button migrationBandYou;
    private LinearLayout lyOngletsPepites;
    private LinearLayout lyRestitution;
    private TextView tvRestitutionTitle;
    private Button btnTarifAInternational;
    private TextView tvRestitutionContent;
    private Button btnRestitution;
    private LinearLayout lyOptions;
    private FrameLayout fragmentAlertNotifCommerciales;
    private TextView tvAlertCupertino;
    private FrameLayout fragmentAlertCupertino;
    private TextView tvAlertMeursault;
    private FrameLayout fragmentAlertMeursault;
    private TextView tvAlertOffice365;
    private FrameLayout fragmentAlertOffice365;

    /**
     * Set to 1 by initRevive when a banner with a non-zero size is shown; displayAllAlerts counts
     * it as one extra alert line, so the banner alone yields a count of 1.
     */
    private int nbRevive = 0;
    /**
     * Latched to true by the first PARTNER_ID parameter equal to "KIOSK"; once true, later
     * parameters no longer overwrite itemNotifCommerciale. An error response of the notification
     * request resets it to false.
     */
    private boolean isNotifCommercialeEligible = false;
    /**
     * Code to value pairs copied from the eligible notification's parameters;
     * notifCommercialeClicked reads "N_OFFRE" and "LIBELLE_OFFRE" from it, and a missing key gives
     * null.
     */
    private Map<String, String> dicNotificiationCommerciale = new HashMap<>();
    private NotificationsCommerciales.Item itemNotifCommerciale;

    public static boolean isTagCoSend;
    /**
     * Keeps the banner tag to one send per fragment instance; it becomes true only after a tag
     * with at least one non-null value has been sent.
     */
    private boolean isZentaTixReviveSend = false;
    private boolean isFromNewFacture = false;
    /**
     * Last offers notification response; read by getAlertingCajoline and by the flag-driven branch
     * of getAlertingBusiness.
     */
    private NotificationsOffres resultNotificationOffre;
    /**
     * Alert codes fed to displayAllAlerts. The business response replaces the whole list, while
     * the KIOSK and offer callbacks create it when null and append to it, so its content depends
     * on which responses have already arrived.
     */
    private ArrayList<String> resultAlertingBusiness;
    private FrameLayout fragmentAlerteCajoline;
    private TextView tvAlertCajoline;
    /**
     * Case number chosen by onClickChangerMobile or onClickMigration just before a token request;
     * onTgtSuccess switches on it: 1 device change, 2 blocked plan or prepaid card, 3 FAIM, 4
     * prepaid card plan change.
     */
    private int chargerWvWithTgtid;

    private TextView libelleOffre;
    private TextView libelleEquipement;
    private LinearLayout layoutReprise;
    private TextView tvPrixRepriseMobile;
    private Button btnReprise;
    private TextView tvRepriseMobile;
    private ImageView repriseLoadingImageView;
    /**
     * Consumption loaded by getConsoMobile; horsForfaitClicked does nothing until it is set.
     */
    private SuiviConsoMobile suiviConsoMobile;
    /**
     * Equipment loaded by getMobilePicture; checkEligibilite, onClickInfos and the trade-in price
     * request read its renewal conditions and its partner product link.
     */
    private EquipementsMobiles equipementsMobiles;
    /**
     * Product of the current device, loaded after equipementsMobiles; supplies the photo and the
     * brand and model label, and stays null when that request fails.
     */
    private Produits produits;
    private String deepLinkUrl;
    /**
     * Guards getOptions: init and initRevive both skip the call once this is true.
     */
    private boolean optionsLoaded = false;
    /**
     * Wording flag read in onResume that selects the label of the over-plan alert.
     */
    private String debrayabilite_depassementHF;

    /**
     * Inflates the layout, reads the arguments before binding so currentContrat is ready, binds
     * every view, registers the click listeners and starts the device loader animation that the
     * picture callbacks later stop.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mobile_mes_lignes, container, false);

        readBundle();

        svContent = (NestedScrollView) view.findViewById(R.id.mes_lignes_sv_content);
        imvDevice = (ImageView) view.findViewById(R.id.mes_lignes_imv_device);
        lyChangementMobile = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_changement_mobile);
        btnChangerMobile = (Button) view.findViewById(R.id.mes_lignes_btn_changer_mobile);
        tvTelephone = (TextView) view.findViewById(R.id.mes_lignes_tv_telephone);
        tvLabelDateRenouvellement = (TextView) view.findViewById(R.id.mes_lignes_tv_label_date_renouvellement);
        tvDateRenouvellement = (TextView) view.findViewById(R.id.mes_lignes_tv_date_renouvellement);
        tvForfait = (TextView) view.findViewById(R.id.mes_lignes_tv_forfait);
        tvPrix = (TextView) view.findViewById(R.id.mes_lignes_tv_prix);
        tvEngagement = (TextView) view.findViewById(R.id.mes_lignes_tv_engagement);
        tvRemise = (TextView) view.findViewById(R.id.mes_lignes_tv_remise);
        imvPopupRenouvellement = (ImageView) view.findViewById(R.id.mes_lignes_iv_info);
        tvFinEngagement = (TextView) view.findViewById(R.id.mes_lignes_tv_fin_engagement);
        ongletPepitesContent = (TextView) view.findViewById(R.id.mes_lignes_tv_content_onglet_pepites);
        ongletAppel = (TextView) view.findViewById(R.id.mes_lignes_tv_onglet_appel);
        ongletEtranger = (TextView) view.findViewById(R.id.mes_lignes_tv_onglet_etranger);
        ongletBonus = (TextView) view.findViewById(R.id.mes_lignes_tv_onglet_bonus);
        ongletData = (TextView) view.findViewById(R.id.mes_lignes_tv_onglet_data);
        ongletSms = (TextView) view.findViewById(R.id.mes_lignes_tv_onglet_sms);
        layoutBonusOptions = (LinearLayout) view.findViewById(R.id.layout_bonus_options);
        btnMigrationForfait = (Button) view.findViewById(R.id.mes_lignes_btn_migration_forfait);
        btnTarifAInternational = (Button) view.findViewById(R.id.voir_tarif_a_international);
        titleOptions = (TextView) view.findViewById(R.id.mes_lignes_tv_label_title_options);
        contentOptions = (ExpandableHeightGridView) view.findViewById(R.id.mes_lignes_gv_content_options);
        ivPrix = (ImageView) view.findViewById(R.id.mes_lignes_iv_prix);
        lyEngagement = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_engagement);
        alertingHorsForfait = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_hors_forfait);
        alertingActivationSim = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_activation_sim);
        alertingImpayee = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_facture_impayee);
        lyAlertBusiness = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_alert_business);
        tvNbAlertBusiness = (TextView) view.findViewById(R.id.mes_lignes_tv_nb_alerting_business);
        tvAlertNotifCommerciales = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_notif_commerciale);
        fragmentAlertNotifCommerciales = (FrameLayout) view.findViewById(R.id.fragment_mes_lignes_tv_alerting_notif_commerciale);

        fragmentAlerteCajoline = (FrameLayout) view.findViewById(R.id.fragment_mes_lignes_tv_alerting_notif_cajoline);

        tvAlertCupertino = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_cupertino);
        tvAlertCajoline = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_cajoline);

        fragmentAlertCupertino = (FrameLayout) view.findViewById(R.id.fragment_mes_lignes_tv_alerting_cupertino);
        tvAlertMeursault = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_meursault);
        fragmentAlertMeursault = (FrameLayout) view.findViewById(R.id.fragment_mes_lignes_tv_alerting_meursault);
        tvAlertOffice365 = (TextView) view.findViewById(R.id.mes_lignes_tv_alerting_office365);
        fragmentAlertOffice365 = (FrameLayout) view.findViewById(R.id.fragment_mes_lignes_tv_alerting_office365);
        lyAlertsBusiness = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_alerts_business);
        lyOngletsPepites = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_onglets_pepites);
        migrationBandYou = (Button) view.findViewById(R.id.mes_lignes_btn_migration_bandyou);
        lyInfoPrix = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_info_prix);
        lyOptions = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_options);
        deviceLoadingImageView = (ImageView) view.findViewById(R.id.based_loader_animation);
        vOngletAppel = view.findViewById(R.id.mes_lignes_v_onglet_appel);
        vOngletEtranger = view.findViewById(R.id.mes_lignes_v_onglet_etranger);
        vOngletSms = view.findViewById(R.id.mes_lignes_v_onglet_sms);
        vOngletData = view.findViewById(R.id.mes_lignes_v_onglet_data);
        vOngletBonus = view.findViewById(R.id.mes_lignes_v_onglet_bonus);
        wvRevive = (WebviewRevive) view.findViewById(R.id.mes_lignes_wv_revive);
        lyChangementMobileData = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_changement_mobile_data);
        lyRestitution = (LinearLayout) view.findViewById(R.id.mes_lignes_ly_restitution_equipement);
        tvRestitutionTitle = (TextView) view.findViewById(R.id.mes_lignes_tv_restitution_title);
        tvRestitutionContent = (TextView) view.findViewById(R.id.mes_lignes_tv_restitution_content);
        btnRestitution = (Button) view.findViewById(R.id.mes_lignes_btn_restitution);
        libelleEquipement = (TextView) view.findViewById(R.id.libelle_equipement);
        libelleOffre = (TextView) view.findViewById(R.id.libelle_Offre);

        layoutReprise = view.findViewById(R.id.layout_reprise);
        btnReprise = view.findViewById(R.id.btn_reprise_mobile);
        tvRepriseMobile = view.findViewById(R.id.tv_reprise_mobile);
        tvPrixRepriseMobile = view.findViewById(R.id.tv_prix_reprise_mobile);
        // The loader id is looked up inside the reprise_loader_animation container so this field
        // gets the copy nested there, separate from deviceLoadingImageView.
        repriseLoadingImageView = view.findViewById(R.id.reprise_loader_animation).findViewById(R.id.based_loader_animation);
        setOnclickOnButton(view);

        // Stopped by displayChangementMobile or errorDisplayMobile once the device request chain
        // ends.
        ECMAnimationUtils.startLoaderAnimation(deviceLoadingImageView);

        // Scroll changes of the content are forwarded to an observer built on the hosting
        // activity, which must be an AppCompatActivity for the cast to succeed.
        IMBullScrollObserver observer = new IMBullScrollObserver((AppCompatActivity) getActivity());
        svContent.setOnScrollChangeListener(observer);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored here because afterViews, which runs later from onStart, passes it to the tag
        // sender and the unpaid-invoice requests; onActivityCreated always precedes onStart in the
        // fragment lifecycle.
        context = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        // afterViews runs on every start, so returning to the fragment reloads the line data; only
        // getOptions is held back, by optionsLoaded.
        afterViews();
    }

    /**
     * Leaves currentContrat and deepLinkUrl null when the fragment was created without arguments.
     */
    private void readBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentContrat = (ContratsList.Item) bundle.getSerializable("currentContrat");
            deepLinkUrl = bundle.getString("KEY_DEEPLINK_MES_LIGNES");
        }
    }

    /**
     * Set in onActivityCreated; the tag sender, the unpaid-invoice requests, horsForfaitClicked
     * and onTgtSuccess use it, so they rely on onActivityCreated having run.
     */
    Context context;

    /**
     * Sends the page tag, shows any banner already loaded and starts the consumption request
     * before init launches the other loaders.
     */
    private void afterViews() {
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_mobile", "Detail_ligne_mobile", false, false);
        initRevive();

        getConsoMobile();

        try {
            if (WordingSearch.getInstance().getPepiteJSONObject() != null) {
                // A pepite JSON that fails to convert is reported through
                // CommunUtils.handleException and leaves ongletPepiteModel unchanged, so the tab
                // content stays empty on a first start.
                this.ongletPepiteModel = RequeteurApi360.convertObject360FromJson(WordingSearch.getInstance().getPepiteJSONObject().toString(), OngletPepiteModel.class);
            }
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }

        // A new adapter over the same allItems list is created on each start.
        mAdapter = new OptionsAdapter(getContext(), allItems);
        contentOptions.setAdapter(mAdapter);
        contentOptions.setExpanded(true);

        // Only the synthetic add-option entry reacts to clicks; see itemClicked.
        contentOptions.setOnItemClickListener((av, v, pos, id) -> {
            itemClicked(pos);
        });

        init();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshViewsEvent event) {
        if (event.state == RefreshViewsEvent.StateApp.LOADING_OK) {

        }
    }

    /**
     * Does nothing when the fragment is not added. The plan label, commitment and price requests
     * start from the UI thread; the rest runs in order on an AsyncTask background thread, each
     * method starting its own requests or posting to the UI thread, so their results arrive in no
     * fixed order.
     */
    private void init() {
        if (isAdded()) {
            // Brings the content back to the top on each start.
            svContent.smoothScrollTo(0, 0);
            displayOrNotInfosForfait();

            AsyncTask.execute(() -> {
                getRessourcesNotificationOffres();
                getDevicePicture();
                // Runs before the product request has answered, so it shows the placeholder for
                // the line type unless produits was already loaded by an earlier start.
                displayPicture();
                getAlertingBboxReturn();
                getOngletPepites();
                getMigrationBtn();
                {
                    // Skipped when initRevive already triggered it for a zero-size banner.
                    if (!optionsLoaded) {
                        getOptions();
                        optionsLoaded = true;
                    }
                }
                getAlerting();
            });
        }
    }

    /**
     * Loads the offers notifications of the line; on success stores them, then runs the business
     * alerts and the offer alerts that depend on them. Without the notificationsOffres link
     * nothing is requested, so neither the business, KIOSK nor offer alerts are built.
     */
    public void getRessourcesNotificationOffres() {

        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                EcmLog.e(getClass(), "Erreur : %s", exception.getMessage());

            }

            @Override
            public void EcmApi360Done(NotificationsOffres ecmObject) {
                EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + String.valueOf(ecmObject));

                resultNotificationOffre = ecmObject;
                getAlertingBusiness();
                getAlertingCajoline();
            }
        });

        if (currentContrat._links != null && currentContrat._links.notificationsOffres != null && currentContrat._links.notificationsOffres.href != null) {
            request.GetOne360Objet(NotificationsOffres.class, Url360.getAbsolutePath(currentContrat._links.notificationsOffres.href), false, 2, false);
        }
    }

    /**
     * Walks the person's management orders down to each returned-equipment dossier and asks for
     * the status of each; only dossiers in status ATTENTE or BORDEREAU_EMIS show the return alert,
     * and when several match, the last response to arrive sets the texts.
     */
    private void getAlertingBboxReturn() {
        if (!isAdded()) {
            return;
        }

        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<CommandesGestion>() {
            @Override
            public void EcmApi360Error(Exception exception) {

            }

            @Override
            public void EcmApi360Done(CommandesGestion ecmObjetPersonnaliser) {

                if (ecmObjetPersonnaliser != null && ecmObjetPersonnaliser.items.size() > 0) {

                    for (final CommandesGestion._Items_CommandesGestion item : ecmObjetPersonnaliser.items) {
                        // Only orders of type CARE with at least one management act are examined.
                        if (item != null && item.typeParcours != null && item.typeParcours.contentEquals("CARE") &&
                                item.actesGestion != null && item.actesGestion.size() > 0) {

                            for (CommandesGestion._Items_CommandesGestion_ActesGestion actesGestion : item.actesGestion) {

                                if (actesGestion.elementsCommandes != null && actesGestion.elementsCommandes.size() > 0) {

                                    for (final CommandesGestion._Items_CommandesGestion_ElementsCommandes elementCommande : actesGestion.elementsCommandes) {
                                        if (elementCommande.dossierRetour != null && elementCommande.dossierRetour._links != null
                                                && elementCommande.dossierRetour._links.detailsRetour != null
                                                && elementCommande.dossierRetour._links.detailsRetour.href != null) {

                                            // One status request is started per element that
                                            // carries a details link, so one order can start
                                            // several.
                                            RequeteurApi360Utils request2 = new RequeteurApi360Utils(getContext(), false);
                                            request2.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Sumo>() {
                                                @Override
                                                public void EcmApi360Error(Exception exception) {
                                                    String message = exception != null && exception.getMessage() != null ? exception.getMessage() : " getAlertingBboxReturn ";
                                                    Log.e("MobileLigneFragment", message);
                                                }

                                                @Override
                                                public void EcmApi360Done(Sumo ecmObjetPersonnaliser) {
                                                    if (ecmObjetPersonnaliser != null && ecmObjetPersonnaliser.statut != null &&
                                                            (ecmObjetPersonnaliser.statut.contentEquals("ATTENTE") || ecmObjetPersonnaliser.statut.contentEquals("BORDEREAU_EMIS"))) {
                                                        // The deadline counts from the dateEffet of the
                                                        // order's first act, with the shortest FRAIS delay
                                                        // of this element.
                                                        CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour smallestRetour = getSmallestRetour(elementCommande);
                                                        displayAlertBboxReturn(item.actesGestion.get(0).dateEffet, smallestRetour);
                                                    }
                                                }
                                            });

                                            request2.GetOne360Objet(Sumo.class, Url360.getAbsolutePath(elementCommande.dossierRetour._links.detailsRetour.href), true, 2, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // No request is sent unless a logged-in person carries the commandesGestion link.
        if (Authentification.personnes != null && Authentification.personnes._links != null &&
                Authentification.personnes._links.commandesGestion != null && Authentification.personnes._links.commandesGestion.href != null) {
            request.GetOne360Objet(CommandesGestion.class, Url360.getAbsolutePath(Authentification.personnes._links.commandesGestion.href), true, 2, true);
        }

    }

    /**
     * Returns the FRAIS modality of the first returned equipment with the smallest
     * delaiApplication, or null when there is no equipment or no FRAIS modality. Ties keep the
     * first seen: delays 30, 14 and 14 select the first 14. Equipment entries after the first are
     * ignored.
     */
    private CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour getSmallestRetour(CommandesGestion._Items_CommandesGestion_ElementsCommandes elementCommande) {
        CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour modaliteToDisplay = null;

        if (elementCommande.dossierRetour == null || elementCommande.dossierRetour.equipements == null || elementCommande.dossierRetour.equipements.size() <= 0) {
            return modaliteToDisplay;
        }

        for (CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour modalite : elementCommande.dossierRetour.equipements.get(0).modalitesRetour) {
            if (modalite.nature != null && modalite.nature.contentEquals("FRAIS") && (modaliteToDisplay == null || modalite.delaiApplication < modaliteToDisplay.delaiApplication)) {
                modaliteToDisplay = modalite;
            }
        }
        return modaliteToDisplay;
    }

    /**
     * Opens a dialog with two choices: the first opens the return web page for the current signed
     * contract, the second opens the store locator, and each dismisses the dialog. The device
     * photo is added only when produits carries one.
     */
    private void onClickBtnRestitution() {
        final ErrorAuthentDialog errorAuthentDialog = new ErrorAuthentDialog();
        errorAuthentDialog.setBtnCloseVisibility(View.VISIBLE);
        errorAuthentDialog.setCancellable(true);

        if (produits != null && produits.photo != null && produits.photo.href != null) {
            errorAuthentDialog.setImageErr(Url360Utils.getDevicePicture(produits.photo.href));
        }

        errorAuthentDialog.setTextBtn1(WordingSearch.getInstance().getWordingValue("popup_restitution_btn1"));
        errorAuthentDialog.setTextBtn2(WordingSearch.getInstance().getWordingValue("popup_restitution_btn2"));

        errorAuthentDialog.setTextContent(WordingSearch.getInstance().getWordingValue("popup_restitution_content"));
        errorAuthentDialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {
            @Override
            public void onClickBtn1() {
                String url = Url360Utils.buildUrlFromBaseWithId("url_restitution_bbox", AppVarManager.getCurrentContratSigne().id);
                WebviewActivity.showWebViewActivity(getContext(), url, WordingSearch.getInstance().getWordingValue("url_restitution_bbox_title"));
                errorAuthentDialog.dismiss();
            }

            @Override
            public void onClickBtn2() {

                Intent intent = new Intent(getActivity(), StoreLocatorActivity.class);
                startActivity(intent);
                errorAuthentDialog.dismiss();

            }
        });

        // show is attempted only while added; an exception from the fragment manager is logged
        // instead of ending the click with a crash.
        if (isAdded()) {
            try {
                errorAuthentDialog.show(getActivity().getSupportFragmentManager(), "fragment_dialog_id_personne_null");
            } catch (Exception e) {
                EcmLog.e(getClass(), e.getMessage());
            }
        }
    }

    /**
     * Shows the return block with the deadline computed from dateEffet and the chosen modality,
     * unless no modality was found or the deadline has already passed.
     */
    private void displayAlertBboxReturn(final String dateEffet, final CommandesGestion._Items_CommandesGestion_ElementsCommandes_Dossier_Retour_Equipements_Modalites_Retour smallestRetour) {
        if (getActivity() == null || smallestRetour == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            String dateLimite = addDateAndDelay(dateEffet, smallestRetour.delaiApplication);

            // addDateAndDelay gives an empty string for a deadline before now, which keeps the
            // block hidden.
            if (dateLimite.isEmpty()){
                return;
            }

            if (isAdded() && !isDetached()) {
                lyRestitution.setVisibility(View.VISIBLE);

                tvRestitutionTitle.setText(WordingSearch.getInstance().getWordingValue("restitution_bbox_title"));

                // The content wording receives three values in order: the line status, the
                // deadline as yyyy/MM/dd and the indicative amount followed by a euro sign.
                tvRestitutionContent.setText(String.format(WordingSearch.getInstance().getWordingValue("restitution_bbox_content"),
                        AppVarManager.getStatusLigne(AppVarManager.getCurrentContratSigne()), dateLimite, smallestRetour.montantIndicatifTTC + "€"));

                btnRestitution.setText(WordingSearch.getInstance().getWordingValue("restitution_btn"));

            }
        });
    }

    /**
     * Parses dateEffet as yyyy-MM-dd, adds delaiApplication days and formats the result as
     * yyyy/MM/dd, or returns an empty string when that moment is before now. With an effect date
     * ten days ago, a delay of 14 gives the date four days ahead and a delay of 7 gives an empty
     * string. The result sits at midnight of its day, so a deadline falling on today is already
     * before now and also gives an empty string.
     */
    private String addDateAndDelay(String dateEffet, long delaiApplication) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = simpleDateFormat.parse(dateEffet);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            calendar.add(Calendar.DAY_OF_YEAR, (int) delaiApplication);
            myDate = new Date(calendar.getTimeInMillis());
            if ((myDate.compareTo(new Date()) < 0)) {
                return "";
            }

        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd");
        return timeFormat.format(myDate);

    }

    /**
     * The two requests are independent and each updates its own alert view.
     */
    private void getAlerting() {
        getAlertingActiverCarteSim();
        getAlertingImpaye();
    }

    /**
     * For each offer notification carrying a type code, when the current signed contract is
     * mobile, sets the alert text, appends the code to resultAlertingBusiness and redraws all
     * alerts. The enrichment views become visible only for the ENRICHISSEMENT_AVANT_MIG or
     * ENRICHISSEMENT_APRES_MIG codes in displayAllAlerts; other codes only grow the list.
     */
    public void getAlertingCajoline() {
        if (resultNotificationOffre != null && resultNotificationOffre.items != null && resultNotificationOffre.items.size() > 0) {

            for (NotificationsOffres.Item items : resultNotificationOffre.items) {

                if (items != null && items.type != null && items.type.code != null && AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().isMobile()) {
                    runViewCajoline("Cajoline_Enrichissement_avant_mig_fixe_tokyo");

                    if (resultAlertingBusiness == null) {
                        resultAlertingBusiness = new ArrayList<>();
                    }
                    resultAlertingBusiness.add(items.type.code);
                    displayAllAlerts(resultAlertingBusiness);
                }
            }
        }
    }

    /**
     * Posts the text change so it can be called from request callbacks; skipped once the fragment
     * has no activity.
     */
    public void runViewCajoline(final String code){

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> tvAlertCajoline.setText(WordingSearch.getInstance().getWordingValue(code)));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // "webview", "true" and "libelle_only" all select the same wording, compared without
        // regard to case; any other value falls back to the dashboard subtitle wording.
        debrayabilite_depassementHF= WordingSearch.getInstance().getWordingValue("flag_activer_depassement_forfait");
        if (debrayabilite_depassementHF.equalsIgnoreCase("webview")) {
            alertingHorsForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_mobile_depassementhorsForfait_mes_lignes"));
        }
        else if (debrayabilite_depassementHF.equalsIgnoreCase("true")) {
            alertingHorsForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_mobile_depassementhorsForfait_mes_lignes"));
        }

        else if(debrayabilite_depassementHF.equalsIgnoreCase("libelle_only")) {
            alertingHorsForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_mobile_depassementhorsForfait_mes_lignes"));
        }

        else{
            alertingHorsForfait.setText(WordingSearch.getInstance().getWordingValue("tableauBord_mobile_horsForfait_soustitre_Tuile"));
        }

        // Paired with the unregister in onPause; EventBus throws when the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Runs the banner placement again so a fragment coming back shows banners loaded while it
        // was paused.
        initRevive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops event delivery while paused; onResume registers again.
        EventBus.getDefault().unregister(this);
        EcmLog.v(AccountActivity.class, "[onPause]");

    }


    /**
     * Hides the banner, then looks in DashboardECMActivity.allRevive for an entry whose value is
     * the current signed contract id and whose placement key is 24. A banner with non-zero width
     * and height is loaded, shown and counted in nbRevive; a zero-size one stays hidden and
     * instead starts the options loading if it has not run yet. Called from afterViews, onResume
     * and the OnReviveCharged event.
     */
    private void initRevive() {
        wvRevive.setPageName("Mes_Lignes");
        wvRevive.setVisibility(View.GONE);

        if (DashboardECMActivity.allRevive != null && DashboardECMActivity.allRevive.size() > 0 && AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().id != null) {
            EcmLog.d(MobileLigneFragment.class, "[REVIVE] initRevive()");

            for (Map.Entry<Pair<Integer, Revive>, String> entry : DashboardECMActivity.allRevive.entrySet()) {
                if (entry != null && entry.getValue() != null && entry.getValue().contentEquals(AppVarManager.getCurrentContratSigne().id)) {
                    // 24 : emplacement Revive de la page Mes lignes mobile
                    if (entry.getKey().first == 24) {

                        // Sizes the view from the banner's aspect ratio before its HTML is loaded.
                        setWidthFromViewAndRevive(entry.getKey().second);
                        EcmLog.d(AccountActivity.class, "[REVIVE] ID : " + entry.getKey().first);
                        wvRevive.loadData(entry.getKey().second.html, "text/html; charset=utf-8", "utf-8");

                        if (!entry.getKey().second.height.contentEquals("0") && !entry.getKey().second.width.contentEquals("0")) {
                            wvRevive.setVisibility(View.VISIBLE);
                            sendReviveZentaTix(entry.getKey().second.html);

                            String campaignName = UtilsMethod.getBaliseReviveCampaignName(entry.getKey().second.html);
                            int campaignDestination = UtilsMethod.getBaliseReviveCampaignDestination(entry.getKey().second.html);
                            // The campaign id is recorded only when the banner HTML yields a
                            // campaign name.
                            if (campaignName != null) {
                                UtilsMethod.setCampaignId(campaignName, campaignDestination);
                            }
                            nbRevive = 1;
                        } else {
                            wvRevive.setVisibility(View.GONE);
                            if (!optionsLoaded) {
                                getOptions();
                                optionsLoaded = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Extracts the path, campaign name and placement from the banner HTML and sends them as one
     * tag; when all three are null nothing is sent and the flag stays false, so a later banner may
     * still send.
     */
    private void sendReviveZentaTix(final String html) {
        if (!isZentaTixReviveSend) {
            final String chemin = UtilsMethod.getBaliseReviveChemin(html);
            final String nomCampagne = UtilsMethod.getBaliseReviveNomCampagne(html);
            final String emplacement = UtilsMethod.getBaliseReviveEmplacement(html);

            if (chemin != null || nomCampagne != null || emplacement != null) {
                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Mes_Lignes_revive", "tag_Mes_Lignes_revive", false, true,
                        CommanderUtils.Data.create("%CHEMIN%", chemin),
                        CommanderUtils.Data.create("%NOMCAMPAGNE%", nomCampagne),
                        CommanderUtils.Data.create("%EMPLACEMENT%", emplacement));
                isZentaTixReviveSend = true;
            }
        }
    }

    /**
     * Gives the banner the full display width and a height that keeps its width to height ratio.
     * Example: a 1080-pixel display and a 320 by 50 banner give ratio 6.4 and height 168. The
     * width and height strings must parse as numbers or Float.valueOf throws.
     */
    private void setWidthFromViewAndRevive(Revive revive) {
        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int w = size.x;

        float ratio = Float.valueOf(revive.width) / Float.valueOf(revive.height);
        int h = (int) (w / ratio);

        EcmLog.d(getClass(), "[REVIVE] getWidth() : " + w + " Ratio : " + ratio + " New height : " + h);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        wvRevive.setLayoutParams(layoutParams);
    }

    /**
     * Posted when banners finish loading; rebuilds the placement on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ECMEvents.OnReviveCharged event) {
        if (event != null) {
            initRevive();
        }
    }

    /**
     * Loads the line consumption into suiviConsoMobile for horsForfaitClicked only; the over-plan
     * alert visibility comes from the separate request in getMigrationBtn. Nothing is requested
     * without the suiviConsoMobile link.
     */
    private void getConsoMobile() {
        if (currentContrat != null && currentContrat._links != null && currentContrat._links.suiviConsoMobile != null) {
            RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
            request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                @Override
                public void EcmApi360Done(SuiviConsoMobile suiviConso) {
                    suiviConsoMobile = suiviConso;
                }

                @Override
                public void EcmApi360Error(Exception exception) {
                    String cause = exception.getMessage();
                    EcmLog.e(getClass(), "Erreur de chargement des infos de conso : %s", cause);
                }
            });

            request.GetOne360Objet(SuiviConsoMobile.class, Url360.getAbsolutePath(currentContrat._links.suiviConsoMobile.href), false, 2, true);
        }
    }

    /**
     * Shows each alert whose code is in results and writes the plural count; it never hides an
     * alert, which is the job of resetAllAlertsBusiness. A displayed banner counts as one more
     * line: results holding "KIOSK" and "Alerte2emeSIM" with nbRevive at 1 give a count of 3. With
     * null or empty results only the banner line can be counted, and without a banner nothing
     * changes.
     */
    private void displayAllAlerts(final List<String> results) {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (isAdded() && !isDetached()) {

                if (results == null) {
                    if (nbRevive == 1) {
                        lyAlertBusiness.setVisibility(View.VISIBLE);
                        lyAlertsBusiness.setVisibility(View.VISIBLE);
                        tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, 1, 1));
                    }
                    return;
                }

                if (results.size() == 0) {
                    if (nbRevive == 1) {
                        lyAlertBusiness.setVisibility(View.VISIBLE);
                        lyAlertsBusiness.setVisibility(View.VISIBLE);
                        tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, 1, 1));
                    }
                    return;
                }

                if (results.size() > 0 && isAdded()) {
                    int nbLigne = 0;

                    if (nbRevive == 1) {
                        nbLigne = 1;
                    }

                    if (results.contains("KIOSK")) {
                        tvAlertNotifCommerciales.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_notif_commerciale_mobile"));
                        tvAlertNotifCommerciales.setVisibility(View.VISIBLE);
                        fragmentAlertNotifCommerciales.setVisibility(View.VISIBLE);
                        nbLigne++;
                    }

                    if (results.contains("AlerteOSCupertino")) {
                        tvAlertCupertino.setVisibility(View.VISIBLE);
                        fragmentAlertCupertino.setVisibility(View.VISIBLE);
                        nbLigne++;
                    }

                    if (results.contains("Alerte2emeSIM")) {
                        tvAlertMeursault.setVisibility(View.VISIBLE);
                        fragmentAlertMeursault.setVisibility(View.VISIBLE);
                        nbLigne++;
                    }

                    if (results.contains("AlerteOSMicrosoft365")) {
                        tvAlertOffice365.setVisibility(View.VISIBLE);
                        fragmentAlertOffice365.setVisibility(View.VISIBLE);
                        nbLigne++;
                    }


                    // The two enrichment codes share one alert, so having both still adds only 1.
                    if (results.contains("ENRICHISSEMENT_AVANT_MIG") || results.contains("ENRICHISSEMENT_APRES_MIG")) {
                        tvAlertCajoline.setVisibility(View.VISIBLE);
                        fragmentAlerteCajoline.setVisibility(View.VISIBLE);
                        nbLigne++;

                    }

                    // When nothing matched and no banner is shown, the block keeps its previous
                    // visibility.
                    if (nbLigne > 0) {
                        lyAlertBusiness.setVisibility(View.VISIBLE);
                        lyAlertsBusiness.setVisibility(View.VISIBLE);
                        tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, nbLigne, nbLigne));
                    }
                }
            }
        });
    }

    /**
     * Starts the commercial notification request, hides the business alerts, then requests the
     * business alert codes of the line. The AlerteOSCupertino alert comes from two paths: with
     * flag_activer_Tiramisu off, from the business response holding that code; with it on, from
     * the first offers notification's type code, which also picks the alert text.
     */
    private void getAlertingBusiness() {
        getAlertingNotifCommerciale();
        if (!isAdded()) {
            return;
        }
        // Runs after getAlertingNotifCommerciale has only started its request, so a KIOSK alert
        // can only appear later, from that request's callback.
        resetAllAlertsBusiness();


        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ArrayList<String>>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                EcmLog.e(getClass(), "Erreur de l'alerting business : %s", exception.getMessage());
                displayAllAlerts(null);
            }

            @Override
            public void EcmApi360Done(ArrayList<String> ecmObject) {
                EcmLog.d(MobileLigneFragment.class, "Result alerting business : " + String.valueOf(ecmObject));
                resultAlertingBusiness = ecmObject;

                // Draws only when the list holds AlerteOSCupertino and the Tiramisu flag is off;
                // otherwise the list is just stored for redraws by the other callbacks.
                if (ecmObject.contains("AlerteOSCupertino") &&
                        !Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))) {
                    displayAllAlerts(resultAlertingBusiness);
                }
            }
        });

        EcmLog.d(getClass(), "Alerting business : " + Url360Utils.buildUrlFromBaseWithId("url_alerting_business", currentContrat.id));
        request.GetOne360Objet(ArrayList.class, Url360Utils.buildUrlFromBaseWithId("url_alerting_business", currentContrat.id), true, 2, false);
        // Boolean.valueOf is true only for the text "true" in any case, so a missing or different
        // wording leaves this branch off.
        if (Boolean.valueOf(WordingSearch.getInstance().getWordingValue("flag_activer_Tiramisu"))) {
            EcmLog.d(MobileLigneFragment.class, "Result alerting Tiramisu : " + String.valueOf(resultNotificationOffre));
            if (resultNotificationOffre != null && resultNotificationOffre.items != null && resultNotificationOffre.items.size() > 0
                    && resultNotificationOffre.items.get(0) != null && resultNotificationOffre.items.get(0).type != null) {
                // CHOIX_1_BONUS fills the wording's format argument with "votre" and CHOIX_N_BONUS
                // with "vos"; any other first code shows nothing here.
                if (resultNotificationOffre.items.get(0).type.code.equals(APIRessources.CHOIX_1_BONUS)) {
                    try {
                        // MissingFormatArgumentException is thrown when the wording holds more
                        // format specifiers than the single argument; it is reported and the alert
                        // is skipped.
                        String cupertino = String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_alert_notif_tiramisu"), "votre");
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> tvAlertCupertino.setText(Html.fromHtml(cupertino)));
                        }
                        ArrayList<String> alertingBusinesss = new ArrayList<>();
                        alertingBusinesss.add("AlerteOSCupertino");
                        // A fresh one-code list is drawn, leaving resultAlertingBusiness
                        // untouched.
                        displayAllAlerts(alertingBusinesss);
                    } catch (MissingFormatArgumentException e) {
                        CommunUtils.handleException(e);
                    }
                } else if (resultNotificationOffre.items.get(0).type.code.equals(APIRessources.CHOIX_N_BONUS)) {
                    try {

                        String cupertino = String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_alert_notif_tiramisu"), "vos");
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> tvAlertCupertino.setText(Html.fromHtml(cupertino)));
                        }
                        ArrayList<String> alertingBusinesss = new ArrayList<>();
                        alertingBusinesss.add("AlerteOSCupertino");
                        displayAllAlerts(alertingBusinesss);
                    } catch (MissingFormatArgumentException e) {
                        CommunUtils.handleException(e);
                    }
                }
            }
        }
    }

    /**
     * Looks for an ACTIVER_SERVICE notification whose PARTNER_ID parameter is "KIOSK"; when found,
     * adds KIOSK to the alert codes, redraws the alerts and copies every parameter into
     * dicNotificiationCommerciale for the click handler. The link comes from the contract that
     * UtilsMethod.getContratFromTabContrats returns for the line id, and no request is sent when
     * it has none.
     */
    private void getAlertingNotifCommerciale() {

        if (currentContrat != null) {
            ContratsList.Item contratClosest = UtilsMethod.getContratFromTabContrats(currentContrat.id);
            String url = null;
            if (contratClosest != null && contratClosest._links != null && contratClosest._links.notificationsCommerciales != null
                    && contratClosest._links.notificationsCommerciales.href != null) {
                url = Url360.getAbsolutePath(contratClosest._links.notificationsCommerciales.href);
            }

            RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
            request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsCommerciales>() {
                @Override
                public void EcmApi360Done(NotificationsCommerciales ecmObject) {

                    if (ecmObject != null && ecmObject.items.size() > 0) {

                        for (NotificationsCommerciales.Item items : ecmObject.items) {
                            if (items != null && items.type != null && items.type.code != null
                                    && items.type.code.equals("ACTIVER_SERVICE")
                                    && items.parametres != null) {

                                for (NotificationsCommerciales.Parametre parametres : items.parametres) {

                                    // Only the first PARTNER_ID parameter of each item is read,
                                    // and only while not yet eligible; the break leaves the
                                    // parameter loop, not the item loop, so a later item is still
                                    // checked when this one was not KIOSK.
                                    if (parametres.code.equals("PARTNER_ID")) {
                                        if (!isNotifCommercialeEligible) {
                                            isNotifCommercialeEligible = parametres.valeur.equals("KIOSK");
                                            itemNotifCommerciale = items;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (isNotifCommercialeEligible && itemNotifCommerciale != null && itemNotifCommerciale.parametres != null) {
                            if (resultAlertingBusiness == null) {
                                resultAlertingBusiness = new ArrayList<>();
                            }
                            resultAlertingBusiness.add("KIOSK");

                            displayAllAlerts(resultAlertingBusiness);

                            for (NotificationsCommerciales.Parametre parametres : itemNotifCommerciale.parametres) {
                                dicNotificiationCommerciale.put(parametres.code, parametres.valeur);
                            }

                        }
                    }
                }

                @Override
                public void EcmApi360Error(Exception exception) {
                    EcmLog.d(getClass(), "Alerting business NotificationCommercials : " + exception.getMessage());
                    isNotifCommercialeEligible = false;
                }
            });

            if (!ConvertUtility.stringIsEmpty(url)) {
                request.GetOne360Objet(NotificationsCommerciales.class, url, false);
            }
        }
    }

    /**
     * Hides the business block and each business alert on the UI thread before a new round of
     * alerts. The enrichment alert views and lyAlertsBusiness are left as they are; the null
     * checks allow a call before the views are bound.
     */
    protected void resetAllAlertsBusiness() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {

            if (lyAlertBusiness != null) {
                lyAlertBusiness.setVisibility(View.GONE);
            }

            if (tvAlertCupertino != null) {
                tvAlertCupertino.setVisibility(View.GONE);
            }
            if (fragmentAlertCupertino != null) {
                fragmentAlertCupertino.setVisibility(View.GONE);
            }
            if (tvAlertMeursault != null) {
                tvAlertMeursault.setVisibility(View.GONE);
            }
            if (fragmentAlertMeursault != null) {
                fragmentAlertMeursault.setVisibility(View.GONE);
            }
            if (tvAlertOffice365 != null) {
                tvAlertOffice365.setVisibility(View.GONE);
            }
            if (fragmentAlertOffice365 != null) {
                fragmentAlertOffice365.setVisibility(View.GONE);
            }
            if (tvAlertNotifCommerciales != null) {
                tvAlertNotifCommerciales.setVisibility(View.GONE);
            }
            if (fragmentAlertNotifCommerciales != null) {
                fragmentAlertNotifCommerciales.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the unpaid-invoice alert visibility: true shows it, false hides it.
     */
    private void displayAlertingImpaye(final boolean result) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (isAdded() && !isDetached()) {
                alertingImpayee.setVisibility(result ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Decides the unpaid-invoice alert from the flag_parcours_facture wording. With "true" it
     * loads the line's billing account, then the person's unpaid invoices, and shows the alert
     * when an entry has the same account id and a positive soldeImpaye. With "false" it follows
     * the account's recouvrement link and shows the alert when montantAPayer is positive. Any
     * other value sends nothing.
     */
    private void getAlertingImpaye() {
        if (!isAdded() || currentContrat == null || currentContrat._links == null ||
                currentContrat._links.compteFacturation == null) {
            return;
        }

        String debrayabiliteFacture = WordingSearch.getInstance().getWordingValue("flag_parcours_facture");

        if (debrayabiliteFacture.equals("true")) {
            RequeteurApi360Utils request = new RequeteurApi360Utils(context, false);
            request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                @Override
                public void EcmApi360Error(Exception exception) {
                    Log.e("MobileLigneFragment", "FacturesImpayees exception");
                }

                @Override
                public void EcmApi360Done(final ComptesFacturation compteFacturationActuel) {
                    if (compteFacturationActuel != null) {
                        RequeteurApi360Utils request = new RequeteurApi360Utils(context, false);
                        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
                            @Override
                            public void EcmApi360Error(Exception exception) {
                                Log.e("MobileLigneFragment", "FacturesImpayees exception");
                            }

                            @Override
                            public void EcmApi360Done(FacturesImpayees ecmObject) {

                                if (ecmObject != null && ecmObject.comptesFacturation != null && ecmObject.comptesFacturation.size() > 0) {

                                    for (FacturesImpayees.ComptesFacturationPaiementImpaye comptesFacturation : ecmObject.comptesFacturation) {
                                        // Several matching entries each post the same show; this
                                        // path never hides the alert.
                                        if (comptesFacturation != null && comptesFacturation.soldeImpaye > 0 && comptesFacturation.id.equals(compteFacturationActuel.id)) {
                                            displayAlertingImpaye(true);
                                        }
                                    }
                                }
                            }
                        });

                        if (Authentification.personnes != null && Authentification.personnes._links != null &&
                                Authentification.personnes._links.facturesImpayees != null && Authentification.personnes._links.facturesImpayees.href != null) {

                            request.GetOne360Objet(FacturesImpayees.class, Url360.getAbsolutePath(Authentification.personnes._links.facturesImpayees.href), false);
                        }
                    }
                }
            });

            request.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(currentContrat._links.compteFacturation.href), false);

        } else if (debrayabiliteFacture.equals("false")) {

            RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
            request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                @Override
                public void EcmApi360Error(Exception exception) {
                    EcmLog.e(getClass(), "Erreur de chargement impayée : %s", exception.getMessage());
                }

                @Override
                public void EcmApi360Done(ComptesFacturation ecmObjetPersonnaliser) {

                    if (ecmObjetPersonnaliser != null && ecmObjetPersonnaliser._links != null && ecmObjetPersonnaliser._links.recouvrement != null) {


                        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
                        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                            @Override
                            public void EcmApi360Error(Exception exception) {
                                EcmLog.e(getClass(), "Erreur de chargement impayée : %s", exception.getMessage());
                                // Only this error path hides the alert; a zero amount leaves it
                                // unchanged.
                                displayAlertingImpaye(false);
                            }

                            @Override
                            public void EcmApi360Done(Recouvrement ecmObject) {

                                if (ecmObject.montantAPayer > 0) {
                                    displayAlertingImpaye(true);
                                }
                            }
                        });

                        EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(ecmObjetPersonnaliser._links.recouvrement.href));
                        request.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(ecmObjetPersonnaliser._links.recouvrement.href), true, 2, true);
                    }
                }
            });

            EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(currentContrat._links.compteFacturation.href));
            request.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(currentContrat._links.compteFacturation.href), true, 2, true);
        }

    }

    /**
     * Requests the SIM activation alerting as raw text from a base URL that does not depend on the
     * line, so displayAlertingActiverCarteSim filters it by contract id. Exceptions raised while
     * building the request are reported rather than thrown.
     */
    private void getAlertingActiverCarteSim() {
        if (!isAdded()) {
            return;
        }
        try {
            RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
            request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<String>() {
                @Override
                public void EcmApi360Error(Exception exception) {
                    EcmLog.e(getClass(), "Erreur de chargement alerting carte sim : %s", exception.getMessage());
                }

                @Override
                public void EcmApi360Done(String result) {
                    displayAlertingActiverCarteSim(result);
                }
            });

            EcmLog.d(getClass(), "Alerting activation carte sim : " + Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"));
            request.GetOne360Objet(String.class, Url360Utils.buildUrlFromBase("url_alerting_activer_carte_sim"), true, 2, false);
        } catch (Exception e) {
            CommunUtils.handleException(e);
        }
    }

    /**
     * Shows the alert only when the text holds ACTIVATION_CARTE_SIM and the current line id and
     * does not hold "error"; the error test comes first, so a text holding both hides it. A null
     * text leaves the view unchanged.
     */
    private void displayAlertingActiverCarteSim(final String result) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && !isDetached() && result != null) {
                    EcmLog.d(getClass(), "Activation carte sim : " + result);
                    if (result.contains("error")) {
                        alertingActivationSim.setVisibility(View.GONE);
                    } else if (result.contains("ACTIVATION_CARTE_SIM")) {
                        if (result.contains(currentContrat.id)) {
                            alertingActivationSim.setVisibility(View.VISIBLE);
                        } else {
                            alertingActivationSim.setVisibility(View.GONE);
                        }
                    } else {
                        alertingActivationSim.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Chooses how options are shown from flag_activer_split_optionsbonusmobiles: "true" and
     * "carelot3" hide the local block and put BonusOptionsFragment or CareLot3Fragment into
     * container_options_bonus, while "false" shows the local block and loads the options into the
     * grid. Any other value does nothing. commitAllowingStateLoss lets the transaction run even
     * after the activity state was saved.
     */
    private void getOptions() {
        switch (WordingSearch.getInstance().getWordingValue("flag_activer_split_optionsbonusmobiles")) {
            case "true":
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.GONE));
                }
                if (getActivity() != null) {
                    // The child fragment receives currentContrat and handles the options itself.
                    getChildFragmentManager().beginTransaction().replace(R.id.container_options_bonus, BonusOptionsFragment.newInstance(currentContrat)).commitAllowingStateLoss();
                }
                break;
            case "false":
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.VISIBLE));
                }

                if (currentContrat == null || currentContrat._links == null || currentContrat._links.options == null || !isAdded()) {
                    return;
                }

                // A blocked plan or prepaid card hides the options block, yet the request below
                // still runs and fills the grid.
                if (isForfaitBloqueOrCarte()) {
                    hideOptions();
                }

                RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
                request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {

                    @Override
                    public void EcmApi360Done(Options ecmObject) {
                        displayOptions(ecmObject);
                    }

                    @Override
                    public void EcmApi360Error(Exception exception) {
                        String message = exception != null && exception.getMessage() != null ? exception.getMessage() : "getOptions ";
                        Log.e("MobileLigneFragment", message);
                    }
                });

                EcmLog.d(getClass(), "Appel de l'url : " + currentContrat._links.options.href);
                request.GetOne360Objet(Options.class, Url360.getAbsolutePath(currentContrat._links.options.href), false, 2, true);
                break;
            case "carelot3":
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.GONE));
                }
                getChildFragmentManager().beginTransaction().replace(R.id.container_options_bonus, CareLot3Fragment.newInstance(currentContrat)).commitAllowingStateLoss();
                break;
        }
    }


    private void hideOptions() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (isAdded() && !isDetached()) {
                lyOptions.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds allItems on the UI thread from the subscribed options: bonus ids first in response
     * order, then the others, then an add-option entry. Example: subscribed ids 100, 12808 and 200
     * give 12808, 100, 200, -1 with the bonus title. A null response clears the list without
     * notifying the adapter and only scrolls to the top.
     */
    private void displayOptions(final Options ecmObject) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded() && !isDetached()) {
                    List<Options_Item> allOptions = new ArrayList<>();
                    int[] optionsMasquees = WordingSearch.getInstance().getOptionsMasquees();

                    allItems.clear();

                    if (ecmObject != null) {
                        boolean hasBonus = false;
                        for (Options_Item item : ecmObject.items) {
                            int idOption = Integer.parseInt(item.id);
                            // Only subscribed options that the wording's masked list does not
                            // exclude are kept.
                            if (item.statut.contentEquals("SOUSCRITE") && !BonusOptionsFragment.isOptionMasquee(optionsMasquees, item.id)) {
                                // Options bonus, placées en tête de liste
                                if (idOption == 12764 || idOption == 12808 || idOption == 12785 || idOption == 12771
                                        || idOption == 12925 || idOption == 12935 || idOption == 12936 ||
                                        idOption == 12933 || idOption == 12939 || idOption == 13086) {
                                    hasBonus = true;
                                    allItems.add(item);
                                } else {
                                    allOptions.add(item);
                                }
                            }
                        }

                        if (hasBonus) {
                            titleOptions.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_options_bonus"));
                        } else {
                            titleOptions.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_options"));
                        }

                        allItems.addAll(allOptions);

                        // With no option the entry uses the add-one wording, otherwise the
                        // add-another wording; its id "-1" is what itemClicked looks for.
                        Options_Item item = new Options_Item();
                        if (allItems.size() == 0) {
                            item.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_ajouter_1_option");
                        } else {
                            item.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_ajouter_option");
                        }
                        item.id = "-1";
                        allItems.add(item);
                        mAdapter.notifyDataSetChanged();
                    }
                    svContent.smoothScrollTo(0, 0);
                }
            });

        }
    }

    /**
     * On the UI thread, sets the plan button for FAIM lines or, for blocked plans and prepaid
     * cards, shows the recharge button and the outlined style. Then loads the line consumption and
     * hands it to displayMigrationBtn; without a consumption link the over-plan alert is hidden
     * and the button keeps what this first step set.
     */
    private void getMigrationBtn() {

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                migrationBandYou.setVisibility(View.GONE);

                // FAIM is tested before the plan family, so a FAIM line never gets the recharge
                // button from here.
                if (currentContrat.isFAIM()) {
                    btnMigrationForfait.setEnabled(true);
                    btnMigrationForfait.setVisibility(View.VISIBLE);
                    btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_consulter_bbox_nomad"));
                } else if (isForfaitBloqueOrCarte()) {
                    migrationBandYou.setVisibility(View.VISIBLE);
                    btnMigrationForfait.setEnabled(true);
                    btnMigrationForfait.setVisibility(View.VISIBLE);
                    btnMigrationForfait.setTextColor(getContext().getResources().getColor(R.color.w_8));
                    btnMigrationForfait.setBackgroundResource(R.drawable.rectangle);
                    btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_decouvrir_byou"));
                }

                if (currentContrat == null || currentContrat._links == null ||
                        currentContrat._links.suiviConsoMobile == null) {
                    alertingHorsForfait.setVisibility(View.GONE);
                    return;
                }

                // Shown for every line with a consumption link, before the response restyles it.
                btnMigrationForfait.setVisibility(View.VISIBLE);
                RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
                request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                    @Override
                    public void EcmApi360Done(SuiviConsoMobile suiviConsoMobile) {
                        displayMigrationBtn(suiviConsoMobile);
                    }

                    @Override
                    public void EcmApi360Error(Exception exception) {
                        String cause = exception.getMessage();
                        EcmLog.e(getClass(), "Erreur API 360 : %s", cause);
                    }
                });

                request.GetOne360Objet(SuiviConsoMobile.class, Url360.getAbsolutePath(currentContrat._links.suiviConsoMobile.href), true, 2, true);
            }
        });
    }

    /**
     * Sets the over-plan alert from the total out-of-plan amount, then styles the plan button.
     * Lines with a main data allowance of at least 100 Go or unlimited get a consult wording
     * chosen by which of two substrings the lower-cased subscription label contains, by the signed
     * contract being FAIM, or a generic one; other non-FAIM lines get a discover wording in
     * magenta. A FAIM line under 100 Go keeps what getMigrationBtn set.
     */
    final void displayMigrationBtn(final SuiviConsoMobile suiviConsoMobile) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {

                // Any positive montantTotalHorsForfaitTTC shows the alert; missing data or zero
                // hides it.
                if (suiviConsoMobile != null && suiviConsoMobile.horsForfait != null && suiviConsoMobile.horsForfait.montantTotalHorsForfaitTTC > 0) {
                    alertingHorsForfait.setVisibility(View.VISIBLE);
                } else {
                    alertingHorsForfait.setVisibility(View.GONE);
                }

                if (isSuperiorTo100go(suiviConsoMobile)) {
                    btnMigrationForfait.setBackgroundResource(R.drawable.rectangle);
                    btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_8));
                    if (abonnement != null && abonnement.libelle != null && abonnement.libelle.toLowerCase().contains("b&you")) {
                        btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_consulter_byou"));
                        libelleEquipement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(WordingSearch.getInstance().getWordingValue("text_mes_ligne_forfait"));
                    } else if (abonnement != null && abonnement.libelle != null && abonnement.libelle.toLowerCase().contains("sensation")) {
                        btnMigrationForfait.setBackgroundResource(R.drawable.background_circel_magenta);
                        btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                        btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_consulter_sensation"));
                        libelleEquipement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(WordingSearch.getInstance().getWordingValue("text_mes_ligne_forfait"));
                    } else if ((AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().isFAIM())) {
                        libelleEquipement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_equipement"));
                        btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                        btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_consulter_bbox_nomad"));
                        btnMigrationForfait.setBackgroundResource(R.drawable.background_circel_magenta);
                        libelleOffre.setText(WordingSearch.getInstance().getWordingValue("text_mes_ligne_offre"));
                        lyOptions.setVisibility(View.INVISIBLE);
                    } else {
                        btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_consulter"));
                        libelleEquipement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_telephone"));
                        libelleOffre.setText(WordingSearch.getInstance().getWordingValue("text_mes_ligne_forfait"));
                    }

                } else if (!currentContrat.isFAIM()) {
                    btnMigrationForfait.setBackgroundResource(R.drawable.background_circel_magenta);
                    btnMigrationForfait.setTextColor(getResources().getColor(R.color.w_1));
                    libelleEquipement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_telephone"));
                    libelleOffre.setText(WordingSearch.getInstance().getWordingValue("text_mes_ligne_forfait"));
                    if (abonnement != null && abonnement.libelle != null) {
                        if (abonnement.libelle.toLowerCase().contains("b&you")) {
                            btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_decouvrir_byou"));
                        } else if (abonnement.libelle.toLowerCase().contains("sensation")) {
                            btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_decouvrir_sensation"));
                        } else {
                            btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_decouvrir"));
                        }
                    } else {
                        btnMigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_migration_decouvrir"));
                    }
                }

            }
        });
    }

    /**
     * True as soon as one counter of type PRINCIPALE has a total of at least 107374182400 bytes or
     * equals -1; counters of other types are ignored and missing data gives false. A total of
     * 53687091200, half that amount, gives false.
     */
    private boolean isSuperiorTo100go(final SuiviConsoMobile suiviConsoMobile) {
        if (suiviConsoMobile != null && suiviConsoMobile.compteursConsoDATA != null) {

            for (SuiviConsoMobile.CompteurConsoDATA compteurConsoDATA : suiviConsoMobile.compteursConsoDATA) {
                // 107374182400 octets = 100 Go, -1 = illimité
                if (compteurConsoDATA.type.contentEquals("PRINCIPALE") && (compteurConsoDATA.quantiteTotale >= 107374182400L || compteurConsoDATA.quantiteTotale == -1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the subscription into abonnement and renders the selected tab from it; needs a
     * non-empty subscription link and an added fragment.
     */
    private void getOngletPepites() {
        if (!(currentContrat != null && StringUtils.isNotEmpty(currentContrat.getAbonnementLink()) && isAdded())) {
            return;
        }
        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Done(Abonnement ecmObject) {
                abonnement = ecmObject;
                displayContentPepite();
            }

            @Override
            public void EcmApi360Error(Exception exception) {
                String message = exception != null && exception.getMessage() != null ? exception.getMessage() : " getOngletPepites ";
                Log.e("MobileLigneFragment", message);
            }
        });

        EcmLog.d(getClass(), "Appel de l'url : " + currentContrat.getAbonnementLink());
        request.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(currentContrat.getAbonnementLink()), true, 2, true);
    }

    /**
     * Renders the selected tab as HTML bullets. Every commercial characteristic whose libellé
     * matches a bullet of that tab adds "&#8226; parametre<br />". Example: two matches give
     * "&#8226; p1<br />&#8226; p2<br />". The calls tab needs an exact libellé match; the other
     * tabs accept a substring. A characteristic matching several bullets is listed once per
     * bullet.
     */
    private void displayContentPepite() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (!isAdded() || isDetached()) {
                return;
            }

            String text = "";

            // Without tab definitions nothing changes, not even the tab strip visibility.
            if (ongletPepiteModel == null) {
                return;
            }

            // A subscription without commercial characteristics hides the tab strip and clears the
            // content.
            if (abonnement == null || abonnement.caracteristiquesCommerciales == null) {
                lyOngletsPepites.setVisibility(View.GONE);
                ongletPepitesContent.setText(Html.fromHtml(text));
                return;
            }

            lyOngletsPepites.setVisibility(View.VISIBLE);

            // The matched tab's selection styling is applied here too, so the first render also
            // marks the calls tab when at least one bullet matches.
            switch (ongletPepiteToDisplay) {
                case 0:
                    for (String type : ongletPepiteModel.avantages.categories.appels.bullets) {
                        for (Abonnement.CaracterstiquesCommerciales items : abonnement.caracteristiquesCommerciales) {
                            if (items.libelle.contentEquals(type)) {
                                ongletAppel.setSelected(true);
                                ongletAppel.setTypeface(null, Typeface.BOLD);
                                vOngletAppel.setVisibility(View.VISIBLE);
                                text += "&#8226; " + items.parametre + "<br />";
                            }
                        }
                    }
                    break;
                case 1:
                    for (String type : ongletPepiteModel.avantages.categories.sms.bullets) {
                        for (Abonnement.CaracterstiquesCommerciales items : abonnement.caracteristiquesCommerciales) {
                            if (items.libelle.contains(type)) {
                                ongletSms.setSelected(true);
                                ongletSms.setTypeface(null, Typeface.BOLD);
                                vOngletSms.setVisibility(View.VISIBLE);
                                text += "&#8226; " + items.parametre + "<br />";
                            }
                        }
                    }
                    break;
                case 2:
                    for (String type : ongletPepiteModel.avantages.categories.internet.bullets) {
                        for (Abonnement.CaracterstiquesCommerciales items : abonnement.caracteristiquesCommerciales) {
                            if (items.libelle.contains(type)) {
                                ongletData.setSelected(true);
                                ongletData.setTypeface(null, Typeface.BOLD);
                                vOngletData.setVisibility(View.VISIBLE);
                                text += "&#8226; " + items.parametre + "<br />";
                            }
                        }
                    }
                    break;
                case 3:
                    for (String type : ongletPepiteModel.avantages.categories.international.bullets) {
                        for (Abonnement.CaracterstiquesCommerciales items : abonnement.caracteristiquesCommerciales) {
                            if (items.libelle.contains(type)) {
                                ongletEtranger.setSelected(true);
                                ongletEtranger.setTypeface(null, Typeface.BOLD);
                                vOngletEtranger.setVisibility(View.VISIBLE);
                                text += "&#8226; " + items.parametre + "<br />";
                            }
                        }
                    }
                    break;
                case 4:
                    for (String type : ongletPepiteModel.avantages.categories.services.bullets) {
                        for (Abonnement.CaracterstiquesCommerciales items : abonnement.caracteristiquesCommerciales) {
                            if (items.libelle.contains(type)) {
                                ongletBonus.setSelected(true);
                                ongletBonus.setTypeface(null, Typeface.BOLD);
                                vOngletBonus.setVisibility(View.VISIBLE);
                                text += "&#8226; " + items.parametre + "<br />";
                            }
                        }
                    }
                    break;
            }
            // Html.fromHtml turns the &#8226; entities and <br /> tags into bullets and line
            // breaks; no match gives empty content.
            ongletPepitesContent.setText(Html.fromHtml(text));
        });
    }

    /**
     * Clears the selection, bold face and marker view of all five tabs. Called from a click on the
     * UI thread, runOnUiThread runs the block at once, so onClickOngletPepite can select the new
     * tab right after it.
     */
    private void unselectAll() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            vOngletEtranger.setVisibility(View.GONE);
            vOngletAppel.setVisibility(View.GONE);
            vOngletData.setVisibility(View.GONE);
            vOngletSms.setVisibility(View.GONE);
            vOngletBonus.setVisibility(View.GONE);

            ongletAppel.setSelected(false);
            ongletSms.setSelected(false);
            ongletData.setSelected(false);
            ongletEtranger.setSelected(false);
            ongletBonus.setSelected(false);

            ongletAppel.setTypeface(null, Typeface.NORMAL);
            ongletSms.setTypeface(null, Typeface.NORMAL);
            ongletData.setTypeface(null, Typeface.NORMAL);
            ongletEtranger.setTypeface(null, Typeface.NORMAL);
            ongletBonus.setTypeface(null, Typeface.NORMAL);
        });
    }

    /**
     * Writes the plan label from the contract when present, then starts the commitment and price
     * requests.
     */
    private void displayOrNotInfosForfait() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                if (currentContrat != null && currentContrat.abonnement != null
                        && currentContrat.abonnement.libelle != null) {

                    tvForfait.setText(currentContrat.abonnement.libelle);
                }

                getInfoForfait();
                getInfoPrix();
            }
        });
    }

    /**
     * Reloads the contract through its self link and passes it to displayEngagement; without that
     * link nothing is requested.
     */
    private void getInfoForfait() {
        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                String message = exception != null && exception.getMessage() != null ? exception.getMessage() : "getInfoForfait";
                Log.i("MobileLigneFragment", message);
            }

            @Override
            public void EcmApi360Done(Contrats ecmObjetPersonnaliser) {
                displayEngagement(ecmObjetPersonnaliser);
            }
        });

        if(currentContrat != null && currentContrat._links != null && currentContrat._links.self != null){
            request.GetOne360Objet(Contrats.class, Url360.getAbsolutePath(currentContrat._links.self.href), true, 2, true);
        }
    }

    /**
     * Writes the commitment end date, then picks a state from the days left until
     * dateFinEngagement: past and equal to the start date gives the no-commitment wording, past
     * with at least one month between start and end gives the finished wording, and ahead gives
     * the ongoing wording with the month count. Example: start and end 24 months apart with the
     * end still ahead shows 24. An end date of today matches none and leaves the labels as they
     * were.
     */
    private void displayEngagement(final Contrats contrat) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded()) {
                if (contrat.dateFinEngagement != null) {
                    tvFinEngagement.setText(ConvertUtility.stringLetterDateFromDate(contrat.dateFinEngagement));
                }

                // Prepaid cards and contracts without an end date hide the whole commitment block.
                if (contrat.dateFinEngagement == null || isCarte()) {
                    tvEngagement.setVisibility(View.GONE);
                    lyEngagement.setVisibility(View.GONE);
                    return;
                }

                if (getDaysBetweenNowAndDate(contrat.dateFinEngagement) != null
                        && getDaysBetweenNowAndDate(contrat.dateFinEngagement) < 0 &&
                        contrat.dateFinEngagement.contentEquals(contrat.dateDebutEngagement)) {

                    tvEngagement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_sans_engagement"));
                    lyEngagement.setVisibility(View.GONE);

                } else if (getDaysBetweenNowAndDate(contrat.dateFinEngagement) != null
                        && getDaysBetweenNowAndDate(contrat.dateFinEngagement) < 0
                        && differenceMonthBetweendTwoDates(contrat.dateDebutEngagement, contrat.dateFinEngagement) > 0) {

                    tvEngagement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_engagement_termine"));
                    lyEngagement.setVisibility(View.GONE);

                } else if (getDaysBetweenNowAndDate(contrat.dateFinEngagement) != null
                        && getDaysBetweenNowAndDate(contrat.dateFinEngagement) > 0) {

                    tvEngagement.setText(String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_engagement_en_cours"),
                            differenceMonthBetweendTwoDates(contrat.dateDebutEngagement, contrat.dateFinEngagement)));
                    lyEngagement.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Loads the subscription and passes it to displayPrix; this response is separate from the one
     * getOngletPepites stores in abonnement.
     */
    private void getInfoPrix() {
        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Error(Exception exception) {
            }

            @Override
            public void EcmApi360Done(Abonnement ecmObjetPersonnaliser) {
                displayPrix(ecmObjetPersonnaliser);
            }
        });

        if (currentContrat != null && StringUtils.isNotEmpty(currentContrat.getAbonnementLink())) {
            request.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(currentContrat.getAbonnementLink()), true, 2, true);
        }
    }

    /**
     * Shows the monthly amount paid, shows the discount line when there is at least one advantage,
     * and for prepaid cards sends the prepaid tag and hides the price block. It also builds
     * lyPrixInfo for the price dialog: the undiscounted price, one row per advantage with its
     * discount, and the total paid.
     */
    private void displayPrix(final Abonnement abonnement) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (getContext() == null || !isAdded() || isDetached()) {
                return;
            }

            if (abonnement.avantages != null && abonnement.avantages.size() > 0) {
                tvRemise.setVisibility(View.VISIBLE);
                ivPrix.setVisibility(View.VISIBLE);
            } else {
                tvRemise.setVisibility(View.GONE);
            }

            if (isCarte()) {
                CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_prepaye", "Detail_ligne_prepaye", false, false);
                lyInfoPrix.setVisibility(View.GONE);
            }

            tvPrix.setText(ConvertUtility.stringMontant(abonnement.montantPaye, true) + "/mois");


            // A new panel replaces the previous one on each response, so later dialogs show the
            // latest breakdown.
            lyPrixInfo = new LinearLayout(getContext());
            lyPrixInfo.setOrientation(LinearLayout.VERTICAL);
            lyPrixInfo.removeAllViews();


            lyPrixInfo.addView(new DoubleTextView(getContext(), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_forfait_sans_remise"),
                    ConvertUtility.stringMontant(abonnement.tarifTTC, true)));

            if (abonnement.avantages != null) {
                for (Abonnement.Avantage avantages : abonnement.avantages) {
                    lyPrixInfo.addView(new DoubleTextView(getContext(), avantages.libelle, ConvertUtility.stringMontant(avantages.remiseTTC, true)));
                }
            }

            lyPrixInfo.addView(new DoubleTextView(getContext(), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_total"),
                    ConvertUtility.stringMontant(abonnement.montantPaye, true)));

        });
    }


    /**
     * Shows the device photo through Picasso when produits has one, with the placeholder for the
     * line type as the error image; otherwise shows that placeholder. FAIM lines use the nomad
     * placeholder, other lines the mobile one.
     */
    private void displayPicture() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                int placeHolderFromModel;
                if (currentContrat.isFAIM()) {
                    placeHolderFromModel = R.drawable.placeholder_large_nomad_generique;
                } else {
                    placeHolderFromModel = R.drawable.mobile_large_generique;
                }
                if (produits != null && produits.photo != null && produits.photo.href != null && getContext() != null) {
                    // Picasso loads the photo asynchronously and shows the placeholder if the load
                    // fails.
                    Picasso.with(getContext()).load(produits.photo.href).error(placeHolderFromModel).into(imvDevice);
                } else {
                    imvDevice.setImageResource(placeHolderFromModel);
                }

                lyChangementMobileData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ends the device loading chain on the UI thread: stops the loader, shows the picture and
     * device block, writes brand and model when both are known, then applies the renewal state
     * and, when flag_activer_reprise_mobile is "true", starts the trade-in check.
     */
    private void displayChangementMobile() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
                imvDevice.setVisibility(View.VISIBLE);
                displayPicture();
                lyChangementMobile.setVisibility(View.VISIBLE);
                if (produits != null && produits.marque != null && produits.libelle != null) {
                    tvTelephone.setText(produits.marque + " " + produits.libelle);
                    lyChangementMobileData.setVisibility(View.VISIBLE);
                } else {
                    lyChangementMobileData.setVisibility(View.GONE);
                }

                // checkEligibilite posts again to the UI thread; being already on it, the block
                // runs at once.
                checkEligibilite();

                if (WordingSearch.getInstance().getWordingValue("flag_activer_reprise_mobile").equals("true")) {
                    checkEligibiliteReprise();
                } else {
                    layoutReprise.setVisibility(View.GONE);
                    ECMAnimationUtils.stopLoaderAnimation(repriseLoadingImageView);
                }
            }
        });
    }

    /**
     * Sets the trade-in texts and button, then requests renewal eligibility. When at least one
     * item comes back and the equipment has a partner product link, partner products are
     * requested; if the first item has statut true, or false with renouvellementAutorise true, the
     * highest montantMax is shown as the trade-in price. Example: amounts 120, 300 and 80 show
     * 300, and a highest amount of 0 shows no price.
     */
    private void checkEligibiliteReprise() {

        if (!isAdded() || isDetached()) {
            return;
        }

        if (tvRepriseMobile != null) {
            tvRepriseMobile.setText(WordingSearch.getInstance().getWordingValue("reprise_mobile_text"));
        }

        if (btnReprise != null) {
            btnReprise.setText(WordingSearch.getInstance().getWordingValue("reprise_mobile_btn"));
        }

        if (btnReprise != null) {
            btnReprise.setOnClickListener(view -> WebviewActivity.showWebViewActivity(getActivity(), WordingSearch.getInstance().getWordingValue("reprise_mobile_url"),
                        WordingSearch.getInstance().getWordingValue("reprise_mobile_btn")));
        }

        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EligibilitesRenouvellement>() {
            @Override
            public void EcmApi360Error(Exception exception) {

                displayEligibiliteReprise(null);
            }

            @Override
            public void EcmApi360Done(EligibilitesRenouvellement result) {
                if (result != null && result.items != null && result.items.size() >= 1) {

                    RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
                    request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ProduitsPartenaire>() {
                        @Override
                        public void EcmApi360Error(Exception exception) {

                            displayEligibiliteReprise(null);
                        }

                        @Override
                        public void EcmApi360Done(ProduitsPartenaire produitPartenaires) {

                            if (produitPartenaires != null && (result.items.get(0).statut == true || (result.items.get(0).statut == false && result.items.get(0).renouvellementAutorise == true))
                                    && produitPartenaires.items != null && produitPartenaires.items.size() > 0) {
                                // Sorted by descending montantMax so index 0 holds the highest
                                // offer.
                                Collections.sort(produitPartenaires.items,
                                        (o1, o2) -> o2.montantMax - o1.montantMax);

                                if (produitPartenaires.items.get(0) != null) {
                                    if (produitPartenaires.items.get(0).montantMax == 0) {
                                        displayEligibiliteReprise(null);
                                    } else {
                                        String text = String.format(WordingSearch.getInstance().getWordingValue("reprise_mobile_text_prix"),
                                                String.valueOf(produitPartenaires.items.get(0).montantMax));
                                        displayEligibiliteReprise(text);
                                    }

                                }
                            }
                        }
                    });
                    if (equipementsMobiles != null && equipementsMobiles.mobileUsage != null && equipementsMobiles.mobileUsage.produitPartenaire != null &&
                            equipementsMobiles.mobileUsage.produitPartenaire.href != null) {
                        request.GetOne360Objet(ProduitsPartenaire.class, Url360.getAbsolutePath(equipementsMobiles.mobileUsage.produitPartenaire.href), false);
                    }
                }

                // Runs for every success response and hides the price; the price text is set only
                // from the partner callback.
                displayEligibiliteReprise(null);
            }
        });
        // Without an eligibility link nothing is requested and the trade-in loader is not started.
        if (currentContrat._links.eligibilitesRenouvellement != null) {
            ECMAnimationUtils.startLoaderAnimation(repriseLoadingImageView);
            request.GetOne360Objet(EligibilitesRenouvellement.class, Url360.getAbsolutePath(currentContrat._links.eligibilitesRenouvellement.href), false);
        }
    }

    /**
     * A null text hides the price and its caption; any text shows both. In every case the loader
     * stops and the trade-in block becomes visible.
     */
    private void displayEligibiliteReprise(String prixText) {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (!isAdded() || isDetached()) {
                return;
            }

            tvPrixRepriseMobile.setVisibility(prixText != null ? View.VISIBLE : View.GONE);
            tvRepriseMobile.setVisibility(prixText != null ? View.VISIBLE : View.GONE);

            if (prixText != null) {
                tvPrixRepriseMobile.setText(prixText);
            }
            ECMAnimationUtils.stopLoaderAnimation(repriseLoadingImageView);
            layoutReprise.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sets the renewal date labels and the change-device button. FAIM lines and blocked plans or
     * prepaid cards get an enabled magenta button without dates; other lines follow the renewal
     * conditions of equipementsMobiles, and without them the labels stay as laid out. The text
     * color is reset to w_1 at the end in every case.
     */
    private void checkEligibilite() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isAdded() && !isDetached()) {

                    if (currentContrat.isFAIM()) {
                        tvLabelDateRenouvellement.setVisibility(View.GONE);
                        tvDateRenouvellement.setVisibility(View.GONE);
                        imvPopupRenouvellement.setVisibility(View.GONE);
                        btnChangerMobile.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_equipement"));
                        btnChangerMobile.setEnabled(true);
                        UtilsMethod.changeColorBtnToMagenta(btnChangerMobile, getActivity());
                    } else if (isForfaitBloqueOrCarte()) {
                        tvLabelDateRenouvellement.setVisibility(View.GONE);
                        tvDateRenouvellement.setVisibility(View.GONE);
                        imvPopupRenouvellement.setVisibility(View.GONE);

                        btnChangerMobile.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_mobile"));
                        btnChangerMobile.setEnabled(true);
                        UtilsMethod.changeColorBtnToMagenta(btnChangerMobile, getActivity());

                    } else if (equipementsMobiles != null
                            && equipementsMobiles.conditionsRenouvellement != null) {

                        tvLabelDateRenouvellement.setVisibility(View.VISIBLE);
                        tvDateRenouvellement.setVisibility(View.VISIBLE);
                        imvPopupRenouvellement.setVisibility(View.VISIBLE);
                        btnChangerMobile.setVisibility(View.VISIBLE);

                        if (!equipementsMobiles.conditionsRenouvellement.renouvellementAutorise) {
                            EcmLog.d(getClass(), "[MobileLigneFragment] RenouvellementAutorise = false");
                            btnChangerMobile.setEnabled(false);
                            UtilsMethod.changeColorBtnToGris(btnChangerMobile, getActivity());
                        } else if (!equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement) {
                            EcmLog.d(getClass(), "[MobileLigneFragment] eligibleRenouvellement = false");
                            // The forecast date is written as a date when it cannot be read, is
                            // more than 60 days ahead or is already past, and as a day count from
                            // 0 to 60 otherwise: 45 days ahead shows the day wording with 45,
                            // while 75 days ahead shows the date.
                            if (getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) == null ||
                                    getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) > 60
                                    || getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) < 0) {
                                tvLabelDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_date_changement_mobile_date"));
                                tvDateRenouvellement.setText(ConvertUtility.stringLetterDateFromDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement));
                            } else {
                                tvLabelDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_date_changement_mobile_days"));
                                tvDateRenouvellement.setText(String.format(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_jour,
                                        getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement)),
                                        getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement)));
                            }

                            btnChangerMobile.setEnabled(false);
                            UtilsMethod.changeColorBtnToGris(btnChangerMobile, getActivity());

                        } else if (equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement
                                && !equipementsMobiles.conditionsRenouvellement.migrationObligatoire) {
                            EcmLog.d(getClass(), "[MobileLigneFragment] eligibleRenouvellement = true");
                            btnChangerMobile.setEnabled(true);
                            UtilsMethod.changeColorBtnToMagenta(btnChangerMobile, getActivity());

                            // No preferential date, an empty one or one still ahead gives the
                            // standard wording; a preferential date of today or earlier gives the
                            // preferential button wording.
                            if (equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel == null
                                    || equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel.isEmpty() ||
                                    (getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) != null
                                            && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) > 0)) {

                                tvLabelDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_date_changement_mobile_now"));
                                tvDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_date_now"));
                                btnChangerMobile.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_mobile"));
                            } else if(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel != null && (getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) != null
                                    && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.eligibleTarifPreferentiel) <= 0)){
                                tvLabelDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_date_changement_mobile_now"));
                                tvDateRenouvellement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_date_now"));
                                btnChangerMobile.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_mobile_preferentiel"));

                            }
                        } else if (equipementsMobiles.conditionsRenouvellement.renouvellementAutorise
                                && equipementsMobiles.conditionsRenouvellement.eligibleRenouvellement
                                && equipementsMobiles.conditionsRenouvellement.migrationObligatoire) {
                            // The earlier branches have already taken every case where renewal is
                            // not allowed, not eligible, or eligible without forced migration, so
                            // this branch covers the rest; the button stays disabled while the
                            // forecast date is still ahead.
                            EcmLog.d(getClass(), "[MobileLigneFragment] B&YOU = true");
                            tvLabelDateRenouvellement.setVisibility(View.GONE);
                            tvDateRenouvellement.setVisibility(View.GONE);
                            imvPopupRenouvellement.setVisibility(View.GONE);
                            btnChangerMobile.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_mobile"));

                            if (getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) != null
                                    && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) > 0) {
                                btnChangerMobile.setEnabled(false);
                                UtilsMethod.changeColorBtnToGris(btnChangerMobile, getContext());
                            } else {
                                btnChangerMobile.setEnabled(true);
                                UtilsMethod.changeColorBtnToMagenta(btnChangerMobile, getContext());
                            }
                        }

                    }
                }

                if (getActivity() != null && btnChangerMobile != null) {
                    btnChangerMobile.setTextColor(ContextCompat.getColor(getActivity(), R.color.w_1));
                }
            }
        });
    }

    /**
     * Returns whole days from today's date to the given yyyy-MM-dd date, both taken at local
     * midnight: 10 days ahead gives 10, yesterday gives -1, today gives 0. Text that cannot be
     * parsed is reported and gives null, which callers test before comparing.
     */
    private Integer getDaysBetweenNowAndDate(final String date) {

        Date dateTarget = null;
        Date dateNow = null;
        int result = 0;

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateTarget = myFormat.parse(date);
            dateNow = myFormat.parse(myFormat.format(new Date()));
        } catch (ParseException e) {
            CommunUtils.handleException(e);
        }

        if (dateTarget == null || dateNow == null) {
            return null;
        }

        long diff = dateTarget.getTime() - dateNow.getTime();
        long daysMillis = 1000 * 60 * 60 * 24;

        // Integer division drops any remainder smaller than a full day.
        result = (int) (diff / daysMillis);

        return result;
    }

    /**
     * Whole months between two yyyy-MM-dd dates using Joda-Time; a partial month is not counted,
     * so from the 15th to the 14th twelve months later gives 11. A date that cannot be parsed
     * makes parseDateTime throw.
     */
    private int differenceMonthBetweendTwoDates(String firstDate, String secondDate) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime start = formatter.parseDateTime(firstDate);
        DateTime end = formatter.parseDateTime(secondDate);
        return Months.monthsBetween(start, end).getMonths();
    }

    /**
     * Resets the device image to the placeholder of the line type, then starts the equipment and
     * product requests.
     */
    private void getDevicePicture() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {

            if (imvDevice != null) {
                imvDevice.setImageResource(R.drawable.mobile_large_generique);
                if (currentContrat != null && currentContrat.isFAIM()) {
                    imvDevice.setImageResource(R.drawable.placeholder_large_nomad_generique);
                }
                getMobilePicture();
            }
        });
    }

    /**
     * Loads equipementsMobiles, then, when it points to a product, loads produits; it ends by
     * calling displayChangementMobile on every path except a missing link or a failed equipment
     * request. A missing link or product, or a failed request, marks the device block as
     * unavailable through errorDisplayMobile.
     */
    private void getMobilePicture() {
        EcmLog.d(getClass(), "Appel getMobilePicture");
        if (currentContrat == null || currentContrat._links == null || currentContrat._links.equipementsMobiles == null) {
            errorDisplayMobile();
            return;
        }

        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {
            @Override
            public void EcmApi360Done(EquipementsMobiles ecmObject) {
                EcmLog.d(getClass(), "EquipementsMobiles Done");
                if (ecmObject != null) {
                    equipementsMobiles = ecmObject;
                    if (ecmObject.mobileUsage != null && ecmObject.mobileUsage.produit != null) {
                        RequeteurApi360Utils request = new RequeteurApi360Utils(getContext(), false);
                        request.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Done(Produits ecmObjetPersonnaliser) {
                                EcmLog.d(getClass(), "Produits Done");
                                produits = ecmObjetPersonnaliser;
                                displayChangementMobile();
                            }

                            @Override
                            public void EcmApi360Error(Exception exception) {
                                EcmLog.d(getClass(), "Produits Error");
                                errorDisplayMobile();
                                displayChangementMobile();
                            }
                        });

                        EcmLog.d(getClass(), "Appel de l'url : " + ecmObject.mobileUsage.produit.href);
                        request.GetOne360Objet(Produits.class, Url360.getAbsolutePath(ecmObject.mobileUsage.produit.href), true, 2, true);
                    } else {
                        errorDisplayMobile();
                        displayChangementMobile();
                    }
                } else {
                    displayChangementMobile();
                }
            }

            @Override
            public void EcmApi360Error(Exception exception) {
                EcmLog.d(getClass(), "EquipementsMobiles Error");
                errorDisplayMobile();
            }
        });
        if (currentContrat != null && currentContrat._links != null && currentContrat._links.equipementsMobiles != null)
            request.GetOne360Objet(EquipementsMobiles.class, Url360.getAbsolutePath(currentContrat._links.equipementsMobiles.href), true, 2, true);
    }

    /**
     * Stops the device loader, shows the image view and hides the brand and model block.
     */
    private void errorDisplayMobile() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            ECMAnimationUtils.stopLoaderAnimation(deviceLoadingImageView);
            if (imvDevice != null) {
                imvDevice.setVisibility(View.VISIBLE);
            }
            if (lyChangementMobileData != null) {
                lyChangementMobileData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the held-options page built from the N_OFFRE parameter and the line id, titled with
     * LIBELLE_OFFRE, both taken from dicNotificiationCommerciale.
     */
    private void notifCommercialeClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile",
                dicNotificiationCommerciale.get("N_OFFRE"), currentContrat.id),
                dicNotificiationCommerciale.get("LIBELLE_OFFRE"));
    }

    private void alerteCajolineClicked() {
        // Uses the current signed contract id from AppVarManager, not currentContrat.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_alert_cajoline_mobile",
                AppVarManager.getCurrentContratSigne().id),
                WordingSearch.getInstance().getWordingValue("Cajoline_Enrichissement_titre_webview"));

    }

    private void cupertinoClicked() {
        // Opens the add-option page built with an empty id, titled with the alert web view
        // wording.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", ""),
                WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview"));
    }

    private void meursaultClicked() {
        // Opens the held-options page with no offer id and the code_alerting_business_multisim
        // wording as second id.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", "",
                WordingSearch.getInstance().getWordingValue("code_alerting_business_multisim")), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview"));
    }

    private void officeClicked() {
        // Same page as meursaultClicked, with the code_alerting_business_office365 wording as
        // second id.
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithTwoId("url_mesLignes_optionsDetenu_mobile", "",
                WordingSearch.getInstance().getWordingValue("code_alerting_business_office365")), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_webview"));
    }

    private void factureImpayeClicked() {

        // Reached only when flag_parcours_facture is "false"; see onClick.
        FactureActivity.openFactureWithDebrayabilite(getActivity(), null);

    }

    /**
     * Does nothing until getConsoMobile has stored the consumption. With flag "webview" it opens
     * the over-plan web page for the signed contract; with "true" it opens
     * DepassementForfaitActivity; with any other value it opens HorsForfaitActivity. Both
     * activities receive the signed contract and the consumption as extras.
     */
    private void horsForfaitClicked() {
        String  debrayabilite_depassementHF = WordingSearch.getInstance().getWordingValue("flag_activer_depassement_forfait");
        if (suiviConsoMobile != null){
                  if (debrayabilite_depassementHF.equalsIgnoreCase("webview")) {
                      WebviewActivity.showWebViewActivity(context, Url360Utils.buildUrlFromBaseWithId("depassement_forfait_webview", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("depassement_forfait_titre"));

                  } else if (debrayabilite_depassementHF.equalsIgnoreCase("true")) {
                      Intent intent = new Intent(context, DepassementForfaitActivity.class);
                      intent.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                      intent.putExtra("suiviConsoMobile", suiviConsoMobile);
                      context.startActivity(intent);
                  }

                  else if(debrayabilite_depassementHF.equalsIgnoreCase("libelle_only")) {
                      Intent intent = new Intent(context, HorsForfaitActivity.class);
                      intent.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                      intent.putExtra("suiviConsoMobile", suiviConsoMobile);
                      context.startActivity(intent);
                  }

                  else{
                      Intent intent = new Intent(context, HorsForfaitActivity.class);
                      intent.putExtra("currentContratSigne", AppVarManager.getCurrentContratSigne());
                      intent.putExtra("suiviConsoMobile", suiviConsoMobile);
                      context.startActivity(intent);
                  }
              }
          }

    private void activationSimClicked() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.buildUrlFromBase("url_alertingviecourant_activation_sim"),
                WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_activation_sim"));
    }

    private void suiviActivationClicked() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.buildUrlFromBase("url_alertingviecourant_suivi_activation"),
                WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_suivi_activation"));
    }

    /**
     * Opens the recharge page for this line; wired to the migrationBandYou button that
     * getMigrationBtn shows for blocked plans and prepaid cards.
     */
    private void onClickMigrationRercharge() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.buildUrlFromBaseWithId("url_recharge_forfait_bloque", currentContrat.id),
                WordingSearch.getInstance().getWordingValue("tableauBord_mobile_conso_recharge_label_wv"));
    }

    /**
     * Only the synthetic entry with id -1 opens the add-option page; real options ignore clicks.
     * Every id has to parse as an integer or parseInt throws.
     */
    private void itemClicked(int pos) {
        int numberItemDummy = Integer.parseInt(((Options_Item) mAdapter.getItem(pos)).id);

        // -1 : élément "ajouter une option"
        if (numberItemDummy == -1) {
            WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
        }
    }

    /**
     * Toggles the business alert list and swaps the label between its show and hide wordings; v
     * must be a TextView for the cast.
     */
    private void onClickAfficherAlertBusiness(View v) {
        if (lyAlertsBusiness.getVisibility() == View.VISIBLE) {
            ((TextView) v).setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_afficher_alert_business"));
            lyAlertsBusiness.setVisibility(View.GONE);
        } else {
            ((TextView) v).setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_masquer_alert_business"));
            lyAlertsBusiness.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the same add-option page as the synthetic grid entry.
     */
    private void onClickToutVoir() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id),
                WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
    }

    /**
     * Prepaid cards go through a token request with case 4 before leaving for an external page;
     * FAIM lines open the nomad assistance page, and other lines the plan change page, in a web
     * view. The card test runs first.
     */
    private void onClickMigration() {

        if (isCarte()) {
            chargerWvWithTgtid = 4;
            Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, this);

        } else if (currentContrat.isFAIM()) {
            WebviewActivity.showWebViewActivity(getActivity(), WordingSearch.getInstance().getWordingValue("url_assistance_bbox_nomad"),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_forfait"));
        } else {
            WebviewActivity.showWebViewActivity(getActivity(),
                    Url360Utils.buildUrlFromBaseWithId("url_modifier_forfait", currentContrat.id),
                    WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_changement_forfait"));
        }
    }

    /**
     * Clears every tab, selects the clicked one and stores its index, then re-renders the content.
     * Only the international tab shows the rate button and attaches its listener through
     * tarifInternationalWv; the others hide it.
     */
    private void onClickOngletPepite(View v) {
        unselectAll();
        switch (v.getId()) {
            case R.id.mes_lignes_tv_onglet_appel:
                ongletAppel.setSelected(true);
                ongletAppel.setTypeface(null, Typeface.BOLD);
                vOngletAppel.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 0;
                btnTarifAInternational.setVisibility(View.GONE);

                break;
            case R.id.mes_lignes_tv_onglet_etranger:
                ongletEtranger.setSelected(true);
                ongletEtranger.setTypeface(null, Typeface.BOLD);
                vOngletEtranger.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 3;
                btnTarifAInternational.setBackgroundResource(R.drawable.rectangle);
                btnTarifAInternational.setTextColor(getResources().getColor(R.color.w_8));
                btnTarifAInternational.setVisibility(View.VISIBLE);
                btnTarifAInternational.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_tarif_international"));
                tarifInternationalWv();
                break;

            case R.id.mes_lignes_tv_onglet_sms:
                ongletSms.setSelected(true);
                ongletSms.setTypeface(null, Typeface.BOLD);
                vOngletSms.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 1;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
            case R.id.mes_lignes_tv_onglet_data:
                ongletData.setSelected(true);
                ongletData.setTypeface(null, Typeface.BOLD);
                vOngletData.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 2;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
            case R.id.mes_lignes_tv_onglet_bonus:
                ongletBonus.setSelected(true);
                ongletBonus.setTypeface(null, Typeface.BOLD);
                vOngletBonus.setVisibility(View.VISIBLE);
                ongletPepiteToDisplay = 4;
                btnTarifAInternational.setVisibility(View.GONE);
                break;
        }
        displayContentPepite();
    }

    /**
     * Starts a fresh price request and at once opens the dialog with the current lyPrixInfo; the
     * new response only rebuilds the panel for later dialogs.
     */
    private void onClickPrix() {
        getInfoPrix();

        ApplicationUtils.buildAlertDialog(getContext(), lyPrixInfo, WordingSearch.getInstance().getWordingValue("mes_lignes_ad_label_title_info_factures"));
    }

    /**
     * A forecast renewal date in the past shows the eligible popup; otherwise, including a date
     * that cannot be read, the not-eligible popup shows the date written in letters. Nothing
     * happens without renewal conditions.
     */
    private void onClickInfos() {
        if (equipementsMobiles != null && equipementsMobiles.conditionsRenouvellement != null) {
            if (getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) != null
                    && getDaysBetweenNowAndDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement) < 0) {
                ApplicationUtils.buildAlertDialog(getContext(), Html.fromHtml(WordingSearch.getInstance().getWordingValue("mes_lignes_popup_content")), WordingSearch.getInstance().getWordingValue("mes_lignes_ad_label_title_info_forfait"));
            } else {
                ApplicationUtils.buildAlertDialog(getContext(), Html.fromHtml(String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_popup_content_non_eligible"),
                        ConvertUtility.stringLetterDateFromDate(equipementsMobiles.conditionsRenouvellement.dateEligibilitePrevisionnelleRenouvellement))), WordingSearch.getInstance().getWordingValue("mes_lignes_ad_label_title_info_forfait"));
            }
        }
    }

    /**
     * Records the case for onTgtSuccess, then requests a token: 3 for FAIM lines, 2 for blocked
     * plans and prepaid cards, 1 otherwise. The order makes FAIM win over the plan family.
     */
    private void onClickChangerMobile() {
        if (currentContrat.isFAIM()) {
            chargerWvWithTgtid = 3;
            Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, this);

        } else if (isForfaitBloqueOrCarte()) {
            chargerWvWithTgtid = 2;
            Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, this);
        } else {
            chargerWvWithTgtid = 1;
            Authentification.getTgtIdFromPicasso(getContext(), ECMUserAgentUtils.getInstance().getUserAgent(), false, this);
        }
    }

    /**
     * Exact, case-sensitive match on the offer family label; a null contract, subscription or
     * label gives false.
     */
    private boolean isForfaitBloqueOrCarte() {
        return currentContrat != null && currentContrat.abonnement != null && currentContrat.abonnement.libFamilleOffre != null &&
                ("FORFAIT BLOQUE".equals(currentContrat.abonnement.libFamilleOffre) || "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre));
    }

    /**
     * Same test narrowed to prepaid cards, so every card line also passes isForfaitBloqueOrCarte.
     */
    private boolean isCarte() {
        return currentContrat != null && currentContrat.abonnement != null && currentContrat.abonnement.libFamilleOffre != null &&
                "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre);
    }


    /**
     * Only attaches the listener; the URL is the rate wording with the signed contract id
     * appended, and nothing opens without a signed contract or id.
     */
    public void tarifInternationalWv() {
        btnTarifAInternational.setOnClickListener(v -> {
            if (AppVarManager.getCurrentContratSigne() != null) {
                if (AppVarManager.getCurrentContratSigne().id != null) {
                    WebviewActivity.showWebViewActivity(getActivity(), WordingSearch.getInstance().getWordingValue("url_tarif_international") +
                            AppVarManager.getCurrentContratSigne().id, WordingSearch.getInstance().getWordingValue("label_url_tarif_international"));

                }
            }
        });
    }

    /**
     * Opens the external browser with the token at the URL chosen by chargerWvWithTgtid; only case
     * 1 adds the line id, and any value outside 1 to 4, including the initial 0, does nothing.
     */
    @Override
    public void onTgtSuccess(AuthentificationAsync.PicassoToken picassoToken) {
        switch (chargerWvWithTgtid) {
            case 1://cas changement mobile
                UtilsMethod.sortieNavigateurExterne(Url360Utils.buildUrlFromBaseWithId("magento_changement_mobile", currentContrat.id), picassoToken, context);
                break;
            case 2://FB CARTE
                UtilsMethod.sortieNavigateurExterne(Url360Utils.buildUrlFromBase("url_changement_mobile_fb_carte"), picassoToken, context);
                break;
            case 3://FAIM
                UtilsMethod.sortieNavigateurExterne(Url360Utils.buildUrlFromBase("url_changement_mobile_faim"), picassoToken, context);
                break;
            case 4://CARTE
                UtilsMethod.sortieNavigateurExterne(Url360Utils.buildUrlFromBase("magento_modifier_forfait_carte_prepayee"), picassoToken, context);
                break;
        }
    }

    @Override
    public void onTgtError() {

    }


    /**
     * Routes each registered id to its handler. The unpaid-invoice alert acts only when
     * flag_parcours_facture is "false"; with any other value a click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mes_lignes_btn_changer_mobile:
                onClickChangerMobile();
                break;
            case R.id.mes_lignes_btn_migration_bandyou:
                onClickMigrationRercharge();
                break;
            case R.id.mes_lignes_btn_migration_forfait:
                onClickMigration();
                break;
            case R.id.mes_lignes_btn_restitution:
                onClickBtnRestitution();
                break;
            case R.id.mes_lignes_iv_info:
                onClickInfos();
                break;
            case R.id.mes_lignes_iv_prix:
                onClickPrix();
                break;
            case R.id.mes_lignes_tv_alerting_activation_sim:
                activationSimClicked();
                break;
            case R.id.mes_lignes_tv_alerting_cajoline:
                alerteCajolineClicked();
                break;
            case R.id.mes_lignes_tv_alerting_cupertino:
                cupertinoClicked();
                break;
            case R.id.mes_lignes_tv_alerting_facture_impayee:

                String debrayabiliteFacture = WordingSearch.getInstance().getWordingValue("flag_parcours_facture");

                if (debrayabiliteFacture.equals("false")) {
                    factureImpayeClicked();
                }

                break;
            case R.id.mes_lignes_tv_alerting_hors_forfait:
                horsForfaitClicked();
                break;
            case R.id.mes_lignes_tv_alerting_meursault:
                meursaultClicked();
                break;
            case R.id.mes_lignes_tv_alerting_notif_commerciale:
                notifCommercialeClicked();
                break;
            case R.id.mes_lignes_tv_alerting_office365:
                officeClicked();
                break;
            case R.id.mes_lignes_tv_alerting_suivi_activation:
                suiviActivationClicked();
                break;
            case R.id.mes_lignes_tv_display_alert_business:
                onClickAfficherAlertBusiness(v);
                break;
            case R.id.mes_lignes_tv_onglet_appel:
                onClickOngletPepite(v);
                break;
            case R.id.mes_lignes_tv_onglet_bonus:
                onClickOngletPepite(v);
                break;
            case R.id.mes_lignes_tv_onglet_data:
                onClickOngletPepite(v);
                break;
            case R.id.mes_lignes_tv_onglet_etranger:
                onClickOngletPepite(v);
                break;
            case R.id.mes_lignes_tv_onglet_sms:
                onClickOngletPepite(v);
                break;
            case R.id.mes_lignes_tv_tout_voir:
                onClickToutVoir();
                break;
        }
    }

    /**
     * Registers this fragment as the listener of each clickable id handled in onClick; a null view
     * registers nothing. Each id must exist in the layout, since a null from findViewById would
     * make the call throw.
     */
    public void setOnclickOnButton(View view) {

        if (view != null) {
            view.findViewById(R.id.mes_lignes_btn_changer_mobile).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_iv_info).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_iv_prix).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_btn_migration_forfait).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_tout_voir).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_display_alert_business).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_btn_migration_bandyou).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_activation_sim).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_hors_forfait).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_notif_commerciale).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_cupertino).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_meursault).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_office365).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_facture_impayee).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_btn_restitution).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_onglet_appel).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_onglet_bonus).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_onglet_data).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_onglet_etranger).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_onglet_sms).setOnClickListener(this);
            view.findViewById(R.id.mes_lignes_tv_alerting_cajoline).setOnClickListener(this);
        }
    }

}
