/*
 * Builds the mobile assistance menu and sends each entry to a web page, a native screen or a
 * line-picking step. onCreate binds every entry view with this activity as the shared click
 * listener, then afterViews fills labels from Wording and starts the remote checks that decide
 * which optional blocks appear. The SIM and theft entries go through manageClicWithLineSelector,
 * which stores the chosen function in assistanceFonction and either shows SelecteurLigneDialog or
 * calls onClickLigne directly. onClickLigne reads that stored function to build the target URL, so
 * it must run after manageClicWithLineSelector. Offer lookups (showTiramisuIfNeeded,
 * getReparerSmartphone) and the user-manual lookup (getMobileUser) run asynchronously through
 * RequeteurApi360Utils and update views from their callbacks.
 */
package fr.allano.ecm.android.ecm.modules.assistance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.Offres;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingLoader;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukActivity;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.PukRepository;
import fr.allano.ecm.android.ecm.modules.assistance.pinkpuk.Sims;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.SelecteurLigneDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ResauMobileRepository;
import fr.allano.ecm.android.ecm.modules.reseauMobile.ui.ReseauMobileActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;
import fr.allano.ecm.android.ecm.utils.ui.EcmTooltip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements SelecteurLigneDialogListener so the line selector can report the picked contract back
 * through onClickLigne, and View.OnClickListener so a single onClick handles every entry by view
 * id.
 */
public class NewAssistanceMobileActivity extends MenuBaseActivity implements SelecteurLigneDialogListener, View.OnClickListener {

    /**
     * Contract passed in the "currentContrat" intent extra; it may be null, and getMobileUser then
     * opens the generic user-manual page without any lookup.
     */
    private ContratsList.Item mCurrentContrat;
    /**
     * Loading overlay over the screen; shown while the user-manual lookup or the native PIN/PUK
     * lookup is running, hidden by their callbacks.
     */
    private RelativeLayout loadImgLayout;
    private RelativeLayout rootView;

    private ImageView loadingImageView;
    private TextView tvModeEmploi;
    private TextView tvReparerSmartphone;
    private TextView tvMeteoReseau;
    private TextView tvResauMobile;
    private TextView tvActiverSim;
    private TextView tvDebloquerSim;
    private TextView tvDebloquerMobile;
    private TextView tvPerteVol;
    /**
     * Function key ("PerteVol", "DebloquerSim", "DebloquerMobile", "ActiverSim", "CommanderSim")
     * set by manageClicWithLineSelector and read by onClickLigne to pick the action.
     */
    private String   assistanceFonction;
    private TextView tvForum;
    private TextView tvChat;
    private TextView tvTrouverMagasin;
    private TextView tvLibelle;
    private TextView tvCommanderSim;
    private ScrollView svRoot;
    /**
     * Line selector dialog; non-null only while it is shown for more than one mobile line, so
     * onClickLigne dismisses it only in that case.
     */
    SelecteurLigneDialog dialog;
    private TextView tvAssistanceEnLigne;
    private LinearLayout llAssistanceIM;
    private TextView txtPrendreRDV;
    private TextView      txtAssistancMobileDiagnostic;
    /**
     * Block whose visibility is driven by showTiramisuIfNeeded from the user's offers.
     */
    private LinearLayout  linearTriamisu;
    /**
     * Set once any offer lookup in getReparerSmartphone matches; it stops a later failing lookup
     * from hiding the repair entry that an earlier one showed.
     */
    private boolean       reparerSmartphoneEligible;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_new_assistance_mobile);

        // Sends the analytics event on each creation of this screen, including re-creations.
        AdjustManager.trackEvent("page_assistance");

        //--- Layout
        loadImgLayout = (RelativeLayout) findViewById(R.id.loadImgLayout_fragment);
        loadingImageView = (ImageView) findViewById(R.id.loadingImageView_fragment);
        rootView = (RelativeLayout) findViewById(R.id.rootview_prestationmobile);

        tvModeEmploi = (TextView) findViewById(R.id.assistance_tv_mode_emploi);
        // Every entry view registers this activity as its listener; onClick then dispatches on the
        // view id.
        tvModeEmploi.setOnClickListener(this);
        tvReparerSmartphone = (TextView) findViewById(R.id.assistance_tv_title_reparer_smartphone);
        tvReparerSmartphone.setOnClickListener(this);

        tvMeteoReseau = (TextView) findViewById(R.id.assistance_tv_label_meteo_reseau);
        tvMeteoReseau.setOnClickListener(this);
        tvResauMobile = (TextView) findViewById(R.id.assistance_tv_label_reseau_mobile);
        tvResauMobile.setOnClickListener(this);

        tvActiverSim = (TextView) findViewById(R.id.assistance_tv_label_activer_carte_sim);
        tvActiverSim.setOnClickListener(this);
        tvAssistanceEnLigne = (TextView) findViewById(R.id.assistance_tv_label_assistance_en_ligne);
        tvAssistanceEnLigne.setOnClickListener(this);

        tvCommanderSim = (TextView) findViewById(R.id.assistance_tv_label_commander_sim);
        tvCommanderSim.setOnClickListener(this);
        tvDebloquerMobile = (TextView) findViewById(R.id.assistance_tv_label_debloquer_mobile);
        tvDebloquerMobile.setOnClickListener(this);
        tvDebloquerSim = (TextView) findViewById(R.id.assistance_tv_label_debloquer_sim);
        tvDebloquerSim.setOnClickListener(this);
        tvPerteVol = (TextView) findViewById(R.id.assistance_tv_label_perte_vol);
        tvPerteVol.setOnClickListener(this);

        tvForum = (TextView) findViewById(R.id.assistance_tv_forum);
        tvForum.setOnClickListener(this);
        tvChat = (TextView) findViewById(R.id.assistance_tv_label_dimelo);
        tvChat.setOnClickListener(this);
        tvTrouverMagasin = (TextView) findViewById(R.id.assistance_tv_label_trouver_magasin);
        tvTrouverMagasin.setOnClickListener(this);
        tvLibelle = (TextView) findViewById(R.id.assistance_tv_title);
        svRoot = (ScrollView) findViewById(R.id.rootview);

        llAssistanceIM = (LinearLayout) findViewById(R.id.ll_assistance_im);

        txtAssistancMobileDiagnostic = (TextView) findViewById(R.id.txtAssistancMobileDiagnostic);
        txtAssistancMobileDiagnostic.setOnClickListener(this);

        linearTriamisu = (LinearLayout) findViewById(R.id.linear_tiramisu);

        LinearLayout llTakeARdv = (LinearLayout) findViewById(R.id.llTakeARdv);
        txtPrendreRDV = findViewById(R.id.txt_prendre_rdv);
        // The click is set on the appointment container, so onClick receives the container id
        // llTakeARdv rather than the text view id.
        llTakeARdv.setOnClickListener(this);

        // Only the animation starts here; the overlay itself is made visible later by the flows
        // that load data.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
        mCurrentContrat = (ContratsList.Item) getIntent().getSerializableExtra("currentContrat");

        // When the repository status is true, the network weather entry is hidden and the mobile
        // network entry is shown only if assistanceMobile is enabled; when it is false both keep
        // the visibility set in the layout.
        if (ResauMobileRepository.getInstance(this).getSatuts()) {
            tvMeteoReseau.setVisibility(View.GONE);
            if (ResauMobileRepository.getInstance(this).isAssistanceMobile()) {
                tvResauMobile.setVisibility(View.VISIBLE);
            } else {
                tvResauMobile.setVisibility(View.GONE);
            }
        }

        // Runs after every field is bound, because afterViews sets text on these views and starts
        // callbacks that use them.
        afterViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 21 is the request code used by the appointment click in onClick; only one
        // permission is requested, so only the first result is checked, and a denial does nothing.
        switch (requestCode) {
            case 21:
                // If the user responds with allow, just call the event as it was, this time with permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_prendre_un_rdv"), Wording.getString("assistance_prendre_un_rdv"));
                }
                break;
        }
    }

    /**
     * Compléte le contenu après l'initialisation des layouts.
     */
    protected void afterViews() {

        // --- MENU TOPBAR
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        //--- Recuperation ur depuis la deepllink Perte vol
        String url_aco = getIntent().getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_URL_ACO_PERTE_VOL());
        // A theft/loss deep link can carry a URL; when present the web page opens at once on top
        // of this menu.
        if (url_aco != null) {
            WebviewActivity.showWebViewActivity(this, url_aco, getString(R.string.assistance_tv_label_perte_vol));
        }

        // Gestion de l'affichage de l'IM
        initIm();


        // Gestion du label
        tvLibelle.setText(Wording.getString("assistance_tv_label_title_mobile"));

        tvModeEmploi.setText(Wording.getString("assistance_tv_label_mode_emploi"));
        tvPerteVol.setText(Wording.getString("assistance_tv_label_perte_vol"));
        tvDebloquerSim.setText(Wording.getString("assistance_tv_label_debloquer_sim"));
        tvDebloquerMobile.setText(Wording.getString("assistance_tv_label_debloquer_mobile"));
        tvActiverSim.setText(Wording.getString("assistance_tv_label_activer_carte_sim"));

        tvCommanderSim.setText(Wording.getString("assistance_tv_label_commander_sim"));
        tvForum.setText(Wording.getString("assistance_tv_label_forum"));

        // Uses the chat label from assistance_mobile_chat when the wording returns a non-empty
        // value, otherwise falls back to the generic chat label.
        String chatFuseauHoraire = Wording.getString("assistance_mobile_chat");
        if (!"".equals(chatFuseauHoraire)) {
            tvChat.setText(chatFuseauHoraire);
        } else {
            tvChat.setText(Wording.getString("assistance_tv_label_chat_dimelo"));
        }
        tvAssistanceEnLigne.setText(Wording.getString("assistance_tv_label_assistance_ligne"));
        tvTrouverMagasin.setText(Wording.getString("assistance_tv_label_trouver_magasin"));
        txtPrendreRDV.setText(Wording.getString("assistance_prendre_un_rdv"));
        // Starts the scroll view at the top so the screen opens on the title.
        svRoot.scrollTo(0, 0);

        // Starts offer requests; the block may change visibility after afterViews returns, when
        // the callbacks arrive.
        showTiramisuIfNeeded();

        // The repair entry is only considered when this flag is on; otherwise its visibility stays
        // as defined by the layout.
        if (Wording.is("flag_activer_promesse_wefix_assistance_mobile")) {
            getReparerSmartphone();
        }

        txtAssistancMobileDiagnostic.setText(Wording.getString("assistance_diagnostic_label_title_mobile"));
        // The diagnostic entry follows its flag on each call: VISIBLE when the flag is set, GONE
        // otherwise.
        int visibility = Wording.is("flag_activer_ecran_assistance_diagnostic_mobile") ? View.VISIBLE : View.GONE;
        txtAssistancMobileDiagnostic.setVisibility(visibility);

        checkVisibilityStoreLocatore();
    }

    public void checkVisibilityStoreLocatore() {
        // Only hides the store locator entry; it never makes it visible, so the layout value
        // stands when Play services are present.
        if (!UtilsMethod.isGooglePlayServicesAvailable(context)) {
            tvTrouverMagasin.setVisibility(View.GONE);
        }
    }

    private void initIm() {
        if (llAssistanceIM != null) {
            // The instant-messaging block is shown only when MessagingLoader reports that it
            // should open in a web view.
            llAssistanceIM.setVisibility(MessagingLoader.INSTANCE.showImInWebView() ? View.VISIBLE : View.GONE);
        }
    }

    // Gère le SelecteurLigneDialog
    private void manageClicWithLineSelector(String fonction, String iconName, String labelTextContent, String tagDialog) {

        // Stored before anything else so onClickLigne, called here directly or later by the
        // dialog, knows which action to run.
        this.assistanceFonction = fonction;

        // Callers already check the network; this branch covers a connection lost in between and
        // sends the user to the login screen instead of an alert.
        if (UtilsMethod.isNetworkAvailable(EcmApplication.getContext())) {
            // May be null when the signed contracts are not loaded yet; the emptiness check below
            // routes that case like an empty list.
            ArrayList<ContratsList.Item> allMobileLines = getTabContratMobile();
            Bundle args = new Bundle();
            args.putSerializable("allContrat", allMobileLines);
            args.putString("type", "mobile");
            args.putString("assistanceFonction", fonction);
            dialog = new SelecteurLigneDialog();
            dialog.setArguments(args);
            // Two or more mobile lines show the picker (e.g. two lines: dialog with icon and text,
            // then onClickLigne from the dialog); exactly one line skips the dialog and uses it
            // directly.
            if (CollectionUtils.isNotEmpty(allMobileLines)) {
                if (allMobileLines.size() > 1) {
                    dialog.setDelegate(this);
                    dialog.setTextContent(Wording.getString(labelTextContent));
                    dialog.setIcone(this.getResources().getIdentifier(iconName, "drawable", this.getPackageName()));
                    dialog.show(this);
                } else {
                    // Cleared so onClickLigne does not try to dismiss a dialog that was never
                    // shown.
                    dialog = null;
                    // si une seule ligne, on ne demande pas l'affichage de la liste
                    onClickLigne(allMobileLines.get(0));
                }
            } else {
                // With no mobile line onClickLigne receives null, which selects the "noIdContrat"
                // URL variants and, for SIM unlocking, the web page instead of the native flow.
                dialog = null;
                onClickLigne(null);
            }

        } else {
            Intent intent = new Intent(this, EcmLoginActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Filters the signed contracts to those whose typeLigne is "MOBILE"; returns null, not an
     * empty list, when the signed contracts are null, and skips null entries and entries with no
     * type.
     */
    public ArrayList<ContratsList.Item> getTabContratMobile() {
        ArrayList<ContratsList.Item> contratsSignesTypeMobile = null;
        if (AppVarManager.getContratsSignes() != null) {
            contratsSignesTypeMobile = new ArrayList<>();
            for (int i = 0; i < AppVarManager.getContratsSignes().size(); i++) {
                // The comparison is exact and case-sensitive, so "Mobile" or "mobile" lines are
                // left out.
                if (AppVarManager.getContratsSignes().get(i) != null && AppVarManager.getContratsSignes().get(i).typeLigne != null && AppVarManager.getContratsSignes().get(i).typeLigne.equals("MOBILE")) {
                    contratsSignesTypeMobile.add(AppVarManager.getContratsSignes().get(i));
                }
            }
        }
        return contratsSignesTypeMobile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen: the view goes back to the top and the menu analytics
        // tag is sent again.
        svRoot.scrollTo(0, 0);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_menu_assistance_mobile", "Menu_assistance_mobile", false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EcmLog.v(AccountActivity.class, "[onPause]");
    }

    @Override
    public void onClickLigne(ContratsList.Item item) {

        int assistanceMobileFonction = -1;
        // assistanceFonction must have been set by manageClicWithLineSelector; a null value makes
        // the string switch throw a NullPointerException, and an unknown key leaves -1 so no case
        // runs.
        switch (this.assistanceFonction) {
            case "PerteVol":
                assistanceMobileFonction = 0;
                break;
            case "DebloquerSim":
                assistanceMobileFonction = 1;
                break;
            case "DebloquerMobile":
                assistanceMobileFonction = 2;
                break;
            case "ActiverSim":
                assistanceMobileFonction = 3;
                break;
            case "CommanderSim":
                assistanceMobileFonction = 4;
                break;
        }
        switch (assistanceMobileFonction) {
            case 0:
                // Perte vol
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                    String urlPerteVol;
                    // Each case uses the contract id when it is non-empty (e.g. id "123" gives
                    // buildUrl(key, "123")), otherwise the matching URL key without a contract id.
                    if (item != null && item.id != null && item.id.length() > 0) {
                        urlPerteVol = Url360Utils.INSTANCE.buildUrl("url_assistance_perte_vol", item.id);
                    } else {
                        urlPerteVol = Url360Utils.INSTANCE.buildUrl("url_assistance_perte_vol_noIDContrat");
                    }
                    WebviewActivity.showWebViewActivity(this, urlPerteVol, Wording.getString("assistance_tv_label_perte_vol"));
                    // Closes the line picker after the web page is opened; dialog is null when
                    // there was one line or none.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }

                break;
            case 1:
                // Debloquer sim
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {

                    // The native PIN/PUK screen needs both the feature flag and a picked contract;
                    // with a null item the web page below is used instead.
                    if (Wording.is("flag_activer_pin_puk_natif") && item != null) {
                        ECMAnimationUtils.startLoaderAnimation(loadingImageView);
                        loadImgLayout.setVisibility(View.VISIBLE);
                        // Starts the request for this contract, then observes the repository
                        // LiveData; results and errors arrive through the two observers.
                        PukRepository.getINSTANCE(getApplication()).getLignes(item.id);
                        // Observed with this activity as lifecycle owner, so updates are delivered
                        // only while it is started; LiveData also delivers a value already held
                        // from an earlier request to a new observer right away.
                        PukRepository.getINSTANCE(getApplication()).getSimsMutableLiveData().observe(this, new Observer<Sims>() {
                            @Override
                            public void onChanged(Sims sims) {
                                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                loadImgLayout.setVisibility(View.GONE);
                                Intent intent = new Intent(NewAssistanceMobileActivity.this, PukActivity.class);
                                // With no SIM data PukActivity still opens, just without the PUK
                                // extra.
                                if (sims != null)
                                    intent.putExtra("key_puk", sims.codePuk1);
                                if (item != null)
                                    intent.putExtra("key_ligne", item.numeroTel);
                                startActivity(intent);
                            }
                        });
                        // Any error hides the overlay and shows a generic popup that the user can
                        // close with its button or by cancelling.
                        PukRepository.getINSTANCE(getApplication()).getErrors().observe(this, new Observer<Exception>() {

                            @Override
                            public void onChanged(Exception exception) {
                                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                loadImgLayout.setVisibility(View.GONE);
                                // This local dialog shadows the field of the same name, so the
                                // error popup is separate from the line selector.
                                IdUniqueDialog dialog = IdUniqueDialog.errorDialog(Wording.getString("popup_id_unique_fermer").toUpperCase(), Wording.getString("text_popup_oops"), "", R.drawable.img_oops);
                                IdUniqueDialog.setClickListenerbtn2(v -> dialog.dismiss());
                                dialog.setCancelable(true);
                                dialog.show(context);
                            }
                        });
                    } else {
                        // Web path used when the native flag is off or no line was picked.
                        String urlDebloquerSim = "";
                        if (item != null && item.id != null && item.id.length() > 0) {
                            urlDebloquerSim = Url360Utils.INSTANCE.buildUrl("url_assistance_debloquer_sim", item.id);
                        } else {
                            urlDebloquerSim = Url360Utils.INSTANCE.buildUrl("url_assistance_debloquer_sim_noIdContrat");
                        }
                        WebviewActivity.showWebViewActivity(this, urlDebloquerSim, Wording.getString("assistance_tv_label_debloquer_sim_dialog"));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }

                break;
            case 2:
                // Debloquer mobile
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                    // Same id rule as the theft case: the id variant for a non-empty id, the
                    // "noIdContrat" key otherwise.
                    String urlDeverouillerMobile;
                    if (item != null && item.id != null && item.id.length() > 0) {
                        urlDeverouillerMobile = Url360Utils.INSTANCE.buildUrl("url_assistance_deverouiller_mobile", item.id);
                    } else {
                        urlDeverouillerMobile = Url360Utils.INSTANCE.buildUrl("url_assistance_deverouiller_mobile_noIdContrat");
                    }
                    WebviewActivity.showWebViewActivity(this, urlDeverouillerMobile, Wording.getString("assistance_tv_label_debloquer_mobile_dialog"));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }

                break;
            case 3:

                // Carte SIM
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                    // Builds the SIM activation URL with the same id rule before opening it under
                    // the activation title.
                    String simActive;
                    if (item != null && item.id != null && item.id.length() > 0) {
                        simActive = Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim", item.id);
                    } else {
                        simActive = Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim_noIdContrat");
                    }
                    WebviewActivity.showWebViewActivity(this, simActive, Wording.getString("assistance_tv_label_activer_carte_sim_dialog"));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }

                break;
            case 4:
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                    String simActive;
                    if (item != null && item.id != null && item.id.length() > 0) {
                        simActive = Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim", item.id);
                    } else {
                        simActive = Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim_noIdContrat");
                    }
                    // The order page URL takes the contract id, or an empty string when there is
                    // no usable id, rather than a separate key.
                    WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("url_commander_sim",  item != null && item.id != null ? item.id : ""), Wording.getString("info_perso_label_commander_sim"));
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }
                break;
        }
    }

    /**
     * Chains two requests to open the user manual for the user's device: the contract's equipment
     * link gives an EquipementsMobiles object, its product link gives Produits, and the brand in
     * lower case is appended to the base manual URL; any failure or missing link opens the base
     * URL.
     */
    private void getMobileUser() {
        // Shows the overlay for the whole chain; every exit path below hides it again.
        loadImgLayout.setVisibility(View.VISIBLE);
        // Without a contract or an equipment link there is nothing to look up, so the else branch
        // opens the generic page.
        if (mCurrentContrat != null
                && mCurrentContrat._links != null
                && mCurrentContrat._links.equipementsMobiles != null) {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {
                @Override
                public void EcmApi360Error(Exception exception) {

                    // Error callbacks switch to the UI thread before touching views and starting
                    // the web page.
                    runOnUiThread(() -> {
                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        loadImgLayout.setVisibility(View.GONE);
                        WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_assistance_mode_emploi"), Wording.getString("assistance_tv_label_mode_emploi",getString(R.string.assistance_tv_label_mode_emploi)));
                    });

                }

                @Override
                public void EcmApi360Done(final EquipementsMobiles _ecmApi360Object) {
                    // A product link is needed for the second request; an empty or missing one
                    // falls back to the base manual URL.
                    if (_ecmApi360Object != null && StringUtils2.isNotEmpty(_ecmApi360Object.getProductLink())) {
                        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(NewAssistanceMobileActivity.this, false);
                        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Error(Exception exception) {
                                runOnUiThread(() -> {
                                    ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                    loadImgLayout.setVisibility(View.GONE);
                                    WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_assistance_mode_emploi"), Wording.getString("assistance_tv_label_mode_emploi",getString(R.string.assistance_tv_label_mode_emploi)));
                                });
                            }

                            @Override
                            public void EcmApi360Done(final Produits produits) {

                                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                loadImgLayout.setVisibility(View.GONE);
                                // The brand is lower-cased and concatenated with no separator: a
                                // brand "Abc" gives base URL + "abc"; with no product or brand the
                                // base URL is used as is.
                                WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_assistance_mode_emploi").concat(produits != null && produits.marque != null ? produits.marque.toLowerCase() : ""), Wording.getString("assistance_tv_label_mode_emploi",getString(R.string.assistance_tv_label_mode_emploi)));

                            }
                        });


                        // The Produits listener is set before this call so the callback is in
                        // place when the response arrives.
                        requeteurApi360Utils.GetOne360Objet(Produits.class, Url360.INSTANCE.absulotPath(_ecmApi360Object.getProductLink()), true);
                    } else {
                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        loadImgLayout.setVisibility(View.GONE);
                        WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_assistance_mode_emploi"), Wording.getString("assistance_tv_label_mode_emploi",getString(R.string.assistance_tv_label_mode_emploi)));
                    }
                }
            });
            EcmLog.d(NewAssistanceMobileActivity.class, "Appel de l'url : " + mCurrentContrat._links.equipementsMobiles.href);
            // First request of the chain, sent after its listener is registered; the href is made
            // absolute before use.
            requeteurApi360Utils.GetOne360Objet(EquipementsMobiles.class, Url360.INSTANCE.absulotPath(mCurrentContrat._links.equipementsMobiles.href), true);
        } else {
            // No equipment link: stop the loader and open the generic manual page directly.
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            loadImgLayout.setVisibility(View.GONE);
            WebviewActivity.showWebViewActivity(context, Wording.getUrl("url_assistance_mode_emploi"), Wording.getString("assistance_tv_label_mode_emploi",getString(R.string.assistance_tv_label_mode_emploi)));
        }
    }

    protected void modeEmploiClicked() {
        // The manual entry always goes through the device lookup first.
        getMobileUser();
    }

    public void reparerMonSmartphone() {
        // Sends the repair tag before opening the repair page.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_reparer_smartphone", "Reparer_mon_smartphone", true, false);
        WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_reparer_smartphone"), Wording.getString("assistance_tv_label_reparer_smartphone",getString(R.string.assistance_tv_label_reparer_smartphone)));
    }

    public void meteoReseau() {
        // Opens the network weather page with the wording title, passing the bundled resource
        // string as the second argument.
        WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_meteo_reseau"), Wording.getString("assistance_tv_label_meteo_reseau",getString(R.string.assistance_tv_label_meteo_reseau)));
    }

    protected void activerSimClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // The function key is what onClickLigne switches on, the icon name is resolved as a
            // drawable resource by name, and the wording key gives the dialog text.
            manageClicWithLineSelector("ActiverSim", "ico_assistance_activersim", "assistance_tv_label_activer_carte_sim_dialog", "fragment_dialog_activer_sim");

        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void assistanceEnLigneClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // Opens the online assistance page directly; no line is needed.
            WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_assistance_en_ligne"), Wording.getString("assistance_tv_label_assistance_ligne"));
        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void commanderSimClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // Passes the CommanderSim key; onClickLigne then builds the order URL from the picked
            // line.
            manageClicWithLineSelector("CommanderSim", "ico_assistance_commandersim", "assistance_tv_label_commander_sim", "fragment_dialog_commander_sim");
        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void debloquerMobileClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // Passes the DebloquerMobile key so onClickLigne builds the device unlock URL.
            manageClicWithLineSelector("DebloquerMobile", "ico_assistance_debloquermobile", "assistance_tv_label_debloquer_mobile_dialog", "fragment_dialog_debloquer_mobile");

        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void debloquerSimClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // Passes the DebloquerSim key, which lets onClickLigne choose between the native
            // PIN/PUK screen and the web page.
            manageClicWithLineSelector("DebloquerSim", "ico_assistance_debloquersim", "assistance_tv_label_debloquer_sim_dialog", "fragment_dialog_debloquer_sim");
        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void perteVolClicked() {
        if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
            // Theft/loss uses its own dialog title key rather than the entry label.
            manageClicWithLineSelector("PerteVol", "ico_assistance_perte", "titre_dialog_selecteur_ligne_perte_vol", "fragment_dialog_perte_vol");
        } else {
            UtilsMethod.displayAlertConnection(this);
        }
    }

    protected void chatClicked() {
        // Opens the chat through ChatLauncher with false as its flag argument.
        ChatLauncher.launch(this, false);
    }

    protected void trouverMagasin() {
        // Opens the store locator with a null argument.
        openStoreLocator(null);
    }


    @Override
    public void onClick(View v) {


        // Dispatches on the id of the clicked view; ids not listed fall to default and do nothing.
        switch (v.getId()) {

            case R.id.assistance_tv_mode_emploi:
                modeEmploiClicked();
                break;
            case R.id.assistance_tv_title_reparer_smartphone:
                reparerMonSmartphone();
                break;
            case R.id.assistance_tv_label_meteo_reseau:
                meteoReseau();
                break;
            case R.id.assistance_tv_label_activer_carte_sim:
                activerSimClicked();
                break;
            case R.id.assistance_tv_label_assistance_en_ligne:
                assistanceEnLigneClicked();
                break;
            case R.id.assistance_tv_label_commander_sim:
                commanderSimClicked();
                break;
            case R.id.assistance_tv_label_debloquer_mobile:
                debloquerMobileClicked();
                break;
            case R.id.assistance_tv_label_debloquer_sim:
                debloquerSimClicked();
                break;
            case R.id.assistance_tv_label_perte_vol:
                perteVolClicked();
                break;
            case R.id.assistance_tv_forum:
                // The forum page opens without a network check, unlike most other entries.
                WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_forum"), Wording.getString("assistance_tv_label_forum"));
                break;
            case R.id.assistance_tv_label_dimelo:
                chatClicked();
                break;
            case R.id.assistance_tv_label_trouver_magasin:
                trouverMagasin();
                break;
            case R.id.assistance_tv_label_reseau_mobile:
                // Réseau mobile
                Intent intent = new Intent(this, ReseauMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.txtAssistancMobileDiagnostic:
                // The tag is sent before the network check, so offline clicks are still counted.
                CommanderUtils.click(context, "tag_clic_assistance_mobile_diagnostic", "tag_clic_assistance_mobile_diagnostic");
                if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                    String urlDiagnostic = Url360Utils.INSTANCE.buildUrl("url_assistance_realiser_diagnostic");
                    WebviewActivity.showWebViewActivity(this, urlDiagnostic, Wording.getString("assistance_diagnostic_label_title_mobile"));
                } else {
                    UtilsMethod.displayAlertConnection(this);
                }

                break;
            case R.id.llTakeARdv:
                // The appointment page needs fine location; without it the permission is requested
                // with code 21 and the page opens from onRequestPermissionsResult once granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 21);
                } else {

                    if (UtilsMethod.isNetworkAvailable(getApplicationContext())) {
                        WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_prendre_un_rdv"), Wording.getString("assistance_prendre_un_rdv"));
                    } else {
                        UtilsMethod.displayAlertConnection(this);
                    }
                }
                break;
            default:
                break;
        }
    }


    public void popoverReparerMonSmartphone() {
        // Creates a tooltip with 0.5f and an arrow at the top, then anchors it below the repair
        // entry.
        Balloon tooltip = EcmTooltip.create(this, 0.5f, ArrowOrientation.TOP, true, Wording.getString("assistance_bulle_label_reparer_smartphone_"));
        tooltip.showAlignBottom(findViewById(R.id.assistance_tv_title_reparer_smartphone));
    }


    /**
     * Shows the block when any mobile contract's offer belongs to a listed offer family; contracts
     * without an offer link, an empty contract list and failed requests set it GONE, and only a
     * matching offer sets it VISIBLE.
     */
    protected void showTiramisuIfNeeded() {
        List<ContratsList.Item> listeContrat = AppVarManager.getContratsSignesTypeMobile();
        if (CollectionUtils.isNotEmpty(listeContrat)) {

            for (ContratsList.Item contrat : listeContrat) {
                // Requests are sent only while the block is not yet visible; the responses arrive
                // asynchronously, so several requests may be in flight at once.
                if (linearTriamisu.getVisibility() != View.VISIBLE && contrat != null && StringUtils2.isNotEmpty(contrat.getOfferLink())) {
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
                    requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Offres>() {
                        @Override
                        public void EcmApi360Error(Exception paramException) {
                            // Each callback writes visibility on its own, so the final state
                            // depends on the order in which responses arrive.
                            linearTriamisu.setVisibility(View.GONE);
                        }

                        @Override
                        public void EcmApi360Done(Offres repoffre) {

                            // Only a matching offer makes the block visible; a non-matching offer
                            // leaves the visibility unchanged.
                            if (isSensation(repoffre)) {
                                linearTriamisu.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    requeteurApi360Utils.GetOne360Objet(Offres.class, Url360.INSTANCE.absulotPath(contrat.getOfferLink()), true);
                } else {
                    linearTriamisu.setVisibility(View.GONE);
                }
            }
        } else {
            linearTriamisu.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true when any family id of the offer equals any id from the wording list
     * "assistance_famille_offres_sensation"; a null offer, null families or an empty list give
     * false.
     */
    protected boolean isSensation(Offres offre) {
        if (offre != null && offre.famillesOffre != null) {
            // The list is parsed again on each call, so a wording change is picked up without
            // restarting the screen.
            List<String> listeFamilleOffreSensation = getididFamilleOffre(Wording.getString("assistance_famille_offres_sensation"));
            for (Offres.FamilleOffre familleOffre : offre.famillesOffre) {
                if (familleOffre != null && familleOffre.idFamilleOffre != null && CollectionUtils.isNotEmpty(listeFamilleOffreSensation)) {
                    for (String idFamilleOffreSensation : listeFamilleOffreSensation) {
                        // Example: with the list ["F1","F2"] and families F3 then F2, F3 matches
                        // nothing and F2 matches the second entry, so the method returns true.
                        if (idFamilleOffreSensation != null && familleOffre.idFamilleOffre.equals(idFamilleOffreSensation)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Parses a JSON array string into the string form of each element; a null input gives an empty
     * list.
     */
    private ArrayList<String> getididFamilleOffre(String s) {
        ArrayList<String> result_string = new ArrayList<String>();
        if (s != null) {
            try {
                // A string that is not a JSON array throws here, before any element is added, so
                // the result stays empty.
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {

                    if (json_array.get(i) != null) {
                        result_string.add(json_array.get(i).toString());
                    }

                }
            } catch (JSONException e) {
                // Parse errors are logged and not rethrown; the method still returns the list
                // built so far.
                ExceptionLogger.log(e);
            }
        }
        return result_string;

    }
    /**
     * Sends one offer request per mobile contract and shows the repair entry as soon as any offer
     * matches an offer family from isSensation.
     */
    public void getReparerSmartphone() {

        List<ContratsList.Item> listeContrat = AppVarManager.getContratsSignesTypeMobile();
        // The list is used without a null check, so it must be non-null when this is called.
        for (ContratsList.Item contrat : listeContrat) {
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Offres>() {
                @Override
                public void EcmApi360Error(Exception paramException) {
                    // A failed lookup hides the entry only if no earlier lookup already matched.
                    if (!reparerSmartphoneEligible) {
                        tvReparerSmartphone.setVisibility(View.GONE);
                    }
                }

                @Override
                public void EcmApi360Done(Offres repoffre) {
                    if (isSensation(repoffre)) {
                        // The flag is set before the view changes so later error callbacks see
                        // that the entry must stay visible.
                        reparerSmartphoneEligible = true;
                        tvReparerSmartphone.setVisibility(View.VISIBLE);
                        // Waits 1300 ms before showing the tooltip; the Handler uses the looper of
                        // the thread running this callback.
                        new Handler().postDelayed(() -> {
                            // The tooltip is shown at most once per application process, guarded
                            // by the flag stored in EcmApplication.
                            if (!EcmApplication.isReparerSmartphoneShowed()) {
                                popoverReparerMonSmartphone();
                                EcmApplication.setReparerSmartphoneShowed(true);
                            }
                        }, 1300);
                    }
                }
            });
            // The offer link is made absolute and fetched; the listener set above handles both
            // outcomes.
            requeteurApi360Utils.GetOne360Objet(Offres.class, Url360.INSTANCE.absulotPath(contrat.getOfferLink()), true);
        }
    }
}
