/*
 * Shows an assistance menu whose entries are wired in onCreate, whose visible sections and labels
 * are set in afterViews from the signed contracts held by AppVarManager and from Wording, and
 * whose clicks are routed by onClick to one handler per entry. Entries that need a specific
 * contract go through manageClicWithLineSelector, which stores the requested function in
 * assistanceFonction and then either shows SelecteurLigneDialog or calls onClickLigne directly;
 * onClickLigne reads that field to pick the URL to open. getMobileUser chains an equipment request
 * and a product request, and each of its outcomes stops the loading animation started in onCreate
 * and reveals the user-guide entry.
 */
package fr.allano.ecm.android.ecm.modules.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EquipementsMobiles;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.Produits;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.RawResourceReader;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.assistance.im.MessagingLoader;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxDepannerUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxNavigation;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.SelecteurLigneDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.utils.ChatLauncher;

import java.util.ArrayList;

public class NewAssistanceBboxActivity extends MenuBaseActivity implements SelecteurLigneDialogListener, View.OnClickListener {



    /**
     * Written by manageClicWithLineSelector before any line is chosen; onClickLigne switches on
     * it, so it has to be set before onClickLigne runs, because a switch on a null String throws.
     */
    protected String assistanceFonction;

    /**
     * Filled only when both requests in getMobileUser succeed; it stays null when the contract has
     * no equipment link, the equipment has no product link, or either request fails.
     */
    protected Produits produitMobile;

    /**
     * Loss or theft is offered on the FAIM list (FAIM, Meursault and BBox4G contracts); the icon
     * name and the title key are used only if the selector dialog is shown.
     */
    protected void perteVolClicked() {
        manageClicWithLineSelector(TypeBox.FAIM, "PerteVol",
                "ico_assistance_perte", "titre_dialog_selecteur_ligne_perte_vol", "fragment_dialog_perte_vol");
    }

    protected void debloquerSimClicked() {
        manageClicWithLineSelector(TypeBox.FAIM, "DebloquerSim",
                "ico_assistance_debloquersim", "assistance_tv_label_debloquer_sim_dialog", "fragment_dialog_debloquer_sim");
    }

    protected void activerSimClicked() {
        manageClicWithLineSelector(TypeBox.FAIM, "ActiverSim",
                "ico_assistance_activersim", "assistance_tv_label_activer_carte_sim_dialog", "fragment_dialog_activer_sim");
    }

    /**
     * Opens a fixed URL taken from Wording, with no contract involved, so no line selector is
     * needed.
     */
    protected void modeEmploiClicked() {
         WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_mode_emploi"),
                 Wording.getString("assistance_tv_label_mode_emploi", getString(R.string.assistance_tv_label_mode_emploi)));
    }

    /**
     * Incident tracking is the only selector-based entry that uses the FIXE contract list.
     */
    protected void suivreIncidentsClicked() {
        manageClicWithLineSelector(TypeBox.FIXE, "SuivreIncident",
                "ico_assistance_suiviincidents", "assistance_tv_label_suivre_incidents","fragment_dialog_suivi_incident");
    }

    /**
     * Unlike the other web entries, this URL is built through Url360Utils instead of being read
     * whole from Wording.
     */
    protected void commanderSimClicked() {
        WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("url_commander_sim"),
                Wording.getString("info_perso_label_commander_sim"));
    }

    protected void assistanceEnLigneClicked() {
        WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_assistance_assistance_en_ligne"),
                Wording.getString("assistance_tv_label_assistance_ligne"));
    }

    protected void trouverMagasin() {
        openStoreLocator(null);
    }

    /**
     * Opens the diagnostic screen and records a tracking event for it.
     */
    protected void diagnosticBboxClicked() {
        BboxDepannerUtils.openDiagnostic(this);
        AdjustManager.trackEvent("page_autodiagbbox");
    }

    protected void chatClicked() {
        ChatLauncher.openChat(this, false);
    }

    protected void gestionBboxClicked() {
        BboxNavigation.openDashboard(this);
    }

    private TextView tvModeEmploi, tvLibelle, tvForum, tvTrouverMagasin, tvAssistanceEnLigne,
    tvDebloquerSim, tvActiverSim,tvCommanderSim, tvPerteVol, tvDiagnosticBbox, tvSuivreIncident,
            tvBboxNomad;
    private LinearLayout lyProblemBbox, lyBboxNomad;
    private ScrollView svRoot;
    /**
     * Read from the "currentContrat" intent extra in onCreate; when it is absent, getMobileUser
     * makes no request and just hides the loader.
     */
    private ContratsList.Item currentContrat;

    /**
     * Holds the last incident-tracking URL built by parcoursSuiviIncident; it may be written from
     * a request callback.
     */
    private String urlSuiviIncident;

    //pour la loader animation
    private ImageView loadingImageView;
    /**
     * Container of the loading animation; hidden by every outcome of getMobileUser.
     */
    private RelativeLayout loadImgLayout;

    private LinearLayout llAssistanceIM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_new_assistance_bbox);
        AdjustManager.trackEvent("page_assistance");

        lyProblemBbox = findViewById(R.id.ly_item_problem_bbox);
        tvBboxNomad = findViewById(R.id.tv_assistance_bbox_nomad);
        lyBboxNomad = findViewById(R.id.ly_assistance_bbox_nomad);
        loadImgLayout = findViewById(R.id.loading_layout_assistance);
        loadingImageView = findViewById(R.id.loading_image_assistance);


        // Each menu entry registers this activity as its listener, and onClick dispatches on the
        // view id.
        tvModeEmploi = findViewById(R.id.tvModeEmploi);
        tvModeEmploi.setOnClickListener(this);

        tvLibelle = findViewById(R.id.tvLibelle);

        tvActiverSim = findViewById(R.id.tvActiverSim);
        tvActiverSim.setOnClickListener(this);

        tvDebloquerSim = findViewById(R.id.tvDebloquerSim);
        tvDebloquerSim.setOnClickListener(this);

        tvPerteVol = findViewById(R.id.tvPerteVol);
        tvPerteVol.setOnClickListener(this);

        tvDiagnosticBbox = findViewById(R.id.tvDiagnosticBbox);
        tvDiagnosticBbox.setOnClickListener(this);

        tvSuivreIncident = findViewById(R.id.tvSuivreIncident);
        tvSuivreIncident.setOnClickListener(this);

        tvCommanderSim = findViewById(R.id.tvCommanderSim);
        tvCommanderSim.setOnClickListener(this);

        tvForum = findViewById(R.id.tvForum);
        tvForum.setOnClickListener(this);

        tvTrouverMagasin = findViewById(R.id.tvTrouverMagasin);
        tvTrouverMagasin.setOnClickListener(this);

        tvAssistanceEnLigne = findViewById(R.id.tvAssistanceEnLigne);
        tvAssistanceEnLigne.setOnClickListener(this);

        svRoot = findViewById(R.id.root);

        TextView tvGestionBbox = findViewById(R.id.tvGestionBbox);
        tvGestionBbox.setOnClickListener(this);

        llAssistanceIM = findViewById(R.id.assistance_im_chat_container);
        llAssistanceIM.setOnClickListener(this);

        // Read before afterViews runs, because getMobileUser, called from afterViews, relies on
        // it.
        currentContrat = (ContratsList.Item) getIntent().getSerializableExtra("currentContrat");

        // Started here and stopped only by getMobileUser, on each of its success, failure and
        // no-link paths.
        ECMAnimationUtils.startLoaderAnimation(loadingImageView);

        afterViews();
    }

    /**
     * Chooses which contract list manageClicWithLineSelector offers: FIXE uses getTabContratFixe
     * and FAIM uses getTabContratFaim.
     */
    private enum TypeBox {
        FIXE,
        FAIM
    }

    protected void afterViews() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setElevation(0);
            this.getSupportActionBar().setTitle(R.string.tabbar_assistance_bbox);
        }

        EcmApplication.from(this);

        Intent intent = getIntent();
        if(intent != null) {

            // A loss/theft deep link opens its web view at once, and the rest of the screen setup
            // still runs underneath it.
            String lien = intent.getStringExtra(DeepLinkUtilsKt.getKEY_DEEPLINK_URL_ACO_PERTE_VOL());
            if(lien != null) {
                WebviewActivity.showWebViewActivity(NewAssistanceBboxActivity.this, lien,
                        getString(R.string.assistance_tv_label_perte_vol));
            }
        }
        // Starts the asynchronous equipment lookup before the visibility rules run.
        getMobileUser();
        // With contracts, current contract and persons all loaded, the nomad label depends on the
        // mix: FAIM plus 4G gives the combined text, only one of them gives its own text, and
        // neither leaves the layout text as it is. The problem section shows only for a fixed line
        // with no 4G contract; without that data it shows by default.
        if (AppVarManager.getContratsSignes() != null
                && AppVarManager.getCurrentContractSigned() != null
                && Authentification.personnes != null) {
            if(containsLigneFaim() && containsLigneBBox4G()){
                tvBboxNomad.setText(Wording.getString("assistance_bbox_tv_label_bbox_nomad_BBox4G"));
            } else {
                if (containsLigneFaim()) {
                    tvBboxNomad.setText(Wording.getString("assistance_bbox_tv_label_bbox_nomad"));
                } else if (containsLigneBBox4G()) {
                    tvBboxNomad.setText(Wording.getString("assistance_bbox_tv_label_bbox_BBox4G"));
                }
            }
            if(containsLigneFixe() && !containsLigneBBox4G()){
                lyProblemBbox.setVisibility(View.VISIBLE);
            }
        } else {
            lyProblemBbox.setVisibility(View.VISIBLE);
        }

        // This rule runs after the one above and overrides it: a nomad current contract, or FAIM
        // plus 4G, shows the nomad block and hides the problem block. For example, a FIXE plus
        // FAIM plus BBox4G account first shows the problem block, then ends with it hidden.
        if ((AppVarManager.getCurrentContractSigned() != null
                && AppVarManager.getCurrentContractSigned().isMobileNomad())
                || (containsLigneFaim() && containsLigneBBox4G()))
                {
            lyBboxNomad.setVisibility(View.VISIBLE);
            lyProblemBbox.setVisibility(View.GONE);
        }

        initIm();

        tvLibelle.setText(Wording.getString("assistance_tv_label_title_bbox"));
        tvModeEmploi.setText(Wording.getString("assistance_tv_label_mode_emploi"));
        tvPerteVol.setText(Wording.getString("assistance_tv_label_perte_vol"));
        tvDebloquerSim.setText(Wording.getString("assistance_tv_label_debloquer_sim"));
        tvActiverSim.setText(Wording.getString("assistance_tv_label_activer_carte_sim"));
        tvCommanderSim.setText(Wording.getString("assistance_tv_label_commander_sim"));
        tvForum.setText(Wording.getString("assistance_tv_label_forum"));
        tvAssistanceEnLigne.setText(Wording.getString("assistance_tv_label_assistance_ligne"));
        tvTrouverMagasin.setText(Wording.getString("assistance_tv_label_trouver_magasin"));
        tvDiagnosticBbox.setText(Wording.getString("activity_bbox_depanner_ma_box"));
        tvSuivreIncident.setText(Wording.getString("assistance_tv_label_suivre_incidents"));
        // Scrolls to the top once the texts are set, since setting them can change the content
        // height.
        svRoot.scrollTo(0, 0);
        checkVisibilityStoreLocatore();
    }

    /**
     * Hides the store-finder entry when UtilsMethod.isGooglePlayServicesAvailable returns false;
     * nothing here makes it visible again.
     */
    public void checkVisibilityStoreLocatore() {
        if (!UtilsMethod.isGooglePlayServicesAvailable(context)) {
            tvTrouverMagasin.setVisibility(View.GONE);
        }
    }

    /**
     * True as soon as a non-null contract is FAIM or Meursault; a null list or a list of only null
     * entries gives false. BBox4G is not counted here, even though getTabContratFaim includes it.
     */
    private boolean containsLigneFaim() {
        if (AppVarManager.getContratsSignes() == null) {
            return false;
        }
        for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
            if (contrat != null) {
                if (contrat.isFAIM() || contrat.isMeursault()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True on the first non-null contract whose isBBox4G is true; a null list gives false.
     */
    private boolean containsLigneBBox4G() {
        if (AppVarManager.getContratsSignes() == null) {
            return false;
        }
        for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
            if (contrat != null) {
                if (contrat.isBBox4G()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called only inside the afterViews branch that has checked that getContratsSignes() is
     * non-null; typeLigne has to match "FIXE" exactly, case included.
     */
    private boolean containsLigneFixe() {
        for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
            if (contrat != null) {
                if (contrat.typeLigne != null && contrat.typeLigne.contentEquals("FIXE")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The chat entry is visible only when MessagingLoader.INSTANCE.showImInWebView() returns true.
     */
    private void initIm(){

        if(llAssistanceIM!=null){
            if(MessagingLoader.INSTANCE.showImInWebView()) {
                llAssistanceIM.setVisibility(View.VISIBLE);
            } else {
                llAssistanceIM.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When offline, it opens the login screen. Online, two or more matching contracts show the
     * selector dialog, exactly one goes straight to onClickLigne, and an empty or null list calls
     * onClickLigne(null), which leads to the URLs without a contract id. For example, a single
     * FIXE contract opens incident tracking directly, with no dialog.
     */
    private void manageClicWithLineSelector(final TypeBox typeBox, final String assistanceFonction, String id, String titre, String tag) {

        // Stored first so that onClickLigne sees the right function, whether it is reached
        // directly below or later through the dialog.
        this.assistanceFonction = assistanceFonction;

        if (UtilsMethod.isNetworkAvailable(EcmApplication.getContext())) {
            ArrayList<ContratsList.Item> tabContrat;
            if(typeBox == TypeBox.FIXE){
                tabContrat = getTabContratFixe();
            } else {
                tabContrat = getTabContratFaim();
            }
            SelecteurLigneDialog selecteurLigneDialog = new SelecteurLigneDialog();
            if (CollectionUtils.isNotEmpty(tabContrat)) {
                if (tabContrat.size() > 1) {
                    Bundle bundle = new Bundle();
                    // The dialog receives the full candidate list and the function name as
                    // arguments.
                    bundle.putSerializable("allContrat", tabContrat);
                    bundle.putString("type", "fixe");
                    bundle.putString("assistanceFonction", assistanceFonction);
                    selecteurLigneDialog.setArguments(bundle);
                    // Registers this activity as the SelecteurLigneDialogListener whose
                    // onClickLigne handles the selected line.
                    selecteurLigneDialog.setDelegate(this);
                    selecteurLigneDialog.setTextContent(Wording.getString(titre));
                    // The icon is resolved from its drawable name at runtime, so the name has to
                    // match an existing resource.
                    selecteurLigneDialog.setIcone(RawResourceReader.getDrawableId(this, id));
                    selecteurLigneDialog.show(this);
                } else {
                    onClickLigne(tabContrat.get(0));
                }
            } else {
                onClickLigne(null);
            }
        } else {
            Intent intent = new Intent(this, EcmLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns null when there is no contract list, and otherwise a list that may be empty, holding
     * the non-null contracts whose typeLigne equals "FIXE".
     */
    public ArrayList<ContratsList.Item> getTabContratFixe() {
        ArrayList<ContratsList.Item> tabContratFixe;
        if (AppVarManager.getContratsSignes() != null) {
            tabContratFixe = new ArrayList<ContratsList.Item>();
            for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                if (contrat != null) {
                    if (contrat.typeLigne != null && contrat.typeLigne.equals("FIXE")) {
                        tabContratFixe.add(contrat);
                    }
                }
            }
        } else {
            tabContratFixe = null;
        }
        return tabContratFixe;
    }

    /**
     * Never returns null: a missing contract list gives an empty list. It keeps the FAIM,
     * Meursault and BBox4G contracts, which is wider than containsLigneFaim.
     */
    public ArrayList<ContratsList.Item> getTabContratFaim() {
        ArrayList<ContratsList.Item> tabContratFaim = new ArrayList<ContratsList.Item>();
        if (AppVarManager.getContratsSignes() != null) {
            for (ContratsList.Item contrat : AppVarManager.getContratsSignes()) {
                if (contrat != null) {
                    if (contrat.isFAIM() || contrat.isMeursault() || contrat.isBBox4G()) {
                        tabContratFaim.add(contrat);
                    }
                }
            }
        }
        return tabContratFaim;
    }

    /**
     * Each branch builds the contract-specific URL when the item has a non-empty id, and otherwise
     * the key variant that takes no id. For example, a null item for "DebloquerSim" opens the
     * url_assistance_debloquer_sim_noIdContrat page.
     */
    @Override
    public void onClickLigne(ContratsList.Item item) {

        switch (assistanceFonction) {
            case "PerteVol":
            {
                WebviewActivity.showWebViewActivity(this,
                        item != null && StringUtils2.isNotEmpty(item.id)? Url360Utils.INSTANCE.buildUrl("url_assistance_perte_vol", item.id):Url360Utils.INSTANCE.buildUrl("url_assistance_perte_vol_noIDContrat"),
                        Wording.getString("assistance_tv_label_perte_vol"));
                break;
            }
            case "DebloquerSim":
            {
                WebviewActivity.showWebViewActivity(this,
                        item != null && StringUtils2.isNotEmpty(item.id)? Url360Utils.INSTANCE.buildUrl("url_assistance_debloquer_sim", item.id):Url360Utils.INSTANCE.buildUrl("url_assistance_debloquer_sim_noIdContrat"),
                        Wording.getString("assistance_tv_label_debloquer_sim_dialog"));
                break;
            }
            case "DebloquerMobile":
            {
                WebviewActivity.showWebViewActivity(this,
                        item != null && StringUtils2.isNotEmpty(item.id)? Url360Utils.INSTANCE.buildUrl("url_assistance_deverouiller_mobile", item.id):Url360Utils.INSTANCE.buildUrl("url_assistance_deverouiller_mobile_noIdContrat"),
                        Wording.getString("assistance_tv_label_debloquer_mobile_dialog"));
                break;
            }
            case "ActiverSim":
            {
                WebviewActivity.showWebViewActivity(this,
                        item != null && StringUtils2.isNotEmpty(item.id)? Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim", item.id):Url360Utils.INSTANCE.buildUrl("url_assistance_activer_sim_noIdContrat"),
                        Wording.getString("assistance_tv_label_activer_carte_sim_dialog"));
                break;
            }
            // Incident tracking may need one more request before it knows which URL to open, so it
            // is handed off to parcoursSuiviIncident.
            case "SuivreIncident":
            {
                parcoursSuiviIncident(item);
                break;
            }}

    }

    /**
     * A view id with no matching case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvModeEmploi:
                modeEmploiClicked();
                break;
            case R.id.tvActiverSim:
                activerSimClicked();
                break;
            case R.id.tvDebloquerSim:
                debloquerSimClicked();
                break;
            case R.id.tvPerteVol:
                perteVolClicked();
                break;
            case R.id.tvDiagnosticBbox:
                diagnosticBboxClicked();
                break;
            case R.id.tvSuivreIncident:
                suivreIncidentsClicked();
                break;
            case R.id.tvCommanderSim:
                commanderSimClicked();
                break;
            // The forum entry is handled inline with a fixed Wording URL and needs no contract.
            case R.id.tvForum:
                WebviewActivity.showWebViewActivity(NewAssistanceBboxActivity.this, Wording.getUrl("url_assistance_forum"),
                        Wording.getString("assistance_tv_label_forum"));
                break;
            case R.id.tvTrouverMagasin:
                trouverMagasin();
                break;
            case R.id.tvAssistanceEnLigne:
                assistanceEnLigneClicked();
                break;
            case R.id.assistance_im_chat_container:
                chatClicked();
                break;
            case R.id.tvGestionBbox:
                gestionBboxClicked();
                break;
        }
    }

    /**
     * Handles the up arrow that afterViews enables, by closing this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        EcmLog.v(AccountActivity.class, "[onPause]");
    }

    /**
     * Sends the menu tag again each time the screen comes back to the foreground, not only on
     * first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_menu_assistance_fai", "Menu_assistance_FAI",false, false );
    }

    /**
     * Two chained requests: the equipment is fetched from the contract's equipementsMobiles link,
     * then its product from getProductLink(). Every outcome ends with the same three steps: stop
     * the animation, hide the loader layout and show the user-guide entry.
     */
    private void getMobileUser() {
        if (currentContrat != null
                && currentContrat._links != null
                && currentContrat._links.equipementsMobiles != null) {
            final RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EquipementsMobiles>() {
                @Override
                public void EcmApi360Error(Exception error) {
                    // The error callback touches views, so its work is posted with runOnUiThread.
                    runOnUiThread(()->{
                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        loadImgLayout.setVisibility(View.GONE);
                        tvModeEmploi.setVisibility(View.VISIBLE);
                    });
                }

                @Override
                public void EcmApi360Done(EquipementsMobiles objetJson) {
                    if (objetJson != null && StringUtils2.isNotEmpty(objetJson.getProductLink())) {
                        // The second request starts only once the first has returned a non-empty
                        // product link.
                        final RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(NewAssistanceBboxActivity.this, false);
                        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Produits>() {
                            @Override
                            public void EcmApi360Error(Exception error) {
                                runOnUiThread(()->{
                                    ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                    loadImgLayout.setVisibility(View.GONE);
                                    tvModeEmploi.setVisibility(View.VISIBLE);
                                });
                            }

                            @Override
                            public void EcmApi360Done(Produits objetJson) {
                                // Only this path stores the product before the loader is hidden.
                                produitMobile = objetJson;
                                ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                                loadImgLayout.setVisibility(View.GONE);
                                tvModeEmploi.setVisibility(View.VISIBLE);
                            }
                        });
                        requeteurApi360Utils.GetOne360Objet(Produits.class, Url360.INSTANCE.absulotPath(objetJson.getProductLink()), true);

                    } else {
                        // Equipment came back without a product link, so loading ends without a
                        // second request.
                        ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
                        loadImgLayout.setVisibility(View.GONE);
                        tvModeEmploi.setVisibility(View.VISIBLE);
                    }
                }
            });
            String eqChemin = currentContrat._links.equipementsMobiles.href;
            // Logs the relative href, while the request itself uses its absolute form from
            // absulotPath.
            EcmLog.d(NewAssistanceBboxActivity.class, "Appel de l'url : " + eqChemin);
            requeteurApi360Utils.GetOne360Objet(EquipementsMobiles.class,
                    Url360.INSTANCE.absulotPath(currentContrat._links.equipementsMobiles.href), true);
        }else{
            // Without an equipment link no request is made, so the loader is stopped here to keep
            // the screen from staying in its loading state.
            ECMAnimationUtils.stopLoaderAnimation(loadingImageView);
            loadImgLayout.setVisibility(View.GONE);
            tvModeEmploi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Case-sensitive: "xDSL" has to match exactly, while any value containing "FTTH" qualifies.
     * For example, "FTTH_PRO" gives true, "xdsl" gives false and null gives false.
     */
    public boolean isTechXDSLOrFTTH(String techAcce) {
        return techAcce != null && (techAcce.equals("xDSL") || techAcce.contains("FTTH"));
    }

    /**
     * Without a lines link on the item, it opens the generic "others" page with no contract id.
     * With one, it fetches the lines first; a failed request is only logged, and an empty list
     * opens nothing.
     */
    public void parcoursSuiviIncident(final ContratsList.Item item) {

        if (item != null && item._links != null && item._links.lignes != null && item._links.lignes.href != null) {

            final RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {
                @Override
                public void EcmApi360Error(Exception error) {
                    ExceptionLogger.log(error);
                }

                @Override
                public void EcmApi360Done(Lignes objetJson) {
                    if (CollectionUtils.isNotEmpty(objetJson.items)) {
                        // The URL is picked from the first line returned, and the web view is
                        // opened once, inside the loop.
                        for (Lignes.Item ligne : objetJson.items) {
                            // A null first line, or one whose technology is neither xDSL nor FTTH,
                            // falls to the "others" URL. For example, a first line with
                            // technologieAcces "xDSL" builds url_suivre_mes_incidents_xDSL with
                            // item.id.
                            if (ligne != null && isTechXDSLOrFTTH(ligne.technologieAcces)) {
                                urlSuiviIncident =  Url360Utils.INSTANCE.buildUrl("url_suivre_mes_incidents_xDSL", item.id);
                            } else {
                                urlSuiviIncident =  Url360Utils.INSTANCE.buildUrl("url_suivre_mes_incidents_others", item.id);
                            }
                            WebviewActivity.showWebViewActivity(NewAssistanceBboxActivity.this, urlSuiviIncident,
                                    Wording.getString("assistance_tv_label_suivre_incidents"));
                            break;
                        }
                    }
                }
            });
            requeteurApi360Utils.GetOne360Objet(Lignes.class, Url360.INSTANCE.absulotPath(item._links.lignes.href), true);
        } else {
            // The contract cannot be resolved to lines here, so the URL is built without a
            // contract id.
            urlSuiviIncident = Url360Utils.INSTANCE.buildUrl("url_suivre_mes_incidents_others");
            WebviewActivity.showWebViewActivity(NewAssistanceBboxActivity.this, urlSuiviIncident,
                        Wording.getString("assistance_tv_label_suivre_incidents"));
        }
    }
}
