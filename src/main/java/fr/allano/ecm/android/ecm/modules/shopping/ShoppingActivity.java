/*
 * Runs the shopping screen, which has entry buttons for mobile plans, accessories, options and box
 * offers, plus a promotional banner area at the top. The banner area is one of two things. When
 * the battlefront flag is on, it is a web view that receives the audiences answer. Otherwise it is
 * a ViewPager slider built once a Revive request has answered for each non-null signed contract.
 * Plan, accessory and box buttons first fetch a tgtid token and open their web page in
 * onTgtSuccess, while option buttons open a line selector or go straight to an options URL. A
 * Timer posts to a Handler every 4000 ms to advance the slider, gated by isSliding, which
 * lifecycle and scroll callbacks toggle.
 */
package fr.allano.ecm.android.ecm.modules.shopping;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.PicassoTgtIdListener;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.SelecteurLigneDialogListener;
import fr.allano.ecm.android.ecm.modules.adjust.AdjustManager;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.home.ScrollViewExt;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.home.adapters.CustomSliderAdapter;
import fr.allano.ecm.android.ecm.modules.home.utils.IResponseRevive;
import fr.allano.ecm.android.ecm.modules.home.utils.ReviveHomeAndShoppingUtilsKt;
import fr.allano.ecm.android.ecm.modules.home.utils.ScrollViewListener;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.SelecteurLigneDialog;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.webview.WebviewRevive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShoppingActivity extends MenuBaseActivity implements View.OnClickListener, PicassoTgtIdListener,
        SelecteurLigneDialogListener, ScrollViewListener, IResponseRevive {

    /**
     * Animated loader shown while a tgtid request is in flight; startLoadingAnimation and
     * stopLoadingAnimation both require it to have been found by getComponent.
     */
    private ImageView mLoaderImageView;
    /**
     * View id of the button that started the token request, kept so onTgtSuccess can pick which
     * page to open once the token arrives.
     */
    private int shoppingItem;

    public WindowManager wm;
    private ImageView slideshowPlaceholder;
    private RelativeLayout layoutViewPager;

    public LinearLayout btnMobileForfait;
    public LinearLayout btnMobileAccessoires;
    public LinearLayout btnMobileOptions;
    private TextView titleMobileAccessoires;

    private List<Revive> listeReviveOfAllContratShopping;

    private RelativeLayout layoutBattelfront;


    private TextView titleForfait;
    private TextView titleOptionsMobile;

    public LinearLayout btnBboxInternetTelephonie;
    public LinearLayout btnBboxOptions;
    private TextView titleInternetTv;
    private TextView titleOptionsBbox;
    private TextView titleAccessoiresBbox;

    /**
     * Gates the auto-slide runnable: onResume sets it true, onPause sets it false, and
     * onScrollChanged recomputes it from the scroll offset.
     */
    private boolean isSliding = true;
    /**
     * Lines that have mobile options; null when AppVarManager has no lines, and possibly empty;
     * read by the mobile options click and its button visibility.
     */
    private List<ContratsList.Item> allMobileContrat;
    private List<ContratsList.Item> allBoxContrat;
    /**
     * Last options URL built; it is overwritten on every options click or line choice.
     */
    private String urlToLoad;
    /**
     * Records which options button opened the line selector ("optionsMobile" or "optionsBox") so
     * onClickLigne knows which URL family to build.
     */
    private String btnClicked;

    public Revive reviveSave;
    /**
     * Wording key passed to Url360Utils to build the generic add-option URL for a contract id.
     */
    public String wordingUrlOption = "url_ajouter_option";

    /**
     * Banner HTML actually handed to the slider adapter; listeMaxReviveToShow fills it from
     * htmlsFinale using the configured maximum count.
     */
    private ArrayList<String> htmlFinalToLoad;
    private int nbMaxReviveAafficher;
    /**
     * Maps each slider index to whether that page has been selected at least once; every index
     * starts false in createZoneAutoPromo.
     */
    private HashMap<Integer, Boolean> hashMapHtmlRevive;

    /**
     * Static list shared with ReviveHomeAndShoppingUtilsKt; it is reset to empty on each onCreate,
     * before any Revive request is sent.
     */
    public static List<Revive> reviveShopping;
    /**
     * Deduplicated banner HTML list; setCampain reads campaign tags from it using the pager's
     * current index.
     */
    private ArrayList<String> htmlsFinale;

    /**
     * Index the next auto-slide will move to; setCampain wraps it modulo the adapter count before
     * use.
     */
    private int currentPage;
    private int previousPage;
    /**
     * Last campaign destination reported, so setCampaignId is called only when the destination
     * changes.
     */
    private int previousCampainDestination;

    private WebviewRevive webviewBattelfront;

    Handler handler;
    private Runnable update;
    /**
     * Time of the last page change in milliseconds; the auto-slide waits until 4000 ms have passed
     * since this value.
     */
    private long saveTime;
    private Timer swipeTimer;
    /**
     * Revive requests still awaiting an answer; each response or failure decrements it, and the
     * slider is built when it reaches zero.
     */
    private int pendingReviveResponses;

    private CustomSliderAdapter customSliderAdapter;
    private ViewPager mViewPager;

    /**
     * Both fields use -1 as "nothing yet": no page has been selected, and no campaign has been
     * reported.
     */
    public ShoppingActivity() {
        this.previousPage = -1;
        this.previousCampainDestination = -1;
    }

    /************************************************************************************
     * CYCLE DE VIE * *
     ************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters here. The layout must be set before getComponent finds views.
        // Buttons must be found before menuItemClick and the show*Options methods use them. The
        // revive map and static list must exist before any request is launched, because their
        // callbacks read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        // Stat Adjust
        AdjustManager.trackEvent("page_shopping");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Suppression de l'ombre de l'ActionBar
        getSupportActionBar().setElevation(0);
        NotificationHelper.directionNotifInApp(this);
        // Nombre max de revive à afficher
        nbMaxReviveAafficher = Wording.getInt("bannieres_home_shopping_capacity_max");
        htmlFinalToLoad = new ArrayList<>();

        listeReviveOfAllContratShopping = new ArrayList<>();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        getComponent();

        //HashMap Revive
        hashMapHtmlRevive = new HashMap<>();
        reviveShopping = new ArrayList<>();
        /***********************************************************************************
         * Battelfront *
         ************************************************************************************/
        if (!Wording.is("flag_activer_bannieres_battlefront")) {
            // Without battlefront, one Revive request per signed contract feeds the slider; with
            // it, only the audiences are fetched and the result loads into the battlefront web
            // view.
            launchRequestReviveShopping();
        } else {
            ReviveHomeAndShoppingUtilsKt.getListeAudiencesBattelFront(context, this);

        }
        menuItemClick();
        // Affichage du btn
        showMobileOptions();
        showBoxOptions();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Finds the views again and reattaches the placeholder and scroll listeners; button click
        // listeners are set only once, by menuItemClick in onCreate.
        getComponent();
        // Re-enables auto-sliding that onPause turned off; a later scroll event can turn it off
        // again.
        isSliding = true;

        // Commander
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_shopping", "Accueil_shopping", false, false);

    }


    /************************************************************************************
     * COMPOSANTS * *
     ************************************************************************************/
    public void getComponent() {
        // Looks up every view the activity uses and stores it in fields, then wires the
        // placeholder tap and the scroll listener. It is called from both onCreate and onResume.
        mLoaderImageView = findViewById(R.id.loader_image_view);
        titleForfait = findViewById(R.id.tv_forfait);
        titleMobileAccessoires = findViewById(R.id.tv_mobile_accessoires);
        titleOptionsMobile = findViewById(R.id.tv_mobile_options);
        titleInternetTv = findViewById(R.id.tv_internet_tv);
        titleOptionsBbox = findViewById(R.id.tv_box_options);
        titleAccessoiresBbox = findViewById(R.id.tv_box_accessoires);
        webviewBattelfront = findViewById(R.id.webviewBattelfront);


        btnMobileForfait = findViewById(R.id.btn_mobile_forfait);
        btnMobileAccessoires = findViewById(R.id.btn_mobile_accessoires);
        btnMobileOptions = findViewById(R.id.btn_mobile_options);
        btnBboxInternetTelephonie = findViewById(R.id.btn_box_Internet_tv_telephone);
        btnBboxOptions = findViewById(R.id.btn_box_options);

        final ScrollViewExt scrollView = findViewById(R.id.scroll_shopping);

        layoutViewPager = findViewById(R.id.layout_view_pager_shopping);
        layoutBattelfront = findViewById(R.id.layout_battelfront_shopping);


        slideshowPlaceholder = findViewById(R.id.slideshow_placeholder);
        // Tapping the placeholder opens the default dashboard page in a web view, with its title
        // taken from wording.
        slideshowPlaceholder.setOnClickListener(view -> WebviewActivity.showWebViewActivity(ShoppingActivity.this,
                Wording.getUrl("url_dashboard_default_home"),
                Wording.getString("dashboard_default_home_title")));

        // Makes onScrollChanged receive this scroll view's offsets, which drive isSliding.
        scrollView.setScrollViewListener(this);

    }

    /************************************************************************************
     * BUTTONS * *
     ************************************************************************************/
    public void menuItemClick() {
        // Mobile et accessoires
        btnMobileForfait.setOnClickListener(this);
        btnMobileAccessoires.setOnClickListener(this);
        btnMobileOptions.setOnClickListener(this);

        // bbox Internet et téléphone
        btnBboxInternetTelephonie.setOnClickListener(this);
        btnBboxOptions.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Plan, accessory and box internet buttons need a tgtid, so they only start the request
        // here and open their page in onTgtSuccess; the two options buttons send a tag and open
        // their flow at once.
        switch (v.getId()) {

            // Mobile et accessoires
            case R.id.btn_mobile_forfait:
            case R.id.btn_mobile_accessoires:
            case R.id.btn_box_Internet_tv_telephone:
                // Started only for the token paths; stopLoadingAnimation is called from onTgtSuccess.
                startLoadingAnimation();
                // Récupération du tgtid
                this.shoppingItem = v.getId();
                // PicassoAsyncTask getTgtId
                Authentification.getTgtIdFromPicasso(ShoppingActivity.this, ECMUserAgentUtils.getInstance().getUserAgent(),
                        Boolean.FALSE, this
                );
                break;

            // bbox Options
            case R.id.btn_box_options:
                // Commander
                CommanderUtils.click(EcmApplication.getContext(), "tag_shopping_univers_generique",
                        "tag_shopping_univers_generique", CommanderUtils.Data.create("%NOM_BOUTON%",
                                "Univers_bbox_".concat(StringUtils2.format(titleOptionsBbox.getText())))
                );
                onclickOptionsBox();

                break;

            // Mobile Options
            case R.id.btn_mobile_options:
                // Commander
                CommanderUtils.click(EcmApplication.getContext(), "tag_shopping_univers_generique",
                        "tag_shopping_univers_generique", CommanderUtils.Data.create("%NOM_BOUTON%",
                                "Univers_mobile_".concat(StringUtils2.format(titleOptionsMobile.getText())))
                );
                onclickOptionsMobile();
                break;

            default:
                break;
        }
    }

    public void onclickOptionsBox() {
        // Does nothing while the box list is null. With more than one line, the user picks one in
        // a dialog whose choice returns through onClickLigne. With a single line, its URL is built
        // directly.
        if (allBoxContrat != null) {
            if (allBoxContrat.size() > 1) {
                btnClicked = "optionsBox";
                Bundle args = new Bundle();
                // Copied into an ArrayList because Bundle.putSerializable needs a Serializable
                // value and the field is declared only as a List.
                args.putSerializable("allContrat", new ArrayList<>(allBoxContrat));
                args.putString("type", "fixe");
                // Dialog
                SelecteurLigneDialog selecteurLigneDialogfi = new SelecteurLigneDialog();
                selecteurLigneDialogfi.setArguments(args);
                // This activity receives the chosen line in onClickLigne.
                selecteurLigneDialogfi.setDelegate(this);
                //Changer le texte content
                selecteurLigneDialogfi.setTextContent(getString(R.string.text_selecteur_acheter_options));
                //Changer l'icone
                selecteurLigneDialogfi.setIcone(R.drawable.ico_shopping_options);
                selecteurLigneDialogfi.show(this);

            } else {
                // A single line of type "FIXE" gets the owned-options URL for box lines; any other
                // type gets the generic add-option URL.
                if (allBoxContrat.get(0).typeLigne.equals("FIXE")) {
                    urlToLoad = Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", allBoxContrat.get(0).id);

                    WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                } else {
                    urlToLoad = Url360Utils.INSTANCE.buildUrl(wordingUrlOption, allBoxContrat.get(0).id);

                    WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
                }
            }
        }
    }

    public void onclickOptionsMobile() {
        // Same flow as the box options, but every mobile line uses the generic add-option URL
        // whatever its type.
        if (allMobileContrat != null) {
            if ((allMobileContrat.size() > 1)) {
                btnClicked = "optionsMobile";
                Bundle args = new Bundle();
                args.putSerializable("allContrat", new ArrayList<>(allMobileContrat));
                args.putString("type", "mobile");

                //Dialogue
                SelecteurLigneDialog selecteurLigneDialog = new SelecteurLigneDialog();
                selecteurLigneDialog.setArguments(args);
                selecteurLigneDialog.setDelegate(this);
                //Changer le texte content
                selecteurLigneDialog.setTextContent(getString(R.string.text_selecteur_acheter_options));
                //Changer l'icone
                selecteurLigneDialog.setIcone(R.drawable.ico_shopping_options);
                selecteurLigneDialog.show(this);
            } else {
                urlToLoad = Url360Utils.INSTANCE.buildUrl(wordingUrlOption, allMobileContrat.get(0).id);

                WebviewActivity.showWebViewActivity(this, urlToLoad, "Options");
            }
        }
    }

    @Override
    public void onClickLigne(ContratsList.Item selectedLine) {

        if (selectedLine == null) {
            return;
        }

        switch (btnClicked) {
            // Options
            case "optionsMobile":
                urlToLoad = Url360Utils.INSTANCE.buildUrl(wordingUrlOption, selectedLine.id);
                WebviewActivity.showWebViewActivity(ShoppingActivity.this, urlToLoad, "Options");
                break;

            // Options box
            case "optionsBox":

                // Mirrors the single-line box case: fixed lines get the owned-options URL and
                // other lines get the generic one.
                if (selectedLine.isFixe()) {
                    urlToLoad = Url360Utils.INSTANCE.buildUrl("url_mesLignes_optionsDetenu_fai", selectedLine.id);

                    WebviewActivity.showWebViewActivity(ShoppingActivity.this, urlToLoad, "Options");
                } else {
                    urlToLoad = Url360Utils.INSTANCE.buildUrl(wordingUrlOption, selectedLine.id);
                    WebviewActivity.showWebViewActivity(ShoppingActivity.this, urlToLoad, "Options");
                }
                break;

            default:
                break;
        }
    }


    /**
     * Revive
     */
    private void launchRequestReviveShopping() {
        // Une requête revive par contrat signé. Every request is counted before any is sent, so
        // the slider is built once all of them have answered, whatever their order.
        pendingReviveResponses += AppVarManager.getContratsSignes().size() - Collections.frequency(AppVarManager.getContratsSignes(), null);
        for (int i = 0; i < AppVarManager.getContratsSignes().size(); i++) {
            if (AppVarManager.getContratsSignes().get(i) != null) {
                // Null contracts are skipped and send no request.
                ReviveHomeAndShoppingUtilsKt.launchRequestReviveSlidePromo(context, this, AppVarManager.getContratsSignes().get(i).id, i, "27");
            }
        }
    }

    /**
     * Battelfront
     *
     * @param audiences
     */
    public void launchReviveFromBattelFrontHome(String audiences) {
        // Activé seulement si le boolean flag_activer_bannieres_battlefront est à true
        if (Wording.is("flag_activer_bannieres_battlefront")) {
            setWidthFromViewPagerAndRevive(layoutBattelfront);
            webviewBattelfront.setCookie(context, audiences, Wording.getUrl("path_battelfront_zone_shopping"));
            webviewBattelfront.loadUrl(Wording.getUrl("url_battelfront_shopping"));
            webviewBattelfront.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedAudiencesResponse(String audiences) {
        // The battlefront web view is only loaded on API 21 and above; on older versions the
        // audiences are logged and dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            launchReviveFromBattelFrontHome(audiences);
        } else {
            EcmLog.e("onReceivedAudiencesResponse API < LOLLIPOP");
        }
    }

    @Override
    public void onReceivedResponse(List<? extends Revive> reviveList, String idContrat, Integer contratIndex, String campainDestination) {
        if (campainDestination.equals("27")) {
            listeReviveOfAllContratShopping.addAll(reviveList);
            //Si nous avons fini de recupperer toute les requets pour tout les revive :
            if (--pendingReviveResponses == 0) {
                this.createHomeSliderOrbandeau(listeReviveOfAllContratShopping, campainDestination);
            }
        }
    }

    @Override
    public void onReceivedEchec() {
        // A failed request counts as answered, so the slider is still built from the others.
        if (--pendingReviveResponses == 0) {
            this.createHomeSliderOrbandeau(listeReviveOfAllContratShopping, "27");
        }
    }

    /**
     * Builds the slider only when the battlefront flag is off, since with the flag on the banner
     * area is the battlefront web view instead.
     */
    public void createHomeSliderOrbandeau(List<Revive> reviveList, String campainDestination) {
        if (!Wording.is("flag_activer_bannieres_battlefront")) {
            //creation de la liste de revive sans doublon
            ReviveHomeAndShoppingUtilsKt.createListesReviveHomeAndShopping(reviveList, campainDestination);
            //Revive
            this.createZoneAutoPromo();
        }
    }

    /************************************************************************************
     * PROMO * *
     ************************************************************************************/
    public void createZentaTixForfaitShopping(boolean pwa) {

        // Sends the plan-button click tag, with "_PWA" or "_Webview" added to the button name so
        // the two plan destinations can be told apart.
        String pwaWebview;
        if (pwa) {
            pwaWebview = "_PWA";
        } else {
            pwaWebview = "_Webview";
        }
        CommanderUtils.click(EcmApplication.getContext(), "tag_shopping_univers_generique",
                "tag_shopping_univers_generique", CommanderUtils.Data.create("%NOM_BOUTON%",
                        "Univers_mobile_".concat(StringUtils2.format(titleForfait.getText())).concat(pwaWebview)));
    }

    /**
     * Revive
     */

    public void createZoneAutoPromo() {

        //Creation de la liste repressentant les promo Revive par sa categ
        htmlsFinale = ReviveHomeAndShoppingUtilsKt.listHtmlWithoutDoublon(reviveShopping);
        // Fills htmlFinalToLoad in place using nbMaxReviveAafficher, which onCreate read from
        // wording.
        ReviveHomeAndShoppingUtilsKt.listeMaxReviveToShow(htmlsFinale, nbMaxReviveAafficher, htmlFinalToLoad);
        for (int i = 0; i < htmlsFinale.size(); i++) {
            hashMapHtmlRevive.put(i, false);
        }
        /**
         * ZONE AUTO PROMO
         */
        customSliderAdapter = new CustomSliderAdapter(this, htmlFinalToLoad, "SHOPPING");

        //Get the ViewPager within the ViewPager xml layout
        mViewPager = findViewById(R.id.view_pager_revive_shopping);
        setWidthFromViewPagerAndRevive(layoutViewPager);

        // Set adapter
        mViewPager.setAdapter(customSliderAdapter);
        // Keeps one page on each side of the current page alive, so neighbouring banner web
        // content is not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);

        //Bind the titles.
        CirclePageIndicator titleIndicator = findViewById(R.id.pagerHomeTitleShopping);
        titleIndicator.setFillColor(getResources().getColor(R.color.g_8));
        titleIndicator.setStrokeColor(getResources().getColor(R.color.g_7));
        titleIndicator.setStrokeWidth(2.0f);
        titleIndicator.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                /**
                 * Mettre à jour le tableau de revive qui importent
                 */
                if (hashMapHtmlRevive != null && hashMapHtmlRevive.get(position) != null) {

                    // Each page is marked true only once; indices outside the map built from
                    // htmlsFinale return null and are skipped by the check above.
                    if (!hashMapHtmlRevive.get(position)) {
                        hashMapHtmlRevive.put(position, true);
                    }
                }

                if ((previousPage == -1 || previousPage != position)) {

                    // The next auto-slide continues from the page now shown.
                    currentPage = position + 1;
                    setCampain(htmlsFinale);
                    // Resetting the timestamp means a manual swipe postpones the next auto-slide
                    // by a full 4000 ms.
                    saveTime = System.currentTimeMillis();
                    // mise à jour de previousPage
                    previousPage = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Auto-paging starts only after the adapter and listener are in place, because the
        // runnable uses both.
        updateAutoPaginationViewPager(htmlsFinale);
    }

    /**
     * Definie s'il y à des revive à afficher ou une image à afficher.
     *
     * @param layout -Relative layout a modifier
     */
    private void setWidthFromViewPagerAndRevive(RelativeLayout layout) {

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        // Integer math truncates: a width of 1080 gives 692, and a width of 720 gives 498240 /
        // 1080 = 461.
        int screenHeight = screenWidth * 692 / 1080;

        // FrameLayout params are used because the layout's parent is expected to be a FrameLayout;
        // its layout params must match its parent's type.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);

        layout.setLayoutParams(params);
        layout.setVisibility(View.VISIBLE);


        // Définit si ce baliser est afficher en fonction du wording ou si il y à des revive à afficher
        if (Wording.is("flag_activer_bannieres_battlefront")) {
            slideshowPlaceholder.setVisibility(View.GONE);
        } else if (CollectionUtils.isNullOrEmpty(htmlFinalToLoad)) {
            slideshowPlaceholder.setVisibility(View.GONE);
        }
    }

    private void updateAutoPaginationViewPager(final ArrayList<String> liens) {
        /** ZONE AUTO PROMO */
        /*After setting the adapter use the timer */
        handler = new Handler();
        /*Timer*/
        update = () -> {
            // récupération du nombre d'items et currrent item
            if (System.currentTimeMillis() - saveTime >= 4000) {
                if (customSliderAdapter.getCount() > 0) {
                    if (isSliding) {
                        int cpt = currentPage;
                        EcmLog.d(DashboardECMActivity.class,
                                "[RUNNABLE] Je switch sur : " + cpt);
                        // Wraps currentPage and reports the campaign of the page still showing,
                        // before the move.
                        setCampain(liens);

                        EcmLog.d("onPage", "" + currentPage);
                        // Post-increment moves to currentPage and then adds one, and the resulting
                        // onPageSelected sets currentPage to position + 1 again.
                        mViewPager.setCurrentItem(currentPage++, true);
                        saveTime = System.currentTimeMillis();
                    }
                }
            }
        };
        // Cancels any earlier timer, so calling this method twice does not leave two timers
        // advancing the slider.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        swipeTimer = new Timer();
        saveTime = System.currentTimeMillis();
        // Fixed-rate scheduling with no initial delay; the first tick comes at once but does
        // nothing, because saveTime was just set.
        swipeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 0, 4000);
    }

    /**
     * Wraps currentPage into 0..count-1 (for example, 3 with 3 pages gives 0). It then reads the
     * campaign name and destination from the banner at the pager's current index and reports them
     * only when a name exists and the destination differs from the last one reported.
     */
    private void setCampain(List<String> liens) {
        // The modulo throws ArithmeticException if the adapter count is zero; the runnable checks
        // getCount() > 0 before calling this method.
        currentPage = currentPage % customSliderAdapter.getCount();
        String categ = UtilsMethod.getBaliseReviveCampaignName(liens.get(mViewPager.getCurrentItem()));

        int campainDestination = UtilsMethod.getBaliseReviveCampaignDestination(liens.get(mViewPager.getCurrentItem()));

        if (categ != null && (previousCampainDestination != campainDestination)) {
            UtilsMethod.setCampaignId(categ, campainDestination);
            previousCampainDestination = campainDestination;
        }
    }

    /************************************************************************************
     * LIGNES MOBILE & BBOX OPTIONS * *
     ************************************************************************************/

    /**
     * Mobiles
     */
    public List<ContratsList.Item> getTabContratMobileNonFAIM() {
        // Returns null when AppVarManager has no lines, or a possibly empty list of the non-null
        // lines that have mobile options, in the original order.
        List<ContratsList.Item> ligneMobile = null;
        // Si il existe des lignes mobiles pour ce client
        if (AppVarManager.getMesLignes() != null) {
            ligneMobile = new ArrayList<>();
            for (ContratsList.Item contratItem : AppVarManager.getMesLignes()) {
                // Check si la ligne ne soit pas nule et si le contrat possède un produit possédant des options
                if ((contratItem != null) && (contratItem.isOptionsMobile())) {
                    // la ligne est ajouté a la liste des lignes possédant des options
                    ligneMobile.add(contratItem);
                }
            }
        }
        return ligneMobile;
    }

    /**
     * Fixes
     */
    public ArrayList<ContratsList.Item> getTabContratFixeFAIM() {
        // Same filter as the mobile version, but it keeps lines that have box options and returns
        // an ArrayList.
        ArrayList<ContratsList.Item> ligneBox = null;
        // si il existe des lignes
        if (AppVarManager.getMesLignes() != null) {
            // new arraylist
            ligneBox = new ArrayList<>();
            for (ContratsList.Item contratItem : AppVarManager.getMesLignes()) {
                // Check si le contrat ne soit pas nule et si il possède des options box faim
                if ((contratItem != null) && (contratItem.isOptionsBox())) {
                    // si oui il est ajouté aux lignes BBOX
                    ligneBox.add(contratItem);
                }
            }
        }
        // null si aucune ligne
        return ligneBox;
    }


    public void showMobileOptions() {
        // Refreshes the cached mobile list and only ever turns the button visible; it never hides
        // it.
        allMobileContrat = getTabContratMobileNonFAIM();
        // S'il existe des contrats mobiles possédant des options on active la visibilité
        if (allMobileContrat != null && !allMobileContrat.isEmpty()) {
            btnMobileOptions.setVisibility(View.VISIBLE);
        }
    }

    public void showBoxOptions() {
        // Refreshes the cached box list; onclickOptionsBox later reads this same list.
        allBoxContrat = getTabContratFixeFAIM();
        // S'il existe des contrats box possédant des options on active la visibilité
        if (allBoxContrat != null && !allBoxContrat.isEmpty()) {
            btnBboxOptions.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Met en pause le défilement du slider
     */
    @Override
    public void onPause() {
        // Stops auto-sliding while the activity is paused; the timer keeps ticking, but each tick
        // does nothing until onResume re-enables sliding.
        isSliding = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts the runnable after the activity is
        // destroyed.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    /************************************************************************************
     * PICASSO - LOGIN * *
     ************************************************************************************/
    @Override
    public void onTgtSuccess(final AuthentificationAsync.PicassoToken picassoToken) {

        stopLoadingAnimation();

        switch (shoppingItem) {
            // Mobile et accessoires
            case R.id.btn_mobile_forfait:
                // When the flag matches the current user id, the plan button opens the PWA URL
                // with the tgtid inside it; otherwise the plain plan URL goes through
                // UtilsMethod.urlToLoad with the whole token.
                if (Wording.matches("flag_activer_url_poc_pwa_b&you", Authentification.getUserIdPerson())) {
                    //Commander
                    this.createZentaTixForfaitShopping(true);

                    WebviewActivity.showWebViewActivity(
                            ShoppingActivity.this,
                            Url360Utils.INSTANCE.buildUrl("url_shopping_mobile_forfait_PWA", picassoToken.tgtId),
                            Wording.getString("shopping_label_forfait", "Forfaits"));
                } else {
                    //Commander
                    this.createZentaTixForfaitShopping(false);
                    WebviewActivity.showWebViewActivity(
                            ShoppingActivity.this,
                            UtilsMethod.urlToLoad(Url360Utils.INSTANCE.buildUrl("url_shopping_mobile_forfait"), picassoToken),
                            Wording.getString("shopping_label_forfait", "Forfaits"));
                }
                break;

            case R.id.btn_mobile_accessoires:
                // Commander
                CommanderUtils.click(EcmApplication.getContext(), "tag_shopping_univers_generique",
                        "tag_shopping_univers_generique", CommanderUtils.Data.create("%NOM_BOUTON%",
                                "Univers_mobile_".concat(StringUtils2.format(titleMobileAccessoires.getText())))
                );
                WebviewActivity.showWebViewActivity(
                        ShoppingActivity.this,
                        UtilsMethod.urlToLoad(Url360Utils.INSTANCE.buildUrl("url_shopping_mobile_accessoires"), picassoToken),
                        Wording.getString("shopping_label_mobile_accessoires", "Mobiles & Accessoires"));

                break;

            // Bbox Internet Tv téléphone
            case R.id.btn_box_Internet_tv_telephone:
                // Commander
                CommanderUtils.click(EcmApplication.getContext(), "tag_shopping_univers_generique",
                        "tag_shopping_univers_generique", CommanderUtils.Data.create("%NOM_BOUTON%",
                                "Univers_bbox_".concat(StringUtils2.format(titleInternetTv.getText())))
                );

                WebviewActivity.showWebViewActivity(
                        ShoppingActivity.this,
                        UtilsMethod.urlToLoad(Url360Utils.INSTANCE.buildUrl("url_shopping_bbox_internet_telephonie"),
                                picassoToken), Wording.getString("shopping_label_internet_telephonie", "Internet - TV - Téléphonie"));

                break;

            default:
                break;
        }
    }

    @Override
    public void onTgtError() {
    }

    /************************************************************************************
     * LOADING ANIMATION * *
     ************************************************************************************/
    public void startLoadingAnimation() {
        // Sets the animation drawable as the background first, because getBackground must return
        // an AnimationDrawable for the cast below to succeed.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        mLoaderImageView.setVisibility(View.VISIBLE);
        AnimationDrawable loaderAnimation = (AnimationDrawable) mLoaderImageView.getBackground();
        // Start the animation (looped playback by default).
        loaderAnimation.start();
    }

    public void stopLoadingAnimation() {
        // Posts to the UI thread so it can be called from any thread; the null check covers a call
        // made before getComponent has run.
        runOnUiThread(() -> {
            if (mLoaderImageView != null) {
                mLoaderImageView.setVisibility(View.GONE);
            }
        });
    }

    /************************************************************************************
     * NAVIGATION BAR * *
     ************************************************************************************/
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The action bar up arrow closes this screen instead of going through the parent
            // handling.
            case android.R.id.home:
                this.finish();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /************************************************************************************
     * SCROLL LISTENER * *
     ************************************************************************************/
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // Le slider défile seulement quand la vue n'est pas tout en haut
        isSliding = y != 0;
    }
}
