/*
 * Shows the detail screen for the fixed-line contract passed in the fragment arguments: plan
 * label, price, engagement, installation address, device picture, options, services, a banner and
 * several alerts. onCreateView binds the views, then every onStart runs afterViews, which rebuilds
 * the adapters and fires independent asynchronous requests through RequeteurApi360Utils. Each
 * response goes to a display method that posts to the UI thread and checks again that the fragment
 * is still added. The callbacks share the option and service lists behind two OptionsAdapter
 * instances, the equipment detail list, the notification flags and the map read when the
 * commercial alert is tapped. Taps go through onClick and the grid lambdas, mostly opening web
 * views whose URLs come from wording keys and contract ids; onResume and onPause register the
 * fragment with EventBus so a banner-loaded event can rerun initRevive.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.AdresseInstallation;
import fr.allano.a360dataloader.objetjson.Adresses;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.a360dataloader.objetjson.EquipementsFixes;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.NotificationsCommerciales;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.objetjson.SuiviDemandes;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.ExpandableHeightGridView;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.factures.FactureActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxDashboardActivity;
import fr.allano.ecm.android.ecm.modules.home.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.bonusoptions.BonusOptionsFragment;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.IMBullScrollObserver;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebviewRevive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements View.OnClickListener so a single onClick can dispatch taps on the views registered in
 * setOnclickOnButton; the two grids and the see-all services link use lambdas set in afterViews
 * instead.
 */
public class FaiLigneFragment extends Fragment implements View.OnClickListener{
    //region Fields
    private NestedScrollView svContent;
    /**
     * imvDevice receives the picture chosen by the getFixePicture chain; ivPrix is shown only when
     * the plan has advantages, and it is also a click target that opens the price breakdown
     * dialog.
     */
    private ImageView imvDevice, ivPrix, imvPopupRenouvellement;
    /**
     * Text views for the plan, price, engagement and each alert; the alert checks set their
     * visibility, and any alert not touched by a check keeps whatever visibility the layout gives
     * it.
     */
    private TextView tvForfait, tvPrix, tvAdresseInstallation, tvEngagementDate,
            tvEngagement, tvRemise, tvFinEngagement,
            tvAlertNotifOffres, tvAlertFtthSansPref, tvAlertFtthAvecPref,
            alertingSuiviActivation,
            tvLabelLocation,tvSsLabelLocation,tvLocation, tvAlertNotifCommerciales, tvAlertNotificationCajoline;
    /**
     * Contract read from the fragment arguments. Most request and display methods dereference it
     * and its _links without a null check, so the arguments must carry it.
     */
    private ContratsList.Item currentContrat;
    /**
     * The options grid is backed by mAdapter and the services grid by mAdapterService; both are
     * given new adapters on every start.
     */
    private ExpandableHeightGridView contentOptions,contentServices;
    /**
     * Loader started in onCreateView; only the picture paths stop it, so it keeps running until a
     * device image has been set.
     */
    private ImageView loadingImageView;
    /**
     * titleOptions switches between the bonus and plain options titles in displayOptions;
     * tvNbAlertBusiness shows the plural count computed in displayAlertBusiness.
     */
    private TextView titleOptions, tvNbAlertBusiness,servicesDetenus;
    /**
     * Layouts that show or hide whole sections. A business alert makes both lyAlertBusiness and
     * lyAlertsBusiness visible, while the show/hide toggle acts on lyAlertsBusiness only.
     */
    private LinearLayout lnGererBbox, lyAdresseInstallation, lyEngagement,
            lyOptions, lyAlertsBusiness, lyLocation, lyMesServices,
            lyAlertBusiness,tvPrixLineralayout;
    /**
     * titre and urlToLoad are scratch values, overwritten before each web view opened from the
     * services grid or its see-all link; deepLinkUrl comes from the arguments.
     */
    private String titre, urlToLoad,deepLinkUrl;
    /**
     * Price breakdown built by displayPrix on each price response and handed to the dialog in
     * onClickPrix; it stays null until a breakdown has been built.
     */
    private  LinearLayout lyPrixInfo;

    /**
     * Set from getContext() at the start of each afterViews run; the unpaid-bill requests and
     * onClickGererBbox use it.
     */
    private Context context;
    private WebviewRevive wvRevive;
    /**
     * Equipment detail responses collect here. afterViews replaces it with an empty list on each
     * start, and displayPictureDecodeurTv scans the whole list again after each addition.
     */
    private List<EquipementFixeDetail> equipementFixeDetail;
    /**
     * Each adapter wraps one of the field lists. Code refills those lists in place and then calls
     * notifyDataSetChanged, so the fields are never reassigned.
     */
    private OptionsAdapter mAdapter, mAdapterService;
    /**
     * alertingImpayee is shown by displayAlertingImpaye; alertingIncidentEnCours is only bound
     * here.
     */
    private TextView alertingImpayee, alertingIncidentEnCours;
    /**
     * Migration and moving buttons get their labels from wording keys in onCreateView; the manage
     * button's label is set in afterViews, and only when a contract is present.
     */
    private Button btnDemenagement, btnMmigrationForfait, btnGererBbox;

    /**
     * Last eligible ACTIVER_SERVICE offer notification kept by getAlertingLosGatos; it is never
     * cleared, so it survives restarts of the fragment.
     */
    private NotificationsOffres.Item itemNotifOffreLosGatos;
    /**
     * isNotifCommercialeEligible becomes true once a commercial notification has PARTNER_ID equal
     * to KIOSK. isNotNotifCommercialeEligible is per-item scratch in getAlertingLosGatos with the
     * opposite meaning, reset to true for each notification.
     */
    private boolean isNotifCommercialeEligible = false,
            isNotNotifCommercialeEligible = true;
    /**
     * Maps parameter codes to values of the eligible commercial notification.
     * notifCommercialeClicked reads the N_OFFRE and LIBELLE_OFFRE keys, which give null until the
     * map is filled.
     */
    private Map<String, String> dicNotificiationCommerciale = new HashMap<>();
    private LinearLayout lyDemenagementMigration;

    /**
     * Options grid content: subscribed options with bonus codes first, then the other subscribed
     * options, then one trailing entry with id "-1" that leads to the add-option page.
     */
    private ArrayList<Options_Item> allItems = new ArrayList<>();
    /**
     * Services grid content; its order sets the positions handled by onItemClicked.
     */
    private ArrayList<Options_Item> allItemsServices = new ArrayList<>();

    /**
     * Commercial notification whose parameters are copied into dicNotificiationCommerciale once
     * eligibility is found.
     */
    private NotificationsCommerciales.Item itemNotifCommerciale;

    /**
     * Set from offer notification types in getAlertingLosGatos. isNotificationCajoline also
     * requires the signed contract to be 4G or fixed, and the AVANT flag wins when both are set.
     * No method resets them to false.
     */
    private boolean isNotificationCajoline = false, isNotifCajolineAvantMig = false, isNotifCajolineAprestMig = false;

    //endregion

    //region Methodes
    private void readBundle() {
        // With no arguments, both fields keep their current values, which are null on first
        // creation.
        Bundle args = getArguments();
        if (args != null) {
            // Cast of the serialized extra; any other stored type under this key throws
            // ClassCastException.
            currentContrat = (ContratsList.Item) args.getSerializable("currentContrat");
            deepLinkUrl = args.getString("KEY_DEEPLINK_MES_LIGNES");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_fai_mes_lignes, container, false);
        // Arguments are read here, before onStart, so currentContrat is ready when afterViews
        // runs.
        readBundle();
        svContent = (NestedScrollView) contentView.findViewById(R.id.mes_lignes_sv_content);
        imvDevice = (ImageView) contentView.findViewById(R.id.mes_lignes_imv_device);
        tvForfait = (TextView) contentView.findViewById(R.id.mes_lignes_tv_forfait);
        tvPrix = (TextView) contentView.findViewById(R.id.mes_lignes_tv_prix);
        lyAdresseInstallation = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_adresse_installation);
        tvAdresseInstallation = (TextView) contentView.findViewById(R.id.mes_lignes_tv_adresse_installation);
        tvEngagement = (TextView) contentView.findViewById(R.id.mes_lignes_tv_is_engagement);
        lyEngagement = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_engagement);
        tvEngagementDate = (TextView) contentView.findViewById(R.id.mes_lignes_tv_engagement);
        tvRemise = (TextView) contentView.findViewById(R.id.mes_lignes_tv_is_remise);
        imvPopupRenouvellement = (ImageView) contentView.findViewById(R.id.mes_lignes_iv_info);
        tvFinEngagement = (TextView) contentView.findViewById(R.id.mes_lignes_tv_label_adresse_installation);
        tvAlertFtthSansPref = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_eligibilite_ftth_sans_pref);
        tvAlertFtthAvecPref = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_eligibilite_ftth_avec_pref);
        alertingSuiviActivation = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_suivi_activation);
        alertingIncidentEnCours = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_incident_en_cours);

        ///LY Options
        contentOptions = (ExpandableHeightGridView) contentView.findViewById(R.id.mes_lignes_gv_content_options);
        contentServices = (ExpandableHeightGridView) contentView.findViewById(R.id.mes_lignes_gv_content_services);
        lyOptions = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_options);
        titleOptions = (TextView) contentView.findViewById(R.id.mes_lignes_tv_label_title_options);
        loadingImageView = (ImageView) contentView.findViewById(R.id.based_loader_animation);

        //LY Alerting Business
        alertingImpayee = (TextView)contentView.findViewById(R.id.mes_lignes_tv_alerting_facture_impayee);

        wvRevive = (WebviewRevive) contentView.findViewById(R.id.mes_lignes_wv_revive);

        lyAlertsBusiness = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_alerts_business);

        //Buttons
        btnDemenagement = (Button) contentView.findViewById(R.id.mes_lignes_tv_demenagement);
        // Button labels come from the wording catalogue rather than from string resources.
        btnDemenagement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_demenagement"));

        btnMmigrationForfait = (Button) contentView.findViewById(R.id.mes_lignes_btn_migration_forfait);
        btnMmigrationForfait.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_offre_fai"));

        lyDemenagementMigration = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_dem_mig);
        lyLocation = (LinearLayout) contentView.findViewById(R.id.mes_lignes_location);
        tvLabelLocation = (TextView)contentView.findViewById(R.id.mes_lignes_tv_label_location);
        tvSsLabelLocation = (TextView)contentView.findViewById(R.id.mes_lignes_tv_ss_label_location);
        tvLocation = (TextView)contentView.findViewById(R.id.mes_lignes_tv_location);
        lyMesServices = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_mes_services);
        ivPrix = (ImageView) contentView.findViewById(R.id.mes_lignes_iv_prix);
        servicesDetenus = (TextView)contentView.findViewById(R.id.mes_lignes_tv_tout_voir_service);
        tvPrixLineralayout = (LinearLayout) contentView.findViewById(R.id.layout_mes_lignes_tv_prix);
        lyAlertBusiness = (LinearLayout) contentView.findViewById(R.id.mes_lignes_ly_alert_business);
        tvAlertNotifCommerciales = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_notif_commerciale);
        tvAlertNotificationCajoline = (TextView) contentView.findViewById(R.id.mes_lignes_tv_alerting_notif_cajoline);
        tvNbAlertBusiness = (TextView) contentView.findViewById(R.id.mes_lignes_tv_nb_alerting_business);
        tvAlertNotifOffres = (TextView) contentView.findViewById(R.id.alerting_notif_offres);

        btnGererBbox = (Button) contentView.findViewById(R.id.btn_gerer_box);
        lnGererBbox = (LinearLayout) contentView.findViewById(R.id.bloc_gestion_bbox);

        // Started before any request goes out; the 4G branch of getFixePicture, displayFixePicture
        // and displayPictureDecodeurTv stop it.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        // The cast requires the host activity to be an AppCompatActivity; the observer follows the
        // scroll changes of svContent.
        final IMBullScrollObserver imbulleScrollObserver = new IMBullScrollObserver((AppCompatActivity)getActivity());
        svContent.setOnScrollChangeListener(imbulleScrollObserver);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // afterViews runs on every start, not only on first creation, so returning to the fragment
        // rebuilds the adapters and sends every request again.
        afterViews();
    }

    private void afterViews() {
        // Refreshed on each start, so the callbacks built below use the current host's context.
        context = getContext();

        // Sends a Commander tag for this screen on each start, so every return to the fragment
        // sends it again.
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_FAI", "Detail_ligne_FAI",
                false, false);

        // The manage block is visible only for non-4G contracts; with a null contract its
        // visibility is left as the layout sets it.
        if (currentContrat != null){
            btnGererBbox.setText(WordingSearch.getInstance().getWordingValue("btn_gerer_bbox"));
            lnGererBbox.setVisibility(currentContrat.isBBox4G() ? View.GONE : View.VISIBLE);
        }

        // initBBox4G and most calls below dereference currentContrat without a check, so a null
        // contract would throw from here on.
        initBBox4G();

        // Initialize Revive
        initRevive();

        // Initialize OPTION fixe grid views
        mAdapter = new OptionsAdapter(getContext(), allItems);
        // New adapters wrap the same field lists; addOptionsFixe and displayOptions clear those
        // lists before refilling them.
        mAdapterService = new OptionsAdapter(getContext(),allItemsServices);
        // Reset before getFixePicture so details from an earlier start cannot affect the new
        // picture.
        equipementFixeDetail = new ArrayList<>();
        contentOptions.setAdapter(mAdapter);
        contentOptions.setExpanded(true);
        // Option taps go through itemClicked, which reads the tapped entry back from mAdapter
        // rather than trusting the position alone.
        contentOptions.setOnItemClickListener((adapterView, view, i, l) -> {
            itemClicked(i);

        });

        contentServices.setAdapter(mAdapterService);
        contentServices.setExpanded(true);
        // Service taps dispatch on position only; see onItemClicked.
        contentServices.setOnItemClickListener((adapterView, view, i, l) -> {
            onItemClicked(i);


        });
        // The see-all services link opens a web view whose URL and title both come from wording
        // keys.
        servicesDetenus.setOnClickListener(v -> {
            urlToLoad = WordingSearch.getInstance().getWordingValue("url_mes_lignes_tv_tout_voir_service");
            titre = WordingSearch.getInstance().getWordingValue("titre_mes_lignes_tv_tout_voir_service");
            WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
        });


        // Set OnClickListener
        setOnclickOnButton();

        // Get informations
        getFixePicture();

        // The calls from here on each send their own requests. Responses arrive in any order and
        // each updates only its own section, so no call depends on another's result.
        getAlertingSuiviActivationBbox();

         // Also reaches getInfoForfait, the optional getInfoPrix and getAdresseInstallation.
         displayOrNotInfosForfait();

         // Requests the same abonnement link as getInfoPrix; this one feeds only the location
         // block.
         getAbonnement();

         getAlertingImpaye();

         // Fills the services grid synchronously; it is the only call here that sends no request.
         addOptionsFixe();

         // Must come after the adapters exist, since displayOptions notifies mAdapter.
         getOptions();

         // Commercial and offer notifications are fetched separately, and either can show the
         // shared business alert block.
         getAlertingNotifCommerciale();

         getAlertingLosGatos();
    }

    private void getAlertingImpaye() {
        // Does nothing when the fragment is not added. A line without a billing account link sends
        // no request, whatever the flag value.
        if (!isAdded()  ) return;
        // Récupération du flag parcours facture
        if(  currentContrat._links.compteFacturation != null) {
            String flagParcoursFacture = WordingSearch.getInstance().getWordingValue("flag_parcours_facture");
            // Si le wording flag_parcours_facture est à true
            /// on récupère les factures impayées puis on les compare avec le compte de facturation de la ligne
            if (flagParcoursFacture.equals("true")) {
                // Path for a "true" flag: fetch every unpaid account of the signed-in person,
                // then, for each one with soldeImpaye above zero, fetch this line's billing
                // account and show the alert if the two ids match. Two such unpaid entries send
                // two requests for the same line account.
                final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        Log.e("FaiLigneFragment", "FacturesImpayees exception");
                    }

                    @Override
                    public void EcmApi360Done(FacturesImpayees result) {
                        /// parcours la liste des comptes de facturations impayés
                        if (result != null && result.comptesFacturation != null && result.comptesFacturation.size() > 0) {
                            for (final FacturesImpayees.ComptesFacturationPaiementImpaye impaye : result.comptesFacturation) {
                                // Entries with a zero or negative balance are skipped, so they
                                // never trigger the second request.
                                if (impaye != null && impaye.soldeImpaye > 0) {
                                    /// si le soldeImpaye est > 0, va cherche le compte de facturation de la ligne pour pouvoir le comparer
                                    final RequeteurApi360Utils requeteurComptes = new RequeteurApi360Utils(context, false);
                                    requeteurComptes.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                                        @Override
                                        public void EcmApi360Error(Exception e) {
                                            Log.e("FaiLigneFragment", "FacturesImpayees exception");
                                        }

                                        @Override
                                        public void EcmApi360Done(ComptesFacturation result) {
                                            /// si le compte de facturation est correct ...
                                            if (impaye.id.equals(result.id)) {
                                                // impaye is the final loop variable captured by the
                                                // listener, so each response is compared with the
                                                // unpaid entry that triggered it.
                                                displayAlertingImpaye(true);
                                            }
                                        }
                                    });
                                    requeteurComptes.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(currentContrat._links.compteFacturation.href), false);
                                }
                            }
                        }
                    }
                });
                // The first request goes out only when the person's links carry a facturesImpayees
                // href; otherwise the listener above is attached but never fires.
                if (Authentification.personnes != null &&
                    Authentification.personnes._links != null &&
                    Authentification.personnes._links.facturesImpayees!=null &&
                    Authentification.personnes._links.facturesImpayees.href!=null)
                {
                    requeteur.GetOne360Objet(FacturesImpayees.class, Url360.getAbsolutePath(Authentification.personnes._links.facturesImpayees.href), false);
                }
            }
            // Si le wording flag_parcours_facture est à false
            else if (flagParcoursFacture.equals("false")){
                // Path for a "false" flag: fetch the line's billing account, follow its
                // recouvrement link and show the alert when montantAPayer is above zero. Any other
                // flag value sends nothing.
                final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        EcmLog.e(getClass(), "Erreur de chargement impayée : %s", e.getMessage());
                    }

                    @Override
                    public void EcmApi360Done(ComptesFacturation result) {
                        if(result != null && result._links!=null && result._links.recouvrement!=null){
                            final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                                @Override
                                public void EcmApi360Error(Exception e) {
                                    EcmLog.e(getClass(), "Erreur de chargement impayée : %s", e.getMessage());
                                    // Only a failed recouvrement request hides the alert; a zero
                                    // amount leaves its visibility as it was.
                                    displayAlertingImpaye(false);

                                }

                                @Override
                                public void EcmApi360Done(Recouvrement result) {
                                    if(result.montantAPayer > 0){
                                        displayAlertingImpaye(true);
                                    }
                                }
                            });
                            EcmLog.d(getClass(), "Alerting impaye : " + Url360.getAbsolutePath(result._links.recouvrement.href));
                            requeteur.GetOne360Objet(Recouvrement.class, Url360.getAbsolutePath(result._links.recouvrement.href), true,2,true);
                        }

                    }
                });
                EcmLog.d(this.getClass(), "Alerting impaye : " + Url360.getAbsolutePath(currentContrat._links.compteFacturation.href));
                requeteur.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(currentContrat._links.compteFacturation.href), true,2,true);
            }
        }
    }

    /**
     * Called from request callbacks, so it posts to the UI thread. The posted block checks again
     * that the fragment is still added, since it may have left its activity between posting and
     * running.
     */
    private void displayAlertingImpaye(final boolean isDisplay) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            if( !isAdded() || isDetached()) return;
            alertingImpayee.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
            svContent.smoothScrollTo(0,0);
        }));
    }

    /**
     * True only when libFamilleOffre exactly matches one of the two family labels
     * (case-sensitive); a missing abonnement or label gives false.
     */
    private boolean isForfaitBloqueOrCarte(){
        return currentContrat.abonnement != null && currentContrat.abonnement.libFamilleOffre != null &&
                ("FORFAIT BLOQUE".equals(currentContrat.abonnement.libFamilleOffre) ||
                        "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre));
    }


    /**
     * Turns the options response into the grid content on the UI thread. A null response leaves
     * the section hidden or as it was.
     */
    private void displayOptions(final Options result) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            if( !isAdded() || isDetached()) return;

            // Subscribed non-bonus options wait here so they can be appended after the bonus ones.
            List <Options_Item> ItemsNonBonusSousrites = new ArrayList<>();
            boolean isContaineBonusOptions= false;
            // Option ids that the wording catalogue marks as hidden; they are skipped whatever
            // their status.
            int listOptionMasquees[]=WordingSearch.getInstance().getOptionsMasquees();
            // Cleared first, so each response replaces the previous options instead of adding to
            // them.
            allItems.clear();

            if(result != null) {
                Options_Item Opt_item;
                for (Options_Item itemOpt : result.items) {
                    // Each item id must be a decimal integer that fits an int, because it is
                    // parsed before the status check.
                    int codeOption=Integer.parseInt(itemOpt.id);
                    // Only SOUSCRITE options pass, compared case-sensitively, and only those not
                    // in the hidden list.
                    if (itemOpt.statut.contentEquals("SOUSCRITE") && !BonusOptionsFragment.isOptionMasquee(listOptionMasquees, itemOpt.id)) {
                        // Options bonus affichées en tête de liste
                        if (codeOption == 12764 || codeOption == 12808 || codeOption == 12785 ||
                                codeOption == 12771 || codeOption == 12925 || codeOption == 12935 ||
                                codeOption == 12936 || codeOption == 12933 || codeOption == 12939 ||
                                codeOption == 13086 || codeOption == 72153595 || codeOption == 72153596 ||
                                codeOption == 72153597 || codeOption == 72154078 || codeOption == 72154079) {
                            // The fifteen codes above count as bonus options and keep their server
                            // order at the head of allItems. Example: subscribed ids 13000 then
                            // 12764 give [12764, 13000, add entry].
                            isContaineBonusOptions=true;
                            Opt_item = itemOpt;
                            allItems.add(Opt_item);
                        }else{
                            ItemsNonBonusSousrites.add(itemOpt);
                        }
                    }
                }
                // The title uses the bonus wording as soon as one bonus code was found.
                if (isContaineBonusOptions) {
                    titleOptions.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_options_bonus"));
                }else{
                    titleOptions.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_title_options"));
                }

                allItems.addAll(ItemsNonBonusSousrites);
                // A synthetic entry is always appended. itemClicked uses its id "-1" to open the
                // add-option page, and its label changes when no option is subscribed.
                Opt_item = new Options_Item();
                if (allItems.size() == 0){
                    Opt_item.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_ajouter_1_option");
                } else {
                    Opt_item.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_ajouter_option");
                }
                Opt_item.id = "-1";
                allItems.add(Opt_item);
                // Redraws the grid from the refilled allItems and shows the section.
                mAdapter.notifyDataSetChanged();
                lyOptions.setVisibility(View.VISIBLE);
            }
        }));
    }

    /**
     * Hides the options section for blocked or prepaid families and for a signed contract that
     * reports FAIM. Otherwise it fetches currentContrat's options link and passes the result to
     * displayOptions.
     */
    private void getOptions() {
        if (!isAdded() || isDetached()) return;
        // Masque la partie des options pour FORFAIT BLOQUE, CARTE PREPAYEE et les contrats FAIM
        if (isForfaitBloqueOrCarte() || (AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().isFAIM()))
        {
            // Hidden without any request; in the other case lyOptions becomes visible only after a
            // non-null options response.
            lyOptions.setVisibility(View.GONE);
            return;
        }
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {
            @Override
            public void EcmApi360Error(Exception e) {
                Log.e("FaiLigneFragment", e != null && e.getMessage() != null ? e.getMessage() : "error getOptions");
            }

            @Override
            public void EcmApi360Done(Options result) {
                displayOptions(result);
            }
        });
        EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat._links.options.href);
        requeteur.GetOne360Objet(Options.class, Url360.getAbsolutePath(currentContrat._links.options.href), true,2,true);
    }

    /**
     * Two chained requests: the contract found by id in UtilsMethod's contract table, then its
     * notificationsOffres list. ACTIVER_SERVICE offers are kept unless a PARTNER_ID parameter is
     * KIOSK, and the two ENRICHISSEMENT types raise the Cajoline flags.
     */
    private void getAlertingLosGatos() {

        String lienNotifAlertingLosGatos = null;
        // When the contract is missing from the table or has no links, the URL stays null and the
        // request at the end is skipped.
        if (currentContrat != null && currentContrat.id != null && UtilsMethod.getContratFromTabContrats(currentContrat.id) != null && UtilsMethod.getContratFromTabContrats(currentContrat.id)._links != null) {
            lienNotifAlertingLosGatos = Url360.getAbsolutePath(UtilsMethod.getContratFromTabContrats(currentContrat.id)._links.self.href);
        }
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Done(Contrats result) {
                if (result != null && result._links != null && result._links.notificationsOffres != null && result._links.notificationsOffres.href != null) {
                    String lienNotificationLosGats = Url360.getAbsolutePath(result._links.notificationsOffres.href);
                    final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                    requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {
                        @Override
                        public void EcmApi360Done(NotificationsOffres result2) {

                            // An empty list leaves the flags and the kept item as earlier starts
                            // left them, so alerts found before are shown again below.
                            if (result2 != null && result2.items.size() > 0) {
                                for (NotificationsOffres.Item item : result2.items) {
                                    // Reset for each notification, so a KIOSK partner excludes
                                    // only its own notification.
                                    isNotNotifCommercialeEligible = true;
                                    if (item != null && item.type != null && item.type.code != null) {
                                        if (item.type.code.equals("ACTIVER_SERVICE") && item.parametres != null) {
                                            Log.i("FaiLigneFragment", " Gatos ACTIVER_SERVICE ");

                                            for (NotificationsOffres.Parametre param : item.parametres) {

                                                // Once a KIOSK value clears the flag, later
                                                // PARTNER_ID parameters of the same notification are
                                                // ignored. Example: PARTNER_ID=KIOSK then
                                                // PARTNER_ID=OTHER leaves the notification excluded.
                                                if (param.code.equals("PARTNER_ID") && isNotNotifCommercialeEligible) {
                                                    isNotNotifCommercialeEligible = !param.valeur.equals("KIOSK");
                                                }
                                            }
                                            // Each eligible notification replaces the one kept
                                            // before, so the last eligible ACTIVER_SERVICE item in
                                            // the list wins.
                                            if (isNotNotifCommercialeEligible) {
                                                itemNotifOffreLosGatos = item;
                                            }
                                        }else if (item.type.code.equals("ENRICHISSEMENT_AVANT_MIG")){
                                            // The type alone sets the AVANT flag; the alert is
                                            // shown only if the signed contract is also 4G or
                                            // fixed.
                                            isNotifCajolineAvantMig = true;
                                            if( AppVarManager.getCurrentContratSigne() != null &&
                                                    (AppVarManager.getCurrentContratSigne()
                                                            .isBBox4G() || AppVarManager.getCurrentContratSigne() .isFixe())) {
                                                isNotificationCajoline = true;
                                            }
                                        } else if (item.type.code.equals("ENRICHISSEMENT_APRES_MIG")){
                                            isNotifCajolineAprestMig = true;
                                            if( AppVarManager.getCurrentContratSigne() != null &&
                                                    (AppVarManager.getCurrentContratSigne()
                                                            .isBBox4G() || AppVarManager.getCurrentContratSigne() .isFixe())) {
                                                isNotificationCajoline = true;
                                            }

                                        }
                                    }
                                }
                            }

                            // The press alert needs a kept item and its parameters.
                            if (itemNotifOffreLosGatos != null && itemNotifOffreLosGatos.parametres != null) {
                                Log.i("FaiLigneFragment", "Gatos  affichage de la notification presse");
                                displayAlertBusiness(true, false, false, null);
                            }

                            // At most one Cajoline alert is shown, and AVANT wins: when both types
                            // are present, the avant_mig wording key is used.
                            if (isNotificationCajoline) {
                                if (isNotifCajolineAvantMig) {
                                    displayAlertBusiness(false, false, true, "Cajoline_Enrichissement_avant_mig_fixe_tokyo");
                                } else if (isNotifCajolineAprestMig) {
                                    displayAlertBusiness(false, false, true, "Cajoline_Enrichissement_apres_mig_fixe_tokyo");
                                }
                            }
                        }
                        @Override
                        public void EcmApi360Error(Exception e) {
                            Log.e("FaiLigneFragment", e != null && e.getMessage() != null ? e.getMessage() : "error getAlertingLosGatos  ");
                        }
                    });

                    if (!ConvertUtility.stringIsEmpty(lienNotificationLosGats)) {
                        requeteur.GetOne360Objet(NotificationsOffres.class, lienNotificationLosGats, false);
                    }
                } else {
                    Log.e("FaiLigneFragment", " Gatos error pas de lien notificationsConsommation ");
                }
            }

            @Override
            public void EcmApi360Error(Exception e) {
                Log.e("FaiLigneFragment", e != null && e.getMessage() != null ? e.getMessage() : "error getAlertingLosGatos  ");
            }
        });
        // The first request goes out only when a non-empty contract URL was found.
        if (lienNotifAlertingLosGatos != null && !ConvertUtility.stringIsEmpty(lienNotifAlertingLosGatos)) {
            requeteur.GetOne360Objet(Contrats.class, lienNotifAlertingLosGatos, false);
        }
    }

    /**
     * Makes the business alert block visible and shows each alert whose flag is true. A false flag
     * leaves its alert as it was, so alerts from earlier calls stay visible.
     */
    private void displayAlertBusiness(final boolean estNotifOffreLosGatosPresse, final boolean estNotifCommercialePortail, final boolean isNotifCaclolineFixe, final String wordingCajoline) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            if( !isAdded() ||isDetached()) return;
            lyAlertBusiness.setVisibility(View.VISIBLE);
            lyAlertsBusiness.setVisibility(View.VISIBLE);
            if ( getActivity() != null) {
                // The count covers the business alerts visible once this call has run.
                int nb = (estNotifOffreLosGatosPresse || tvAlertNotifOffres.getVisibility() == View.VISIBLE ? 1 : 0)
                        + (estNotifCommercialePortail || tvAlertNotifCommerciales.getVisibility() == View.VISIBLE ? 1 : 0)
                        + (isNotifCaclolineFixe || tvAlertNotificationCajoline.getVisibility() == View.VISIBLE ? 1 : 0);
                // Example: a first call for the press alert with nothing visible counts 1; a later
                // Cajoline call with the press alert already visible counts 2. The plural resource
                // picks its text from that count.
                String nbAlert = getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business, nb, nb);
                 tvNbAlertBusiness.setText(nbAlert);
            }

            if (estNotifOffreLosGatosPresse) {
                tvAlertNotifOffres.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_notif_offre_los_gatos_fai"));
                tvAlertNotifOffres.setVisibility(View.VISIBLE);
            }

            if (estNotifCommercialePortail){
                tvAlertNotifCommerciales.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_alert_notif_commerciale_fai"));
                tvAlertNotifCommerciales.setVisibility(View.VISIBLE);
            }

            if(isNotifCaclolineFixe) {
                tvAlertNotificationCajoline.setText(WordingSearch.getInstance().getWordingValue(wordingCajoline));
                tvAlertNotificationCajoline.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onStart's afterViews has already called this, so a resume that follows a start loads the
        // banner twice.
        initRevive();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused fragment receives no events.
        EventBus.getDefault().unregister(this);
        EcmLog.v(AccountActivity.class, "[onPause]");

    }
    /**
     * Shows the banner stored in DashboardECMActivity.allRevive for the signed contract. Map
     * values are contract ids and keys pair an integer with a Revive; only entries for the signed
     * contract's id with key id 24 are used. The web view starts hidden and stays hidden when
     * nothing matches.
     */
    private void initRevive() {
        wvRevive.setVisibility(View.GONE);
        if (DashboardECMActivity.allRevive != null && DashboardECMActivity.allRevive.size() > 0) {
            EcmLog.d(AccountActivity.class, "[REVIVE] initRevive()");
            for (Map.Entry<Pair<Integer, Revive>, String> entry : DashboardECMActivity.allRevive.entrySet()) {
                // On filtre les Pair lié au contrat
                if(entry!=null && entry.getValue()!=null && AppVarManager.getCurrentContratSigne()!= null && AppVarManager.getCurrentContratSigne().id!=null && entry.getValue().contentEquals(AppVarManager.getCurrentContratSigne().id)) {
                    // On recherche l'ID 24 dans la liste des Pair
                    if (entry != null && entry.getKey() != null && entry.getKey().first == 24) {
                        // Resized before loading, so the height follows the banner's own aspect
                        // ratio at full display width.
                        setWidthFromViewAndRevive(entry.getKey().second);
                        String id = String.valueOf(entry.getKey().first);
                        EcmLog.d(AccountActivity.class, "[REVIVE] ID : " + id);
                        wvRevive.setVisibility(View.VISIBLE);
                        wvRevive.loadData(entry.getKey().second.html, "text/html; charset=utf-8", "utf-8");
                        // A width or height of "0" in the banner data hides the web view even
                        // though its HTML has been loaded.
                        if (entry.getKey().second.height.contentEquals("0") || entry.getKey().second.width.contentEquals("0")) {
                            wvRevive.setVisibility(View.GONE);
                        } else {
                            wvRevive.setVisibility(View.VISIBLE);
                            String CampaignName;
                            // The campaign name and destination are parsed from the banner HTML; a
                            // campaign id is recorded only when a name is found.
                            CampaignName = UtilsMethod.getBaliseReviveCampaignName(entry.getKey().second.html);
                            int destination = UtilsMethod.getBaliseReviveCampaignDestination(entry.getKey().second.html);
                            if (CampaignName != null)
                                UtilsMethod.setCampaignId(CampaignName, destination);

                        }

                    }
                }
            }
        }
    }

    /**
     * The Revive width and height are strings that must parse as floats. Example: a
     * 1080-pixel-wide display and a 320 by 50 banner give a ratio of 6.4 and a height of 168,
     * truncated from 168.75.
     */
    private void setWidthFromViewAndRevive(Revive revive){

        // getContext() must be non-null here; the display size is read through the WindowManager
        // system service.
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        float ratio = Float.valueOf(revive.width) / Float.valueOf(revive.height);
        int height = (int) (width / ratio);
        EcmLog.d(this.getClass(), "[REVIVE] getWidth() : " + width + " Ratio : " + ratio + " New height : " + height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        wvRevive.setLayoutParams(lp);
    }

    /**
     * Delivered on the main thread, so initRevive can touch the web view directly when another
     * component reports that banners have loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ECMEvents.OnReviveCharged event) {
        if (event != null) {
            initRevive();
        }
    }


    /**
     * OPTION Forfait
     */

    private void addOptionsFixe() {
        // Cleared first because afterViews calls this on every start; otherwise the two entries
        // would be appended again.
        allItemsServices.clear();
        // The ids are fixed strings, not option codes; their positions 0 and 1 are the positions
        // onItemClicked dispatches on.
        Options_Item Item = new Options_Item();
        Item.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_mails");
        Item.id ="messagerie_email";

        Options_Item Item1 = new Options_Item();
        Item1.libelle = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_vocale");
        Item1.id ="messagerie_vocale";

        allItemsServices.add(Item);
        allItemsServices.add(Item1);

        mAdapterService.notifyDataSetChanged();
        svContent.smoothScrollTo(0, 0);

    }

    /***
     * ------------------------------ ABONNMENT ----------------------------------------
     */
    private void getAbonnement() {
        // Fetches the subscription through currentContrat.getAbonnementLink(); displayAbonnement
        // uses it only for the location block.
        if(!isAdded()) return;
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Error(Exception e) {
                Log.e("FaiLigneFragment", e != null && e.getMessage() != null? e.getMessage() : " getAbonnement() ");
            }

            @Override
            public void EcmApi360Done(Abonnement result) {
                displayAbonnement(result);
            }
        });
        EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat.getAbonnementLink());
        requeteur.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(currentContrat.getAbonnementLink()), true,2,true);
    }


    private void displayAbonnement(final Abonnement result) {
        if(getActivity() == null) return;
        // Checked before posting: contracts whose abonnement is not offreTokyo never show the
        // location block, and currentContrat.abonnement must be non-null here.
        if (!currentContrat.abonnement.offreTokyo) return;
        getActivity().runOnUiThread((() -> {
            // We check if the fragment is attached to an activity
            if( !isAdded() ||isDetached()) return;

            // The block appears only when the subscription lists options. Only the first option's
            // montantTTC is shown, formatted into the mes_lignes_location_tarif wording template.
            if (result != null && result.options != null && result.options.size() > 0 ) {
                lyLocation.setVisibility(View.VISIBLE);
                tvLabelLocation.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_location_bbox"));
                tvSsLabelLocation.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_location_bbox_description"));
                String montant = String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_location_tarif"), ConvertUtility.stringMontant(result.options.get(0).montantTTC, true));
                tvLocation.setText(montant);
            }
            svContent.smoothScrollTo(0, 0);
        }));
    }

    /***
     * ------------------------------ INFO FORFAIT ----------------------------------------
     */
    private void displayOrNotInfosForfait() {
        // Set synchronously from the contract already in memory; the other parts of this block
        // fill in as their requests answer.
        tvForfait.setText(currentContrat.abonnement.libelle);
        svContent.smoothScrollTo(0, 0);

        getInfoForfait();
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
        // different wording skips the price request.
        if (Boolean.parseBoolean(WordingSearch.getInstance().getWordingValue("affichage_prix_offrefixe")))
            getInfoPrix();
        getAdresseInstallation();
    }
    /**
     * Fetches every line of the signed-in person. For each fixed line (type LIGNE_FIXE, any case)
     * whose number equals this contract's, it fetches the installation address. A line without an
     * adresseInstallation link sends no second request.
     */
    private void getAdresseInstallation() {
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {
            @Override
            public void EcmApi360Error(Exception e) {
                displayAdresseInstallation(false, null);
                Log.e("FaiLigneFragment", e !=null && e.getMessage() != null? e.getMessage() : " getAdresseInstallation ");
            }

            @Override
            public void EcmApi360Done(Lignes result) {
                if (result != null && result.items != null) {
                    for (Lignes.Item itemLigne : result.items) {
                        if (itemLigne != null && itemLigne.type != null &&
                                itemLigne.numeroTel != null && currentContrat != null &&
                                currentContrat.numeroTel != null && itemLigne.type.compareToIgnoreCase("LIGNE_FIXE")==0 &&
                                itemLigne.numeroTel.contentEquals(currentContrat.numeroTel)){
                            final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<AdresseInstallation>() {
                                @Override
                                public void EcmApi360Error(Exception e) {
                                    displayAdresseInstallation(false, null);
                                    Log.e("FaiLigneFragment", e !=null && e.getMessage() != null? e.getMessage() : " getAdresseInstallation ");
                                }

                                @Override
                                public void EcmApi360Done(AdresseInstallation result) {
                                    // A usable installation address is shown. For a 4G contract,
                                    // an empty address or a null response falls back to the
                                    // billing address; other contracts display even an empty
                                    // string.
                                    if (result != null &&  (!getFullAdresse(result).isEmpty() || !currentContrat.isBBox4G()) )
                                        displayAdresseInstallation(true, getFullAdresse(result));
                                    else{
                                        getAdresseFacturation();
                                    }
                                }
                            });
                            if (itemLigne._links.adresseInstallation != null) {
                                requeteur.GetOne360Objet(AdresseInstallation.class, Url360.getAbsolutePath(itemLigne._links.adresseInstallation.href), false, 2, true);
                            }
                        }
                    }
                }
            }
        });
        // Without the person's lignes link no request goes out, and the section keeps its layout
        // state.
        if (Authentification.personnes!=null && Authentification.personnes._links!=null && Authentification.personnes._links.lignes!=null)
            requeteur.GetOne360Objet(Lignes.class, Url360.getAbsolutePath(Authentification.personnes._links.lignes.href), false, 2, true);
    }


    /**
     * Showing makes the text view visible and fills it; hiding removes the whole address layout.
     */
    private void displayAdresseInstallation(final boolean afficheAdresse, final String adresse) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            // We check if the fragment is attached to an activity
            if(!isAdded() || isDetached()) return;
            if (afficheAdresse) {
                svContent.smoothScrollTo(0, 0);
                if (lyAdresseInstallation != null) {
                    tvAdresseInstallation.setVisibility(View.VISIBLE);
                    tvAdresseInstallation.setText(adresse);
                }
            } else {
                if (lyAdresseInstallation != null)
                    lyAdresseInstallation.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Fetches the signed contract's billing account and then its adresseFacturation, showing that
     * address through displayAdresseInstallation. A failure at either step hides the address
     * section.
     */
    private void getAdresseFacturation() {
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
            @Override
            public void EcmApi360Error(Exception e) {
                displayAdresseInstallation(false, null);
                Log.e("FaiLigneFragment", e !=null && e.getMessage() != null? e.getMessage() : " getAdresseFacturation ");
            }

            @Override
            public void EcmApi360Done(ComptesFacturation result) {
                // The account must have non-null _links; a missing adresseFacturation link ends
                // the chain without changing the view.
                if (getActivity() != null && result != null && result._links.adresseFacturation != null ) {
                final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getActivity(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Adresses>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        displayAdresseInstallation(false, null);
                        Log.e("FaiLigneFragment",e != null && e.getMessage() != null ? e.getMessage() : " getAdresseFacturation ");
                    }

                    @Override
                    public void EcmApi360Done(Adresses result) {
                        displayAdresseInstallation(true, getFullAdresse(result));
                    }
                });
                if (result._links.adresseFacturation != null)
                    requeteur.GetOne360Objet(Adresses.class, Url360.getAbsolutePath(result._links.adresseFacturation.href), false, 2, true);
                }
            }
        });
        // Guarded by the person's lignes link, like getAdresseInstallation, but the request goes
        // to the signed contract's compteFacturation link.
        if (Authentification.personnes!=null && Authentification.personnes._links!=null && Authentification.personnes._links.lignes!=null)
            requeteur.GetOne360Objet(ComptesFacturation.class, Url360.getAbsolutePath(AppVarManager.getCurrentContratSigne()._links.compteFacturation.href), false, 2, true);
    }

    /**
     * Builds two lines: numero and rue joined by a space, then codePostal and ville. Example: "N",
     * "R", "C", "V" give "N R\nC V"; with numero null the first line is just "R"; with every field
     * null the result is empty.
     */
    private String getFullAdresse(final Adresses adresse) {
        String fullAdresse = "";
        if (adresse.numero != null)
            fullAdresse += adresse.numero;
        if (adresse.rue != null) {
             if (fullAdresse.length()>0)
                 fullAdresse += " ";
            fullAdresse += adresse.rue;
        }
        if (adresse.codePostal != null)
            fullAdresse += "\n" + adresse.codePostal;
        if (adresse.ville != null)
            fullAdresse += " " + adresse.ville;
        return fullAdresse;
    }

    /**
     * Example: adresse1 "A", adresse2 null, codePostal "C", ville "V" give "A\nC V". With every
     * field null the result is empty, which getAdresseInstallation treats as no address.
     */
    private String getFullAdresse(final AdresseInstallation adresse) {
        // Lines are adresse1, then adresse2, then "codePostal ville". A null adresse1 counts as empty.
        String fullAdresse = adresse.adresse1 != null ? adresse.adresse1 : "";

        if (adresse.adresse2 != null)
            fullAdresse += "\n" + adresse.adresse2;
        if (adresse.codePostal != null)
            fullAdresse += "\n" +  adresse.codePostal;
        if (adresse.ville != null)
            fullAdresse += " " +  adresse.ville;
        return fullAdresse;
    }

    /**
     * Requests the same abonnement link as getAbonnement. Each response rewrites the price text
     * and rebuilds the breakdown used by onClickPrix.
     */
    private void getInfoPrix() {
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Error(Exception e) {
                Log.e("FaiLigneFragment", e != null && e.getMessage() != null? e.getMessage() : " getInfoPrix ");
            }

            @Override
            public void EcmApi360Done(Abonnement result) {
                displayPrix(result);
            }
        });
        EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat.getAbonnementLink());
        requeteur.GetOne360Objet(Abonnement.class, Url360.getAbsolutePath(currentContrat.getAbonnementLink()), true,2,true);
    }

    private void displayPrix(final Abonnement result) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            // We check if the fragment is attached to an activity
            if(!isAdded() || isDetached() || result == null) return;
            // The discount marker and the price icon appear only when the plan has advantages.
            // With none, only the marker is hidden and the icon keeps its current visibility.
            if (result.avantages != null && result.avantages.size() > 0) {
                tvRemise.setVisibility(View.VISIBLE);
                ivPrix.setVisibility(View.VISIBLE);
            }
        else {
                tvRemise.setVisibility(View.GONE);
            }
            // montantPaye is the amount after advantages, formatted by
            // ConvertUtility.stringMontant and given a per-month suffix.
            tvPrix.setText(ConvertUtility.stringMontant(result.montantPaye, true) +"/mois");

            tvPrixLineralayout.setVisibility(View.VISIBLE);

            svContent.smoothScrollTo(0, 0);
            if (getContext()!=null){
                // A new layout is built on each response, so the dialog always gets the breakdown
                // from the latest response that has arrived.
                lyPrixInfo = new LinearLayout(getContext());
                lyPrixInfo.setOrientation(LinearLayout.VERTICAL);
                lyPrixInfo.removeAllViews();
                // The rows read: plan price before discount (tarifTTC), one row per non-null
                // advantage with its remiseTTC, then the total (montantPaye).
                lyPrixInfo.addView(new DoubleTextView(getContext(),
                        WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_forfait_sans_remise"),
                        ConvertUtility.stringMontant(result.tarifTTC, true)));

                if (result.avantages != null) {
                    for (Abonnement.Avantage avantage : result.avantages ) {
                        if (avantage != null) {
                            lyPrixInfo.addView(new DoubleTextView(getContext(), avantage.libelle,
                                    ConvertUtility.stringMontant(avantage.remiseTTC, true)));
                        }
                    }
                }
                lyPrixInfo.addView(new DoubleTextView(getContext(),
                        WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_total"),
                        ConvertUtility.stringMontant(result.montantPaye, true)));

            }
        }));
    }

    /**
     * Fetches the contract through its self link; displayEngagement reads the engagement start and
     * end dates from the response.
     */
    private void getInfoForfait() {
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Error(Exception e) {
               Log.e("FaiLigneFragment", e != null && e.getMessage() != null? e.getMessage() : " getInfoForfait ");
            }

            @Override
            public void EcmApi360Done(Contrats result) {
                displayEngagement(result);
            }
        });
        EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat._links.self.href);
        requeteur.GetOne360Objet(Contrats.class, Url360.getAbsolutePath(currentContrat._links.self.href), true,2,true);
    }

    /**
     * Dates are "yyyy-MM-dd" strings. The line shows the engagement as ended, ongoing with months
     * left, or absent. A null end date, or a past end date equal to the start date, counts as no
     * engagement.
     */
    private void displayEngagement(final Contrats result) {
        if(getActivity() == null) return;
        if(result!=null) {
            getActivity().runOnUiThread((() -> {
                if (!isAdded() || isDetached()) return;
                if (result.dateFinEngagement != null) {
                    tvEngagementDate.setText(DateUtils.getFormatterDate(result.dateFinEngagement));
                }

                // Entered when an end date exists that is not in the past or differs from the
                // start date. A past end with at least one month between start and end reads as
                // ended, and a positive day count reads as ongoing; any other case here changes
                // nothing.
                if (result.dateFinEngagement != null &&
                        (getDaysBetweenNowAndDate(result.dateFinEngagement) >= 0 ||
                                (!result.dateFinEngagement.contentEquals(result.dateDebutEngagement)))) {

                    if (getDaysBetweenNowAndDate(result.dateFinEngagement) < 0 && differenceMonthBetweendTwoDates(result.dateDebutEngagement, result.dateFinEngagement) > 0) {
                        tvEngagement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_engagement_termine"));
                        lyEngagement.setVisibility(View.GONE);
                    } else if (getDaysBetweenNowAndDate(result.dateFinEngagement) > 0) {
                        // Example: an end date whose midnight is fourteen and a half months away
                        // gives 14, because Joda counts whole months only.
                        tvEngagement.setText(String.format(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_engagement_en_cours"), differenceMonthTodayAndDate(result.dateFinEngagement)));
                        lyEngagement.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvEngagement.setText(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_sans_engagement"));
                    lyEngagement.setVisibility(View.GONE);
                }
                svContent.smoothScrollTo(0, 0);
            }));
        }
    }

    /***
     * ---------------------------------PICTURE DEVICE ----------------------------------------------
     */
    private void getFixePicture() {
        // affichage Bbox 4G
        if (currentContrat.isBBox4G()){
            // A 4G contract needs no request: it takes the fixed 4G drawable and stops the loader
            // at once.
            if(getActivity() != null)
                imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.bbox_large_4g));
            imvDevice.setVisibility(View.VISIBLE);
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        }
        else if (currentContrat._links.equipementsFixes != null) {
            // Otherwise the equipment list is fetched. Its resultsCount selects the decoder search
            // (more than one), the single-box path (exactly one) or the generic picture (zero). An
            // error or a missing link also gives the generic picture.
            final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsFixes>() {
                @Override
                public void EcmApi360Error(Exception e) {

                    displayFixePicture();
                    Log.e("FaiLigneFragment", e != null && e.getMessage() != null ?e.getMessage() : " getFixePicture ");
                }

                @Override
                public void EcmApi360Done(EquipementsFixes result) {
                    if (result.resultsCount > 1) {
                        getPictureDecodeurTv(result);
                    } else if (result.resultsCount == 1) {
                        getPictureOneBox(result);
                    } else {
                        displayFixePicture();
                    }
                }
            });
            EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat._links.equipementsFixes.href);
            requeteur.GetOne360Objet(EquipementsFixes.class, Url360.getAbsolutePath(currentContrat._links.equipementsFixes.href), true, 2, true);
        } else {
            displayFixePicture();
        }
    }

    /**
     * Generic-picture fallback that every failure path uses; it also stops the loader.
     */
    private void displayFixePicture() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            if(!isAdded() || isDetached()) return;
            if(getActivity() != null)
            imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bbox_large_generique));
            imvDevice.setVisibility(View.VISIBLE);
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        }));
    }

    private void getPictureOneBox(final EquipementsFixes result) {
        // Only a single item of type MODEM gets a detail request; any other single type shows the
        // generic picture at once.
        if (result.items.get(0).type.contentEquals("MODEM")) {
            final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {
                @Override
                public void EcmApi360Error(Exception e) {
                    displayFixePicture();
                    Log.e("FaiLigneFragment", e !=null && e.getMessage() != null? e.getMessage() : " getPictureOneBox ");
                }

                @Override
                public void EcmApi360Done(EquipementFixeDetail result) {
                    // The detail's own type then decides the picture. displayPictureDecodeurTv
                    // matches only decoder types, so a detail typed MODEM ends on the generic
                    // picture.
                    equipementFixeDetail.add(result);
                    displayPictureDecodeurTv();
                }
            });
            EcmLog.d(this.getClass(), "Appel de l'url : " + result.items.get(0)._links.self.href);
            requeteur.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(result.items.get(0)._links.self.href), true, 2, true);
        } else {
            displayFixePicture();
        }
    }

    /**
     * Sends one detail request for each DECODEUR_TV or MODEM_DECODEUR_TV item. Each response is
     * appended to equipementFixeDetail and triggers a full redraw, so the picture can change as
     * responses arrive.
     */
    private void getPictureDecodeurTv(final EquipementsFixes result) {
        boolean hasFoundItem = false;

        // Loop with DECODEUR_TV
        for (EquipementsFixes.Items item : result.items) {
            if (item != null && item.type != null && (item.type.contentEquals("DECODEUR_TV") || item.type.contentEquals("MODEM_DECODEUR_TV"))){
                hasFoundItem = true;
                final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementFixeDetail>() {
                    @Override
                    public void EcmApi360Error(Exception e) {

                        displayFixePicture();
                        Log.e("FaiLigneFragment", e != null && e.getMessage() != null? e.getMessage() : " getPictureDecodeurTv ");
                    }

                    @Override
                    public void EcmApi360Done(EquipementFixeDetail result) {
                        equipementFixeDetail.add(result);
                        displayPictureDecodeurTv();
                    }
                });
                EcmLog.d(this.getClass(), "Appel de l'url : " + currentContrat._links.equipementsFixes.href);
                requeteur.GetOne360Objet(EquipementFixeDetail.class, Url360.getAbsolutePath(item._links.self.href), true, 2, true);
            }
        }
        // No found item we display default picture.
        if (!hasFoundItem) {
            // Reached when the list holds no decoder type at all; no detail request is sent in
            // that case.
            displayFixePicture();
        }
    }

    /**
     * Scans every detail received so far. The last matching decoder in the list sets the image; a
     * model with no drawable gets the generic one through getDrawableByName. A 0 id, possible only
     * without a context, leaves the image unchanged.
     */
    private void displayPictureDecodeurTv() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread((() -> {
            if(!isAdded() || isDetached()) return;
            boolean hasFoundItem = false;

            for (EquipementFixeDetail item : equipementFixeDetail) {
                if (item != null && item.type != null && (item.type.contentEquals("DECODEUR_TV") || item.type.contentEquals("MODEM_DECODEUR_TV"))) {
                    hasFoundItem = true;
                    ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                    imvDevice.setVisibility(View.VISIBLE);
                    if (getDrawableByName(item.modele)!=0)
                    imvDevice.setImageResource(getDrawableByName(item.modele));

                }
            }
            // No found item we display defaut picture.
            if (!hasFoundItem) {
                if(getActivity() != null)
                imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bbox_large_generique));
                imvDevice.setVisibility(View.VISIBLE);
                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            }
            svContent.smoothScrollTo(0, 0);
        }));
    }

    private void getAlertingSuiviActivationBbox(){

        // Only lines of type FIXE with a non-empty number are checked, and others hide the alert;
        // typeLigne must be non-null here.
        if(currentContrat != null && currentContrat.typeLigne.contentEquals("FIXE") && currentContrat.numeroTel != null && !currentContrat.numeroTel.isEmpty()) {
            try {
                RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviDemandes>() {
                    @Override
                    public void EcmApi360Error(Exception e) {
                        EcmLog.e(getClass(), "Erreur de chargement suivi activation bbox : %s", e.getMessage());
                    }

                    @Override
                    public void EcmApi360Done(SuiviDemandes result) {
                        displayAlertingSuiviActivationBbox(result);
                    }
                });
                // The URL id is the number without its first character, formatted by
                // ConvertUtility.stringNumTel with spaces then removed; the same string is built
                // again for the request.
                EcmLog.d(this.getClass(), "Alerting suivi activation bbox : " + Url360Utils.buildUrlFromBaseWithId("url_alerting_suivi_activation", ConvertUtility.stringNumTel(currentContrat.numeroTel.substring(1)).replace(" ", "")));
                requeteur.GetOne360Objet(SuiviDemandes.class, Url360Utils.buildUrlFromBaseWithId("url_alerting_suivi_activation", ConvertUtility.stringNumTel(currentContrat.numeroTel.substring(1)).replace(" ", "")), false, 2 , false);

            } catch (Exception e) {
                // Catches exceptions thrown while building the URL or sending the request;
                // failures reported later arrive in EcmApi360Error instead.
                Log.e("FAILigne", e.getMessage());
            }
        } else {
            alertingSuiviActivation.setVisibility(View.GONE);
        }
    }

    private void displayAlertingSuiviActivationBbox(final SuiviDemandes result) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EcmLog.d(getClass(), "Suivi activation bbox : " + String.valueOf(result));
                // We check if the fragment is attached to an activity
                if(!isAdded() || isDetached()) return;
                // L'activation est toujours en cours ?
                if (result != null && result.data != null && result.data.en_cours != null) {
                    // The alert is shown when any ongoing request has exactly this libelle, and
                    // that branch returns before the scroll reset. Every other outcome hides the
                    // alert.
                    for (SuiviDemandes.Demande item : result.data.en_cours) {
                        if (item.libelle != null && "Activation de votre offre BboxSummary".contentEquals(item.libelle) ) {
                            alertingSuiviActivation.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                alertingSuiviActivation.setVisibility(View.GONE);
                svContent.smoothScrollTo(0, 0);
            }
        });

    }

    /**
     * Maps a model name to a drawable named bbox_large_ plus the lower-cased model, first with
     * hyphens removed, then with hyphens replaced by underscores. Example: "AB-12" tries
     * bbox_large_ab12, then bbox_large_ab_12, then falls back to the generic drawable. It returns
     * 0 only without a context, and name must be non-null.
     */
    protected int getDrawableByName(final String name) {
        Resources resources = null;
        if (getContext() != null) resources = getContext().getResources();
        int id = 0;
        if(resources != null) {
            id = resources.getIdentifier("bbox_large_" + name.toLowerCase().replace("-", ""), "drawable", getContext().getPackageName());
            if (id == 0)
                id = resources.getIdentifier("bbox_large_" + name.toLowerCase().replace("-", "_"), "drawable", getContext().getPackageName());
            if (id != 0)
                return id;
            else
                return R.drawable.bbox_large_generique;
        }
        return id;
    }

    //endregion


    //region Business

    private void getAlertingNotifCommerciale() {

        // Fetches the commercial notifications of the contract found in UtilsMethod's table. The
        // commercial alert appears when an ACTIVER_SERVICE notification has PARTNER_ID equal to
        // KIOSK, the reverse of the rule in getAlertingLosGatos.
        String lienNotifAlertingPartner = null;
        if (currentContrat != null) {
            ContratsList.Item  currentItem = UtilsMethod.getContratFromTabContrats(currentContrat.id);
            if (currentItem != null && currentItem._links != null && currentItem._links.notificationsCommerciales != null && currentItem._links.notificationsCommerciales.href != null) {
                lienNotifAlertingPartner = Url360.getAbsolutePath(currentItem._links.notificationsCommerciales.href);

                final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsCommerciales>() {
                    @Override
                    public void EcmApi360Done(NotificationsCommerciales result) {

                        if (result != null && result.items.size() > 0) {
                            for (NotificationsCommerciales.Item itemForIndex : result.items) {
                                Log.i("AlertPresse", "itemForIndex  " + (itemForIndex != null && itemForIndex.type != null ? itemForIndex.type.code : null));
                                if (itemForIndex != null && itemForIndex.type != null && itemForIndex.type.code != null && itemForIndex.type.code.equals("ACTIVER_SERVICE") && itemForIndex.parametres != null) {

                                    for (NotificationsCommerciales.Parametre param : itemForIndex.parametres) {
                                        Log.i("AlertPresse", "parametre.code  " + param.code);
                                        // While not yet eligible, the first PARTNER_ID of each
                                        // ACTIVER_SERVICE notification sets the flag and the kept
                                        // item, then the parameter loop stops. Example: OTHER then
                                        // KIOSK keeps the second notification, while KIOSK then
                                        // OTHER keeps the first.
                                        if (param.code.equals("PARTNER_ID") && !isNotifCommercialeEligible) {
                                            isNotifCommercialeEligible = param.valeur.equals("KIOSK");
                                            itemNotifCommerciale = itemForIndex;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The eligibility flag is a field that only an error resets. Once it
                            // is true, later responses skip the assignment above and the
                            // notification kept earlier is shown again.
                            if (isNotifCommercialeEligible && itemNotifCommerciale != null && itemNotifCommerciale.parametres != null) {
                                displayAlertBusiness(false, true, false, null);
                                for (NotificationsCommerciales.Parametre parametre : itemNotifCommerciale.parametres) {
                                    // A repeated parameter code overwrites the earlier value in
                                    // the map.
                                    dicNotificiationCommerciale.put(parametre.code, parametre.valeur);
                                }
                            }
                        }
                    }

                    @Override
                    public void EcmApi360Error(Exception e) {
                        EcmLog.d(getClass(), "Alerting business NotificationCommercials : " + e.getMessage());
                        // An error clears eligibility but does not hide an alert already shown.
                        isNotifCommercialeEligible = false;
                    }
                });
                if (!ConvertUtility.stringIsEmpty(lienNotifAlertingPartner)) {

                    requeteur.GetOne360Objet(NotificationsCommerciales.class, lienNotifAlertingPartner, false);
                }
            }
        }
    }


    /**
     * The parsed date is midnight in the default time zone, and Joda counts whole days from the
     * current instant. Example: at 15:00 the next day's date is 9 hours away and gives 0, the day
     * after gives 1, and the previous day's gives -1. A null date returns -1, like a past one.
     */
    private int getDaysBetweenNowAndDate(final String date) {
        if (date != null) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTime date2 = fmt.parseDateTime(date);
            return Days.daysBetween(DateTime.now(), date2).getDays();
        }
        return -1;
    }

    /**
     * Whole months from now to the end date, negative when it lies in the past; an unparsable
     * string makes Joda throw IllegalArgumentException.
     */
    private int differenceMonthTodayAndDate(final String dateFin) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime date2 = fmt.parseDateTime(dateFin);
        return Months.monthsBetween(DateTime.now(), date2).getMonths();
    }

    /**
     * Tells a real engagement period from a zero-length one. Example: start and end one year apart
     * give 12, and the same date twice gives 0.
     */
    private int differenceMonthBetweendTwoDates(String dateDebut, String dateFin) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTime date1 = fmt.parseDateTime(dateDebut);
        DateTime date2 = fmt.parseDateTime(dateFin);
        return Months.monthsBetween(date1, date2).getMonths();
    }

    /**
     * Opens the offer page built from the N_OFFRE parameter, titled with LIBELLE_OFFRE; both come
     * from the map filled by getAlertingNotifCommerciale.
     */
    private void notifCommercialeClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_mesLignes_optionsDetenu_fai", dicNotificiationCommerciale.get("N_OFFRE")), dicNotificiationCommerciale.get("LIBELLE_OFFRE"));
    }

    /**
     * Same destination and title as onClickToutVoir: the add-option page for currentContrat's id.
     */
    private void notifOffreGatosClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
    }
    /**
     * Migration and moving use the signed contract's id, not currentContrat's, each with its own
     * Url360Utils builder; without a signed contract id the tap does nothing.
     */
    private void onClickMigration() {
        if (AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().id != null) {
            WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlEccoWithId("url_changer_offre_fai", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("mes_lignes_btn_changer_offre_fai"));
        }
    }

    private void onClickDemenagement() {
        if (AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().id != null) {
            WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlAcoWithId("url_modifier_demenagement", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("titre_webview_demenagement"));
        }
    }

    private void onClickToutVoir() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
    }

    //Gerer la box
    private void onClickGererBbox() {
        // Uses the context field set in afterViews; the extra carries the signed contract under
        // the key currentContrat.
        Intent intent = new Intent(context, BboxDashboardActivity.class);
        intent.putExtra("currentContrat", AppVarManager.getCurrentContratSigne());
        startActivity(intent);
    }
    /**
     * Reached only when flag_parcours_facture is "false"; see onClick.
     */
    private void factureImpayeClicked() {
        FactureActivity.openFactureWithDebrayabilite(getContext(), null);

    }
    /**
     * Builds the activation tracking URL from its wording key alone, with no contract id.
     */
    private void suiviActivationClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBase("url_alertingviecourant_suivi_activation"), WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_suivi_activation"));
    }

    /**
     * Toggles the alert list. The tapped view must be a TextView, and its label switches between
     * the show and hide wordings.
     */
    private void onClickAfficherAlertBusiness(View v) {
        if (lyAlertsBusiness.getVisibility() == View.VISIBLE) {
            String txtBtn = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_afficher_alert_business");
            ((TextView) v).setText(txtBtn);
            lyAlertsBusiness.setVisibility(View.GONE);
        } else {
            String txtBtn = WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_masquer_alert_business");
            ((TextView) v).setText(txtBtn);
            lyAlertsBusiness.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog gets lyPrixInfo as it is at the moment of the tap. A price request started here
     * replaces lyPrixInfo only when its response arrives, so it serves later taps.
     */
    private void onClickPrix() {

        if (Boolean.parseBoolean(WordingSearch.getInstance().getWordingValue("activation_mes_lignes_tv_label_prix")))
            getInfoPrix();
        ApplicationUtils.buildAlertDialog(getContext(), lyPrixInfo,
                WordingSearch.getInstance().getWordingValue("mes_lignes_ad_label_title_info_factures"));

    }
    /**
     * Requires a signed contract, whose id builds the Cajoline page URL.
     */
    private void alerteCajolineClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_alert_cajoline_fixe", AppVarManager.getCurrentContratSigne().id), WordingSearch.getInstance().getWordingValue("Cajoline_Enrichissement_titre_webview"));

    }

    /**
     * For 4G contracts, hides the moving/migration buttons and the services block; other contracts
     * keep the layout visibility.
     */
    private void initBBox4G() {
        if (currentContrat.isBBox4G()) {
            lyDemenagementMigration.setVisibility(View.GONE);
            lyMesServices.setVisibility(View.GONE);
        }
    }

    //endregion


    //region Services

    public void onItemClicked(final int position) {

        // Positions follow the order of allItemsServices. 0 opens the mail service page, 1 opens
        // or installs a companion app by package name, 2 opens the video page; any other position
        // does nothing.
        switch (position) {
            case 0:
                urlToLoad = WordingSearch.getInstance().getWordingValue("service_detendu_email");
                titre = WordingSearch.getInstance().getWordingValue("service_detendu_email_titre");
                WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
                break;
            case 1:
                ApplicationUtils.openOrLaunchStoreApp(getContext(), "fr.allano.suiviconsobbox");
                break;
            case 2:
                urlToLoad = WordingSearch.getInstance().getWordingValue("service_detendu_vod");
                titre = WordingSearch.getInstance().getWordingValue("service_detendu_vod_titre");
                WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
                break;
        }

    }
    //endregion


    /////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////
    //region Listeners

    @Override
    public void onClick(final View view) {
        // Routes taps from the views registered in setOnclickOnButton by view id; an unlisted id
        // does nothing.
        switch (view.getId()) {

            case R.id.mes_lignes_tv_display_alert_business:
                onClickAfficherAlertBusiness(view);
                break;
            case R.id.alerting_notif_offres:
                notifOffreGatosClicked();
                break;
            case R.id.mes_lignes_btn_migration_forfait:
                onClickMigration();
                break;
            case R.id.mes_lignes_tv_demenagement:
                onClickDemenagement();
                break;
            case R.id.mes_lignes_tv_tout_voir:
                onClickToutVoir();
                break;
            case R.id.btn_gerer_box:
                onClickGererBbox();
                break;
            case R.id.mes_lignes_iv_prix:
                onClickPrix();
                break;
            case R.id.mes_lignes_tv_alerting_facture_impayee:
                // The unpaid-bill alert opens invoices only under the "false" flag path; with
                // "true" the tap does nothing.
                String flagParcoursFacture = WordingSearch.getInstance().getWordingValue("flag_parcours_facture");
                // Rien à faire si le flag est à true
                if(flagParcoursFacture.equals("false"))
                    factureImpayeClicked();
                break;
            case R.id.mes_lignes_tv_alerting_notif_cajoline:
                alerteCajolineClicked();
                break;
            case R.id.mes_lignes_tv_alerting_notif_commerciale:
                notifCommercialeClicked();
                break;
            case R.id.mes_lignes_tv_alerting_suivi_activation:
                suiviActivationClicked();
                break;

        }
    }


    /**
     * Finds the views through the activity, so it must run after the fragment's view is attached,
     * as it is from onStart, and getActivity() must be non-null. Each listed view must exist, or
     * setOnClickListener is called on null.
     */
    public void setOnclickOnButton(){
        getActivity().findViewById(R.id.mes_lignes_iv_prix).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_display_alert_business).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_alerting_notif_commerciale).setOnClickListener(this);
        getActivity().findViewById(R.id.alerting_notif_offres).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_btn_migration_forfait).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_demenagement).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_tout_voir).setOnClickListener(this);
        getActivity().findViewById(R.id.btn_gerer_box).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_alerting_facture_impayee).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_alerting_suivi_activation).setOnClickListener(this);
        getActivity().findViewById(R.id.mes_lignes_tv_alerting_notif_cajoline).setOnClickListener(this);

    }

    /**
     * Checks the bounds and that the id is non-null, then opens the add-option page for the
     * synthetic "-1" entry and the held-options page for any other. Example: with allItems [12764,
     * -1], position 0 opens held options and position 1 the add page.
     */
    private void itemClicked(int position) {
        if(mAdapter.getCount() > position && mAdapter.getItem(position) != null && ((Options_Item)mAdapter.getItem(position)).id !=null) {
            if (Integer.parseInt(((Options_Item) mAdapter.getItem(position)).id) != -1)
                WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_mesLignes_optionsDetenu_fai", currentContrat.id), WordingSearch.getInstance().getWordingValue("mes_lignes_options_detenus_bbox"));
            else {
                WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.buildUrlFromBaseWithId("url_ajouter_option", currentContrat.id), WordingSearch.getInstance().getWordingValue("mes_lignes_wv_label_tout_voir"));
            }
        }
    }
    //endregion
}
