/*
 * Shows the details of one fixed-line contract: plan name, commitment status, price breakdown,
 * installation address, device picture, options, services and alert banners. onCreateView reads
 * the contract from the arguments and binds the views. onStart calls afterViews, which sends many
 * independent API 360 requests through RequeteurApi360Utils. Each listener hands its result to a
 * display method, which posts to the UI thread and checks isAdded and isDetached before touching
 * views. Child fragments fill containers for termination, bonus options, insurance and returns.
 * The responses share currentContrat, the two adapter lists and the notification flags, so
 * onCreateView must run before onStart.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Abonnement;
import fr.allano.a360dataloader.objetjson.AdresseInstallation;
import fr.allano.a360dataloader.objetjson.Adresses;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementFixeDetail;
import fr.allano.a360dataloader.objetjson.FacturesImpayees;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.NotificationsCommerciales;
import fr.allano.a360dataloader.objetjson.NotificationsOffres;
import fr.allano.a360dataloader.objetjson.Options;
import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.objetjson.Recouvrement;
import fr.allano.a360dataloader.objetjson.SuiviDemandes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.ExpandableHeightGridView;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.adapter.OptionsAdapter;
import fr.allano.ecm.android.ecm.modules.meslignes.view.DoubleTextView;
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.FaiLigneViewModel;
import fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements View.OnClickListener so that setOnclickOnButton can register this one instance on the
 * alert banners and buttons. onClick then dispatches each tap by view id.
 */
public class FaiLigneFragment extends Fragment implements View.OnClickListener {

    /**
     * Obtained in onCreateView from a ViewModelProvider built on the activity. It is therefore
     * scoped to the activity and shared with other fragments of that activity that ask for the
     * same class. getPicture reads the equipment list through it.
     */
    public FaiLigneViewModel viewModel;
    private NestedScrollView svContent;
    private TextView tvForfait;
    private LinearLayout lyLocation;
    private LinearLayout lyPrixInfo;
    private TextView tvSsLabelLocation;
    private TextView tvLabelLocation;
    private TextView tvLocation;
    private ImageView ivPrix;
    private TextView tvPrix;
    private TextView tvRemise;
    private TextView tvEngagement;
    private LinearLayout lyEngagement;
    /**
     * Set in both afterViews and onActivityCreated. getAlertingImpaye and getNetflixLot2 build
     * their requesters with this field rather than with getContext().
     */
    private Context context;
    private TextView tvEngagementDate;
    private LinearLayout lyAdresseInstallation;
    private TextView tvAdresseInstallation;
    private ImageView imvPopupRenouvellement;
    private TextView tvFinEngagement;
    private TextView alertingSuiviActivation;
    private TextView alertingIncidentEnCours;
    private ImageView imvDevice;
    private ImageView loadingImageView;
    private LinearLayout blocNetflix;
    private CustomECMParamsButton btnGererCodeAdulte;
    private CustomECMParamsButton btnGererCodeAchat;
    /**
     * Backing list of mAdapter. The adapter keeps this same instance, so displayOptions clears and
     * refills it in place and then calls notifyDataSetChanged; assigning a new list would leave
     * the grid on the old one.
     */
    private ArrayList<Options_Item> allItems = new ArrayList<>();
    /**
     * Backing list of mAdapterService. addOptionsFixe clears it and refills it with two fixed
     * entries on every afterViews call.
     */
    private ArrayList<Options_Item> allItemsServices = new ArrayList<>();
    private ExpandableHeightGridView contentOptions;

    private ExpandableHeightGridView contentServices;
    private LinearLayout lyOptions;
    private TextView titleOptions;
    private OptionsAdapter mAdapter;
    private OptionsAdapter mAdapterService;
    private TextView alertingImpayee;
    private Button btnDemenagement;
    private Button btnMigrationForfait;
    /**
     * Filled by setMigrationForfaitText in onCreateView. onClickMigration reuses it as the web
     * view title, so the page title matches the button label.
     */
    private String btnMigrationForfaitTitle;
    private LinearLayout lyAlertsBusiness;
    private LinearLayout lyDemenagementMigration;
    private LinearLayout lyMesServices;
    private TextView servicesDetenus;
    private LinearLayout tvPrixLineralayout;
    private LinearLayout lyAlertBusiness;
    private TextView tvAlertNotifCommerciales;
    private TextView tvAlertNotificationCajoline;
    private TextView tvNbAlertBusiness;
    /**
     * Scratch values written just before a web view is opened from the services link or
     * onItemClicked. They are not read anywhere else.
     */
    private String urlToLoad;
    private String titre;
    private TextView tvAlertNotifOffres;
    private Button btnGererBbox;
    private LinearLayout lnGererBbox;
    private TextView tvAlertFtthAvecPref;
    private TextView tvAlertFtthSansPref;
    private LinearLayout layoutBonusOptions;


    /**
     * Starts false. In getAlertingNotifCommerciale, the first PARTNER_ID parameter seen while it
     * is false decides its value, and once it is true later items are skipped. A request error
     * sets it back to false.
     */
    private boolean isNotifCommercialeEligible = false;
    /**
     * Reset to true for each item in getAlertingLosGatos. A PARTNER_ID parameter whose value is
     * "KIOSK" turns it false, and only items that keep it true are stored in
     * itemNotifOffreLosGatos.
     */
    private boolean isNotNotifCommercialeEligible = true;
    private NotificationsCommerciales.Item itemNotifCommerciale;
    private NotificationsOffres.Item itemNotifOffreLosGatos;

    /**
     * Filled with code to valeur pairs from the stored commercial notification's parameters, with
     * a repeated code keeping its last value. notifCommercialeClicked reads N_OFFRE and
     * LIBELLE_OFFRE from it.
     */
    private Map<String, String> dicNotificiationCommerciale = new HashMap<>();

    /**
     * These three flags are only ever set to true in the shown code. Once a response has set them,
     * they stay set across later onStart calls of the same instance.
     */
    private boolean isNotificationCajoline = false;
    private boolean isNotifCajolineAvantMig = false;
    private boolean isNotifCajolineAprestMig = false;
    /**
     * Read from the "currentContrat" argument by readBundle. Most methods dereference it without a
     * check, so the argument must be present before onStart runs.
     */
    private ContratsList.Item currentContrat;
    /**
     * Makes getOptions run at most once per fragment instance, even though afterViews runs on
     * every onStart. It is set to true even when getOptions was skipped because the fragment was
     * not attached.
     */
    private boolean optionsLoaded = false;

    /**
     * Rebuilds the services grid with two entries, mail and voice messaging, whose labels come
     * from Wording. The list is cleared first, so repeated onStart calls do not duplicate the
     * entries.
     */
    private void addOptionsFixe() {
        allItemsServices.clear();

        Options_Item option_1 = new Options_Item();
        option_1.libelle = Wording.getString("mes_lignes_tv_label_mails");
        option_1.id = "messagerie_email";

        Options_Item option_2 = new Options_Item();
        option_2.libelle = Wording.getString("mes_lignes_tv_label_vocale");
        option_2.id = "messagerie_vocale";

        allItemsServices.add(option_1);
        allItemsServices.add(option_2);

        // mAdapterService must already exist; afterViews creates the adapters before it calls this
        // method.
        mAdapterService.notifyDataSetChanged();
        svContent.smoothScrollTo(0, 0);

    }

    /**
     * Runs from onStart every time the fragment starts. It recreates the adapters, rebinds the
     * listeners and resends every request except the options one. Adapters are built before any
     * method that calls notifyDataSetChanged on them.
     */
    private void afterViews() {
        context = getContext();
        // Sends the screen tag "tag_Detail_ligne_FAI" through CommanderUtils each time the screen
        // starts.
        CommanderUtils.getInstance().sendCommanderTag(context, "tag_Detail_ligne_FAI", "Detail_ligne_FAI",
                false, false);
        if (null != currentContrat) {
            btnGererBbox.setText(Wording.getString("btn_gerer_bbox"));
            // The manage-box button is hidden for contracts where isBBox4G() is true and shown for
            // the others.
            lnGererBbox.setVisibility(currentContrat.isBBox4G() ? View.GONE : View.VISIBLE);
        }
        // For isBBox4G() contracts, hides the move/migration row and the services section. Other
        // contracts keep the visibility set in the layout.
        initBBox4G();
        mAdapter = new OptionsAdapter(getContext(), allItems);
        mAdapterService = new OptionsAdapter(getContext(), allItemsServices);
        contentOptions.setAdapter(mAdapter);
        contentOptions.setExpanded(true);
        // Taps on the options grid go to itemClicked, which looks at the tapped item's id. Taps on
        // the services grid go to onItemClicked, which looks only at the position.
        contentOptions.setOnItemClickListener((parent, view, position, id) -> itemClicked(position));
        contentServices.setAdapter(mAdapterService);
        contentServices.setExpanded(true);
        contentServices.setOnItemClickListener((parent, view, position, id) -> onItemClicked(position));

        servicesDetenus.setOnClickListener(view -> {
            urlToLoad = Wording.getUrl("url_mes_lignes_tv_tout_voir_service");
            titre = Wording.getString("titre_mes_lignes_tv_tout_voir_service");
            WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
        });
        // Needs getView() to be non-null. That holds here because onStart follows onCreateView.
        setOnclickOnButton();

        // Device picture, activation banner, plan info, rental line and unpaid alert are all
        // requested before the services list is filled. Each arrives asynchronously and updates
        // its own views.
        getFixePicture();
        // Affichage du suivi de l'activation de la bbox
        getAlertingSuiviActivationBbox();
        displayOrNotInfosForfait();
        getAbonnement();
        getAlertingImpaye();
        addOptionsFixe();

        // Options are requested only while attached. optionsLoaded is set whatever happens, so a
        // detached first start never retries.
        if (!optionsLoaded) {
            if (getActivity() != null && isAdded()) {
                getOptions();
            }
            optionsLoaded = true;
        }
        // The two notification requests can each call displayAlertBusiness, and their counts
        // combine in the shared alert block.
        getAlertingNotifCommerciale();
        getAlertingLosGatos();
        getNetflixLot2();
        getFragmentPlusBesoinLigne();
    }

    /**
     * Builds the URL from the signed contract in AppVarManager, not from currentContrat, so both
     * must refer to the same contract for the page to match this screen.
     */
    private void alerteCajolineClicked() {
        WebviewActivity.showWebViewActivity(getActivity(), Url360Utils.INSTANCE.buildUrl("url_alert_cajoline_fixe", AppVarManager.getCurrentContractSigned().id), Wording.getString("Cajoline_Enrichissement_titre_webview"));
    }

    /**
     * Parses both strings with the "yyyy-MM-dd" pattern and returns the whole months between them,
     * truncated. For example, a start on the 15th and an end on the 14th of the same month two
     * years later give 23. A string that does not match the pattern makes Joda-Time throw.
     */
    private int differenceMonthBetweendTwoDates(String DateDebutEngagement, String DateFinEngagement) {
        return (Months.monthsBetween(DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(DateDebutEngagement), DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(DateFinEngagement))).getMonths();

    }

    /**
     * Whole months from the current instant to midnight of the given date, truncated toward zero.
     * A date three months and ten days ahead gives 3, and a past date gives zero or a negative
     * count. displayEngagement passes the end date here despite the parameter name.
     */
    private int differenceMonthTodayAndDate(String DateDebutEngagement) {
        return (Months.monthsBetween(DateTime.now(), DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(DateDebutEngagement))).getMonths();
    }


    /**
     * Shows the box rental line, but only for subscriptions whose offreTokyo flag is set. That
     * flag is read from currentContrat on the calling thread before any UI work is posted.
     */
    private void displayAbonnement(final Abonnement abonnement) {
        if (getActivity() == null) {
            return;
        }

        if (currentContrat.abonnement.offreTokyo) {
            getActivity().runOnUiThread(() -> {
                if (isAdded() && !isDetached()) {
                    if (abonnement != null) {

                        // Only the first option's montantTTC is shown. An empty or null options
                        // list leaves the rental line as it is in the layout.
                        if (abonnement.options != null && abonnement.options.size() > 0) {
                            lyLocation.setVisibility(View.VISIBLE);

                            tvLabelLocation.setText(Wording.getString("mes_lignes_location_bbox"));
                            tvSsLabelLocation.setText(Wording.getString("mes_lignes_location_bbox_description"));
                            tvLocation.setText(String.format(Wording.getString("mes_lignes_location_tarif"), ConvertUtility.stringMontant(abonnement.options.get(0).montantTTC, true)));
                        }
                    }
                    svContent.smoothScrollTo(0, 0);
                }
            });
        }
    }


    /**
     * With enable true, the address text is shown and filled. With enable false, the whole address
     * layout is hidden. Every error path of the two address lookups calls this with false and a
     * null address.
     */
    private void displayAdresseInstallation(final boolean enable, final String adresse) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                if (enable) {
                    svContent.smoothScrollTo(0, 0);
                    if (lyAdresseInstallation != null) {
                        tvAdresseInstallation.setVisibility(View.VISIBLE);
                        tvAdresseInstallation.setText(adresse);
                    }
                } else {
                    if (lyAdresseInstallation != null) {
                        lyAdresseInstallation.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Called once per notification type from separate network responses. cajolineLibelle is a
     * Wording key, resolved here, not display text. Each flag that is true reveals its own line.
     */
    private void displayAlertBusiness(boolean isNotifOffres, boolean isNotifCommerciale, boolean isNotifCajoline, String cajolineLibelle) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                // Both the outer alert section and the inner list are made visible. A new alert
                // therefore unfolds the list even if the user had folded it with the show/hide
                // button.
                lyAlertBusiness.setVisibility(View.VISIBLE);
                lyAlertsBusiness.setVisibility(View.VISIBLE);

                if (getActivity() != null) {
                    // The badge counts the business alerts visible once this call has run. Each
                    // call only makes alerts visible and never hides one, so several responses add
                    // to the same block.
                    int nbAlertBusiness = (isNotifOffres || tvAlertNotifOffres.getVisibility() == View.VISIBLE ? 1 : 0)
                            + (isNotifCommerciale || tvAlertNotifCommerciales.getVisibility() == View.VISIBLE ? 1 : 0)
                            + (isNotifCajoline || tvAlertNotificationCajoline.getVisibility() == View.VISIBLE ? 1 : 0);

                    // The plural resource picks its wording from nbAlertBusiness and also formats
                    // that same number into the text. For example, offers already visible plus a
                    // new commercial alert gives 2.
                    tvNbAlertBusiness.setText(getResources().getQuantityString(R.plurals.mes_lignes_tv_label_nb_alert_business
                            , nbAlertBusiness, nbAlertBusiness));
                }
                if (isNotifOffres) {
                    tvAlertNotifOffres.setText(Wording.getString("mes_lignes_tv_label_alert_notif_offre_los_gatos_fai"));
                    tvAlertNotifOffres.setVisibility(View.VISIBLE);
                }
                if (isNotifCommerciale) {
                    tvAlertNotifCommerciales.setText(Wording.getString("mes_lignes_tv_label_alert_notif_commerciale_fai"));
                    tvAlertNotifCommerciales.setVisibility(View.VISIBLE);
                }
                if (isNotifCajoline) {
                    tvAlertNotificationCajoline.setText(Wording.getString(cajolineLibelle));
                    tvAlertNotificationCajoline.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Shows or hides the unpaid banner. Only the recouvrement error path calls it with false;
     * every other caller passes true.
     */
    private void displayAlertingImpaye(final boolean enable) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                alertingImpayee.setVisibility(enable ? View.VISIBLE : View.GONE);
                svContent.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * String.valueOf turns a null result into the text "null" for the debug log. Everything else
     * is decided on the UI thread.
     */
    private void displayAlertingSuiviActivationBbox(final SuiviDemandes demandes) {
        if (getActivity() == null) {
            return;
        }

        String result = String.valueOf(demandes);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EcmLog.d(getClass(), "Suivi activation bbox : " + result);
                if (isAdded() && !isDetached()) {
                    boolean display = false;

                    if (demandes != null && demandes.data != null && demandes.data.en_cours != null) {
                        for (SuiviDemandes.Demande demande : demandes.data.en_cours) {
                            // The banner appears only when an in-progress request has exactly this
                            // label; the comparison is case-sensitive and a different wording
                            // never matches. When no request matches, the banner is hidden.
                            if (demande.libelle != null && "Activation de votre offre Bbox".contentEquals(demande.libelle)) {
                                display = true;
                                break;
                            }
                        }
                    }

                    if (display) {
                        alertingSuiviActivation.setVisibility(View.VISIBLE);
                    } else {
                        alertingSuiviActivation.setVisibility(View.GONE);
                        svContent.smoothScrollTo(0, 0);
                    }
                }
            }
        });
    }

    /**
     * Picks one of three commitment texts from the contract's start and end dates. A null contract
     * leaves the commitment views untouched.
     */
    private void displayEngagement(final Contrats adslContract) {
        if (getActivity() == null) {
            return;
        }
        if (adslContract != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded() && !isDetached()) {
                    if (adslContract.dateFinEngagement != null) {
                        // The end date is formatted and shown whenever it exists, including in the
                        // branch that later shows the no-commitment text.
                        tvEngagementDate.setText(DateUtils.getFormatterDate(adslContract.dateFinEngagement));
                    }

                    // The no-commitment branch is taken when there is no end date, or when the end
                    // date is in the past and equals the start date. For example, start and end on
                    // the same past day gives "sans engagement".
                    if (adslContract.dateFinEngagement != null &&
                            (getDaysBetweenNowAndDate(adslContract.dateFinEngagement) >= 0 ||
                                    !adslContract.dateFinEngagement.contentEquals(adslContract.dateDebutEngagement))) {
                        // An end date in the past more than a whole month after the start shows
                        // "terminé" and hides the date row. For example, a 24-month commitment
                        // that ended last week lands here.
                        if (getDaysBetweenNowAndDate(adslContract.dateFinEngagement) < 0 &&
                                differenceMonthBetweendTwoDates(adslContract.dateDebutEngagement, adslContract.dateFinEngagement) > 0) {
                            tvEngagement.setText(Wording.getString("mes_lignes_tv_label_engagement_termine"));
                            lyEngagement.setVisibility(View.GONE);
                        } else if (getDaysBetweenNowAndDate(adslContract.dateFinEngagement) > 0) {
                            tvEngagement.setText(String.format(Wording.getString("mes_lignes_tv_label_engagement_en_cours"), differenceMonthTodayAndDate(adslContract.dateFinEngagement)));
                            lyEngagement.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvEngagement.setText(Wording.getString("mes_lignes_tv_label_sans_engagement"));
                        lyEngagement.setVisibility(View.GONE);
                    }
                    svContent.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Sets the generic device image and stops the loader. For contracts that are not isBBox4G(),
     * getPicture may later replace the image with a model-specific one.
     */
    private void displayFixePicture() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                if (getActivity() != null) {
                    imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bbox_large_generique));
                }
                imvDevice.setVisibility(View.VISIBLE);
                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            }
        });
    }

    /**
     * Rebuilds the options grid from the subscribed options, placing a fixed group of ids first
     * and ending with an "add option" entry. When options is null, the list is emptied but the
     * grid is neither refreshed nor shown.
     */
    private void displayOptions(final Options options) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                boolean isBonus = false;

                List<Options_Item> messageriesItems = new ArrayList<>();
                // Ids listed by Wording's hidden-options setting are skipped, as tested by
                // BonusOptionsFragment.isOptionMasquee.
                int[] tabIdsOptions = Wording.getInstance().getOptionsMasquees();

                allItems.clear();

                if (options != null) {
                    for (Options_Item item : options.items) {

                        // Each option id must be numeric: Integer.parseInt throws
                        // NumberFormatException otherwise, and it runs before the status check, so
                        // any item, even an unsubscribed one, needs a numeric id.
                        int id = Integer.parseInt(item.id);

                        // Only items with status exactly "SOUSCRITE" are listed; any other status
                        // is dropped.
                        if (item.statut.contentEquals("SOUSCRITE")
                                && !BonusOptionsFragment.isOptionMasquee(tabIdsOptions, item.id)) {


                            // Ids in this fixed set go into allItems straight away and switch the
                            // title to the bonus wording. Every other subscribed item waits in
                            // messageriesItems and is appended after the whole group.
                            if (12764 == id || 12808 == id || 12785 == id || 12771 == id ||
                                    12925 == id || 12935 == id || 12936 == id || 12933 == id ||
                                    12939 == id || 13086 == id ||
                                    72153595 == id || 72153596 == id || 72153597 == id
                                    || 72154078 == id || 72154079 == id) {
                                isBonus = true;
                                allItems.add(item);
                            } else {
                                messageriesItems.add(item);
                            }
                        }
                    }

                    if (isBonus) {
                        titleOptions.setText(Wording.getString("mes_lignes_tv_label_title_options_bonus"));
                    } else {
                        titleOptions.setText(Wording.getString("mes_lignes_tv_label_title_options"));
                    }

                    allItems.addAll(messageriesItems);

                    // The trailing entry with id "-1" is what itemClicked recognises as "add an
                    // option". For example, with no subscribed items the grid holds only this
                    // entry with the "1 option" label; with three items it holds four.
                    Options_Item item = new Options_Item();
                    if (allItems.size() == 0) {
                        item.libelle = Wording.getString("mes_lignes_tv_label_ajouter_1_option");
                    } else {
                        item.libelle = Wording.getString("mes_lignes_tv_label_ajouter_option");
                    }
                    item.id = "-1";
                    allItems.add(item);

                    mAdapter.notifyDataSetChanged();
                    lyOptions.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The plan label is set synchronously from the contract. Commitment, price and address then
     * arrive from separate requests.
     */
    private void displayOrNotInfosForfait() {
        tvForfait.setText(currentContrat.abonnement.libelle);
        svContent.smoothScrollTo(0, 0);
        // Pour le remplissage a partir de l'API 360
        getInfoForfait();
        // Boolean.parseBoolean returns true only for "true" in any letter case. Any other wording
        // value, or a null one, skips the price request.
        if (Boolean.parseBoolean(Wording.getString("affichage_prix_offrefixe"))) {
            // Pour le remplissage a partir de l'API 360
            getInfoPrix();
        }

        getAdresseInstallation();
    }

    /**
     * Shows the monthly price and rebuilds lyPrixInfo, the breakdown shown by the price dialog. A
     * null subscription changes nothing.
     */
    private void displayPrix(final Abonnement abonnement) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            if (isAdded() && !isDetached()) {
                if (abonnement != null) {

                    if (abonnement.avantages != null && abonnement.avantages.size() > 0) {
                        tvRemise.setVisibility(View.VISIBLE);
                        // The info icon is shown when there are advantages but is not hidden again
                        // when there are none.
                        ivPrix.setVisibility(View.VISIBLE);
                    } else {
                        tvRemise.setVisibility(View.GONE);
                    }
                    // The amount is formatted by ConvertUtility.stringMontant with "/mois"
                    // appended.
                    tvPrix.setText(ConvertUtility.stringMontant(abonnement.montantPaye, true) + "/mois");
                    tvPrixLineralayout.setVisibility(View.VISIBLE);

                    svContent.smoothScrollTo(0, 0);

                    if (getContext() != null) {
                        // A new layout is created on each call, so onClickPrix shows the breakdown
                        // from the latest response.
                        lyPrixInfo = new LinearLayout(getContext());
                        lyPrixInfo.setOrientation(LinearLayout.VERTICAL);

                        lyPrixInfo.removeAllViews();
                        // Rows in order: price without discount from tarifTTC, one row per
                        // non-null advantage with its remiseTTC, then the total from montantPaye.
                        // For example, two advantages give four rows.
                        View doubleTextView = new DoubleTextView(getContext(), Wording.getString("mes_lignes_tv_label_forfait_sans_remise"),
                                ConvertUtility.stringMontant(abonnement.tarifTTC, true));
                        lyPrixInfo.addView(doubleTextView);

                        // Ajout des avantages
                        if (abonnement.avantages != null) {
                            for (Abonnement.Avantage item : abonnement.avantages) {
                                if (item != null) {
                                    doubleTextView = new DoubleTextView(getContext(), item.libelle,
                                            ConvertUtility.stringMontant(item.remiseTTC, true));
                                    lyPrixInfo.addView(doubleTextView);
                                }
                            }
                        }
                        doubleTextView = new DoubleTextView(getContext(), Wording.getString("mes_lignes_tv_label_total"),
                                ConvertUtility.stringMontant(abonnement.montantPaye, true));
                        lyPrixInfo.addView(doubleTextView);
                    }
                }
            }
        });

    }

    /**
     * Opens the invoice screen through DashboardECMActivity with a null second argument.
     */
    private void factureImpayeClicked() {
        DashboardECMActivity.openFactureWithDebrayabilite(getContext(), null);

    }

    /**
     * Fetches the subscription from the contract's subscription link and passes it to
     * displayAbonnement. When the exception carries no message, a fixed text naming the method is
     * logged instead.
     */
    private void getAbonnement() {
        // Returns early when not attached, because the requester is built with getContext().
        if (!isAdded()) return;
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                String error;
                if (exception != null && exception.getMessage() != null)
                    error = exception.getMessage();
                else
                    error = " getAbonnement() ";

                EcmLog.e("FaiLigneFragment", error);
            }

            @Override
            public void EcmApi360Done(Abonnement result) {
                displayAbonnement(result);
            }
        });

        String url360 = currentContrat.getAbonnementLink();

        EcmLog.d(FaiLigneFragment.class, "Appel de l'url : " + url360);

        requeteur.GetOne360Objet(Abonnement.class, Url360.INSTANCE.absulotPath(url360), true, 2, true);


    }

    /**
     * Fallback used when the installation address cannot be shown. It first fetches the signed
     * contract's billing account, then that account's billing address, and shows the address with
     * getFullAdresse(Adresses). An error at either step hides the address block.
     */
    private void getAdresseFacturation() {

        // recup adresse de facturation
        final RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
            @Override
            public void EcmApi360Error(Exception exception) {

                String error;
                displayAdresseInstallation(false, null);

                if (exception != null && exception.getMessage() != null)
                    error = exception.getMessage();
                else
                    error = " getAdresseFacturation ";

                EcmLog.e("FaiLigneFragment", error);
            }

            @Override
            public void EcmApi360Done(ComptesFacturation result) {

                if (getActivity() == null)
                    return;

                // result._links is dereferenced without a check, so a response without links
                // throws inside the callback. A billing account with no address link sends no
                // second request.
                if (result != null && result._links.adresseFacturation != null) {
                    RequeteurApi360Utils requeteurAdresse = new RequeteurApi360Utils(getActivity(), false);
                    requeteurAdresse.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Adresses>() {
                        @Override
                        public void EcmApi360Error(Exception exception) {

                            String error;

                            displayAdresseInstallation(false, null);

                            if (exception != null && exception.getMessage() != null)
                                error = exception.getMessage();
                            else
                                error = " getAdresseFacturation ";

                            EcmLog.e("FaiLigneFragment", error);
                        }

                        @Override
                        public void EcmApi360Done(Adresses result) {
                            String fullAdresse = getFullAdresse(result);
                            displayAdresseInstallation(true, fullAdresse);
                        }
                    });

                    HRef adresseFacturation = result._links.adresseFacturation;
                    if (adresseFacturation != null) {
                        requeteurAdresse.GetOne360Objet(Adresses.class, Url360.INSTANCE.absulotPath(adresseFacturation.href), false, 2, true);
                    }
                }
            }
        });

        // The request is sent only when the person has a lignes link, even though the URL comes
        // from the signed contract's compteFacturation link, which must then be present.
        if (Authentification.personnes != null && Authentification.personnes._links != null &&
                Authentification.personnes._links.lignes != null) {


            requeteur.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(AppVarManager.getCurrentContractSigned()._links.compteFacturation.href), false, 2, true);
        }
    }

    /**
     * Fetches the person's lines, finds the fixed line whose number equals the current contract's
     * number, then fetches that line's installation address. Without a lignes link on the person,
     * nothing is requested and the address block keeps its layout state.
     */
    private void getAdresseInstallation() {

        // recup adresse de l'installation
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {
            @Override
            public void EcmApi360Error(Exception exception) {

                String error;

                displayAdresseInstallation(false, null);

                if (exception != null && exception.getMessage() != null)
                    error = exception.getMessage();
                else
                    error = " getAdresseInstallation ";

                EcmLog.e("FaiLigneFragment", error);
            }

            @Override
            public void EcmApi360Done(Lignes result) {

                // A null response, or one without items, leaves the address block untouched; it is
                // neither filled nor hidden.
                if (result == null || result.items == null) {
                    return;
                }

                for (Lignes.Item itemLigne : result.items) {
                    if (itemLigne != null && itemLigne.type != null && itemLigne.numeroTel != null) {
                        // The type match ignores case ("ligne_fixe" also matches), but the number
                        // must match exactly, spaces included. Each matching line sends its own
                        // address request.
                        if (currentContrat != null && currentContrat.numeroTel != null &&
                                itemLigne.type.compareToIgnoreCase("LIGNE_FIXE") == 0
                                && itemLigne.numeroTel.contentEquals(currentContrat.numeroTel)) {


                            RequeteurApi360Utils requeteurAdresse = new RequeteurApi360Utils(getContext(), false);
                            requeteurAdresse.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<AdresseInstallation>() {
                                @Override
                                public void EcmApi360Error(Exception exception) {

                                    String error;

                                    displayAdresseInstallation(false, null);

                                    if (exception != null && exception.getMessage() != null)
                                        error = exception.getMessage();
                                    else
                                        error = " getAdresseInstallation ";

                                    EcmLog.e("FaiLigneFragment", error);
                                }

                                @Override
                                public void EcmApi360Done(AdresseInstallation result) {

                                    // Si l'adresse d'installation est absente, ou vide sur une ligne BBox 4G,
                                    // on affiche l'adresse de facturation
                                    if (result != null && (!getFullAdresse(result).isEmpty() || !currentContrat.isBBox4G())) {
                                        displayAdresseInstallation(true, getFullAdresse(result));
                                    } else {
                                        getAdresseFacturation();
                                    }
                                }
                            });

                            HRef adresseInstallation = itemLigne._links.adresseInstallation;
                            // A matching line without an installation address link sends nothing,
                            // so the address stays as in the layout.
                            if (adresseInstallation != null) {
                                requeteurAdresse.GetOne360Objet(AdresseInstallation.class, Url360.INSTANCE.absulotPath(adresseInstallation.href), false, 2, true);
                            }
                        }
                    }
                }
            }
        });

        if (Authentification.personnes != null && Authentification.personnes._links != null &&
                Authentification.personnes._links.lignes != null) {
            requeteur.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.lignes.href), false, 2, true);
        }

    }

    /**
     * Puts a RestitutionFragment in its container, built from the contract id and the person's
     * commandesGestion URL. It is called once from onActivityCreated, not from afterViews.
     */
    private void getAlertingBboxReturn(){

        // Bannière alerte retour Bbox
        if (getActivity() != null && isAdded() && !isDetached()) {
            // get commandesGestion à partir du personnes

            if (Authentification.personnes != null && Authentification.personnes._links != null &&
                    Authentification.personnes._links.commandesGestion != null && currentContrat.id != null) {

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.restitutionFragmentContainer, RestitutionFragment.newInstance(currentContrat.id, Url360.INSTANCE.absulotPath(Authentification.personnes._links.commandesGestion.href)));
                // commitAllowingStateLoss lets the transaction commit after the state has been
                // saved without throwing; in that case the change can be lost if the activity is
                // restored.
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Decides the unpaid banner in one of two ways, chosen by the Wording flag
     * "flag_parcours_facture". A contract without a billing account link sends no request.
     */
    private void getAlertingImpaye() {


        // Returns early when not attached, because the requester is built with the context field.
        if(!isAdded()) return;

        if (currentContrat._links.compteFacturation != null) {
            if (Wording.is("flag_parcours_facture")) {
                //API Personne
                RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<FacturesImpayees>() {
                    @Override
                    public void EcmApi360Error(Exception exception) {
                        EcmLog.e("FaiLigneFragment", "FacturesImpayees exception");
                    }

                    // Flag path: from the person's unpaid-invoice list, each account with
                    // soldeImpaye above zero triggers a fetch of this contract's billing account.
                    // The banner is shown only if that account's id equals the unpaid one's. For
                    // example, two unpaid accounts send two identical requests, and at most the
                    // matching one shows the banner.
                    @Override
                    public void EcmApi360Done(FacturesImpayees result) {
                        if (result != null && result.comptesFacturation != null) {

                            if (result.comptesFacturation.size() > 0) {
                                for (final FacturesImpayees.ComptesFacturationPaiementImpaye impaye : result.comptesFacturation) {
                                    if (impaye != null && impaye.soldeImpaye > 0.0f) {
                                        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
                                        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                                            @Override
                                            public void EcmApi360Error(Exception exception) {

                                                EcmLog.e("FaiLigneFragment", "FacturesImpayees exception");
                                            }

                                            @Override
                                            public void EcmApi360Done(ComptesFacturation result) {
                                                if (impaye.id.equals(result.id)) {
                                                    displayAlertingImpaye(true);
                                                }
                                            }
                                        });
                                        requeteur.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href), false);
                                    }
                                }
                            }
                        }
                    }
                });

                if (Authentification.personnes != null &&
                        Authentification.personnes._links != null &&
                        Authentification.personnes._links.facturesImpayees != null && Authentification.personnes._links.facturesImpayees.href != null) {


                    // Without a facturesImpayees link on the person, the flag path sends nothing
                    // and the banner keeps its layout state.
                    requeteur.GetOne360Objet(FacturesImpayees.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.facturesImpayees.href), false);
                }
            } else {
                RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                    @Override
                    public void EcmApi360Error(Exception exception) {
                        EcmLog.e(getClass(), "Erreur de chargement impayée : %s", exception.getMessage());
                    }

                    // Other path: fetch the contract's billing account, then its recouvrement
                    // link. The banner shows when montantAPayer is above zero. An error on the
                    // recouvrement step hides the banner; an amount of zero or less leaves it
                    // unchanged.
                    @Override
                    public void EcmApi360Done(ComptesFacturation result) {
                        if (result != null && result._links != null && result._links.recouvrement != null) {
                            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
                            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Recouvrement>() {
                                @Override
                                public void EcmApi360Done(Recouvrement result) {
                                    if (result.montantAPayer > 0) {
                                        displayAlertingImpaye(true);
                                    }
                                }

                                @Override
                                public void EcmApi360Error(Exception exception) {
                                    EcmLog.e(getClass(), "Erreur de chargement impayée : %s", exception.getMessage());
                                    displayAlertingImpaye(false);
                                }
                            });

                            String url360 = Url360.INSTANCE.absulotPath(result._links.recouvrement.href);
                            EcmLog.d(getClass(), "Alerting impaye : " + url360);


                            requeteur.GetOne360Objet(Recouvrement.class, Url360.INSTANCE.absulotPath(result._links.recouvrement.href), true, 2, true);




                        }
                    }
                });

                String url360 = Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href);

                EcmLog.d(FaiLigneFragment.class, "Alerting impaye : " + url360);


                requeteur.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(currentContrat._links.compteFacturation.href), true, 2, true);


            }
        }
    }

    /**
     * Loads the contract by its own self link, then its offer notifications. It sorts these into
     * an offer alert (ACTIVER_SERVICE without a KIOSK partner) and an enrichment alert
     * (ENRICHISSEMENT_AVANT_MIG or ENRICHISSEMENT_APRES_MIG), and shows each through
     * displayAlertBusiness.
     */
    private void getAlertingLosGatos() {
        String contractUrl = null;

        if (null != currentContrat
                && null != currentContrat.id
                && null != UtilsMethod.getContratFromTabContrats(currentContrat.id)
                && null != UtilsMethod.getContratFromTabContrats(currentContrat.id)._links) {

            // The contract is looked up again from the contract table by id rather than read from
            // currentContrat. When that lookup fails, contractUrl stays null and no request is
            // sent.
            contractUrl = Url360.INSTANCE.absulotPath(UtilsMethod.getContratFromTabContrats(currentContrat.id)._links.self.href);
        }

        RequeteurApi360Utils requeteurContrat = new RequeteurApi360Utils(getContext(), false);
        requeteurContrat.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                String error;
                if (exception != null && exception.getMessage() != null) {
                    error = exception.getMessage();
                } else {
                    error = "error getAlertingLosGatos  ";
                }
                EcmLog.e("FaiLigneFragment", error);
            }

            @Override
            public void EcmApi360Done(final Contrats result) {

                String notificationsOffresUrl = null;

                if (result != null
                        && result._links != null

                        && result._links.notificationsOffres != null
                        && result._links.notificationsOffres.href != null) {

                    notificationsOffresUrl = Url360.INSTANCE.absulotPath(result._links.notificationsOffres.href);

                    RequeteurApi360Utils requeteurNotif = new RequeteurApi360Utils(getContext(), false);

                    requeteurNotif.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsOffres>() {
                        @Override
                        public void EcmApi360Error(Exception exception) {

                            String error;

                            if (exception != null && exception.getMessage() != null)
                                error = exception.getMessage();
                            else
                                error = "error getAlertingLosGatos  ";

                            EcmLog.e("FaiLigneFragment", error);
                        }

                        @Override
                        public void EcmApi360Done(NotificationsOffres result) {

                            // result.items must be non-null whenever the result is non-null,
                            // because size() is called on it directly.
                            if (result != null && result.items.size() > 0) {

                                for (NotificationsOffres.Item item : result.items) {
                                    isNotNotifCommercialeEligible = true;

                                    if (item != null && item.type != null && item.type.code != null) {
                                        if (item.type.code.equals("ACTIVER_SERVICE") && item.parametres != null) {

                                            EcmLog.i("FaiLigneFragment", " Gatos ACTIVER_SERVICE ");

                                            // Any PARTNER_ID parameter with the value "KIOSK"
                                            // rules the item out, and once ruled out it stays so
                                            // for that item. For example, parameters PARTNER_ID=X
                                            // keep the item, while PARTNER_ID=KIOSK drops it.
                                            for (NotificationsOffres.Parametre param : item.parametres) {
                                                if (param.code.equals("PARTNER_ID")) {
                                                    if (isNotNotifCommercialeEligible)
                                                        isNotNotifCommercialeEligible = !param.valeur.equals("KIOSK");
                                                }
                                            }

                                            if (isNotNotifCommercialeEligible) {
                                                // When several items qualify, the last one in the
                                                // list is the one kept.
                                                itemNotifOffreLosGatos = item;
                                            }

                                        } else if (item.type.code.equals("ENRICHISSEMENT_AVANT_MIG")) {

                                            isNotifCajolineAvantMig = true;

                                            // The enrichment alert is enabled only when the signed
                                            // contract is a 4G box or a fixed line. The
                                            // before/after flags are recorded whatever the
                                            // contract type.
                                            if (AppVarManager.getCurrentContractSigned() != null &&
                                                    (AppVarManager.getCurrentContractSigned().isBBox4G() ||
                                                            AppVarManager.getCurrentContractSigned().isFixe())) {

                                                isNotificationCajoline = true;
                                            }


                                        } else if (item.type.code.equals("ENRICHISSEMENT_APRES_MIG")) {
                                            isNotifCajolineAprestMig = true;

                                            if (AppVarManager.getCurrentContractSigned() != null &&
                                                    (AppVarManager.getCurrentContractSigned().isBBox4G() ||
                                                            AppVarManager.getCurrentContractSigned().isFixe())) {

                                                isNotificationCajoline = true;
                                            }
                                        }
                                    }
                                }
                            }

                            // Shown when some ACTIVER_SERVICE item without a KIOSK partner was kept.
                            if (itemNotifOffreLosGatos != null && itemNotifOffreLosGatos.parametres != null) {
                                EcmLog.i("FaiLigneFragment", "Gatos  affichage de la notification presse");
                                displayAlertBusiness(true, false, false, null);
                            }

                            //Afficher les notifications Cajoline
                            if (isNotificationCajoline) {
                                // When both kinds of enrichment item are present, the "avant"
                                // wording wins. Each wording key here is resolved by
                                // displayAlertBusiness.
                                if (isNotifCajolineAvantMig) {
                                    displayAlertBusiness(false, false, true, "Cajoline_Enrichissement_avant_mig_fixe_tokyo");
                                } else if (isNotifCajolineAprestMig) {
                                    displayAlertBusiness(false, false, true, "Cajoline_Enrichissement_apres_mig_fixe_tokyo");
                                }
                            }
                        }
                    });

                    // stringIsEmpty guards the URL built above; an item list without a usable link
                    // sends nothing.
                    if (!ConvertUtility.stringIsEmpty(notificationsOffresUrl)) {
                        requeteurNotif.GetOne360Objet(NotificationsOffres.class, notificationsOffresUrl, false);
                    }

                } else {
                    EcmLog.e("FaiLigneFragment", " Gatos error pas de lien notificationsConsommation ");
                }
            }
        });
        if (null != contractUrl && !ConvertUtility.stringIsEmpty(contractUrl)) {
            requeteurContrat.GetOne360Objet(Contrats.class, contractUrl, false);
        }
    }

    /**
     * Loads the contract's commercial notifications and shows the commercial alert when an
     * ACTIVER_SERVICE item's partner is "KIOSK". Unlike the offer notifications, KIOSK here makes
     * the item eligible. Nothing is requested unless the contract table entry has a
     * notificationsCommerciales link.
     */
    private void getAlertingNotifCommerciale() {
        if (currentContrat != null && UtilsMethod.getContratFromTabContrats(currentContrat.id) != null &&
                UtilsMethod.getContratFromTabContrats(currentContrat.id)._links != null &&
                UtilsMethod.getContratFromTabContrats(currentContrat.id)._links.notificationsCommerciales != null &&
                UtilsMethod.getContratFromTabContrats(currentContrat.id)._links.notificationsCommerciales.href != null) {

            String notificationsCommerciales = Url360.INSTANCE.absulotPath(UtilsMethod.getContratFromTabContrats(currentContrat.id)._links.notificationsCommerciales.href);
            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);

            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<NotificationsCommerciales>() {
                @Override
                public void EcmApi360Error(Exception exception) {
                    // exception.getMessage() is called without a null check on the exception.
                    String error = exception.getMessage();
                    EcmLog.d(getClass(), "Alerting business NotificationCommercials : " + error);
                    isNotifCommercialeEligible = false;
                }

                @Override
                public void EcmApi360Done(NotificationsCommerciales result) {
                    if (result != null && result.items.size() > 0) {
                        for (NotificationsCommerciales.Item item : result.items) {
                            EcmLog.i("AlertPresse", "itemForIndex  " + (item != null && item.type != null ? item.type.code : null));
                            if (item != null && item.type != null && item.type.code != null &&
                                    item.type.code.equals("ACTIVER_SERVICE") &&
                                    item.parametres != null) {

                                for (NotificationsCommerciales.Parametre param : item.parametres) {
                                    EcmLog.i("AlertPresse", "parametre.code  " + param.code);
                                    if (param.code.equals("PARTNER_ID")) {
                                        // While not yet eligible, the first PARTNER_ID of an item
                                        // stores that item and sets eligibility from it. For
                                        // example, item A with X is stored but not eligible; item
                                        // B with KIOSK replaces it and becomes eligible; item C is
                                        // then skipped.
                                        if (!isNotifCommercialeEligible) {
                                            isNotifCommercialeEligible = param.valeur.equals("KIOSK");
                                            itemNotifCommerciale = item;
                                            break;
                                        }
                                    }
                                }
                            }
                        }


                        // Besides showing the alert, the stored item's parameters fill the
                        // dictionary that notifCommercialeClicked reads.
                        if (isNotifCommercialeEligible && itemNotifCommerciale != null && itemNotifCommerciale.parametres != null) {
                            displayAlertBusiness(false, true, false, null);
                            for (NotificationsCommerciales.Parametre parametre : itemNotifCommerciale.parametres) {
                                dicNotificiationCommerciale.put(parametre.code, parametre.valeur);
                            }
                        }
                    }
                }
            });

            if (!ConvertUtility.stringIsEmpty(notificationsCommerciales)) {
                requeteur.GetOne360Objet(NotificationsCommerciales.class, notificationsCommerciales, false);
            }

        }
    }

    /**
     * Only for lines of type exactly "FIXE" with a non-empty number. Any other contract hides the
     * activation banner straight away.
     */
    private void getAlertingSuiviActivationBbox() {
        if (currentContrat != null && currentContrat.typeLigne.contentEquals("FIXE") &&
                currentContrat.numeroTel != null && !currentContrat.numeroTel.isEmpty()) {


            try {
                RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);

                requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviDemandes>() {
                    @Override
                    public void EcmApi360Done(SuiviDemandes result) {
                        displayAlertingSuiviActivationBbox(result);
                    }

                    @Override
                    public void EcmApi360Error(Exception exception) {
                        EcmLog.e(getClass(), "Erreur de chargement suivi activation bbox : %s", exception.getMessage());
                    }
                });

                // The number loses its first character, is formatted by stringNumTel, and has its
                // spaces removed before going into the "url_alerting_suivi_activation" template.
                // The same URL is rebuilt for the request below.
                String url360 = Url360Utils.INSTANCE.buildUrl("url_alerting_suivi_activation",
                        ConvertUtility.stringNumTel(currentContrat.numeroTel.substring(1)).replace(" ", ""));
                EcmLog.d(getClass(), "Alerting suivi activation bbox : " + url360);
                requeteur.GetOne360Objet(SuiviDemandes.class, Url360Utils.INSTANCE.buildUrl("url_alerting_suivi_activation",
                        ConvertUtility.stringNumTel(currentContrat.numeroTel.substring(1)).replace(" ", "")), false, 2, false);


            } catch (Exception e) {
                // Any exception while building or sending the request is logged, and the banner
                // keeps its current state.
                ExceptionLogger.e(e);
            }
        } else {
            alertingSuiviActivation.setVisibility(View.GONE);
        }
    }

    /**
     * Whole days from the current instant to midnight of the date, truncated toward zero. Today
     * and tomorrow both give 0, yesterday gives -1, and a date two days ahead gives 1. A null date
     * gives -1, so callers treat it like a past date.
     */
    private int getDaysBetweenNowAndDate(String date) {

        if (date != null) {
            return Days.daysBetween(DateTime.now(), DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date)).getDays();
        } else {
            return -1;
        }
    }

    private void getFixePicture() {
        // isBBox4G() contracts get the fixed 4G image at once and no equipment lookup. Other
        // contracts show the generic image first and may later get a model image from getPicture.
        if (currentContrat.isBBox4G()) {
            if (getActivity() != null) {
                imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bbox_large_4g));
            }
            imvDevice.setVisibility(View.VISIBLE);
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
        } else {
            displayFixePicture();
            getPicture();
        }
    }

    /**
     * Replaces the termination container with a fresh LigneResilierFragment on every start. Using
     * replace avoids stacking copies when onStart repeats.
     */
    private void getFragmentPlusBesoinLigne() {
        if (getActivity() != null && currentContrat != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.LigneResiliationFragment, LigneResilierFragment.newInstance(currentContrat));
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Joins the number and street with a space, puts the postcode on a new line, and adds the town
     * after a space. For example, numero N, rue R, codePostal C and ville V give "N R\nC V".
     * Without a number the result is "R\nC V", and with every part null it is empty.
     */
    private String getFullAdresse(Adresses adresses) {
        String adresseFinale = adresses.numero != null ? adresses.numero : "";

        if (adresses.rue != null) {
            if (adresseFinale.length() > 0) {
                adresseFinale += " ";
            }
            adresseFinale += adresses.rue;
        }

        if (adresses.codePostal != null) {
            adresseFinale += "\n" + adresses.codePostal;
        }

        if (adresses.ville != null) {
            adresseFinale += " " + adresses.ville;
        }
        return adresseFinale;
    }

    /**
     * Fetches the contract through its self link and hands it to displayEngagement. On error, only
     * a log line is written and the commitment views keep their layout state.
     */
    private void getInfoForfait() {

        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Done(Contrats result) {
                displayEngagement(result);
            }

            @Override
            public void EcmApi360Error(Exception exception) {
                String error;
                if (exception != null && exception.getMessage() != null)
                    error = exception.getMessage();
                else
                    error = " getInfoForfait ";

                EcmLog.e("FaiLigneFragment", error);
            }
        });

        String url360 = currentContrat._links.self.href;

        EcmLog.d(FaiLigneFragment.class, "Appel de l'url : " + url360);


        requeteur.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(currentContrat._links.self.href), true, 2, true);


    }

    /**
     * Fetches the subscription again and passes it to displayPrix. Also called from onClickPrix
     * when "activation_mes_lignes_tv_label_prix" is true.
     */
    private void getInfoPrix() {
        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);
        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Abonnement>() {
            @Override
            public void EcmApi360Error(Exception exception) {
                String error;
                if (exception != null && exception.getMessage() != null)
                    error = exception.getMessage();
                else
                    error = " getInfoPrix ";

                EcmLog.e("FaiLigneFragment", error);
            }

            @Override
            public void EcmApi360Done(Abonnement result) {
                displayPrix(result);
            }
        });

        String url360 = currentContrat.getAbonnementLink();

        EcmLog.d(FaiLigneFragment.class, "Appel de l'url : " + url360);

        requeteur.GetOne360Objet(Abonnement.class, Url360.INSTANCE.absulotPath(currentContrat.getAbonnementLink()), true, 2, true);


    }

    //affichage conditionnel des boutons gerer code adulte et code achat netflix
    private void getNetflixLot2() {
        // When the flag is on, the contract is fetched and the purchase-code and adult-code block
        // is shown only if both links are present; the two buttons get their web view listeners at
        // that point. When the flag is off, the block is hidden without a request.
        if (Wording.is("flag_meslignes_codesachat_adulte")) {
            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(context, false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
                @Override
                public void EcmApi360Error(Exception exception) {
                    EcmLog.d("errer", exception.toString());
                }

                @Override
                public void EcmApi360Done(Contrats result) {
                    // result._links is read without a null check, so a missing result or missing
                    // links throws inside the callback.
                    if (result._links.codeAchat != null && result._links.codeAdulte != null) {
                        blocNetflix.setVisibility(View.VISIBLE);
                        btnGererCodeAchat.setOnClickListener(view ->
                                WebviewActivity.showWebViewActivity(getActivity(),
                                        Url360Utils.INSTANCE.buildUrl("url_gerer_code_achat", currentContrat.id), Wording.getString("title_gerer_code_achat")));
                        btnGererCodeAdulte.setOnClickListener(view ->
                                WebviewActivity.showWebViewActivity(getActivity(),
                                        Url360Utils.INSTANCE.buildUrl("url_gerer_code_adulte", currentContrat.id), Wording.getString("title_gerer_code_adulte")));
                    } else {
                        blocNetflix.setVisibility(View.GONE);
                    }
                }
            });
            requeteur.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(currentContrat._links.self.href), false);
        } else {
            blocNetflix.setVisibility(View.GONE);
        }
    }

    private void getOptions() {


        // Dispatches on the Wording value: "true" uses BonusOptionsFragment, "false" uses the
        // legacy options grid, and "carelot3" uses CareLot3Fragment for 4G box contracts and the
        // legacy grid otherwise. Any other value does nothing.
        switch (Wording.getString("flag_activer_split_optionsbonusmobiles")) {

            case "true":
                // The legacy options block is hidden because the child fragment takes its place in
                // the container.
                layoutBonusOptions.setVisibility(View.GONE);
                if (getActivity() != null) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.LigneBonusOptionsFragment, BonusOptionsFragment.newInstance(currentContrat));
                    ft.commitAllowingStateLoss();
                }
                break;
            case "false":
                displayAncienOptionAvantCareLot3();
                break;
            case "carelot3":
                if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().isBBox4G()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.GONE));
                    }

                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.LigneBonusOptionsFragment, CareLot3Fragment.newInstance(currentContrat));
                    ft.commitAllowingStateLoss();
                } else {
                    displayAncienOptionAvantCareLot3();
                }
                break;
        }
    }

    /**
     * Observes the equipment details through the view model when the contract has an equipment
     * link. Without that link, the generic image set earlier stays.
     */
    private void getPicture() {
        if (currentContrat._links.equipementsFixes != null && currentContrat._links.equipementsFixes.href != null) {
            // The LiveData observer is bound to this fragment's view lifecycle, so it goes with
            // the view.
            viewModel
                    .getEquipementFixeDetail(currentContrat._links.equipementsFixes.href)
                    .observe(getViewLifecycleOwner(), new Observer<List<EquipementFixeDetail>>() {
                        @Override
                        public void onChanged(final List<EquipementFixeDetail> equipementFixeDetail) {
                            imvDevice.setVisibility(View.VISIBLE);
                            // The size is read for logging before the null test below, so a null
                            // list would throw here.
                            EcmLog.i("FAI", " onChanged EquipementFixeDetail " + equipementFixeDetail.size());
                            if (equipementFixeDetail != null && equipementFixeDetail.size() > 0) {
                                for (EquipementFixeDetail equipement : equipementFixeDetail) {
                                    // Only decoder types "DECODEUR_TV" and "MODEM_DECODEUR_TV" are
                                    // considered. When several qualify, the last one in the list
                                    // sets the image.
                                    if (equipement != null && equipement.type != null && equipement.modele != null &&
                                            (equipement.type.contentEquals("DECODEUR_TV") || equipement.type.contentEquals("MODEM_DECODEUR_TV"))) {
                                        if (getDrawableByName(equipement.modele) != 0) {
                                            imvDevice.setImageResource(getDrawableByName(equipement.modele));
                                        }
                                    }
                                }
                            } else {
                                // An empty list puts back the generic image.
                                imvDevice.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bbox_large_generique));
                            }
                        }
                    });
        }
    }

    /**
     * Hides the options block on the UI thread. It is used for offers in the FORFAIT BLOQUE or
     * CARTE PREPAYEE family.
     */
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
     * Only hides sections. For contracts that are not 4G boxes, the visibility comes from the
     * layout.
     */
    private void initBBox4G() {
        if (currentContrat.isBBox4G()) {
            lyDemenagementMigration.setVisibility(View.GONE);
            lyMesServices.setVisibility(View.GONE);
        }
    }

    /**
     * Compares libFamilleOffre with the two family names exactly and with case. A null
     * subscription or a null family gives false.
     */
    private boolean isForfaitBloqueOrCarte() {
        return currentContrat.abonnement != null && currentContrat.abonnement.libFamilleOffre != null &&
                ("FORFAIT BLOQUE".equals(currentContrat.abonnement.libFamilleOffre) || "CARTE PREPAYEE".equals(currentContrat.abonnement.libFamilleOffre));
    }

    /**
     * The position is bounds-checked against the adapter. An item with id "-1", the trailing entry
     * added by displayOptions, opens the add-option page; any other id opens the held-options
     * page. Item ids must parse as integers.
     */
    private void itemClicked(int position) {
        if (mAdapter.getCount() > position && mAdapter.getItem(position) != null && ((Options_Item) mAdapter.getItem(position)).id != null) {
            if (Integer.parseInt(((Options_Item) mAdapter.getItem(position)).id) != -1) {
                WebviewActivity.showWebViewActivity(getActivity(),
                        Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", currentContrat.id),
                        Wording.getString("mes_lignes_options_detenus_bbox"));
            } else {
                WebviewActivity.showWebViewActivity(getActivity(),
                        Url360Utils.INSTANCE.buildUrl("url_ajouter_option_fixe", currentContrat.id),
                        Wording.getString("mes_lignes_wv_label_tout_voir"));
            }
        }
    }


    /**
     * Uses N_OFFRE and LIBELLE_OFFRE from the dictionary. Before a commercial notification has
     * been stored, both lookups return null.
     */
    private void notifCommercialeClicked() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", dicNotificiationCommerciale.get("N_OFFRE")),
                dicNotificiationCommerciale.get("LIBELLE_OFFRE"));
    }

    private void notifOffreGatosClicked() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.INSTANCE.buildUrl("url_ajouter_option_fixe", currentContrat.id),
                Wording.getString("mes_lignes_wv_label_tout_voir"));
    }

    /**
     * Toggles the alert list and sets the button label to the opposite action. For example, when
     * the list is visible, the label becomes "afficher" and the list is hidden.
     */
    private void onClickAfficherAlertBusiness(View view) {
        if (lyAlertsBusiness.getVisibility() == View.VISIBLE) {
            ((TextView) view).setText(Wording.getString("mes_lignes_tv_label_afficher_alert_business"));
            lyAlertsBusiness.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(Wording.getString("mes_lignes_tv_label_masquer_alert_business"));
            lyAlertsBusiness.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the move page only when the signed contract and its id exist; otherwise the tap does
     * nothing.
     */
    private void onClickDemenagement() {
        if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id != null) {
            WebviewActivity.showWebViewActivity(getActivity(),
                    Url360Utils.INSTANCE.buildUrl("url_modifier_demenagement",
                            AppVarManager.getCurrentContractSigned().id),
                    Wording.getString("titre_webview_demenagement"));
        }
    }

    private void onClickGererBbox() {
        BboxNavigation.openDashboard(getContext());
    }

    /**
     * Uses btnMigrationForfaitTitle as the title, so the page matches whichever label
     * setMigrationForfaitText chose.
     */
    private void onClickMigration() {
        if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id != null) {
            WebviewActivity.showWebViewActivity(getActivity(),
                    Url360Utils.INSTANCE.buildUrl("url_changer_offre_fai",
                            AppVarManager.getCurrentContractSigned().id),
                    btnMigrationForfaitTitle);
        }
    }

    /**
     * The optional refetch is asynchronous, so the dialog opens with the breakdown built by the
     * previous displayPrix. Before any displayPrix has run, lyPrixInfo is still null when passed
     * to the dialog builder.
     */
    private void onClickPrix() {

        if (Boolean.parseBoolean(Wording.getString("activation_mes_lignes_tv_label_prix")))
            getInfoPrix();
        ApplicationUtils.buildAlertDialog(getContext(), lyPrixInfo, Wording.getString("mes_lignes_ad_label_title_info_factures"));
    }

    private void onClickToutVoir() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.INSTANCE.buildUrl("url_ajouter_option_fixe", currentContrat.id),
                Wording.getString("mes_lignes_wv_label_tout_voir"));
    }


    /**
     * Reads the contract stored as Serializable under "currentContrat". Without arguments,
     * currentContrat stays null.
     */
    private void readBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            currentContrat = (ContratsList.Item) bundle.getSerializable("currentContrat");
        }
    }

    /**
     * Chooses "migrer fibre" when fibre eligibility is known and can be displayed, and "changer
     * offre" otherwise. requireContext throws if not attached; it is called from onCreateView.
     */
    private void setMigrationForfaitText() {
        EligibiliteFibreChecker eligibiliteFibreChecker = EligibiliteFibreChecker.getInstance(requireContext());
        if (eligibiliteFibreChecker.getEligibiliteFibre() == null || !eligibiliteFibreChecker.getEligibiliteFibre().canDisplay()) {
            btnMigrationForfaitTitle = Wording.getString("mes_lignes_btn_changer_offre_fai");
        } else {
            btnMigrationForfaitTitle = Wording.getString("mes_lignes_btn_migrer_fibre");
        }
        btnMigrationForfait.setText(btnMigrationForfaitTitle);
    }

    private void suiviActivationClicked() {
        WebviewActivity.showWebViewActivity(getActivity(),
                Url360Utils.INSTANCE.buildUrl("url_alertingviecourant_suivi_activation"),
                Wording.getString("mes_lignes_tv_label_suivi_activation"));
    }

    /**
     * Public entry point for the legacy options grid. It shows its block, then loads the options
     * unless the contract has no options link or the fragment is not attached.
     */
    public void displayAncienOptionAvantCareLot3() {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> layoutBonusOptions.setVisibility(View.VISIBLE));
        }

        if (currentContrat != null && currentContrat._links != null && currentContrat._links.options != null &&
                isAdded()) {
            // Offers in the FORFAIT BLOQUE or CARTE PREPAYEE family hide the options block and
            // send no request.
            if (isForfaitBloqueOrCarte()) {
                hideOptions();
                return;
            }

            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(getContext(), false);

            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Options>() {
                @Override
                public void EcmApi360Done(Options result) {
                    displayOptions(result);
                }

                @Override
                public void EcmApi360Error(Exception exception) {
                    ExceptionLogger.e(exception);
                }
            });

            // The relative href is logged as is; the request below uses the absolute path.
            String url360 = currentContrat._links.options.href;

            EcmLog.d(FaiLigneFragment.class, "Appel de l'url : " + url360);

            requeteur.GetOne360Objet(Options.class, Url360.INSTANCE.absulotPath(currentContrat._links.options.href), false, 2, true);


        }
    }

    /**
     * Puts an AssurancesFragment in its container when the person has an assurances link. It is
     * called from onActivityCreated.
     */
    public void getAssurances() {
        if (getActivity() != null && isAdded() && !isDetached()) {
            // get assurances à partir du personnes
            if (Authentification.personnes != null && Authentification.personnes._links != null && Authentification.personnes._links.assurances != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.AssurancesFragment, AssurancesFragment.newInstance(currentContrat.id, Url360.INSTANCE.absulotPath(Authentification.personnes._links.assurances.href)));
                ft.commitAllowingStateLoss();
            }
        }
    }

    // Cherche le visuel du modèle, sinon le visuel générique
    protected int getDrawableByName(String modele) {
        // ResourceUtils returns 0 when no drawable has that name. For example, modele "AB-12"
        // tries "bbox_large_ab12", then "bbox_large_ab_12", then falls back to the generic image,
        // so the result is never 0.
        int drawableId = ResourceUtils.getDrawableId(getContext(), "bbox_large_" + modele.toLowerCase().replace("-", ""));
        if (drawableId == 0) {
            drawableId = ResourceUtils.getDrawableId(getContext(), "bbox_large_" + modele.toLowerCase().replace("-", "_"));
            if (drawableId == 0) {
                drawableId = R.drawable.bbox_large_generique;
            }
        }
        return drawableId;
    }

    /**
     * Runs once per activity creation, unlike afterViews. It refreshes the context field and sets
     * up the insurance and returns fragments.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getContext();
        getAssurances();
        getAlertingBboxReturn();
    }

    /**
     * Each registered view id maps to one handler. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPrix:
                onClickPrix();
                break;
            case R.id.btnAfficherAlertBusiness:
                onClickAfficherAlertBusiness(view);
                break;
            case R.id.btnVoirTout:
                onClickToutVoir();
                break;
            case R.id.tvAlertNotifOffres:
                notifOffreGatosClicked();
                break;
            case R.id.tvAlertNotifCommerciales:
                notifCommercialeClicked();
                break;
            case R.id.btnMigration:
                onClickMigration();
                break;
            case R.id.btnDemenagement:
                onClickDemenagement();
                break;
            case R.id.btnGererBbox:
                onClickGererBbox();
                break;
            case R.id.alerting_impayee:
                // The unpaid banner opens invoices only when the Wording flag equals "true"
                // exactly and with case; otherwise the tap is ignored.
                if (Wording.getString("flag_parcours_facture").equals("true")) {
                    factureImpayeClicked();
                }
                break;
            case R.id.alerting_suivi_activation:
                suiviActivationClicked();
                break;
            case R.id.tvAlertNotificationCajoline:
                alerteCajolineClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout and binds the views. readBundle runs first so currentContrat is set
     * before onStart.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_fai_mes_lignes, container, false);

        this.readBundle();

        svContent = view.findViewById(R.id.svContant);
        //Forfait part
        imvDevice = view.findViewById(R.id.imv_device_fai);
        this.tvForfait = view.findViewById(R.id.tv_forfait);
        this.tvPrix = view.findViewById(R.id.tvPrix);
        blocNetflix = view.findViewById(R.id.bloc_netflix);
        btnGererCodeAdulte = view.findViewById(R.id.btn_gerer_code_adulte);
        btnGererCodeAchat = view.findViewById(R.id.btn_gerer_code_achat);
        lyAdresseInstallation = view.findViewById(R.id.lyAdresseInstallation);//adresse installation
        this.tvAdresseInstallation = view.findViewById(R.id.tvAdresseInstallation);//adresse installation
        this.tvEngagement = view.findViewById(R.id.tvEngagement);//engagement
        this.lyEngagement = view.findViewById(R.id.lyEngagement);//engagement
        this.tvEngagementDate = view.findViewById(R.id.tvEngagementDate);//engagement
        this.tvRemise = view.findViewById(R.id.tvRemise);//remise
        this.imvPopupRenouvellement = view.findViewById(R.id.imvPopupRenouvellement);
        this.tvFinEngagement = view.findViewById(R.id.tvFinEngagement);
        this.tvAlertFtthSansPref = view.findViewById(R.id.tvAlertFtthSansPref);
        this.tvAlertFtthAvecPref = view.findViewById(R.id.tvAlertFtthAvecPref);
        this.alertingSuiviActivation = view.findViewById(R.id.alerting_suivi_activation);
        this.alertingIncidentEnCours = view.findViewById(R.id.alerting_incident_en_cours);
        //Options part
        this.contentOptions = view.findViewById(R.id.gdv_Options);
        this.contentServices = view.findViewById(R.id.gdv_services);
        lyOptions = view.findViewById(R.id.lyOptions);
        titleOptions = view.findViewById(R.id.tv_title_options);
        loadingImageView = view.findViewById(R.id.loadingImageView);
        alertingImpayee = view.findViewById(R.id.alerting_impayee);
        //Autre part
        lyAlertsBusiness = view.findViewById(R.id.lyAlertsBusiness);
        this.btnDemenagement = view.findViewById(R.id.btnDemenagement);
        this.btnDemenagement.setText(Wording.getString("mes_lignes_btn_demenagement"));
        this.btnMigrationForfait = view.findViewById(R.id.btnMigration);
        setMigrationForfaitText();
        lyDemenagementMigration = view.findViewById(R.id.lyDemenagementMigration);
        lyLocation = view.findViewById(R.id.lyLocation2);
        this.tvLabelLocation = view.findViewById(R.id.tvLabelLocation);
        this.tvSsLabelLocation = view.findViewById(R.id.tvSsLabelLocation);
        this.tvLocation = view.findViewById(R.id.tvLocation);
        // Mes services
        lyMesServices = view.findViewById(R.id.lyMesServices);
        ivPrix = view.findViewById(R.id.ivPrix);
        servicesDetenus = view.findViewById(R.id.linkDetenus);
        // Section alert business
        tvPrixLineralayout = view.findViewById(R.id.tvPrixLinearlayout);
        lyAlertBusiness = view.findViewById(R.id.lyAlertBusiness);
        tvAlertNotifCommerciales = view.findViewById(R.id.tvAlertNotifCommerciales);
        tvAlertNotificationCajoline = view.findViewById(R.id.tvAlertNotificationCajoline);
        tvNbAlertBusiness = view.findViewById(R.id.tvNbAlertBusiness);
        tvAlertNotifOffres = view.findViewById(R.id.tvAlertNotifOffres);
        btnGererBbox = view.findViewById(R.id.btnGererBbox);
        lnGererBbox = view.findViewById(R.id.lnGererBbox);

        layoutBonusOptions = view.findViewById(R.id.ligneBonusOptions);

        // The loader keeps spinning until displayFixePicture or the 4G branch of getFixePicture
        // stops it.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        // getActivity() must be non-null here; the model is shared at activity scope.
        viewModel = new ViewModelProvider(getActivity()).get(FaiLigneViewModel.class);

        return view;
    }

    /**
     * Handles taps by position only: 0 opens the mail page, 1 opens or installs the consumption
     * app through the store, 2 opens the VOD page. Any other position does nothing.
     */
    public void onItemClicked(int position) {
        switch (position) {

            case 0://Email
                urlToLoad = Url360Utils.INSTANCE.buildUrl("service_detendu_email");
                titre = Wording.getString("service_detendu_email_titre");
                WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
                break;

            case 1:// Application de suivi conso Bbox
                ApplicationUtils.openOrLaunchStoreApp(getContext(), "fr.allano.suiviconsobbox");
                break;
            case 2:// VOD
                urlToLoad = Url360Utils.INSTANCE.buildUrl("service_detendu_vod");
                titre = Wording.getString("service_detendu_vod_titre");
                WebviewActivity.showWebViewActivity(getActivity(), urlToLoad, titre);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs under the AccountActivity class tag, not this fragment's.
        EcmLog.v(AccountActivity.class, "[onPause]");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * afterViews runs on every start, so returning to the fragment sends its requests again. Only
     * the options request is limited by optionsLoaded.
     */
    @Override
    public void onStart() {
        super.onStart();
        afterViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a Crashlytics log entry each time the view is created.
        FirebaseCrashlytics.getInstance().log("Creation FaiLigneFragment");
    }

    /**
     * Views are looked up in this fragment's own view: a fragment that replaces another one of
     * this class starts while the other's views are still in the activity's hierarchy.
     */
    public void setOnclickOnButton() {
        // getView() must be non-null; setOnclickOnButton is called from afterViews during onStart.
        this.getView().findViewById(R.id.ivPrix).setOnClickListener(this);//prix
        this.getView().findViewById(R.id.btnAfficherAlertBusiness).setOnClickListener(this);
        this.getView().findViewById(R.id.tvAlertNotifCommerciales).setOnClickListener(this);
        this.getView().findViewById(R.id.tvAlertNotifOffres).setOnClickListener(this);
        this.getView().findViewById(R.id.btnMigration).setOnClickListener(this);
        this.getView().findViewById(R.id.btnDemenagement).setOnClickListener(this);
        this.getView().findViewById(R.id.btnVoirTout).setOnClickListener(this);
        this.getView().findViewById(R.id.btnGererBbox).setOnClickListener(this);
        this.getView().findViewById(R.id.alerting_impayee).setOnClickListener(this);
        this.getView().findViewById(R.id.alerting_suivi_activation).setOnClickListener(this);
        this.getView().findViewById(R.id.tvAlertNotificationCajoline).setOnClickListener(this);
    }

    /**
     * Each present part after adresse1 adds a line break or a space. For example, adresse1 "A",
     * adresse2 "B", codePostal "C" and ville "V" give "A\nB\nC V". A null adresse1 counts as
     * empty.
     */
    private String getFullAdresse(AdresseInstallation adresses) {
        // With every part null, the result is the empty string. getAdresseInstallation then falls
        // back to the billing address for 4G box lines.
        String adresseFinale = adresses.adresse1 != null ? adresses.adresse1 : "";
        if (adresses.adresse2 != null) {
            adresseFinale += "\n" + adresses.adresse2;
        }
        if (adresses.codePostal != null) {
            adresseFinale += "\n" + adresses.codePostal;
        }
        if (adresses.ville != null) {
            adresseFinale += " " + adresses.ville;
        }
        return adresseFinale;
    }


}
