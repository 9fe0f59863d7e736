/*
 * Runs the home screen shown after login. onCreate wires the views and then starts several flows:
 * the contract request, the order and revive or battlefront banner requests, the consent setup,
 * and handling of any deep link held by the ViewModel. When the contract list arrives,
 * recuperationContrats drops terminated contracts, orders the rest and stores them in
 * AppVarManager. It then picks the current contract, rebuilds the button grid through updateItems
 * and sends one revive request per contract. Revive answers are counted down in
 * pendingReviveResponses, and the auto-scrolling banner slider is built only when the count
 * reaches zero. Launch counters in CachePreference decide when the rating popup or the V3D consent
 * dialog appears, while activity results, EventBus events and scroll callbacks refresh the grid
 * and its tooltips.
 */
package fr.allano.ecm.android.ecm.modules.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.ArrowOrientation;
import com.viewpagerindicator.CirclePageIndicator;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.CachePreference;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.SharedPreferencesManager.SharedPrefKey;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.invocation.AwsEligibiliteFibre;
import fr.allano.a360dataloader.amazon.invocation.AwsSmokeTestMonReseau;
import fr.allano.a360dataloader.amazon.objetjson.AmazonEligibiliteFibreInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.ElegibiliteMonReseauInvokeResponse;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.AccueilBouton;
import fr.allano.a360dataloader.objetjson.ChangementCoordonneesContact;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Coordonnees;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.interfaces.SimpleItemTouchHelperCallback;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceActivity;
import fr.allano.ecm.android.ecm.modules.commande.CommandeCommerciales;
import fr.allano.ecm.android.ecm.modules.commande.CommandeListner;
import fr.allano.ecm.android.ecm.modules.commande.CommandeRepository;
import fr.allano.ecm.android.ecm.modules.commande.CommandeUtils;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.conso.TableauBordActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.extensions.ViewExtensionsKt;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxDepannerUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationStatus;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsRepository;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.FragmentName;
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.PopupType;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationBandeauFragment;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.DonationsActivity;
import fr.allano.ecm.android.ecm.modules.gigasdonations.ui.PopUp;
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibre;
import fr.allano.ecm.android.ecm.modules.home.EligibiliteFibreChecker;
import fr.allano.ecm.android.ecm.modules.home.ItemAddedEvent;
import fr.allano.ecm.android.ecm.modules.home.ItemSeclectedEvent;
import fr.allano.ecm.android.ecm.modules.home.ScrollViewExt;
import fr.allano.ecm.android.ecm.modules.home.adapters.CustomSliderAdapter;
import fr.allano.ecm.android.ecm.modules.home.adapters.DashboardAdapter;
import fr.allano.ecm.android.ecm.modules.home.model.APIRessources;
import fr.allano.ecm.android.ecm.modules.home.utils.IResponseRevive;
import fr.allano.ecm.android.ecm.modules.home.utils.ReviveHomeAndShoppingUtilsKt;
import fr.allano.ecm.android.ecm.modules.home.utils.ScrollViewListener;
import fr.allano.ecm.android.ecm.modules.home.viewModel.ViewModelDashboard;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.idunique.MonIdentifiantUniqueActivity;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUserInactif;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUserJamaisUtilise;
import fr.allano.ecm.android.ecm.modules.localnotification.NotificationUtils;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.meslignes.activities.MesLignesActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.SelecteurLigneDialog;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.activities.NewFactureLocalActivity;
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils;
import fr.allano.ecm.android.ecm.modules.parametre.activities.NewParametreActivity;
import fr.allano.ecm.android.ecm.modules.parametre.utils.NavigationParamsUtils;
import fr.allano.ecm.android.ecm.modules.shopping.ShoppingActivity;
import fr.allano.ecm.android.ecm.modules.smoktest.MonReseauLoader;
import fr.allano.ecm.android.ecm.modules.uberisation.ILisnterUberisation;
import fr.allano.ecm.android.ecm.modules.uberisation.StickyBarHome;
import fr.allano.ecm.android.ecm.modules.utils.AccompagnementPrefs;
import fr.allano.ecm.android.ecm.modules.utils.ApplicationUtils;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkObject;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebviewRevive;
import fr.allano.ecm.android.ecm.modules.v3d.ConsentementHelper;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneClient;
import fr.allano.ecm.android.ecm.modules.v3d.EQualOneDialogFactory;
import fr.allano.ecm.android.ecm.modules.widget.WidgetUtils;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTrace;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTraceManager;
import fr.allano.ecm.android.ecm.utils.VersionMessageUtils;
import fr.allano.ecm.android.ecm.utils.ui.EcmTooltip;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;
import org.json.JSONException;

import static fr.allano.a360dataloader.SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_TYPE;
import static fr.allano.a360dataloader.SharedPreferencesManager.SharedPrefKeyMultiValue.S_ELIGIBILITE_FIBRE_VISIBILITY;
import static fr.allano.a360dataloader.wording.Wording.is;
import static fr.allano.a360dataloader.wording.Wording.matches;
import static fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt.*;

/**
 * The activity itself is the listener for the line selector, order loading, fibre eligibility,
 * sticky bar and revive callbacks, so all of those results come back to methods declared here.
 */
public class DashboardECMActivity extends EcmActionBarActivity implements LoadingAnimationInterface, ScrollViewListener, SelecteurLigneDialogListener, CommandeListner, AwsEligibiliteFibre.AwsEligibiliteFibreListener, ILisnterUberisation, IResponseRevive {

    // liste contrats signés
    public static ContratsList fullListContrats = null;
    /** The contract made current when the contracts are loaded; "all my lines" goes back to it. */
    public static ContratsList.Item firstContratSigne;

    public static String deepUrlACOPreferencesExtraFromLogin;
    /**
     * Replaced by a fresh list on every call to getTabContratFixeFAIM, so it holds the fixed-line
     * and FAIM contracts as of the latest call.
     */
    public static List<ContratsList.Item> tabContratFixe;
    /**
     * When true, manageActivateUberisation hides the sticky bar, clears isThereUberisation and
     * runs the unique-id check again.
     */
    public static boolean isRDVNoteValidate = false;
    /**
     * While true, getProfileDroitIdUnique returns at once, so the unique-id targeting request is
     * not sent.
     */
    public static boolean isThereUberisation = false;
    /**
     * Reset to an empty list in each onCreate; createHomeSlider reads it to build the deduplicated
     * banner HTML.
     */
    public static List<Revive> reviveHome;
    /**
     * LAYOUT
     */
    @SuppressLint("StaticFieldLeak")
    private static RelativeLayout layoutViewPager;
    /**
     * The placeholder stays visible until setWidthFromViewPagerAndRevive hides it, which happens
     * when battlefront banners are on or when HTML banners exist. onResume gives it the same
     * 1080x692 proportions as the slider.
     */
    @SuppressLint("StaticFieldLeak")
    private static ImageView slideshowPlaceholder;
    public Revive reviveSave;
    /**
     * Assigned in onCreate and read by setWidthFromViewPagerAndRevive for the screen width, so
     * that method must not run before onCreate has set it.
     */
    public WindowManager wm;
    /**
     * Looked up in onCreate. Its isCallFromDeepLink and isCallFromRdvBboxDeepLink flags decide
     * whether errorUberisation and hideDialogWating react, and whether the contract callback calls
     * manageActivateUberisation.
     */
    public StickyBarHome mStickyBarHome;
    /**
     * App-indexing client built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    private Context mContext;
    /**
     * The auto-pagination runnable advances pages only while this is true: onResume sets it and
     * onPause clears it.
     */
    private boolean isSliding;
    /**
     * Activities et fragmentManager
     */
    final PopUp dialogWaiting = PopUp.Companion.newInstance(PopupType.WAITING);
    /**
     * This manager and the transaction begun from it below are both obtained while the activity is
     * being constructed; only setupPreuveDeMarque commits the transaction.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
    /**
     * NAVIGATION
     */
    private String btnClicked;
    /**
     * Last options URL built by onClickLigne or by the single-contract branches of the options
     * handlers.
     */
    private String urlToLoad;
    /**
     * GESTION DU MULTILIGNE
     * /widget
     */
    static public List<ContratsList.Item> allMobileContrat;
    /**
     * Like allMobileContrat above, this is refreshed when the options handlers run and is passed
     * to the line selector. onCreate also sets it from the contracts already held in
     * AppVarManager.
     */
    public static List<ContratsList.Item> allBoxContrat;
    /**
     * Collects the zone "26" revive items from every contract's answer. It is reset in onCreate
     * and handed to launchReviveFromHome once no answers are pending.
     */
    private static List<Revive> listeReviveOfAllContratHome;
    /**
     * Count of revive requests not yet answered. It is raised before the requests go out and
     * lowered by each answer or failure; the slider is built when it drops to zero.
     */
    private int pendingReviveResponses;
    /**
     * Set past the page shown when a page is selected; setCampain wraps it into the adapter range.
     */
    private int currentPage = 0;
    /**
     * Holds -1 until a first page is selected. onPageSelected recomputes the campaign only when
     * the selected position differs from this value.
     */
    private int previousPage = -1;
    /**
     * HOME SCREEN NORMAL
     */
    private ArrayList<AccueilBouton> homeItems;
    /**
     * Enabled optional buttons offered as shortcut candidates. updateItems rebuilds the list, and
     * it is passed to the shortcut and settings screens and to the ViewModel.
     */
    private ArrayList<AccueilBouton> raccourciButtons;
    /**
     * onScrollChanged shows the new-shortcut tooltip only while this is true.
     */
    private boolean addedRaccourci = false;
    private ItemSeclectedEvent mEvent;
    private ItemAddedEvent newEvent;
    /**
     * positionNew and positionAdd stay -1 until an EventBus event arrives. onScrollChanged treats
     * -1 as "no tooltip requested" and uses the stored events to anchor the tooltip.
     */
    private int positionNew = -1;
    private int positionAdd = -1;
    /**
     * GESTION RECYCLERVIEW
     */
    private DashboardAdapter mSimpleAdapter;
    /**
     * Created together with the adapter in updateItems; it attaches drag handling to the grid
     * through SimpleItemTouchHelperCallback.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Objets
     */
    private ImageView btnParametres;
    /**
     * Champs de recherche
     */
    private ConstraintLayout mSearch;
    /**
     * The search bar is shown or hidden by showSearchIfNeeded, depending on a wording rule matched
     * against the person id.
     */
    private EditText mEditSearch;
    /**
     * Bandeau instant gagnant
     **/

    private CardView bandeauIG;
    private TextView bodyIG;
    private TextView txtIG;
    private ImageView animCadeau;
    /**
     * layout battelfront
     */
    private RelativeLayout layoutBattelfront;
    /**
     * Web view that receives the battlefront cookie and URL in launchReviveFromBattelFrontHome.
     */
    private WebviewRevive webviewBattelfront;
    /**
     * layout éligibilité fibre
     */
    private RelativeLayout layoutEligibiliteFibre;
    private TextView eligibiliteFibreTextView;
    private TextView eligibiliteFibreVerifyTextView;
    /**
     * Assigned only in checkEligibiliteFibre when the eligibility flag is on. onSuccess, onError,
     * displayBandeauEligibilite and onClickEligibiliteFibre all read it afterwards.
     */
    private EligibiliteFibreChecker eligibiliteFibreChecker;
    /**
     * objets (compte/adsl/forfait..)
     */
    private RecyclerView recyclerView;
    /**
     * Found by id in createHomeSlider rather than in onCreate, so it stays null until a slider has
     * been built.
     */
    private ViewPager mViewPager;
    private RelativeLayout rootView;
    /**
     * Reports scrolling to onScrollChanged, which decides when the shortcut tooltips appear.
     */
    private ScrollViewExt mRootScrollView;
    private CirclePageIndicator mIndicator;
    /**
     * Nombre de lignes
     */
    private int mNombreMob = 0;
    /**
     * These counts, with mNombreMob above, come from the last contract load and are passed to
     * AccueilBouton.isEnabled. They are zero until contracts arrive, so any updateItems run before
     * that sees zero lines.
     */
    private int mNombreFixe = 0;
    private int mBboxNonTokyo = 0;
    private int mMobileonlymulti = 0;
    /**
     * Set once the inactive-user notification tag has been sent. onResume then skips the generic
     * first-page UTM tag a single time and clears the flag.
     */
    private boolean isSendTagCoFromLocalNotification = false;
    /**
     * PopUp
     */
    private CachePreference mCachePreference;
    /**
     * Rating popup root, assigned in initPopupViews, so it is null until the popup has been set up
     * once.
     */
    private View lyPopup;
    private String mUrl;
    private View mainLayout;
    private TextView mErrorText;
    //ID UNIQUE
    private boolean openIdUnique;
    /**
     * Notification icon in the top bar. It shows a dot or a plain icon depending on the stored
     * B_JOURNAL_ACTIVTE_IS_NEW value.
     */
    private ImageView journalActiviteImageView;
    //Objet Technique V3D
    private Dialog mEQualOneDialog;
    //Revive
    private HashMap<Integer, Boolean> hashMapHtmlRevive;
    /**
     * htmlsFinale holds the deduplicated HTML of every banner. htmlFinalToLoad is the subset
     * capped at nbMaxReviveAafficher, and only that subset is given to the slider adapter.
     */
    private ArrayList<String> htmlsFinale;
    private ArrayList<String> htmlFinalToLoad;
    private int nbMaxReviveAafficher;
    /**
     * The handler and runnable move the pager on the main thread. The EventBus handlers also
     * replace this handler field to post their synthetic scroll callback.
     */
    private Handler handler;
    private Runnable update;
    /**
     * Time of the last page change. The runnable moves only when 4000 ms have passed since then,
     * so a manual swipe pushes back the next automatic move.
     */
    private long saveTime;
    /**
     * Cancelled before it is replaced and again in onDestroy, so at most one pagination timer
     * belongs to the activity.
     */
    private Timer swipeTimer;
    /**
     * Kept only so that onDestroy can cancel a pending 15-minute retry of the unique-id screen.
     */
    private Timer idUniqueRetryTimer;
    private CustomSliderAdapter customSliderAdapter;
    private ViewModelDashboard viewModel;


    /**
     * Gestion des contrats
     * ---------------------------------------
     */

    private void checkEligibiliteFibre() {
        // Nothing happens when the feature flag is off. A checker that can display shows the
        // banner only if it holds a displayable result; otherwise a new eligibility request is
        // sent, and its answer comes back through onSuccess or onError.
        if (EligibiliteFibreChecker.getInstance(this).isFlagEligibiliteFibre()) {
            eligibiliteFibreChecker = EligibiliteFibreChecker.getInstance(this);
            if (eligibiliteFibreChecker.canDisplay()) {
                if (eligibiliteFibreChecker.getEligibiliteFibre() != null
                        && eligibiliteFibreChecker.getEligibiliteFibre().canDisplay()) {
                    displayBandeauEligibilite(eligibiliteFibreChecker.getEligibiliteFibre() != null
                            ? eligibiliteFibreChecker.getEligibiliteFibre().getType()
                            : EligibiliteFibre.EligibiliteType.AUCUN);
                }
            } else {
                eligibiliteFibreChecker.requestElegibiliteFibre(this);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void checkIfDisplayPopupApp() {
        // The launch counter is raised on every call, before the flag is read, so the modulo tests
        // below include the current launch.
        mCachePreference.increaseLancement(SharedPrefKey.I_NbLancement);

        // Cases 0, -2 and -3 are the values passed to setFlag by the close, "non" and "never"
        // buttons in initPopupViews. -1, passed by "oui", and any other value fall to default,
        // which only runs the consent check.
        int flagLancement = (int) SharedPreferencesManager.getValue(this, SharedPrefKey.I_FLAG_LANCEMENT, 0);
        switch (flagLancement) {
            case 0:
                // The popup appears when the launch count is a multiple of the wording threshold.
                // With a threshold of 5, for example, launches 5, 10 and 15 show it, and
                // initPopupViews resets the counter each time. On other launches the V3D consent
                // check runs instead.
                if (mCachePreference.getNbLancement() %
                        Wording.getInstance().getSeuilNbLancement("seuilNbLancementCommentaire") == 0) {
                    initPopupViews();
                    lyPopup.setVisibility(View.VISIBLE);
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_notation_app", "Popin_avis", false, false);
                } else {
                    showConsentMonitoringData();
                }
                break;
            case -2:
                if ((mCachePreference.getNbLancement() %
                        Wording.getInstance().getSeuilNbLancement("seuilNbLancementApresRefuser")) == 0) {
                    initPopupViews();
                    lyPopup.setVisibility(View.VISIBLE);
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_notation_app", "Popin_avis", false, false);
                } else {
                    showConsentMonitoringData();
                }
                break;
            case -3:
                if ((mCachePreference.getNbLancement() %
                        Wording.getInstance().getSeuilNbLancement("seuilNbLancementApresNePlusMeRappeler")) == 0) {
                    initPopupViews();
                    lyPopup.setVisibility(View.VISIBLE);
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_notation_app", "Popin_avis", false, false);
                } else {
                    showConsentMonitoringData();
                }
                break;
            default:
                showConsentMonitoringData();
                break;
        }
    }

    private void checkIntent() {
        // A widget launch opens the consumption screen directly. The saved widget contract id is
        // passed only when at least one mobile contract is known and an id is stored; otherwise
        // null is passed.
        EcmLog.v(DashboardECMActivity.class, "[checkIntent] start");
        Bundle extras = getIntent().getExtras();
        // Ouverture depuis le widget : aller directement à la conso
        if (extras != null && extras.getBoolean("from_widget")) {
            onClickConso(null,
                    CollectionUtils.isNotEmpty(AppVarManager.getContratsSignesTypeMobile())
                            && SharedPreferencesManager.existValue(this, SharedPrefKey.S_Id_Contrat_Widget)
                            ? (String) SharedPreferencesManager.getValue(this, SharedPrefKey.S_Id_Contrat_Widget)
                            : null);
        }
    }

    /**
     * Null entries are skipped. FAIM and box 4G contracts count as fixed lines here, so they make
     * this return true even when their type is mobile.
     */
    private boolean containsLigneFixe(List<ContratsList.Item> contratsSignes) {
        final List<ContratsList.Item> contrats = contratsSignes;
        // Check si contrat contient fixe
        for (ContratsList.Item item : contrats) {
            if (item == null) {
                // continue
            } else if (item.isFixe() || item.isFAIM() || item.isBBox4G()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mobile contract counts only when it is not FAIM, box 4G or Meursault. An empty or null
     * list gives false.
     */
    private boolean containsLigneMobile(List<ContratsList.Item> contratsSignes) {
        final List<ContratsList.Item> contrats = contratsSignes;
        if (CollectionUtils.isNotEmpty(contrats)) {
            // Check si contrat contient mobile
            for (ContratsList.Item item : contrats) {
                if (item == null) {
                    // continue
                } else if (item.isMobile() && !item.isFAIM() && !item.isBBox4G() && !item.isMeursault()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called from the request error callback. The error view and the stop of the progress
     * indicator are posted to the UI thread because they touch views.
     */
    private void contratsErreurs(Exception e) {
        EcmLog.d(DashboardECMActivity.class, "Erreur de chargement des ContratSignés : %s", e.getMessage());
        DashboardECMActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
                mErrorText.setText("Aucune ligne n’a été trouvée.\nNous vous invitons à vous reconnecter ultérieurement.");
                stopSplash(false);
            }
        });
    }

    private void dismissEQualOneDialog() {
        if (mEQualOneDialog != null && mEQualOneDialog.isShowing()) {
            mEQualOneDialog.dismiss();
        }
    }

    /**
     * Shown when no authenticated person or links are available, so no contract request can be
     * built. Only the second button does anything, and it just closes the dialog.
     */
    private void displayAlertMaintenance() {
        final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
        dialog.setImageErr(R.drawable.img_maintenance);
        dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_bouygues_fermer"));
        dialog.setTextContent(Wording.getString("login_text_erreur_indispo"));
        dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

            @Override
            public void onClickBtn2() {
                dialog.dismiss();
            }

            @Override
            public void onClickBtn1() {
            }
        });
        dialog.show(this);
    }

    private void displayBandeauEligibilite(EligibiliteFibre.EligibiliteType type) {
        try {
            int visibility;
            // For the VILLE type, a visibility stored after the user closed the banner takes
            // precedence. A stored value that cannot be parsed falls back to visible, and every
            // other type is shown.
            if (type == EligibiliteFibre.EligibiliteType.VILLE && SharedPreferencesManager.existMultiValue(context, SharedPrefKey.S_ELIGIBILITE_FIBRE, S_ELIGIBILITE_FIBRE_VISIBILITY.getLabel())) {
                try {
                    visibility = Integer.parseInt((String) SharedPreferencesManager.getMultiValue(context, SharedPrefKey.S_ELIGIBILITE_FIBRE, S_ELIGIBILITE_FIBRE_VISIBILITY.getLabel()));
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                    visibility = View.VISIBLE;
                }
            } else {
                visibility = View.VISIBLE;
            }

            // The visibility is read back after being set, so the texts, close button and display
            // tag are prepared only when the banner is actually visible.
            layoutEligibiliteFibre.setVisibility(visibility);
            if (layoutEligibiliteFibre.getVisibility() == View.VISIBLE) {
                eligibiliteFibreTextView.setText(Html.fromHtml(eligibiliteFibreChecker.getMainWording()));
                eligibiliteFibreVerifyTextView.setText(Wording.getString(type == EligibiliteFibre.EligibiliteType.VILLE ? "eligibilite_fibre_verifier_ville" : "eligibilite_fibre_verifier"));

                ImageView imageView = ((ImageView) findViewById(R.id.close));
                // The close button exists only for VILLE. Tapping it stores GONE, so later
                // launches keep the banner hidden through the check above.
                imageView.setVisibility(type == EligibiliteFibre.EligibiliteType.VILLE ? View.VISIBLE : View.GONE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layoutEligibiliteFibre.setVisibility(View.GONE);
                        SharedPreferencesManager.setMultiValue(context, SharedPrefKey.S_ELIGIBILITE_FIBRE, S_ELIGIBILITE_FIBRE_VISIBILITY.getLabel(), String.valueOf(View.GONE));
                        CommanderUtils.tag(DashboardECMActivity.this, "tag_click_fermeture_eligibilite_fibre", "tag_click_fermeture_eligibilite_fibre", true, false);
                    }
                });

                // The display tag name depends on whether the checker reports a fixed-type
                // contract.
                CommanderUtils.tag(this, eligibiliteFibreChecker.hasContratTypeFixe() ? "tag_affichage_migration_eligibilite_fibre" : "tag_affichage_acquisition_eligibilite_fibre");
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void gestionInterfaceDeepLink() {
        EcmLog.i("EcmLog:", " viewModel.getDeepLink() " + viewModel.getDeepLink());

        // Gérer ici les deepLink qui ouvre aucune page
        manageDeepLinks(viewModel.getDeepLink(), this);

        if (viewModel.getDeepLink() != null) {
            //Redirection deeplink FIN DE COLLECTE
            if (viewModel.getDeepLink().contains(getDeepUrlDonGIGA()) || viewModel.getDeepLink().contains(getDeepUrlBtecmDonGIGA())) {
                if (DonationsRepository.getInstance(this).getStatus() == DonationStatus.FALSE) {
                    DonationsActivity.Companion.open(context, FragmentName.COLLECTE_TERMINER);
                } else {
                    dialogWaiting.show(fragmentManager, "WAITING");
                    viewModel.getLamdaPreuveMarqueDonFromDeepLink().observe(this, result -> {
                        dialogWaiting.dismiss();
                        if (!result.isEmpty() && result.equals("OOPS")) {
                            PopUp.Companion.newInstance(PopupType.OOPS).show(fragmentManager, "OOPS");
                        } else {
                            try {
                                // valueOf throws for a string that is not a FragmentName constant;
                                // that exception is logged and nothing opens. Constants other than
                                // PRESENTATION and DEJA_DONNE also open nothing.
                                FragmentName valueId = FragmentName.valueOf(result);
                                switch (valueId) {
                                    case PRESENTATION:
                                        DonationsActivity.Companion.open(context, FragmentName.PRESENTATION);
                                        break;
                                    case DEJA_DONNE:
                                        DonationsActivity.Companion.open(context, FragmentName.DEJA_DONNE);
                                        break;
                                }
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                        }
                    });
                }
            }
            // This chain is separate from the gift-giga test above, so one link can trigger both.
            // The uberisation branch applies only when the link is neither a shortcut link nor a
            // unique-id link.
            if (viewModel.getDeepLink().contains(getDeepUrlBtecmRaccourcis())) {
                final Intent listRaccourciIntent = new Intent(DashboardECMActivity.this, AddRaccourciActivity.class);
                // The shortcut screen opens each time the shortcut LiveData emits, with request
                // code 1000. recuperationContrats feeds that LiveData after the contracts load.
                viewModel.getRaccourciLiveData().observe(this, new Observer<List<AccueilBouton>>() {
                    @Override
                    public void onChanged(List<AccueilBouton> accueilBoutonList) {
                        listRaccourciIntent.putExtra("raccourciButtons", (Serializable) accueilBoutonList);
                        DashboardECMActivity.this.startActivityForResult(listRaccourciIntent, 1000);
                    }
                });
            } else if (viewModel.getDeepLink().contains(getDeepIdUnique())) {
                viewModel.rubriqueCommandes("url_suivre_commande");
            } else if (is("flag_activer_uberisation")) {
                //gestion uberisation deepLink, une fois la liste des contrats reçue
                EcmLog.i("EcmLog:", " 1 viewModel.getDeepLink() " + viewModel.getDeepLink());
                // Sticky bar links wait for the contract list LiveData, which the contract
                // callback sets, so the bar is initialised with the loaded items.
                viewModel.getfullListContrats().observe(this, items -> {
                    // The box appointment link is compared case-insensitively with its btecm form,
                    // while the other links use exact equality or containment. Each matching
                    // branch sets the bar action and isCallFromDeepLink. The contract callback
                    // checks isCallFromDeepLink before calling manageActivateUberisation.
                    EcmLog.i("EcmLog:", " 2 viewModel.getDeepLink() " + viewModel.getDeepLink());
                    //  Ouvrir le deepLink de la sticky bar (prendre RDV)
                    if (viewModel.getDeepLink().toLowerCase().equals(getDeepUrlBtecmUberRdvBbox().toLowerCase()) || viewModel.getDeepLink().contains(getDeepUrlUberRdvBbox())) {
                        mStickyBarHome.setActivity(this);
                        mStickyBarHome.mStickyBarAction = StickyBarHome.StickyBarAction.ouvrirPageAfficherRdv;
                        mStickyBarHome.isCallFromRdvBboxDeepLink = true;
                        mStickyBarHome.isCallFromDeepLink = true;
                        dialogWaiting.show(fragmentManager, "WAITING");
                        mStickyBarHome.init(this, items);
                    } else if (viewModel.getDeepLink().equals(getDeepUrlBtecmUberSuiviTechnicien()) || viewModel.getDeepLink().contains(getDeepUrlUberSuiviTechnicien())) {
                        mStickyBarHome.setActivity(this);
                        mStickyBarHome.mStickyBarAction = StickyBarHome.StickyBarAction.ouvrirPageSuiviGeoRdv;
                        mStickyBarHome.isCallFromDeepLink = true;
                        dialogWaiting.show(fragmentManager, "WAITING");
                        mStickyBarHome.init(this, items);
                    } else if (viewModel.getDeepLink().equals(getDeepUrlBtecmUberNoteTechnicien()) || viewModel.getDeepLink().contains(getDeepUrlUberNoteTechnicien())) {
                        mStickyBarHome.setActivity(this);
                        mStickyBarHome.mStickyBarAction = StickyBarHome.StickyBarAction.ouvrirPageNotationRdv;
                        mStickyBarHome.isCallFromDeepLink = true;
                        dialogWaiting.show(fragmentManager, "WAITING");
                        mStickyBarHome.init(this, items);
                    } else if (viewModel.getDeepLink().equals(getDeepUrlBtecmUberRetardTechnicien())) {
                        mStickyBarHome.mStickyBarAction = StickyBarHome.StickyBarAction.ouvrirPageRetardRdv;
                        dialogWaiting.show(fragmentManager, "WAITING");
                        mStickyBarHome.isCallFromDeepLink = true;
                        mStickyBarHome.init(this, items);
                    } else if (viewModel.getDeepLink().equals(getDeepUrlBtecmUberRdvAnnule()) || viewModel.getDeepLink().contains(getDeepUrlUberRdvAnnule())) {
                        mStickyBarHome.mStickyBarAction = StickyBarHome.StickyBarAction.ouvrirPageAnnulerRdv;
                        dialogWaiting.show(fragmentManager, "WAITING");
                        mStickyBarHome.isCallFromDeepLink = true;
                        mStickyBarHome.init(this, items);
                    }
                });
            }
        }
    }

    /**
     * Linear scan that returns the first button with the given id, or null when no button matches.
     * items must not be null.
     */
    private AccueilBouton getItemForID(final List<AccueilBouton> items, int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return items.get(i);
            }
        }
        return null;
    }

    private void getProfileDroitIdUnique() {
        // The targeting check runs only for account holders, and only while no sticky bar flow is
        // active.
        if (isThereUberisation) return;
        if (AppVarManager.getCategorieClient() == AppVarManager.EnmProfilUtilisateur.TITULAIRE) {
            isCible();
        }
    }

    /**
     * Recursive scan from index i for the first non-Meursault contract, which becomes current in
     * AppVarManager and ContratPreference and is stored in firstContratSigne. For example,
     * [Meursault, Mobile] with i = 0 recurses to index 1 and selects the mobile contract. If every
     * entry is Meursault, the recursion stops past the end and nothing is changed.
     */
    private void initContratSigne(int i) {
        if (i >= AppVarManager.getContratsSignes().size()) {
            return;
        }
        // Les contrats Meursault ne peuvent pas être le contrat courant
        if (AppVarManager.getContratsSignes().get(i).isMeursault()) {
            initContratSigne(i + 1);
        } else {
            AppVarManager.setCurrentContratSigne(AppVarManager.getContratsSignes().get(i));
            ContratPreference.setCurrentContratSigne(this, AppVarManager.getCurrentContractSigned());
            firstContratSigne = AppVarManager.getContratsSignes().get(i);
        }

    }

    private void initCurrentContratSigne() {
        // The request object is created before the URL is chosen; the listener decides what
        // happens with the result.
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ContratsList>() {
            @Override
            public void EcmApi360Error(Exception exc) {
                contratsErreurs(exc);
            }

            @Override
            public void EcmApi360Done(ContratsList objet) {
                // recuperationContrats runs first, so AppVarManager already holds the current
                // contract when the LiveData emits and when the uberisation check below runs.
                DashboardECMActivity.this.recuperationContrats(objet);
                if (objet != null) {
                    viewModel.setfullListContrats(objet);
                }
                // Skipped while a sticky bar deep link has set its flags, since that flow calls
                // init on the bar itself with the loaded items.
                if (AppVarManager.getCurrentContractSigned() != null) {
                    if (!mStickyBarHome.isCallFromDeepLink && !mStickyBarHome.isCallFromRdvBboxDeepLink) {
                        manageActivateUberisation();
                    }
                }
            }

        });

        // The signed-contracts link is preferred and the used-contracts link is the fallback. With
        // neither link the method returns without a request or a progress indicator.
        if (Authentification.personnes != null && Authentification.personnes._links != null) {
            if (Authentification.personnes._links.contratsSignes != null && Authentification.personnes._links.contratsSignes.href != null) {
                requeteurApi360Utils.GetOne360Objet
                        (ContratsList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.contratsSignes.href), true);
            } else if (Authentification.personnes._links.contratsUtilises != null && Authentification.personnes._links.contratsUtilises.href != null) {
                requeteurApi360Utils.GetOne360Objet
                        (ContratsList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.contratsUtilises.href), true);
            } else {
                return;
            }
            // The progress indicator starts only once a request has been sent.
            startSplash(false);
        } else {
            // No authenticated person or no links: the maintenance alert is shown instead of
            // sending a request.
            displayAlertMaintenance();
        }

    }

    private void initPopupViews() {
        // Resetting the counter here makes the threshold count start again from zero after each
        // display of the popup.
        mCachePreference.resetLancement(SharedPrefKey.I_NbLancement);

        lyPopup = findViewById(R.id.ly_popup);

        // Closing stores flag 0, so the first threshold applies again next time. Here and in the
        // "oui", "non" and "later" handlers, the consent check runs only when ConsentementHelper
        // allows it.
        findViewById(R.id.bt_close_first_window).setOnClickListener(view -> {
            lyPopup.setVisibility(View.GONE);
            mCachePreference.setFlag(0);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_clic_notation_app_fermer", "tag_clic_notation_app_fermer", true, false);

            if (ConsentementHelper.canShowConsent(mContext)) {
                showConsentMonitoringData();
            }
        });

        // "oui" opens the store listing and stores flag -1. From then on checkIfDisplayPopupApp
        // takes its default branch and does not show the popup again.
        findViewById(R.id.rl_oui_first_window).setOnClickListener(view -> {
            ApplicationUtils.openStore(DashboardECMActivity.this, getPackageName());
            lyPopup.setVisibility(View.GONE);
            mCachePreference.setFlag(-1);
            lyPopup.setVisibility(View.GONE);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_clic_notation_app_oui", "tag_clic_notation_app_oui", true, false);
            AdjustManager.trackEvent("clicked_like");

            if (ConsentementHelper.canShowConsent(mContext)) {
                showConsentMonitoringData();
            }
        });

        // "non" opens the feedback form and stores flag -2, so the popup comes back on the
        // seuilNbLancementApresRefuser threshold.
        findViewById(R.id.rl_non_first_window).setOnClickListener(view -> {
            onClickOpenFormulaireEloquant();
            mCachePreference.setFlag(-2);
            lyPopup.setVisibility(View.GONE);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_clic_notation_app_non", "tag_clic_notation_app_non", true, false);
            AdjustManager.trackEvent("clicked_dislike");

            if (ConsentementHelper.canShowConsent(mContext)) {
                showConsentMonitoringData();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title_first_window);
        tvTitle.setTypeface(BouyguesReadFont.getLight());
        tvTitle.setText(Wording.getString("title_dialog_popup_commentaire"));

        ((TextView) findViewById(R.id.tv_oui_first_window)).setText(Wording.getString("oui_dialog_popup_commentaire"));
        ((TextView) findViewById(R.id.tv_non_first_window)).setText(Wording.getString("non_dialog_popup_commentaire"));
        ((TextView) findViewById(R.id.tv_body_thumb_first_window)).setText(Wording.getString("soutenir_dialog_popup_commentaire"));
        ((TextView) findViewById(R.id.tv_comment_first_window)).setText(Wording.getString("noter_dialog_popup_commentaire"));
        ((TextView) findViewById(R.id.tv_comment_second_window)).setText(Wording.getString("donner_avis_dialog_popup_commentaire"));
        ((TextView) findViewById(R.id.tv_comment_response_second_window)).setText(Wording.getString("envoyer_remarques_dialog_popup_commentaire"));

        TextView tvNever = (TextView) findViewById(R.id.tv_never_second_window);
        tvNever.setText(Wording.getString("never_dialog_popup_commentaire"));
        // "never" stores flag -3, which selects the seuilNbLancementApresNePlusMeRappeler
        // threshold. Unlike the other buttons, it does not run the consent check afterwards.
        tvNever.setOnClickListener(v -> {
            mCachePreference.setFlag(-3);
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_clic_notation_app_ne_plus_demander", "tag_clic_notation_app_ne_plus_demander", true, false);
            lyPopup.setVisibility(View.GONE);
        });

        TextView tvLater = (TextView) findViewById(R.id.tv_later_second_window);
        tvLater.setText(Wording.getString("later_dialog_popup_commentaire"));
        // "later" does not change the flag, so the next threshold stays the one tied to the
        // previous answer.
        tvLater.setOnClickListener(view -> {
            CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_clic_notation_app_Plustard", "tag_clic_notation_app_Plustard", true, false);
            lyPopup.setVisibility(View.GONE);

            if (ConsentementHelper.canShowConsent(mContext)) {
                showConsentMonitoringData();
            }
        });
    }

    /**
     * Sends one revive request per non-null contract, each counted before any is sent. Responses
     * come back through onReceivedResponse.
     */
    private void launchRequestReviveHome() {
        // For example, four contracts with one null entry add 3 to the pending count, and three
        // requests go out, each tagged with its list index i.
        pendingReviveResponses += AppVarManager.getContratsSignes().size() - Collections.frequency(AppVarManager.getContratsSignes(), null);
        for (int i = 0; i < AppVarManager.getContratsSignes().size(); i++) {
            if (AppVarManager.getContratsSignes().get(i) != null) {
                ReviveHomeAndShoppingUtilsKt.launchRequestReviveSlidePromo(context, this, AppVarManager.getContratsSignes().get(i).id, i, "26");
            }
        }
    }

    private void manageActivateUberisation() {

        try {
            // The flag test only controls logging; the bar's init is called in every case.
            if (is("flag_activer_uberisation") && !isRDVNoteValidate) {
                EcmLog.i(StickyBarHome.TAG, "manageActivateUberisation ");
            }
            this.mStickyBarHome.init(this);
            // After a validated rating the bar is hidden and isThereUberisation is cleared, so the
            // unique-id check that it was blocking can run.
            if (isRDVNoteValidate) {
                mStickyBarHome.setVisibility(View.GONE);
                isThereUberisation = false;
                getProfileDroitIdUnique();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    private void onClickOpenFormulaireEloquant() {
        UtilsMethod.openFormulaireEloquant(this);

    }

    /**
     * The wording flag chooses the bills path: "webview" opens the bills URL in a web view, "true"
     * opens the native bills screen, and any other value opens nothing. deepLinkValue is not read.
     */
    public static void openFactureWithDebrayabilite(Context c, String deepLinkValue) {
        switch (Wording.getString("flag_parcours_facture")) {
            case "webview":
                WebviewActivity.showWebViewActivity(c, Url360Utils.INSTANCE.buildUrl("url_mes_factures"), Wording.getString("titre_webview_factures"));
                break;
            case "true":
                final Intent factureActivity = new Intent(c, NewFactureLocalActivity.class);
                c.startActivity(factureActivity);
                break;
        }
    }

    private void openFactures(String deepLinkValue) {

        //Enregistrer la Date de dernière facturation dans Les SharedPreferences
        Date date = new Date();
        // The current instant is stored as the last-billing date, formatted in Europe/Paris time
        // with a literal Z suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        String utcTime = sdf.format(date);
        SharedPreferencesManager.setValue(mContext, SharedPrefKey.S_DerniereFacturation, utcTime);
        openFactureWithDebrayabilite(this, deepLinkValue);

    }

    private void openIdUnique() {
        // Request code 8 lets onActivityResult recognise this screen's result and schedule a retry
        // after a general error.
        Intent i = new Intent(this, MonIdentifiantUniqueActivity.class);
        i.putExtra("KEY_FLOW", "FLOW_PERSONNALISATION_LOGIN");
        i.putExtra("FROM", "DASHBOARD");
        startActivityForResult(i, 8);
    }

    private void recuperationContrats(ContratsList contratsList) {

        // A null list does nothing. The progress indicator is stopped only when a list arrives.
        if (contratsList != null) {
            stopSplash(false);
            fullListContrats = contratsList;
            // A list with no items stops here, after being stored in fullListContrats and before
            // any filtering, counting, widget or revive step.
            if (contratsList.items == null) {
                return;
            }
            ArrayList<ContratsList.Item> itemsListchecked = new ArrayList<>();
            ArrayList<ContratsList.Item> ishowenonresilieList = new ArrayList<>();

            // Every item goes into the list that includes terminated contracts. Only
            // non-terminated items get a display name and join the checked list; the name is the
            // user's saved libelle_<id> label when present, else the offer label.
            for (ContratsList.Item item : contratsList.items) {
                if (!item.isResilie()) {
                    if (PreferenceManager.getDefaultSharedPreferences(this).contains("libelle_" + item.id)) {
                        item.abonnement.nomAffichage = PreferenceManager.getDefaultSharedPreferences(this).getString("libelle_" + item.id, item.abonnement.libelle == null ? "" : item.abonnement.libelle);
                    } else {
                        item.abonnement.nomAffichage = item.abonnement.libelle;
                    }
                    itemsListchecked.add(item);
                }
                ishowenonresilieList.add(item);
            }

            // With no active contract the user is logged out and shown the terminated-account
            // dialog. The return skips the widget, eligibility and revive steps.
            if (itemsListchecked.size() == 0) {
                NavigationParamsUtils.logoutwithoutPopupForCompteResilie(context, getApplication());
                CommanderUtils.getInstance().sendCommanderTag(context, "tag_compte_resilie_affichage_popup", "Pop_in_client_resilie", false, false);
                final ErrorAuthentDialog dialog = new ErrorAuthentDialog();
                dialog.setImageErr(R.drawable.img_maintenance);
                dialog.setTextBtn2(Wording.getString("bt_dialog_sortie_vers_site_bouygues"));
                dialog.setTextContent(Wording.getString("login_text_erreur_compte_resilie"));
                dialog.setOnDialogBtnClicked(new ErrorAuthentDialog.OnDialogBtnClicked() {

                    @Override
                    public void onClickBtn2() {
                        CommanderUtils.getInstance().sendCommanderTag(context, "tag_compte_resilie_clic_aller_vers_site", "Pop_in_client_resilie", true, false, CommanderUtils.Data.create("%libelle_bouton%", Wording.getString("bt_dialog_sortie_vers_site_bouygues")));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.operator.example/mon-compte/dashboard"));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickBtn1() {
                    }
                });
                dialog.show(context);
                return;
            } else {
                // The counts below are computed on active contracts only and feed isEnabled in
                // updateItems.
                ContratPreference.setAllContratSigne(this, itemsListchecked);
                // Compter les lignes
                this.mNombreMob = viewModel.nbLigneMobile(itemsListchecked);
                this.mNombreFixe = viewModel.nbLigneBbox(itemsListchecked);
                this.mBboxNonTokyo = viewModel.nbBboxNonTokyo(itemsListchecked);
                this.mMobileonlymulti = viewModel.nbMobileonlymulti(itemsListchecked);
                int i = 0;
                boolean isReorganized = false;
                // If any contract has a saved position_<id> preference, the list counts as
                // reordered by the user. Contracts without one keep whatever position they already
                // carry.
                for (ContratsList.Item item : itemsListchecked) {
                    if (PreferenceManager.getDefaultSharedPreferences(this).contains("position_" + item.id)) {
                        item.position = PreferenceManager.getDefaultSharedPreferences(this).getInt("position_" + item.id, i);
                        isReorganized = true;
                    }
                    i++;
                }
                // Default order: line type in descending string order, so "MOBILE" comes before
                // "FIXE". Then blocked plans and prepaid cards go after the others, and finally
                // lines are ordered by phone number, with a missing number first.
                if (!isReorganized) {
                    // Tri par type de ligne, puis forfaits bloqués / cartes prépayées en dernier, puis par numéro
                    Collections.sort(itemsListchecked, (item1, item2) -> {
                        boolean isBloque1 = "FORFAIT BLOQUE".equals(item1.abonnement.libFamilleOffre)
                                || "CARTE PREPAYEE".equals(item1.abonnement.libFamilleOffre);
                        boolean isBloque2 = "FORFAIT BLOQUE".equals(item2.abonnement.libFamilleOffre)
                                || "CARTE PREPAYEE".equals(item2.abonnement.libFamilleOffre);
                        if (item2.typeLigne != null && item1.typeLigne != null && !item1.typeLigne.equals(item2.typeLigne)) {
                            return item2.typeLigne.compareTo(item1.typeLigne);
                        }
                        if (isBloque1 != isBloque2) {
                            return isBloque1 ? 1 : -1;
                        }
                        if (item1.numeroTel == null && item2.numeroTel == null) {
                            return 0;
                        }
                        if (item1.numeroTel == null) {
                            return -1;
                        }
                        if (item2.numeroTel == null) {
                            return 1;
                        }
                        return item1.numeroTel.compareTo(item2.numeroTel);
                    });
                } else {
                    // Ascending saved position replaces the default order once any position has
                    // been saved.
                    Collections.sort(itemsListchecked, (item1, item2) -> item1.position - item2.position);
                }

                // AppVarManager must hold the sorted list before initContratSigne, and the current
                // contract must be set before updateItems, which checks it for shortcut 6.
                AppVarManager.setContratsSignes(itemsListchecked);
                AppVarManager.setContratsSignesWithResilie(ishowenonresilieList);
                getProfileDroitIdUnique();
                initContratSigne(0);
                updateItems();

                // updateItems has just rebuilt raccourciButtons; pushing them to the LiveData
                // releases the shortcut deep link observer.
                if (raccourciButtons != null) {
                    viewModel.setRaccourciLiveData(raccourciButtons);
                }
                // Without a contract other than Meursault there is no current contract to alert on.
                if (AppVarManager.getCurrentContractSigned() != null) {
                    // The alert request needs the adapter and homeItems, which updateItems has
                    // just prepared.
                    APIRessources apiRessource = new APIRessources(mContext, mSimpleAdapter, homeItems);
                    apiRessource.getAlertingNotification(AppVarManager.getCurrentContractSigned());
                }
                // The rating popup check runs only on loads that produced at least one active
                // contract.
                TableauBordActivity.hasDisplayedRevive = false;
                checkIfDisplayPopupApp();
            }

            // post l'id de ligne sélectionnée par l'utilisateur (selecteur en home) pour le widget
            if (AppVarManager.getCurrentContractSigned() != null) {
                // The widget receives the current contract if it is mobile, else the first mobile
                // contract. When there is no mobile contract it receives the not-available action.
                if (AppVarManager.getCurrentContractSigned().isMobile()) {
                    WidgetUtils.post(this, "fr.allano.ecm.androidAPPWIDGET_LOGIN", AppVarManager.getCurrentContractSigned());
                } else {
                    if (CollectionUtils.isNotEmpty(AppVarManager.getContratsSignesTypeMobile())) {
                        WidgetUtils.post(this, "fr.allano.ecm.androidAPPWIDGET_LOGIN", (ContratsList.Item) AppVarManager.getContratsSignesTypeMobile().get(0));
                    } else {
                        WidgetUtils.post(this, "APPWIDGET_NOT_AVAILBLE", null);
                    }
                }
            }

            // Check bandeau éligibilité fibre
            checkEligibiliteFibre();

            // Revive requests are sent again on each successful load; pendingReviveResponses adds
            // this batch to any count still outstanding.
            if (!is("flag_activer_bannieres_battlefront")) {
                launchRequestReviveHome();
            }
        }
    }

    private void sendResponseV3D(boolean positifResponse) {
        // The answer is sent before the dialog is dismissed; both final-choice buttons end here.
        EQualOneClient.getInstance(DashboardECMActivity.this).sendConsentMonitoringData(positifResponse);

        dismissEQualOneDialog();
    }

    private void setCampain(List<String> htmlsFinale) {
        // Wraps currentPage into the adapter range. With 5 pages, a currentPage of 5 becomes 0, so
        // the timer loops back to the first banner.
        currentPage = currentPage % customSliderAdapter.getCount();

        // The campaign name and destination are read from the HTML at the shown index, but only
        // when that index exists in the list passed in. A null name leaves the campaign id
        // unchanged.
        if (mViewPager.getCurrentItem() < htmlsFinale.size()) {
            String campaign = UtilsMethod.getBaliseReviveCampaignName(htmlsFinale.get(mViewPager.getCurrentItem()));
            int destination = UtilsMethod.getBaliseReviveCampaignDestination(htmlsFinale.get(mViewPager.getCurrentItem()));
            if (campaign != null) {
                UtilsMethod.setCampaignId(campaign, destination);
            }
        }
    }

    private void setIsShowMonReseauTest() {
        // The result listener is attached after check is called. A success marks the path finished
        // when the person is not eligible, and errors are ignored.
        if (MonReseauLoader.INSTANCE.isShowMonReseauTest()) {
            AwsSmokeTestMonReseau.getInstance(DashboardECMActivity.this).check(Authentification.getIdPersons());

            AwsSmokeTestMonReseau.getInstance(DashboardECMActivity.this).setOnSmokeTestElegibleMonReseauResponse(new AwsSmokeTestMonReseau.OnSmokeTestElegibleMonReseauResponse() {
                @Override
                public void onSuccess(ElegibiliteMonReseauInvokeResponse.ElegibiliteMonReseauPayload payload) {
                    MonReseauLoader.INSTANCE.setParcoursFinished(DashboardECMActivity.this, !payload.eligible);
                }

                @Override
                public void onError(AwsError awsError) {
                }
            });
        }
    }

    private void setJournalActiviteImageView() {
        journalActiviteImageView = findViewById(R.id.journal_activte_notification);
        journalActiviteImageView.setImageResource(R.drawable.ic_ico_notif_home_navbar);
        journalActiviteImageView.setVisibility(View.GONE);

        // The icon stays hidden unless the journal flag is on. A stored value is applied at once;
        // the observer stores the first answer only when nothing is stored yet, and otherwise
        // keeps showing the stored value.
        if (this.viewModel.isFlagJournalActivite()) {
            journalActiviteImageView.setVisibility(View.VISIBLE);
            if (SharedPreferencesManager.existValue(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW)) {
                journalActiviteImageView.setImageResource(SharedPreferencesManager.getBoolean(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW) ?
                        R.drawable.ic_ico_notif_point_navbar_home : R.drawable.ic_ico_notif_home_navbar);
            }
            try {
                this.viewModel.checkIsNewNotif().observe(this, it -> {
                    if (it.getFirst() != null) {
                        if (!SharedPreferencesManager.existValue(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW)) {
                            journalActiviteImageView.setImageResource(it.getFirst() ? R.drawable.ic_ico_notif_point_navbar_home
                                    : R.drawable.ic_ico_notif_home_navbar);
                            SharedPreferencesManager.setValue(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW, it.getFirst());
                        } else {
                            journalActiviteImageView.setImageResource(SharedPreferencesManager.getBoolean(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW) ?
                                    R.drawable.ic_ico_notif_point_navbar_home : R.drawable.ic_ico_notif_home_navbar);
                        }
                    }
                });
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            journalActiviteImageView.setOnClickListener(view -> {
                ChatLauncher.openJournalActivite(this);
            });
        }

    }

    private void setWidthFromViewPagerAndRevive(RelativeLayout l) {
        // The slider keeps a 1080x692 aspect at full screen width. A 1440 px wide screen, for
        // example, gives 1440 * 692 / 1080 = 922 px after integer division.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthLcl = size.x;
        int heightLocal = (widthLcl * 692) / 1080;//pour dimension 692 X 1080
        l.setLayoutParams(new FrameLayout.LayoutParams(widthLcl, heightLocal));
        l.setVisibility(View.VISIBLE);
        // With battlefront on, the placeholder is hidden as soon as the layout is sized. Otherwise
        // it is hidden only when HTML banners are loaded.
        if (is("flag_activer_bannieres_battlefront")) {
            slideshowPlaceholder.setVisibility(View.GONE);
        } else {
            if (CollectionUtils.isNotEmpty(htmlFinalToLoad)) {
                slideshowPlaceholder.setVisibility(View.GONE);
            }
        }
    }

    private void setupEQualOne() {
        // The dialog must exist before synchronisation starts, because the completion callback can
        // show it through showConsentMonitoringData.
        setupEQualOneDialog();
        EQualOneClient.getInstance(DashboardECMActivity.this).synchronizeConsentMonitoringData(DashboardECMActivity.this, () -> DashboardECMActivity.this.showConsentMonitoringData());
    }

    private void setupEQualOneDialog() {
        // BUTTON_NEGATIVE and 1 are final answers: both stop asking, disable the V3D launch
        // counter and send the answer. 0 defers the question and resets the counter. 3 opens the
        // terms and leaves the dialog open; other codes do nothing.
        mEQualOneDialog = EQualOneDialogFactory.create(DashboardECMActivity.this, which -> {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE: {
                    // Refus définitif
                    ConsentementHelper.setAskLater(mContext, false);
                    mCachePreference.disableLancement(SharedPrefKey.I_NbLancementConcentementV3D);
                    sendResponseV3D(false);
                    break;
                }
                case 3: {
                    // Ouvrir les cgu
                    ConsentementHelper.setAskLater(mContext, true);
                    WebviewActivity.showHtmlContentInWebViewActivity(mContext, Wording.getString("label_page_cgu"), "CGU");
                    break;
                }
                case 0: {
                    // Réponse reportée : le compteur de lancements repart à zéro
                    ConsentementHelper.setAskLater(mContext, true);
                    mCachePreference.resetLancement(SharedPrefKey.I_NbLancementConcentementV3D);
                    dismissEQualOneDialog();
                    break;
                }
                case 1: {
                    // Acceptation définitive
                    ConsentementHelper.setAskLater(mContext, false);
                    mCachePreference.disableLancement(SharedPrefKey.I_NbLancementConcentementV3D);
                    sendResponseV3D(true);
                    break;
                }
                default: {
                    // Do nothing
                }
            }
        });
    }

    // Preuve de marque
    private void setupPreuveDeMarque() {
        // Nothing is set up when the donation status is FALSE. The banner fragment is created once
        // per call and added only if it is not yet added, so later true results only change the
        // visibility.
        if (DonationsRepository.getInstance(this).getStatus() != DonationStatus.FALSE) {
            FrameLayout preuveDeMarqueBandeau = findViewById(R.id.preuve_de_marque_bandeau);
            DonationBandeauFragment donationBandeauFragment = DonationBandeauFragment.newInstance();

            viewModel.getLamdaPreuveMarqueDon().observe(this, (Boolean result) -> {
                if (result) {
                    preuveDeMarqueBandeau.setVisibility(View.VISIBLE);
                    if (!donationBandeauFragment.isAdded()) {
                        CommanderUtils.click(this, "tag_don_giga_afficher_banniere", "tag_don_giga_afficher_banniere");
                        fragmentTransaction.replace(R.id.preuve_de_marque_bandeau, donationBandeauFragment, donationBandeauFragment.getClass().getName());
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } else {
                    preuveDeMarqueBandeau.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showConsentMonitoringData() {

        // The counter and threshold are read before the branches; only the last branch uses them.
        int nbLancementApp = mCachePreference.getNbLancementConcentementV3D();
        int nbSeuil = Wording.getInstance().getSeuilNbLancement("seuilNbLancementConcentementV3D");

        // Three exclusive cases. A pending "ask again" shows the dialog without the No button. An
        // answer already given disables the counter. Otherwise, with consent data present and a
        // counter that is not -1 and is a multiple of the threshold, the counter is raised and the
        // dialog shows with No; threshold 3 and counter 6, for example, shows it and leaves 7.
        if (EQualOneClient.getInstance(this).askAgainConstement()) {
            showEQualOneDialog(false);
        } else if (EQualOneClient.getInstance(this).responseAlReadyGiven()) {
            // Supprimer le compteur dans les préférences
            mCachePreference.disableLancement(SharedPrefKey.I_NbLancementConcentementV3D);
        } else if (EQualOneClient.getInstance(this).hasConsentMonitoringData() && nbLancementApp != -1 && nbLancementApp % nbSeuil == 0) {
            // incrémenter le compteur dans les préférences
            mCachePreference.increaseLancement(SharedPrefKey.I_NbLancementConcentementV3D);
            showEQualOneDialog(true);
        }
    }

    private void showEQualOneDialog(boolean showNoButton) {

        // Nothing happens while the dialog is missing or already showing. A failure while
        // preparing its views is logged, and the dialog is still shown.
        if (mEQualOneDialog != null && !mEQualOneDialog.isShowing()) {
            try {
                mEQualOneDialog.findViewById(R.id.button_negative).setVisibility((showNoButton) ? View.VISIBLE : View.GONE);
                TextView tvTitle = (TextView) mEQualOneDialog.findViewById(R.id.tv_message);

                // Le texte dépend de l'acceptation déjà donnée par l'utilisateur
                if (EQualOneClient.getInstance(this).isAccepted()) {
                    tvTitle.setText(Wording.getString("aidez_nous_a_mieux_parametre_cas_continuer", "Vous participez au programme d’amélioration du réseau, vos données nous sont précieuses. Souhaitez vous continuer à nous autoriser à mesurer vos volumes de consommation data mobile et à traiter vos données de localisation ?"));
                } else {
                    tvTitle.setText(Wording.getString("aidez_nous_a_mieux_parametre", "Participez à l’amélioration de la qualité de notre réseau en nous autorisant à mesurer vos volumes de consommation data mobile et à traiter vos données de localisation."));
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            mEQualOneDialog.show();

        }
    }

    private void showSearchIfNeeded() {
        // The search bar appears only when the wording rule matches the person id; its hint text
        // comes from wording.
        if (matches("flag_activer_moteur_recherche", Authentification.getIdPersons())) {

            mEditSearch.setHint(Wording.getString("smoke_test_search_bar"));
            mSearch.setVisibility(View.VISIBLE);
        } else {
            mSearch.setVisibility(View.GONE);
        }
    }

    private void updateAutoPaginationViewPager(final ArrayList<String> htmlsFinale) {

        // The Handler is bound to the looper of the calling thread. The Timer thread only posts
        // the runnable, so the ViewPager is changed on that looper and never on the Timer thread.
        handler = new Handler();
        update = new Runnable() {
            public void run() {
                // The page moves only if 4000 ms have passed since saveTime, the adapter has pages
                // and the screen is resumed. currentPage++ passes the old value and then
                // increments it, and setCampain wraps it later.
                if (System.currentTimeMillis() - saveTime >=
                        4000L && customSliderAdapter.getCount() > 0) {
                    if (isSliding) {
                        mViewPager.setCurrentItem(currentPage++, true);
                        saveTime = System.currentTimeMillis();
                    }
                }
            }
        };
        // Any earlier timer is cancelled first, so rebuilding the slider does not leave two timers
        // ticking.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        saveTime = System.currentTimeMillis();
        swipeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 0L, 4000L);

        loadSlideshow();
    }

    /**
     * Check if button ma ligne exist and is mandatory.
     *
     * @return the button ma ligne, or null
     */
    public AccueilBouton checkIfbtnMaLigneExist() {
        // homeItems must already be built by updateItems. The first match in list order is
        // returned.
        for (AccueilBouton item : this.homeItems) {
            if (item.isObligatory() && (item.isTypeOf("bbox only") || item.isTypeOf("mobile only"))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Check if button mes lignes exist and is mandatory.
     *
     * @return the button mes lignes, or null
     */
    public AccueilBouton checkIfbtnMesLignesExist() {
        for (AccueilBouton item : this.homeItems) {
            if (item.isObligatory() && (item.isTypeOf("bbox multi") || item.isTypeOf("mobile multi") || item.isTypeOf("multi"))) {
                return item;
            }
        }
        return null;
    }

    /**
     * Initialize the slider.
     */
    public void createHomeSlider() {
        // The capped list is cleared and then refilled from the deduplicated HTML of reviveHome,
        // so a rebuild replaces the banners rather than appending to them.
        htmlFinalToLoad.clear();
        htmlsFinale = ReviveHomeAndShoppingUtilsKt.listHtmlWithoutDoublon(reviveHome);
        //trouver les zones à afficher limiter par wording
        ReviveHomeAndShoppingUtilsKt.listeMaxReviveToShow(htmlsFinale, nbMaxReviveAafficher, htmlFinalToLoad);

        // Each banner index starts with its seen flag set to false in hashMapHtmlRevive;
        // onPageSelected flips a flag to true when its page is shown.
        for (int i = 0; i < htmlsFinale.size(); i++) {
            hashMapHtmlRevive.put(i, false);
        }

        // A new adapter is created on each build from the capped list only.
        customSliderAdapter = new CustomSliderAdapter(this, htmlFinalToLoad, "DASHBOARD");


        // Instantiate a ViewPager
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // The container is sized and made visible before the adapter is attached.
        setWidthFromViewPagerAndRevive(DashboardECMActivity.layoutViewPager);
        mViewPager.setAdapter(customSliderAdapter);


        mIndicator = findViewById(R.id.indicator);
        mIndicator.setFillColor(getResources().getColor(R.color.g_8));
        mIndicator.setStrokeColor(getResources().getColor(R.color.g_7));
        mIndicator.setStrokeWidth((float) 2);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //revive
                if (hashMapHtmlRevive != null) {
                    // Only positions registered at build time are marked; an unknown position is
                    // left out of the map.
                    if (hashMapHtmlRevive.get(position) != null && !hashMapHtmlRevive.get(position)) {
                        hashMapHtmlRevive.put(position, true);

                    }
                }
                // Selecting the same position again is ignored. A new position restarts the 4 s
                // wait by resetting saveTime.
                if (previousPage == -1 || previousPage != position) {
                    // The next automatic move continues from the page now shown.
                    currentPage = position + 1;
                    setCampain(htmlsFinale);
                    saveTime = System.currentTimeMillis();
                    previousPage = position;
                }
            }
        });
        updateAutoPaginationViewPager(htmlsFinale);
    }

    @Override
    public void errorUberisation(String error) {
        // Only sticky bar flows started from a deep link show the error dialog. The flag is then
        // cleared, so a later error from a normal init stays silent.
        if (mStickyBarHome.isCallFromDeepLink) {
            try {
                IdUniqueDialog errorIdUniqueDialog = IdUniqueDialog.errorDialog(Wording.getString("popup_id_unique_fermer").toUpperCase(), Wording.getString("uberisation_popup_oops_error"), "", R.drawable.img_oops);

                IdUniqueDialog.setClickListenerbtn2(view -> errorIdUniqueDialog.dismiss());
                errorIdUniqueDialog.setCancelable(true);
                runOnUiThread(() -> {
                    errorIdUniqueDialog.show(DashboardECMActivity.this);
                });
                dialogWaiting.dismiss();
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            mStickyBarHome.isCallFromDeepLink = false;
        }
    }

    /**
     * Gérer les infos liées au SEO
     */
    public Action getIndexApiAction() {
        // Builds a completed view action for app indexing; onStart and onStop pass it when
        // starting and ending the indexing session.
        Thing object = new Thing.Builder()
                .setName("DashboardECM Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    public List<ContratsList.Item> getTabContratFixeFAIM() {
        // A null signed list or null entries give an empty result. A contract is kept when its
        // line type is "FIXE" or it is FAIM.
        tabContratFixe = new ArrayList<>();
        if (AppVarManager.getContratsSignes() != null) {
            for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
                if (item != null) {
                    if ((item.typeLigne != null && item.typeLigne.equals("FIXE")) || item.isFAIM()) {
                        tabContratFixe.add(item);
                    }
                }
            }
        }
        return tabContratFixe;
    }

    @Override
    public void hideDialogWating(String error) {
        // The waiting popup is closed here only for deep-link sticky bar flows; errorUberisation
        // handles the error case.
        if (mStickyBarHome.isCallFromDeepLink) {
            dialogWaiting.dismiss();
        }
    }

    public boolean isCartePrepeye(ContratsList.Item item) {
        // True only for a non-null item whose offer family is exactly "CARTE PREPAYEE".
        if (item != null) {
            if (item.abonnement != null && item.abonnement.libFamilleOffre != null) {
                if (item.abonnement.libFamilleOffre.equals("CARTE PREPAYEE")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vérifie si le titulaire est ciblé pour l'identifiant unique
     */
    public void isCible() {
        // Two chained requests: the holder's contact details first, then their change-eligibility
        // link. An error in either step is dropped and nothing is shown.
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Coordonnees>() {
            @Override
            public void EcmApi360Error(Exception exc) {

            }

            @Override
            public void EcmApi360Done(Coordonnees objet) {
                // The second requester is prepared in the first callback and used only when the
                // eligibility link is present.
                RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(DashboardECMActivity.this, false);
                requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ChangementCoordonneesContact>() {
                    @Override
                    public void EcmApi360Error(Exception exc) {

                    }

                    @Override
                    public void EcmApi360Done(ChangementCoordonneesContact objet) {
                        if (objet != null) {
                            if (objet.personne != null && objet.personne.identite != null) {
                                // isCartePrepayee stays true only when every contract is a
                                // non-terminated "FB" market line. isExclu stays true only when
                                // every contract is a prepaid card. An empty list leaves both
                                // true, which blocks the modal.
                                boolean isExclu = true;
                                boolean isCartePrepayee = true;
                                for (ContratsList.Item item : AppVarManager.getContratsSignes()) {
                                    if (item == null || item.ligneMarche == null || !item.ligneMarche.equals("FB")
                                            || item.statut == null || item.statut.equals("RESILIE")) {
                                        isCartePrepayee = false;
                                    }
                                    if (!isCartePrepeye(item)) {
                                        isExclu = false;
                                    }
                                }
                                Authentification.coordonneesContact = objet;

                                // The modal is forced only for untargeted holders, with the flag
                                // on. A pending unique-id deep link opens order tracking first and
                                // then the screen. Any other pending deep link defers the screen
                                // to the next onResume through openIdUnique.
                                if (!objet.personne.identite.cible && !isCartePrepayee && !isExclu &&
                                        is("flag_activer_forcer_modale_identifiant_unique")) {

                                    if (DeepLinkObject.INSTANCE.getDeeplink() != null && !DeepLinkObject.INSTANCE.getDeeplink().isEmpty()) {
                                        if (DeepLinkObject.INSTANCE.getDeeplink().contains(getDeepIdUnique())) {
                                            viewModel.rubriqueCommandes("url_suivre_commande");
                                            openIdUnique();
                                        } else {
                                            openIdUnique = true;
                                        }

                                    } else {
                                        openIdUnique();
                                    }

                                }
                            }
                        }


                    }
                });
                // The follow-up request goes out only when the contact details carry a usable
                // eligibility link.
                if (objet != null) {
                    if (objet._links.eligibiliteChangementCoordonnees != null) {
                        if (objet._links.eligibiliteChangementCoordonnees.href != null) {
                            requeteurApi360Utils.GetOne360Objet(ChangementCoordonneesContact.class,
                                    Url360.INSTANCE.absulotPath(objet._links.eligibiliteChangementCoordonnees.href),
                                    true);
                        }
                    }
                }


            }

        });
        // No request is made when the person, its links or its coordinates link are missing.
        if (Authentification.personnes != null && Authentification.personnes._links != null) {
            if (Authentification.personnes._links.coordonneesContact != null) {
                requeteurApi360Utils.GetOne360Objet
                        (Coordonnees.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.coordonneesContact.href), true);
            }
        }
    }

    public void launchReviveFromBattelFrontHome(String html) {
        if (is("flag_activer_bannieres_battlefront")) {
            //lancer le battelFront
            setWidthFromViewPagerAndRevive(layoutBattelfront);

            //reinitinialiser les cookies ensuite loader battelfront avec l'audience lors de l'apelle de la fonction

            webviewBattelfront.setCookie(context, html, Wording.getUrl("path_battelfront_zone_home"));
            // The cookie from the audiences HTML is set before loadUrl, so the first page load
            // already carries it.
            webviewBattelfront.loadUrl(Wording.getUrl("url_battelfront_home"));
            webviewBattelfront.setVisibility(View.VISIBLE);
        }
    }

    public void launchReviveFromHome(List<Revive> reviveList, String screenName) {
        // Ignored when battlefront banners are on. Otherwise the revive lists are built for the
        // screen and the slider is rebuilt from reviveHome.
        if (!is("flag_activer_bannieres_battlefront")) {
            ReviveHomeAndShoppingUtilsKt.createListesReviveHomeAndShopping(reviveList, screenName);
            createHomeSlider();
        }
    }

    public void loadSlideshow() {
        // Only shows the container; createHomeSlider has already sized it.
        DashboardECMActivity.layoutViewPager.setVisibility(View.VISIBLE);
    }

    public void loadbandeau() {
        try {
            //load IG
            if (UtilsMethod.isInstantGagnantactivated(Wording.getString("flag_date_instant_gagnant_debut"), Wording.getString("flag_date_instant_gagnant_fin"))) {
                // This block runs only between the wording start and end dates. The banner shows
                // an animated gift and, on click, tags the event and opens the URL the ViewModel
                // derives from the person once it emits.
                bandeauIG.setVisibility(View.VISIBLE);
                bodyIG.setText(Html.fromHtml(Wording.getString("bandeau_ig_body")));
                txtIG.setText(Wording.getString("bandeau_ig_btn"));
                Glide.with(getApplicationContext())
                        .asGif()
                        .load(R.raw.jeu_cadeau)
                        .into(animCadeau);

                bandeauIG.setOnClickListener(view -> {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_click_jeu_instant_gagnant",
                            "Jeu_instant_gagnant", true, false, CommanderUtils.Data.create("%libelle_bouton%",
                                    Wording.getString("bandeau_ig_btn")));
                    AdjustManager.trackEvent("clicked_jeuinstantgagnant");
                    if (Authentification.personnes != null) {
                        viewModel.urlInstantGagnant(Authentification.personnes).observe(this, url -> WebviewActivity.showWebViewActivity(this, url, ""));
                    }

                });

            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Ouvrir le click d'un item dans l'interface home
     *
     * @param position la position du bouton cliqué
     */
    public void navigationECM(int position) {
        // position indexes homeItems, so it must match the adapter order set by the last
        // updateItems.
        AccueilBouton item = homeItems.get(position);
        if (item != null) {
            // The button base picks the action: FULL opens a screen or web view, INTENT opens
            // another app or its store page, and URL handles bills and order tracking. Any other
            // base does nothing.
            switch (item.getBase()) {
                // Lancement d'un écran
                case "FULL":
                    if (item.getUrl().startsWith("btecm://")) {
                        if (item.getUrl().contentEquals("btecm://MES_LIGNES")) {

                            onClickMesLignes(null);
                        } else if (item.getUrl().contentEquals("btecm://TOUTES_MES_LIGNES")) {
                            final Intent intent = new Intent(this, MesLignesActivity.class);
                            intent.putExtra("fragment", "toutes_mes_lignes");
                            startActivity(intent);
                        } else if (item.getUrl().contentEquals("btecm://TDB")) {
                            onClickConso(null, null);
                        } else if (item.getUrl().contentEquals("btecm://info_perso")) {
                            onClickCompte(null);
                        } else if (item.getUrl().contentEquals("btecm://ASSISTANCE")) {
                            onClickAssistance(null);
                        } else if (item.getUrl().contentEquals("btecm://SHOPPING")) {
                            onclickShopping();
                        } else if (item.getUrl().contentEquals("btecm://optionsfai")) {
                            onclickOptionsBox(item);
                        } else if (item.getUrl().contentEquals("btecm://options")) {
                            onclickOptionsMobile(item);
                        } else if (item.getUrl().contentEquals("btecm://STORELOCATOR")) {
                            openStoreLocator(null);
                        } else if (item.getUrl().contentEquals("btecm://AUTODIAG")) {
                            BboxDepannerUtils.openDiagnostic(this);
                        } else if (item.getUrl().contentEquals("btecm://RACCOURCI")) {
                            final Intent listRaccourciIntent = new Intent(this, AddRaccourciActivity.class);
                            listRaccourciIntent.putExtra("raccourciButtons", raccourciButtons);
                            startActivityForResult(listRaccourciIntent, 1000);
                        } else if (item.getUrl().contentEquals("btecm://ASSISTANCE_BBOX")) {
                            ChatLauncher.openAssistanceBbox(this);
                        } else if (item.getUrl().contentEquals("btecm://gestion_bbox")) {
                            BboxNavigation.openDashboard(this);
                        } else if (item.getUrl().contentEquals("btecm://RESEAU_MOBILE")) {
                            viewModel.openMeteoResau(this);
                        } else if (item.getUrl().contentEquals("btecm://SmokeTest_reseau")) {
                            // The network test opens only while its path is not yet finished.
                            if (!MonReseauLoader.INSTANCE.isParcoursFinished(this)) {
                                MonReseauLoader.INSTANCE.openMonReseau(this);
                            }
                        }
                    } else if (item.getUrl().startsWith("btecmwv://") && item.getUrl().length() > 10) {
                        WebviewActivity.showWebViewActivity(this, "http://" + item.getUrl().substring(10), item.getTitre());
                    } else if (item.getUrl().startsWith("btecmwvs://") && item.getUrl().length() > 11) {
                        WebviewActivity.showWebViewActivity(this, "https://" + item.getUrl().substring(11), item.getTitre());
                    } else {
                        WebviewActivity.showWebViewActivity(this, item.getUrl(), item.getTitre());
                    }
                    break;

                /** Launch another application */
                case "INTENT":

                    ApplicationUtils.openOrLaunchStoreApp(this, item.getUrl());
                    break;
                // ouvrir une url spécifique
                case "URL":
                    // Bills record the date and open the bills path. Order tracking passes the URL
                    // to the ViewModel and stores the adapter's order id when it has one. Other
                    // URLs do nothing.
                    if (item.getUrl().contains("url_mes_factures")) {
                        //Suivi de facturation
                        openFactures(null);
                    } else if (item.getUrl().contains("url_suivre_commande")) {
                        if (item.getUrl() != null) {
                            viewModel.rubriqueCommandes(item.getUrl());
                        }
                        if (StringUtils2.isNotEmpty(mSimpleAdapter.getIdCommand())) {
                            SharedPreferencesManager.setValue(context, SharedPrefKey.S_ID_SUIVI_COMMANDE, mSimpleAdapter.getIdCommand());
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Traiter le retour des activités lancées depuis la home
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 is the unique-id screen. Only a result flagged as a general error
        // schedules a single retry.
        if (requestCode == 8) {
            if (data != null) {
                boolean generalError = data.getBooleanExtra(MonIdentifiantUniqueActivity.GENERAL_ERROR, false);
                if (generalError) {
                    // Nouvelle tentative après 15 minutes
                    final Timer time = new Timer();
                    // The timer is kept in a field so onDestroy can cancel it; its task calls
                    // openIdUnique from the timer thread.
                    idUniqueRetryTimer = time;
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            openIdUnique();
                        }
                    };
                    time.schedule(task, 900000L);

                }
            }
        } else if (requestCode == 1000) {
            // Back from the shortcut or settings screen: with no saved shortcut, the last grid
            // entry is removed and the adapter is refreshed.
            if (CollectionUtils.isEmpty(PreferencesDashboard.getRaccourciFromPrefs())) {
                if (CollectionUtils.isNotEmpty(homeItems)) {
                    homeItems.remove(homeItems.size() - 1);
                    if (mSimpleAdapter != null) {
                        mSimpleAdapter.change(homeItems);
                    }
                }
            }
        } else if (requestCode == 13013) {
            // This result refreshes the notification icon from the stored new-item flag.
            if (journalActiviteImageView != null) {
                Boolean result = SharedPreferencesManager.getBoolean(context, SharedPrefKey.B_JOURNAL_ACTIVTE_IS_NEW);
                journalActiviteImageView.setImageResource(result ? R.drawable.ic_ico_notif_point_navbar_home : R.drawable.ic_ico_notif_home_navbar);
            }
        }
    }

    /*
     * Aide & assistance
     * ---------------------------------------
     */

    public void onClickAssistance(String deeplinkValue) {
        // With both mobile and fixed lines, the deep link key chooses the mobile chat, the box
        // chat or the assistance screen, defaulting to getKEY_DEEPLINK_URL_ASSISATNCE; any other
        // value opens nothing. With only one kind of line, the matching chat opens directly, and
        // with neither nothing opens.
        if (containsLigneMobile(AppVarManager.getContratsSignes()) && containsLigneFixe(AppVarManager.getContratsSignes())) {

            if (deeplinkValue == null) {
                deeplinkValue = getKEY_DEEPLINK_URL_ASSISATNCE();
            }
            switch (deeplinkValue) {

                case "deepUrlBtecmAssistanceMobile":
                    ChatLauncher.openAssistanceMobile(this);
                    break;
                case "deepUrlBtecmAssistanceBbox":
                    ChatLauncher.openAssistanceBbox(this);
                    break;

                case "deepUrlBtecmAssistance":
                    Intent newAssistanceActivity = new Intent(DashboardECMActivity.this, NewAssistanceActivity.class);
                    startActivity(newAssistanceActivity);
                    break;
            }
        } else if (containsLigneMobile(AppVarManager.getContratsSignes()) && !containsLigneFixe(AppVarManager.getContratsSignes())) {
            ChatLauncher.openAssistanceMobile(this);
        } else if (containsLigneFixe(AppVarManager.getContratsSignes()) && !containsLigneMobile(AppVarManager.getContratsSignes())) {
            ChatLauncher.openAssistanceBbox(this);
        }

    }

    public void onClickCompte(String deepLinkvalue) {
        final Intent intent = new Intent(DashboardECMActivity.this, AccountActivity.class);
        // The deep link value is forwarded under the info-perso key only when it is present.
        if (deepLinkvalue != null) {
            intent.putExtra(getKEY_DEEPLINK_INFO_PERSO(), deepLinkvalue);
        }
        startActivity(intent);
    }

    /*
     * Conso & autres comptes
     * ---------------------------------------
     */

    public void onClickConso(String deepLinkvalue, String val) {
        // Both optional values are added as extras only when non-null.
        final Intent intent = new Intent(DashboardECMActivity.this, TableauBordActivity.class);
        if (deepLinkvalue != null) {
            intent.putExtra(getKEY_DEEPLINK_CONSO(), deepLinkvalue);
        }
        if (val != null) {
            intent.putExtra(getKEY_DEEPLINK_ID_CONTRAT(), val);
        }
        // The consumption performance trace is started right before the screen is launched.
        ECMPerformanceTraceManager.INSTANCE.startTrace(ECMPerformanceTrace.maConso);
        startActivity(intent);

    }

    /*
     * Migrer --> Eligibilité fibre
     * ---------------------------------------
     */

    public void onClickEligibiliteFibre(View v) {
        // The eligibility page opens for the current contract id.
        WebviewActivity.showWebViewActivity(this, eligibiliteFibreChecker.buildUrl(AppVarManager.getCurrentContractSignedID()), eligibiliteFibreChecker.getWebViewTitle());
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_click_eligibilite_fibre", "tag_click_eligibilite_fibre", true, false);
        AdjustManager.trackEvent("cliked_banner_eligibilite_fibre");
        // Masquer le bandeau si type vaut VILLE
        if (eligibiliteFibreChecker != null && eligibiliteFibreChecker.getEligibiliteFibre() != null && eligibiliteFibreChecker.getEligibiliteFibre().getType() == EligibiliteFibre.EligibiliteType.VILLE) {
            // A VILLE banner is stored as GONE after one click, so displayBandeauEligibilite keeps
            // it hidden on later launches. It is hidden now with INVISIBLE, which keeps its space
            // in the layout.
            SharedPreferencesManager.setMultiValue(context, SharedPrefKey.S_ELIGIBILITE_FIBRE, S_ELIGIBILITE_FIBRE_VISIBILITY.getLabel(), String.valueOf(View.GONE));
            layoutEligibiliteFibre.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * OPTIONS
     * ---------------------------------------
     */

    // CALLBACK Du SelecteurLigneDialog

    @Override
    public void onClickLigne(ContratsList.Item item) {
        if (item != null) {
            // btnClicked is the value set by the options handler that opened the selector. FIXE
            // lines in the box case open the held-options page; every other case opens the
            // add-option page.
            switch (btnClicked) {
                case "optionsBox":
                    if (item.typeLigne != null && item.typeLigne.equals("FIXE")) {
                        urlToLoad = Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", item.id);
                        WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                    } else {
                        urlToLoad = Url360Utils.INSTANCE.buildUrl("url_ajouter_option", item.id);
                        WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                    }
                    break;
                case "optionsMobile":
                    urlToLoad = Url360Utils.INSTANCE.buildUrl("url_ajouter_option", item.id);
                    WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                    break;
            }
        }
    }

    /*
     * MES LIGNES
     * ---------------------------------------
     */

    public void onClickMesLignes(View v) {
        EcmLog.i(DashboardECMActivity.class, "[NAV][tabBarButton] Mes lignes");
        final Intent intent = new Intent(DashboardECMActivity.this, MesLignesActivity.class);
        startActivity(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    /**
     * EventBus Refresh raccourci
     */
    @SuppressWarnings("ConstantConditions")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemSeclectedEvent event) {
        // The event is stored and a scroll callback is posted with unchanged coordinates, so the
        // tooltip check in onScrollChanged runs right away instead of waiting for the user to
        // scroll.
        mEvent = event;
        switch (event.message) {
            case "popoverRaccourci":
                positionAdd = event.position;
                //Open raccourci popover
                handler = new Handler();
                handler.post(() -> onScrollChanged(mRootScrollView, mRootScrollView.getScrollX(), mRootScrollView.getScrollY(), mRootScrollView.getScrollX(), mRootScrollView.getScrollY()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops automatic page moves while the screen is not in front; the timer keeps ticking.
        isSliding = false;
        super.onPause();
    }

    /**
     * Gestion BattelFront Revive
     */
    @Override
    public void onReceivedAudiencesResponse(String html) {
        // An empty audiences answer leaves the battlefront zone untouched.
        if (!html.isEmpty()) {
            launchReviveFromBattelFrontHome(html);
        }

    }

    @Override
    public void onReceivedEchec() {
        // A failed request counts as answered, so the slider is still built from the others.
        if (--pendingReviveResponses == 0) {
            launchReviveFromHome(listeReviveOfAllContratHome, "26");
        }
    }

    @Override
    public void onReceivedResponse(List<? extends Revive> data, String idContrat, Integer contratIndex, String idZone) {
        // Only responses for zone "26", the zone sent by launchRequestReviveHome, are handled. Any
        // other zone is ignored.
        switch (idZone) {
            case "26":
                listeReviveOfAllContratHome.addAll(data);
                // The slider is built once every request sent has answered, whatever their order.
                if (--pendingReviveResponses == 0) {
                    launchReviveFromHome(listeReviveOfAllContratHome, idZone);
                }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the V3D client after the default handling.
        EQualOneClient.getInstance(DashboardECMActivity.this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @SuppressWarnings("serial")
    protected void onResume() {
        super.onResume();
        //Methode pour comptabiliser le temps de lancement des écrans de l'appli
        ECMPerformanceTraceManager.INSTANCE.stopTrace(ECMPerformanceTrace.launch, new HashMap<String, String>() {
            {
                put("Screen", "Home");
            }
        });
        // envoyer l'event Adjust
        AdjustManager.trackEvent("visited_home_screen");
        // The notification tag runs first so its flag can suppress the generic first-page UTM tag.
        // Each resume sends one of the two, and the flag is cleared for the next resume.
        sendTagCoUTMForNotificationLocal();

        if (!isSendTagCoFromLocalNotification) {
            DeepLinkUtilsKt.sendUtmFirstPage(this, "tag_home", "Home", this.viewModel.getDeepLink());
        } else {
            isSendTagCoFromLocalNotification = false;
        }
        // load widthscreen

        Display display = getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);
        int widthLocal = size.x;
        // Same 1080x692 proportion as the slider, so the placeholder fills the space the banners
        // will take.
        int heightLocal = (widthLocal * 692) / 1080;//pour dimension 692 X 1080
        slideshowPlaceholder.getLayoutParams().height = heightLocal;
        slideshowPlaceholder.getLayoutParams().width = widthLocal;
        isSliding = true;

        // The grid is rebuilt on every resume, so shortcut changes made in other screens appear on
        // return.
        updateItems();

        // A unique-id screen deferred by isCible opens here, and the request is then cleared.
        if (openIdUnique) {
            openIdUnique();
            openIdUnique = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no pagination or retry task fires after the activity is
        // gone, and the EventBus registration made in onCreate is removed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (idUniqueRetryTimer != null) {
            idUniqueRetryTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onError(AwsError awsError) {
        if (awsError != null) {
            // An eligibility calculation error stores a negative result. An execution-limit error
            // deletes the stored eligibility type. Other errors change nothing.
            if (awsError.error() == 1 && awsError.subError().equals("CALCUL_ELIGIBILITE_ERROR")) {
                eligibiliteFibreChecker.storeInSharedPreferences(false);
            } else if (awsError.error() == 2 && awsError.subError().equals("LIMITE_EXECUTION")) {
                SharedPreferencesManager.deleteMultiValue(DashboardECMActivity.this, SharedPrefKey.S_ELIGIBILITE_FIBRE, S_ELIGIBILITE_FIBRE_TYPE.getLabel());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemAddedEvent event) {
        // Same pattern as the selection event: store the event and position, then post a synthetic
        // scroll callback to trigger the new-shortcut tooltip check.
        newEvent = event;
        switch (event.message) {
            case "raccourciAdded":
                positionNew = event.position;
                //Open raccourci new item popover
                handler = new Handler();
                handler.post(() -> onScrollChanged(mRootScrollView, mRootScrollView.getScrollX(), mRootScrollView.getScrollY(), mRootScrollView.getScrollX(), mRootScrollView.getScrollY()));
                break;
            default:
                break;
        }
    }

    /**
     * onCreate, créer les adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature is requested before super.onCreate and setContentView, as Android
        // requires, and the bar is then hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        // The ViewModel is obtained first because almost every later step reads it.
        viewModel = new ViewModelProvider(this).get(ViewModelDashboard.class);
        if (AppVarManager.getCurrentContractSigned() != null) {
            String id = AppVarManager.getCurrentContractSigned().id;
        }

        mCachePreference = CachePreference.getInstance(DashboardECMActivity.this);

        // SSL is forced for the API outside debug builds.
        if (!ExceptionLogger.isDebug()) {
            Url360.INSTANCE.protocolSSL(true);
        }
        Url360.INSTANCE.banc(getBaseContext());
        Url360Utils.INSTANCE.setWebEnveronnement(this);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_dashboard_ecm);
        mContext = this;
        // Annuler la notif
        NotificationUserJamaisUtilise.getInstance(context).stop();

        //GestionNotification locale dashboard
        if (is("flag_activer_local_notification_utilisateur_non_revenue")) {
            NotificationUserInactif.getInstance(mContext).start();
        } else {
            NotificationUserInactif.getInstance(mContext).stop();
        }
        // Initialiser les objets revive
        this.hashMapHtmlRevive = new HashMap<>();
        HashMap<Integer, String> planPosition = new HashMap<>();
        listeReviveOfAllContratHome = new ArrayList<>();
        reviveHome = new ArrayList<>();
        htmlFinalToLoad = new ArrayList<String>();
        try {
            mCachePreference.updatePreferences();
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }

        // Registration is guarded so a second call does not throw; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //init StickyBar
        mStickyBarHome = findViewById(R.id.ly_sticky_bar);
        /*
         * Outils développement
         * ---------------------------------------
         */
        findViewById(R.id.btn_dev_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText txtUrl = new EditText(DashboardECMActivity.this);
                new AlertDialog.Builder(DashboardECMActivity.this).setTitle("url").setMessage("taper l'url à charger").setView(txtUrl).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String url = txtUrl.getText().toString();
                        EcmLog.i(getClass(), "[ECMActivity][onOptionsItemSelected] TestWebView avec url : %s", url);
                        WebviewActivity.showWebViewActivity(DashboardECMActivity.this, url, Wording.getString("titre_webview_factures"));
                    }

                }).setNegativeButton("Cancel", (dialog, id) -> {

                }).show();
            }
        });
        // The dev tools button opens a dialog that loads a typed URL in a web view; outside debug
        // builds it is hidden.
        if (!ExceptionLogger.isDebug()) {
            findViewById(R.id.btn_dev_tools).setVisibility(View.GONE);
        }

        UtilsMethod.setStatusBarTranslucent(this, true);
        btnParametres = (ImageView) findViewById(R.id.imgParametres);
        // The settings screen uses request code 1000, so its result goes through the same shortcut
        // cleanup as the shortcut screen.
        btnParametres.setOnClickListener(v -> {
            final Intent intent = new Intent(DashboardECMActivity.this, NewParametreActivity.class);
            intent.putExtra("raccourciButtons", raccourciButtons);
            startActivityForResult(intent, 1000);
        });

        // Upper bound on the number of banners given to the slider.
        nbMaxReviveAafficher = Wording.getInt("bannieres_home_shopping_capacity_max");
        rootView = findViewById(R.id.rootView);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        webviewBattelfront = findViewById(R.id.webv_revive_zone_home);
        layoutBattelfront = findViewById(R.id.layout_battelfront);
        mRootScrollView = findViewById(R.id.scrollView);
        mRootScrollView.setScrollViewListener(this);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        animCadeau = ((ImageView) findViewById(R.id.anim_cadeau));
        mainLayout = findViewById(R.id.mainContent);
        mErrorText = (TextView) findViewById(R.id.tv_error_text);
        slideshowPlaceholder = (ImageView) findViewById(R.id.slideshow_placeholder);
        slideshowPlaceholder.setOnClickListener(view -> WebviewActivity.showWebViewActivity(DashboardECMActivity.this, Wording.getUrl("url_dashboard_default_home"), Wording.getString("dashboard_default_home_title")));
        layoutViewPager = findViewById(R.id.rl_viewpager);

        mSearch = findViewById(R.id.ly_search);
        mEditSearch = findViewById(R.id.et_search);
        layoutEligibiliteFibre = findViewById(R.id.ly_banner_eligibilite_fibre);
        //Instant Gagnant
        bandeauIG = findViewById(R.id.bandeau_ig);
        bodyIG = findViewById(R.id.body_ig);
        txtIG = findViewById(R.id.txt_ig);

        // With a status bar height above 24, the badge layout's top margin becomes statusBar + 12
        // converted by getToPx, keeping it below the status bar.
        RelativeLayout layoutPuceAFR = findViewById(R.id.layout_puce);
        int statusBar = viewModel.getStatusBarHeight(this);
        if (statusBar > 24) {
            RelativeLayout.LayoutParams layoutParamsPuce = (RelativeLayout.LayoutParams) layoutPuceAFR.getLayoutParams();
            layoutParamsPuce.setMargins(layoutParamsPuce.leftMargin, ViewExtensionsKt.getToPx(statusBar + 12), layoutParamsPuce.rightMargin, layoutParamsPuce.bottomMargin);
            layoutPuceAFR.setLayoutParams(layoutParamsPuce);
        }
        eligibiliteFibreTextView = (TextView) findViewById(R.id.text_eligibilite_fibre);
        eligibiliteFibreVerifyTextView = (TextView) findViewById(R.id.eligibilite_fibre_verifier);
        // Réinitialiser quelques préférences au démarrage de l'app
        mCachePreference.checkIfItHasToCleanPref();
        // Charger en mémoire les préférences utilisateur
        mCachePreference.loadPreferenceIntoCache();

        mErrorText = findViewById(R.id.tv_error_text);

        // The widget check runs after the views exist, since it can start another screen at once.
        checkIntent();
        mRootScrollView.scrollTo(0, 0);


        EcmLog.d(DashboardECMActivity.class, "[onCreate] mUrl = %s", (mUrl == null) ? "" : mUrl);

        // The contract request is asynchronous. allBoxContrat below is computed from contracts
        // already in AppVarManager, not from this request's answer.
        initCurrentContratSigne();
        //gestion accompagement nouveauté
        AccompagnementPrefs.getAccompagnementPreferences("newsPrefs");
        allBoxContrat = getTabContratFixeFAIM();

        mRootScrollView.scrollTo(0, 0);

        // The app-indexing client is only built here; onStart connects it.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(AppIndex.API);
        client = builder.build();
        CommandeRepository.getINSTANCE(this, this).getCommandeCommercialesVolleyGenerique();
        //update message force

        VersionMessageUtils.getInstance().getVersionAppFromS3(this);

        //recherche
        showSearchIfNeeded();

        //preuve de marque
        setupPreuveDeMarque();

        //MonReseau
        setIsShowMonReseauTest();

        // With battlefront off, revive requests are sent per contract; with it on, the audiences
        // request is sent instead and its answer comes back through onReceivedAudiencesResponse.
        // Deep links and the consent setup are handled last, after every view and observer above
        // is ready.
        if (!is("flag_activer_bannieres_battlefront")) {
            launchRequestReviveHome();
        } else {
            ReviveHomeAndShoppingUtilsKt.getListeAudiencesBattelFront(context, this);
        }

        loadbandeau();

        // The journal icon is set up before the deep link handling, so observers on this activity
        // are in place first.
        setJournalActiviteImageView();

        //Gestion deeplink
        gestionInterfaceDeepLink();

        //V3D
        setupEQualOne();

    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        // The bottom is reached when the last child's bottom is at or above the visible bottom.
        // For example, content bottom 2000, view height 800 and scroll 1200 give diff 0.
        View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int bottom = contentView.getBottom();
        int totalHeightOfScrollView = scrollView.getHeight() + scrollView.getScrollY();
        int diff = bottom - totalHeightOfScrollView;

        //if diff is zero, then the bottom has been reached
        if (diff <= 0) {
            //show raccourci popover
            if (positionAdd != -1) {
                // The add-shortcut tooltip needs a selection event and shows only while its
                // preference counter is not 2 and the application flag is unset; the flag is set
                // right after.
                if (!(AccompagnementPrefs.getAccompagnementPreferences("popverAddRaccourciPrefs") == 2) && !EcmApplication.isItemRaccourciPopoverShowed()) {

                    popoverAddRaccourci(mEvent);
                    //raccourci added once
                    EcmApplication.setItemRaccourciPopoverShowed(true);
                }
            }
            if (positionNew != -1) {
                // The new-shortcut tooltip also needs addedRaccourci and follows the same counter
                // and application-flag rule.
                if (addedRaccourci) {
                    if (!(AccompagnementPrefs.getAccompagnementPreferences("popverNewRaccourciPrefs") == 2) && !EcmApplication.isNewRaccourciItemPopoverShowed()) {
                        popoverNewRaccourci(newEvent);
                        //new raccourci added once
                        EcmApplication.setNewRaccourciItemPopoverShowed(true);
                    }
                }

            }
        }

    }

    public void onSearchClicked(View v) {

        // Opens the search screen.
        startActivity(new Intent(DashboardECMActivity.this, NewSearchActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The indexing session starts with the view action once the client is connected.
        if (client != null) {
            client.connect();
            AppIndex.AppIndexApi.start(client, getIndexApiAction());
        }
        // Debug builds show a toast with the environment name and, when connected on behalf of
        // someone, that person's id.
        if (ExceptionLogger.isDebug()) {
            if ((ConnexionUtils.displayBanc(this) != null && !ConnexionUtils.displayBanc(this).trim().isEmpty()) || Authentification.connextionEnTanQue) {
                Toast.makeText(this, ConnexionUtils.displayBanc(this) + (Authentification.connextionEnTanQue ? " \n  en tant que " + Authentification.getIdPersons() : " "), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (client != null) {
            AppIndex.AppIndexApi.end(client, getIndexApiAction());
            client.disconnect();
        }

    }

    @Override
    public void onSuccess(AmazonEligibiliteFibreInvokeResponse.EligibiliteFibrePayload payload) {
        // A null payload stores a negative result.
        if (payload != null) {
            // valueOf throws for an eligibility string that is not an EligibiliteType constant.
            // The result is stamped with the current time.
            EligibiliteFibre eligibiliteFibre = new EligibiliteFibre(EligibiliteFibre.EligibiliteType.valueOf(payload.eligibilite), LocalDateTime.now(), payload.getAddress(), payload.adresseFacturation);
            eligibiliteFibreChecker.setEligibiliteFibre(eligibiliteFibre);
            // Displayable results show the banner and store true; all others store false.
            if (eligibiliteFibre.canDisplay()) {
                displayBandeauEligibilite(eligibiliteFibre.getType());
                eligibiliteFibreChecker.storeInSharedPreferences(true);
            } else {
                eligibiliteFibreChecker.storeInSharedPreferences(false);
            }
        } else {
            eligibiliteFibreChecker.storeInSharedPreferences(false);
        }
    }

    public void onclickOptionsBox(AccueilBouton item) {
        // More than one fixed or FAIM contract opens the selector, whose choice comes back to
        // onClickLigne. Exactly one opens its options page directly, and none does nothing.
        List<ContratsList.Item> options = getTabContratFixeFAIM();
        allBoxContrat = options;
        if (options != null) {
            if (options.size() > 1) {
                btnClicked = "optionsBox";
                SelecteurLigneDialog myDialogFixe = new SelecteurLigneDialog();
                Bundle myLignes = new Bundle();
                myLignes.putSerializable("allContrat", (Serializable) allBoxContrat);
                myLignes.putString("type", "fixe");
                myDialogFixe.setArguments(myLignes);
                myDialogFixe.setDelegate(this);

                // The button icon name is resolved to a drawable id, which getIdentifier returns
                // as 0 when no such drawable exists.
                int analyticsIndex = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
                myDialogFixe.setTextContent(getString(R.string.text_selecteur_acheter_options));
                myDialogFixe.setIcone(analyticsIndex);
                myDialogFixe.show(this);
            } else if (allBoxContrat.size() == 1) {
                // A single FIXE line opens the held-options page; any other single contract opens
                // the add-option page.
                if (allBoxContrat.get(0).typeLigne != null && allBoxContrat.get(0).typeLigne.equals("FIXE")) {
                    urlToLoad = Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", allBoxContrat.get(0).id);
                    WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                } else {
                    if (CollectionUtils.isNotEmpty(allBoxContrat)) {
                        urlToLoad = Url360Utils.INSTANCE.buildUrl("url_ajouter_option", allBoxContrat.get(0).id);
                        WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                    }
                }
            }
        }
    }

    public void onclickOptionsMobile(AccueilBouton item) {
        // Same flow as the box options, restricted to mobile non-FAIM contracts, with the
        // add-option page for a single contract.
        List<ContratsList.Item> options = AppVarManager.getTabContratMobileNonFAIM();
        allMobileContrat = options;
        if (options != null) {
            if (options.size() > 1) {
                btnClicked = "optionsMobile";
                Bundle myLignes = new Bundle();
                myLignes.putSerializable("allContrat", (Serializable) allMobileContrat);
                myLignes.putString("type", "mobile");
                SelecteurLigneDialog myDialogMobile = new SelecteurLigneDialog();
                myDialogMobile.setArguments(myLignes);
                myDialogMobile.setDelegate(this);

                int analyticsIndex = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
                myDialogMobile.setTextContent(getString(R.string.text_selecteur_acheter_options));
                myDialogMobile.setIcone(analyticsIndex);
                myDialogMobile.show(this);
            } else if (CollectionUtils.isNotEmpty(allMobileContrat)) {
                // A single mobile contract opens its add-option page without a selector.
                urlToLoad = Url360Utils.INSTANCE.buildUrl("url_ajouter_option", allMobileContrat.get(0).id);
                WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
            }
        }
    }

    public void onclickShopping() {

        startActivity(new Intent(DashboardECMActivity.this, ShoppingActivity.class));
    }

    public void popoverAddRaccourci(ItemSeclectedEvent event) {

        // The tooltip is anchored below the tapped view with a bottom arrow. Each display raises
        // the preference counter that onScrollChanged compares with 2.
        Balloon tooltip = EcmTooltip.create(this, 0.5f, ArrowOrientation.BOTTOM, true, Wording.getString("ecm_home_add_raccourci_popover"));
        tooltip.showAlignBottom(event.v);
        AccompagnementPrefs.incrementeAccompagenentPreferences("popverAddRaccourciPrefs");

    }

    public void popoverNewRaccourci(ItemAddedEvent event) {

        // Same as popoverAddRaccourci, with a top arrow, its own text and its own counter.
        Balloon tooltip = EcmTooltip.create(this, 0.5f, ArrowOrientation.TOP, true, Wording.getString("ecm_home_new_item_raccourci_popover"));
        tooltip.showAlignBottom(event.v);
        AccompagnementPrefs.incrementeAccompagenentPreferences("popverNewRaccourciPrefs");
    }



    /*
     * ENVOI DE TAG UTM pour les inactifs depuis la notification locale
     * ---------------------------------------
     */

    public void sendTagCoUTMForNotificationLocal() {
        // Runs only for intents flagged as inactive-user notifications that carry a UTM URL. The
        // home tag then carries source, campaign, medium, content and term parsed from that URL,
        // in TAB_KEY order 0 to 4.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getBoolean(NotificationUtils.CONSTANT_IS_USER_INACTIF_KEY)) {
                    String utmUrl = getIntent().getExtras().getString(NotificationUtils.CONSTANT_URL_UTM_INACTIF_KEY);
                    if (utmUrl != null) {
                        CommanderUtils.getInstance().sendCommanderTag(this, "tag_home", "Home", false, false, true,
                                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[0], CommanderUtils.getVaribleGA(utmUrl, "utm_source=")),
                                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[1], CommanderUtils.getVaribleGA(utmUrl, "utm_campaign=")),
                                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[2], CommanderUtils.getVaribleGA(utmUrl, "utm_medium=")),
                                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[3], CommanderUtils.getVaribleGA(utmUrl, "utm_content=")),
                                CommanderUtils.Data.create(CommanderUtils.TAB_KEY[4], CommanderUtils.getVaribleGA(utmUrl, "utm_term="))
                        );
                        isSendTagCoFromLocalNotification = true;
                    }
                }
            }
        }
    }

    /**
     * Pour l'affichage / la disparition du splash-screen.
     */
    public void setSplashVisibility(boolean visible) {
        // Posted to the UI thread because the contract callbacks that call it are not guaranteed
        // to run there.
        DashboardECMActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DashboardECMActivity.this != null) {
                    DashboardECMActivity.this.setSupportProgressBarIndeterminateVisibility((visible == (true)) ? true : false);
                }
            }
        });
    }

    @Override
    public void startSplash(boolean start) {
        // The argument is overwritten, so startSplash always shows the indicator.
        setSplashVisibility(start = true);
    }

    @Override
    public void stopSplash(boolean stop) {
        // Likewise, stopSplash always hides the indicator.
        setSplashVisibility(stop = false);
    }

    /*
     * Suivi de commande
     */

    @Override
    public void success(CommandeCommerciales commandeCommerciales) {
        // An empty or null order list changes nothing.
        if (commandeCommerciales != null) {
            if (CollectionUtils.isNotEmpty(commandeCommerciales.items)) {
                String idBadge = null;
                String mLinkShipment = null;
                List<CommandeCommerciales.ItemStatu> itemStatusList = new ArrayList<>();
                for (CommandeCommerciales.Items item : commandeCommerciales.items) {
                    if (item != null) {
                        itemStatusList.add(CommandeUtils.getItemStatu(item));
                    }
                }
                // All order statuses are reduced to one status by CommandeUtils. The adapter must
                // already exist; a result that arrives before the first updateItems is dropped.
                CommandeCommerciales.ItemStatu finalItemStatue = CommandeUtils.getListItemStatu(itemStatusList);
                if (finalItemStatue != null && finalItemStatue.item != null && mSimpleAdapter != null) {
                    // Gestion du badge sur la puce du suivi de commande
                    if (is("flag_activer_badge_context_pastille_suivi_commande_home") && !CommandeUtils.isBadgeExist(this, finalItemStatue.item.id)) {
                        // A badge is set only when the badge flag is on and none exists yet for
                        // the order. A finished order also needs a date whose compareDate with 7
                        // is not "more"; an unfinished order always qualifies.
                        if (finalItemStatue.isFinish) {
                            if (finalItemStatue.date != null && !DateUtils.compareDate(finalItemStatue.date, 7).equals("more")) {
                                idBadge = finalItemStatue.item.id;
                            }
                        } else {
                            idBadge = finalItemStatue.item.id;
                        }
                    }
                    // Gestion du redirection sur le bouton suivi de commande
                    if (is("flag_activer_redirection_suivi_commande_context")) {
                        // The redirection link is built from the purchased offers only when the
                        // redirection flag is on.
                        mLinkShipment = CommandeUtils.getUrlCommande(finalItemStatue.item.offresAchetees);
                    }
                    // Null values passed here mean no badge and no redirection link.
                    mSimpleAdapter.setCommand(idBadge, mLinkShipment);
                }

            }

        }
    }

    /**
     * Order loading errors are ignored.
     */
    @Override
    public void error(String error) {
    }

    /*
     * UPDATE DU MENU
     * ---------------------------------------
     */

    public void updateItems() {
        // Nothing is rebuilt when wording has no home buttons.
        List<AccueilBouton> mergedList = Wording.getInstance().getHomeItems();

        if (mergedList != null) {

            //MonResau item gestion
            mergedList = viewModel.flagGestionReseauMobile(mergedList);

            //Reorganisation
            homeItems = (ArrayList<AccueilBouton>) viewModel.gestionBboxIcon(PreferencesDashboard.getFromPrefs());
            // homeItems comes from the saved layout after the ViewModel adjusts box icons. Saved
            // buttons also found in wording and enabled for the current line counts are replaced
            // by their wording version.
            raccourciButtons = new ArrayList<>();
            //Merging with wording raccourci
            for (int i = 0; i < homeItems.size(); i++) {
                AccueilBouton it = homeItems.get(i);
                if (it != null) {
                    if (mergedList != null) {
                        if (mergedList.contains(it)) {
                            // isEnabled takes the fixed, mobile, non-Tokyo box and mobile-only
                            // multi counts from the last contract load.
                            if (it.isEnabled(this.mNombreFixe, this.mNombreMob, this.mBboxNonTokyo, this.mMobileonlymulti)) {
                                homeItems.set(i, viewModel.getAccueilBoutonFromList(mergedList, it));
                            }
                        }
                    }
                }
            }

            //gérer btn (ma ligne) et (mes lignes) ;supprimer le boutton ma ligne s il y a btn mes lignes
            if (checkIfbtnMaLigneExist() != null && checkIfbtnMesLignesExist() != null) {
                // A single-line button is removed when a multi-line button is present, so the two
                // never appear together.
                this.homeItems.remove(checkIfbtnMaLigneExist());
            }
            // Raccourci
            for (AccueilBouton item : mergedList) {
                // Enabled optional buttons become shortcut candidates. Enabled mandatory buttons
                // missing from the grid are appended, except button 6 while the current contract
                // is a prepaid card.
                if (mergedList != null) {
                    if (item.isEnabled(this.mNombreFixe, this.mNombreMob, this.mBboxNonTokyo, this.mMobileonlymulti)) {
                        if (!item.isObligatory()) {
                            raccourciButtons.add(item);
                        } else {
                            if (!this.homeItems.contains(item)) {
                                // Ne pas ajouter le raccourci 6 si l'utilisateur a une carte prépayée sélectionnée en home
                                if (item.getId() == 6 && isCartePrepeye(AppVarManager.getCurrentContractSigned())) {
                                    continue;
                                } else {
                                    this.homeItems.add(item);
                                }
                            }
                        }

                    }
                }
            }
            //gestion mon réseau test
            AccueilBouton itemmonreseau = getItemForID(homeItems, 22);
            // Button 22 stays only while the network test is shown, with an inactive icon once its
            // path is finished; otherwise it is removed.
            if (itemmonreseau != null) {
                if (MonReseauLoader.INSTANCE.isShowMonReseauTest()) {
                    //changeIcon here
                    itemmonreseau.setIcon(MonReseauLoader.INSTANCE.isParcoursFinished(this) ? "ico_home_mon_r_seau_inactif" : "ico_homereseau");
                } else {
                    this.homeItems.remove(itemmonreseau);
                }
            }

            //gestion pastille
            if (viewModel.getStatutPastilleReseauMobile()) {
                // When the ViewModel reports the status as on, the pastille button joins the
                // shortcut candidates unless it is already in the grid.
                AccueilBouton pastille = viewModel.addRaccourciPastilleReseauMobile(mergedList, this.mBboxNonTokyo, this.mMobileonlymulti);
                viewModel.setResauMobileShowAssistance(this.mBboxNonTokyo, this.mMobileonlymulti);
                if (raccourciButtons != null && pastille != null && !this.homeItems.contains(viewModel.addRaccourciPastilleReseauMobile(mergedList, this.mBboxNonTokyo, this.mMobileonlymulti))) {
                    raccourciButtons.add(pastille);
                }
            }
            //gestion pastille de localisation
            AccueilBouton itemLocalsiation = getItemForID(homeItems, 19);

            // Button 19 is removed without Play services; when getItemForID returned null, remove
            // finds nothing to remove and the list is unchanged.
            if (!UtilsMethod.isGooglePlayServicesAvailable(context)) {
                this.homeItems.remove(itemLocalsiation);
            }

            //Réorganisation
            Collections.sort(homeItems, (bouton1, bouton2) -> Integer.compare(bouton1.getPosition(), bouton2.getPosition()));
            // The grid is sorted by button position and saved, so the next call starts from this
            // layout.
            PreferencesDashboard.saveInPrefs(homeItems);
            // The adapter, 3-column grid and drag helper are created once, on the first call that
            // reaches this point.
            if (mSimpleAdapter == null) {

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setNestedScrollingEnabled(true);
                mSimpleAdapter = new DashboardAdapter(this);
                SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mSimpleAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(recyclerView);
                recyclerView.setAdapter(mSimpleAdapter);
                recyclerView.setItemViewCacheSize(0);
            }
            // retirer le dernier élément si aucun raccourci n'est enregistré
            if (SharedPreferencesManager.is(this, SharedPrefKey.B_IsRaccourciVisited)) {
                // After the shortcut screen has been visited, an empty saved shortcut list drops
                // the last grid entry.
                if (CollectionUtils.isEmpty(PreferencesDashboard.getRaccourciFromPrefs()) && CollectionUtils.isNotEmpty(homeItems)) {
                    homeItems.remove(homeItems.size() - 1);
                }
            }
            // The adapter receives the final list and the page scrolls back to the top.
            mSimpleAdapter.change(homeItems);
            mRootScrollView.scrollTo(0, 0);

        }
    }

}
