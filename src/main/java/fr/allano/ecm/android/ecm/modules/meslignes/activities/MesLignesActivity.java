/*
 * Shows the user's lines: a spinner lists the signed contracts, and a frame hosts a fragment for
 * the chosen one (a landline or BBox 4G view, a mobile view, or the all-lines overview). onCreate
 * finds the views, then afterViews reads the intent extras, reorders the spinner entries, appends
 * the "ALL" entry and picks firstToDisplay, and init then swaps the fragment. firstToDisplay is
 * the shared state: spinner selections (through OnLineSelected events), the options menu, deep
 * links and the asynchronous IMSI lookup each set it and then call init. EventBus delivers events
 * to this activity only between onResume and onPause.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.LigneSelf;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.RefreshViewsEvent;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.LineSelectorSpinner;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.meslignes.ToutesMesLignesFragment;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.FaiLigneFragment;
import fr.allano.ecm.android.ecm.modules.meslignes.fragments.MobileLigneFragment;
import fr.allano.ecm.android.ecm.modules.notification.NotificationHelper;
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.PopoverView;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;
import fr.allano.ecm.android.ecm.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MesLignesActivity extends EcmActionBarActivity {

    /**
     * Content frame; init replaces its fragment by the R.id.mes_lignes_fly_content id rather than
     * through this field.
     */
    private FrameLayout             flyContent;
    /**
     * Kept so onResume can refresh the all-lines adapter; both all-lines branches of init assign
     * it.
     */
    private ToutesMesLignesFragment toutesMesLignesFragment;

    /**
     * Indefinite cache-update snackbar anchored on the spinner, built in afterViews.
     */
    private Snackbar mSnackbar;
    private ProgressBar mSnackPbar;

    // Spinner qui affiche la liste des contrats de l'utilisateur
    private LineSelectorSpinner spLignes;
    /**
     * Set to this in afterViews; init and the menu methods act only once it is non-null.
     */
    private Context context;

    /**
     * Contract matching the KEY_DEEPLINK_ID_CONTRAT extra, handed to the spinner on every resume.
     * It stays null when the extra is absent, empty or unknown to AppVarManager.
     */
    private ContratsList.Item itemContratFromDeepLink;
    private String            deepLinkURLTouteMesLigne;
    /**
     * Offer deep link forwarded once to the single-line fragment as KEY_DEEPLINK_MES_LIGNES, then
     * cleared by init.
     */
    private String            deepLinkURLOffre;
    /**
     * Value of the "fragment" intent extra. "toutes_mes_lignes" forces the all-lines view until
     * refresh sets this to null.
     */
    private String            fragment;

    /**
     * Static popover proportions taken from EcmApplication in afterViews; popoverMesLignes adds
     * 150 to each for the popover content size.
     */
    public static int getScreenWidth;
    public static int getScreenheight;
    /**
     * Root view of the window; the hint popover is attached to it.
     */
    private       View mView;

    // popover indiquant bouton "Toutes mes lignes"
    private PopoverView popoverView;

    /**
     * The line whose fragment init shows; its typeLigne chooses FIXE/BBox 4G, MOBILE or ALL.
     */
    private ContratsList.Item firstToDisplay = null;

    /**
     * Synthetic "ALL" spinner entry. Reusing the same object lets getPosition in onResume find it
     * again instead of adding a second one.
     */
    private ContratsList.Item allLignes = new ContratsList.Item();
    /**
     * The spinner lines without the ALL entry, built by reorderLignes; setCurrentContratSigne
     * searches it by id.
     */
    private ArrayList<ContratsList.Item> toutesMesLignes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mes_lignes);

        NotificationHelper.directionNotifInApp(this);

        spLignes = (LineSelectorSpinner) findViewById(R.id.mes_lignes_sp_lignes);
        flyContent = (FrameLayout) findViewById(R.id.mes_lignes_fly_content);

        // The spinner must be found before afterViews, which reads its adapter. init must come
        // after it, because init relies on firstToDisplay and context being set there.
        afterViews();
        NavigationUtils.addIMBullIfNeeded(this);
        init();
    }

    private void afterViews(){
        context = this;

        // Proportions stored statically for the popover size.
        getScreenWidth = EcmApplication.getXProportionPopover(context);
        getScreenheight = EcmApplication.getYProportionPopover(this);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        Bundle extras = getIntent().getExtras();
        // Deep-link extras. A contract id is kept only when AppVarManager knows that contract.
        if (extras != null) {
            fragment = extras.getString("fragment");
            deepLinkURLTouteMesLigne = extras.getString("KEY_DEEPLINK_TOUTE_MES_LIGNES");
            deepLinkURLOffre = extras.getString("KEY_DEEPLINK_MES_LIGNES");
            String idContratFromDeepLink = extras.getString("KEY_DEEPLINK_ID_CONTRAT");
            if (idContratFromDeepLink != null && !idContratFromDeepLink.isEmpty()) {
                ContratsList.Item contratTemp = AppVarManager.getContratWhereIdContrat(idContratFromDeepLink);
                if (contratTemp != null) {
                    itemContratFromDeepLink = contratTemp;
                }
            }
        }

      // With exactly one signed contract the title switches to the singular wording; a null list
      // keeps the default title.
      if ( AppVarManager.getContratsSignes() != null) {
            if(AppVarManager.getContratsSignes().size() == 1)
            {
                getSupportActionBar().setTitle(WordingSearch.getInstance().getWordingValue("actionbar_titre_ma_ligne"));
            }
        }

        mSnackbar = Snackbar.make(spLignes, getString(R.string.ecm_cache_update_ongoing), Snackbar.LENGTH_INDEFINITE);
        mSnackPbar = new ProgressBar(this);

        mView = findViewById(android.R.id.content).getRootView();

        // The popover is built with the application context, not this activity.
        popoverView = new PopoverView(EcmApplication.getContext(), R.layout.popover_showed_view);
        // On tri et on re-construit la liste des lignes a afficher
        reorderLignes();
        // This must run after reorderLignes, so toutesMesLignes holds the lines without the "ALL"
        // entry. This call then resets firstToDisplay.
        addToutesMesLignes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshViewsEvent refreshViewsEvent) {
        // Only events whose idEcran is 2 rebuild the content; all others are ignored.
        if (refreshViewsEvent.idEcran == 2) {
            init();
        }
    }

    /**
     * Picks the fragment: the all-lines view when the fragment extra or the all-lines deep link
     * asks for it, otherwise the view for firstToDisplay.typeLigne. Each pass replaces the frame
     * content, adds an entry to the back stack and commits while allowing state loss. That lets it
     * also run from network callbacks after the state was saved. Any exception is only logged
     * under the "MesLignes" tag.
     */
    private void init() {
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if(fragmentManager != null && fragmentTransaction!=null)
            {
                if ((fragment != null && !fragment.isEmpty()
                        && fragment.contentEquals("toutes_mes_lignes"))
                        || (deepLinkURLTouteMesLigne != null
                        && !deepLinkURLTouteMesLigne.isEmpty()
                        && deepLinkURLTouteMesLigne.contains("btecm://TOUTES_MES_LIGNES"))) {

                    // The id passed from the intent is removed before use, so it is applied only
                    // once. setCurrentContratSigne calls init for a matching contract. That nested
                    // init takes this branch again but finds no extra, so the call does not
                    // recurse.
                    if(getIntent() != null && getIntent().hasExtra("idContratDepuisSalesForce")) {
                        String idContratDepuisSalesForce = getIntent().getStringExtra("idContratDepuisSalesForce");
                        getIntent().removeExtra("idContratDepuisSalesForce");
                        setCurrentContratSigne(idContratDepuisSalesForce);
                    }

                    // Clearing the link makes it one-shot. The "fragment" extra selects this
                    // branch on every init until a line is chosen (refresh).
                    deepLinkURLTouteMesLigne = null;
                    toutesMesLignesFragment = new ToutesMesLignesFragment();
                    fragmentTransaction.replace(R.id.mes_lignes_fly_content, toutesMesLignesFragment);
                } else {
                    // Nothing is replaced while firstToDisplay or its typeLigne is null or the
                    // activity is finishing.
                    if (context != null && firstToDisplay != null && firstToDisplay.typeLigne != null && !this.isFinishing()) {
                        // Landlines and BBox 4G lines share the FAI fragment; the contract is
                        // passed as a Serializable argument.
                        if (firstToDisplay.typeLigne.contentEquals("FIXE") || firstToDisplay.isBBox4G()) {
                            FaiLigneFragment faiLigneFragment = new FaiLigneFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("currentContrat", firstToDisplay);

                            // The offer deep link is forwarded once and then cleared, so later
                            // refreshes open the fragment without it.
                            if (deepLinkURLOffre != null && !deepLinkURLOffre.isEmpty()) {
                                bundle.putString("KEY_DEEPLINK_MES_LIGNES", deepLinkURLOffre);
                                deepLinkURLOffre = null;
                            }

                            faiLigneFragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.mes_lignes_fly_content, faiLigneFragment);
                        } else if (firstToDisplay.typeLigne.contentEquals("MOBILE")) {
                            MobileLigneFragment mobileLigneFragment = new MobileLigneFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("currentContrat", firstToDisplay);

                            if (deepLinkURLOffre != null && !deepLinkURLOffre.isEmpty()) {
                                bundle.putString("KEY_DEEPLINK_MES_LIGNES", deepLinkURLOffre);
                                deepLinkURLOffre = null;
                            }

                            mobileLigneFragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.mes_lignes_fly_content, mobileLigneFragment);
                        } else if (firstToDisplay.typeLigne.contentEquals("ALL")) {
                            // Stored in the field, so onResume refreshes this instance.
                            toutesMesLignesFragment = new ToutesMesLignesFragment();
                            // Switching to the overview resets the current contract to the
                            // dashboard's first signed contract and saves it in preferences too.
                            AppVarManager.setCurrentContratSigne(DashboardECMActivity.firstContratSigne);
                            ContratPreference.setCurrentContratSigne(MesLignesActivity.this, AppVarManager.getCurrentContratSigne());
                            fragmentTransaction.replace(R.id.mes_lignes_fly_content, toutesMesLignesFragment);
                        }
                    }
                }
                // These entries are not popped by Back, because onBackPressed finishes the
                // activity.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Log.e("MesLignes", e.toString());
        }
    }

    @Override
    public void onBackPressed()
    {
        // Leaves the screen at once instead of popping the fragment entries that init stacks.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered guard keeps repeated resumes from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The spinner reloads its contracts on each resume, passing the deep-linked contract when
        // there is one. The first reload gets the "ALL" entry last when there is more than one line;
        // later reloads keep it.
        spLignes.listeContratsAafficher();
        spLignes.updateLignes(itemContratFromDeepLink);
        // The check uses getPosition, which compares with equals. Example: two contracts give a
        // count of 2 and no ALL entry, so allLignes becomes the third, last item, where the menu
        // action expects it.
        if (spLignes.getAdapter().getCount() > 1 && spLignes.getAdapter().getPosition(allLignes) < 0) spLignes.getAdapter().add(allLignes);

        ContratsList.Item ligneDisplayed = (ContratsList.Item) spLignes.getSelectedItem();

        // firstToDisplay peut être null ici
        if (firstToDisplay != null) {
            // A missing typeLigne is reported to Flurry with the person id, the serialized person
            // and the signed contracts, because init cannot choose a fragment for it.
            if(firstToDisplay.typeLigne==null){
                Map<String, String> params = new HashMap<>();
                params.put("location", "MesLignesActivity : typeligne = null");
                if(Authentification.personnes != null) {
                    params.put("idPersonne", Authentification.personnes.id);
                }
                params.put("personne", new Gson().toJson(Authentification.personnes));
                params.put("data", new Gson().toJsonTree(AppVarManager.getContratsSignes()).toString());

                FlurryAgent.logEvent("TYPE_LIGNE_NULL", params);
            } else {
                // Back on the overview, its adapter is reloaded from
                // getContratsSignesWithoutMeursault and redrawn.
                if (firstToDisplay.typeLigne.contentEquals("ALL")) {
                    if (toutesMesLignesFragment != null && toutesMesLignesFragment.getmAdapter() != null) {
                        toutesMesLignesFragment.getmAdapter().setmDataset(toutesMesLignesFragment.getContratsSignesWithoutMeursault());
                        toutesMesLignesFragment.getmAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // Unregistering here means RefreshViewsEvent and OnLineSelected are not handled while
        // paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Moves entries whose numeroTel equals firstToDisplay's number to the front of the adapter. It
     * copies the first such entry and all the others into toutesMesLignes. Example: entries A
     * 0611, B 0622, C 0611 with firstToDisplay 0611 give the adapter order A, C, B and
     * toutesMesLignes A, B. When firstToDisplay is null, every entry goes to itemsToAdd and the
     * order is unchanged.
     */
    private void reorderLignes()
    {
        List<ContratsList.Item> listeSpinnerLignes = null;
        // Only whether tryGetNumber returns something is used. It returns null when the device
        // number is unavailable, and the IMSI lookup then starts instead.
        listeSpinnerLignes = tryGetNumber();

        toutesMesLignes = new ArrayList<>();

        if(listeSpinnerLignes==null || listeSpinnerLignes.isEmpty())
        {
            // on fait autrement
            tryGetImsi();
        }

        List<ContratsList.Item> itemsFirst = new ArrayList<>();
        List<ContratsList.Item> itemsToAdd = new ArrayList<>();
        for(int i = 0; i < spLignes.getAdapter().getCount();i++)
        {
            ContratsList.Item itemCurrent = spLignes.getAdapter().getItem(i);
            if(itemCurrent != null && itemCurrent.numeroTel != null && firstToDisplay != null && firstToDisplay.numeroTel != null && firstToDisplay.numeroTel.contentEquals(itemCurrent.numeroTel))
            {
                itemsFirst.add(itemCurrent);
            }
            else
            {
                itemsToAdd.add(itemCurrent);
            }
        }

        spLignes.getAdapter().clear();

        spLignes.getAdapter().addAll(itemsFirst);

        spLignes.getAdapter().addAll(itemsToAdd);

        if (itemsFirst.size() > 0) {
            toutesMesLignes.add(itemsFirst.get(0));
        }
        if (itemsToAdd.size() > 0) {
            for (int i = 0; i < itemsToAdd.size(); i++) {
                toutesMesLignes.add(itemsToAdd.get(i));
            }
        }

    }

    /**
     * Finds the contract that owns the device SIM. For each spinner contract it fetches the
     * contract's lines, then each line's self resource, and compares every IMSI identifier with
     * the device subscriber id. On a match the callback makes that contract firstToDisplay, moves
     * the entries with its number to the front and calls init. The requests complete
     * asynchronously and errors are ignored.
     */
    private void tryGetImsi()
    {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {

                Snackbar.make(spLignes, WordingSearch.getInstance().getWordingValue("permission_sms"), Snackbar.LENGTH_LONG).show();
            }
            // The request is asynchronous, so on the first run the check below still fails, imsi
            // stays null and no line can match.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }
        String imsi = null;

        if(ContextCompat.checkSelfPermission( this, Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED )
        {
            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager) getSystemService( TELEPHONY_SERVICE );

            imsi = mTelephonyMgr.getSubscriberId();
        }

        for(int i = 0; i < spLignes.getAdapter().getCount();i++)
        {
            // initialisation dans la boucle IMPORTANT
            final String finalImsi = imsi;
            // Each iteration captures its own final copies. A callback that fires later therefore
            // marks the contract whose lines it fetched.
            final ContratsList.Item current = spLignes.getAdapter().getItem(i);

            // recup la liste des lignes du contrat
            RequeteurApi360Utils requeteur = new RequeteurApi360Utils(this, false);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Lignes>() {
                @Override
                public void EcmApi360Done(Lignes lignesParContrat) {
                    for(final Lignes.Item ligne : lignesParContrat.items)
                    {

                        // recup les ids techniques
                        RequeteurApi360Utils requeteur2 = new RequeteurApi360Utils(MesLignesActivity.this,false);
                        requeteur2.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<LigneSelf>() {
                            @Override
                            public void EcmApi360Done(LigneSelf itemLigne) {
                                for(LigneSelf.Item identifiant : itemLigne.identifiantsRessourcesAcces)
                                {
                                    if(identifiant.type.contentEquals("IMSI") )
                                    {
                                        // A null imsi never matches, so without the permission the
                                        // callback changes nothing.
                                        if(finalImsi != null && identifiant.valeur.contentEquals(finalImsi))
                                        {
                                            firstToDisplay = current;

                                            List<ContratsList.Item> itemsFirst = new ArrayList<>();
                                            List<ContratsList.Item> itemsToAdd = new ArrayList<>();
                                            for(int i = 0; i < spLignes.getAdapter().getCount();i++)
                                            {

                                                    ContratsList.Item itemCurrent = spLignes.getAdapter().getItem(i);
                                                    if(itemCurrent.numeroTel != null && firstToDisplay.numeroTel != null && itemCurrent.numeroTel.contentEquals(firstToDisplay.numeroTel))
                                                    {
                                                        itemsFirst.add(itemCurrent);
                                                    }
                                                    else
                                                    {
                                                        itemsToAdd.add(itemCurrent);
                                                    }
                                            }

                                            spLignes.getAdapter().clear();

                                            spLignes.getAdapter().addAll(itemsFirst);

                                            spLignes.getAdapter().addAll(itemsToAdd);

                                            // Shows the fragment for the matched line, on top of
                                            // whatever init showed earlier.
                                            init();

                                        }
                                    }
                                }
                            }

                            @Override
                            public void EcmApi360Error(Exception e) {

                            }
                        });

                        EcmLog.d(getClass(), "Appel de l'url : " + ligne._links.self.href);
                        requeteur2.GetOne360Objet(LigneSelf.class, Url360.getAbsolutePath(ligne._links.self.href), true);
                    }

                }


                @Override
                public void EcmApi360Error(Exception e) {

                }
            });
            // Contracts without a lines link get no request, so no callback runs for them.
            if(current._links!=null && current._links.lignes!=null) {
                EcmLog.d(getClass(), "Appel de l'url : " + current._links.lignes.href);
                requeteur.GetOne360Objet(Lignes.class, Url360.getAbsolutePath(current._links.lignes.href), true);
            }
        }
    }



    /**
     * Reorders a copy of the spinner entries using the device's line-1 number: first the entry
     * whose numeroTel equals it, then every entry with a different non-null numeroTel. Entries
     * with a null number are dropped, and only the first entry with the device number is kept.
     * Example: number 0611 and entries [0622, 0611, null] give [0611, 0622]. Returns null when the
     * number is null or empty, including when READ_PHONE_STATE is not granted.
     */
    private ArrayList<ContratsList.Item> tryGetNumber()
    {

        String  numberPhone = null;
        // On test si la permission est accepté
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

                Snackbar.make(spLignes, WordingSearch.getInstance().getWordingValue("permission_sms"), Snackbar.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {

                TelephonyManager mTelephonyMgr;
                mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                numberPhone = mTelephonyMgr.getLine1Number();
            }

            if(numberPhone != null && !numberPhone.isEmpty()) {
                EcmLog.d(this.getClass(), "Phone number : " + numberPhone);

                ArrayList<ContratsList.Item> itemsFirst = new ArrayList<>();
                ContratsList.Item itemCurrent;

                for (int i = 0; i < spLignes.getAdapter().getCount(); i++) {
                    itemCurrent = spLignes.getAdapter().getItem(i);
                    if (itemCurrent.numeroTel != null && numberPhone.contentEquals(itemCurrent.numeroTel)) {
                        itemsFirst.add(itemCurrent);
                        break;
                    }
                }
                for (int i = 0; i < spLignes.getAdapter().getCount(); i++) {
                    itemCurrent = spLignes.getAdapter().getItem(i);
                    if (itemCurrent.numeroTel != null && !numberPhone.contentEquals(itemCurrent.numeroTel)) {
                        itemsFirst.add(spLignes.getAdapter().getItem(i));
                    }
                }
                return itemsFirst;
            }
            return null;
        }


    /**
     * Fills the synthetic ALL entry and appends it when the adapter holds at least two lines, so
     * it sits last. It then picks firstToDisplay: the current contract stored in AppVarManager, or
     * else the first spinner entry. Finally it selects that entry.
     */
    private void addToutesMesLignes() {

        int nombreTotalLignes = spLignes.getAdapter().getCount();

        this.allLignes.numeroTel = "Toutes mes lignes";
        this.allLignes.abonnement = new ContratsList.Abonnement();
        this.allLignes.abonnement.libelle = "Affiche un aperçu de toutes vos lignes";
        this.allLignes.typeLigne = "ALL";
        // ajout de la liste "tt les lignes" si l'utilisateur possede plusieurs lignes
        if (nombreTotalLignes > 1) {
            spLignes.getAdapter().add(allLignes);
        }

        firstToDisplay = null;

        if (AppVarManager.getCurrentContratSigne() == null) {
            if (spLignes.getCount() > 0)
                firstToDisplay = (ContratsList.Item) spLignes.getAdapter().getItem(0);
        } else {
            firstToDisplay = AppVarManager.getCurrentContratSigne();
        }

        // getPosition returns -1 when firstToDisplay equals no adapter entry, for example null
        // with an empty spinner.
        spLignes.setSelection(spLignes.getAdapter().getPosition(firstToDisplay));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Same Flurry report as in onResume, for a line that has no typeLigne.
        if(firstToDisplay!=null && firstToDisplay.typeLigne==null){
            Map<String, String> params = new HashMap<>();
            params.put("location", "MesLignesActivity : typeligne = null");
            if(Authentification.personnes != null) {
                params.put("idPersonne", Authentification.personnes.id);
            }
            params.put("personne", new Gson().toJson(Authentification.personnes));
            params.put("data", new Gson().toJsonTree(AppVarManager.getContratsSignes()).toString());

            FlurryAgent.logEvent("TYPE_LIGNE_NULL", params);
        }

        // The all-lines action is inflated only while a single line (not ALL) is shown and the
        // spinner has more than one entry. invalidateOptionsMenu after each line change re-runs
        // this check.
        if (context != null && this.firstToDisplay!=null && this.firstToDisplay.typeLigne != null && !(this.firstToDisplay.typeLigne.contentEquals("ALL")) && !this.isFinishing()&& spLignes != null && spLignes.getAdapter().getCount() > 1) {
            getMenuInflater().inflate(R.menu.menu_mes_lignes, menu);
            final MesLignesActivity activity = this;

            // The 500 ms delay gives the anchoring menu item a view before popoverMesLignes looks
            // up its frame. The hint shows only while EcmApplication's flag is unset, and showing
            // it sets the flag.
            new Handler().postDelayed(() ->
            {
                if (!EcmApplication.isMesLignespopoverShowed()) {
                    activity.popoverMesLignes();
                    EcmApplication.setMesLignespopoverShowed(true);
                }
            }, 500);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_mes_lignes:
                // Relies on addToutesMesLignes and onResume appending the ALL entry last. Example:
                // with three entries it selects index 2 and makes it firstToDisplay, and
                // invalidating the menu then hides this action for ALL.
                if (context != null && this.firstToDisplay!=null && this.firstToDisplay.typeLigne != null && !this.isFinishing()) {
                    // On passe la position de l'item sur "Toutes mes lignes" -> tjs le dernier item
                    if(this.spLignes.getAdapter().getCount() > 1) {
                        spLignes.setSelection(this.spLignes.getAdapter().getCount() - 1);
                        this.firstToDisplay = this.spLignes.getAdapter().getItem(this.spLignes.getCount() - 1);
                        invalidateOptionsMenu();
                        init();
                    }
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ECMEvents.OnLineSelected event) {
        // Called when the user picks a line in the spinner; refresh rebuilds the screen for that
        // contract.
        refresh(event.contrat);
    }

    /**
     * Stores the chosen contract in AppVarManager and ContratPreference before init, so later
     * screens start from it. The chosen line replaces the all-lines view that the "fragment"
     * extra opened.
     */
    public void refresh(ContratsList.Item contrat) {
        fragment = null;
        firstToDisplay = contrat;
        AppVarManager.setCurrentContratSigne(firstToDisplay);
        ContratPreference.setCurrentContratSigne(MesLignesActivity.this, firstToDisplay);
        // A position of -1 means the contract is not in the spinner, and the current selection is
        // left unchanged.
        int position = getPositionFromContrat();
        if (position >= 0) {
            spLignes.setSelection(position);
        }

        MesLignesActivity.this.invalidateOptionsMenu();
        MesLignesActivity.this.init();
    }

    /**
     * Returns the index of the first adapter entry whose id equals firstToDisplay's id, or of the
     * ALL entry when firstToDisplay is ALL. Returns -1 otherwise, including when firstToDisplay is
     * null. Example: entries [A id 1, B id 2, ALL] and firstToDisplay with id 2 give 1.
     */
    private int getPositionFromContrat()
    {
        int positionDefault = -1;
        ContratsList.Item contrat;
        for(int i = 0; i< spLignes.getAdapter().getCount(); i++)
        {
            contrat = spLignes.getAdapter().getItem(i);
            if(contrat != null)
            {
                if(this.firstToDisplay!= null && this.firstToDisplay.id!=null
                        && contrat.id != null && this.firstToDisplay.id.contentEquals(contrat.id))
                {
                    positionDefault = i;
                    break;
                }

                if(contrat.typeLigne != null && "ALL".contentEquals(contrat.typeLigne))
                {
                    if(this.firstToDisplay!=null  && this.firstToDisplay.typeLigne != null && "ALL".contentEquals(this.firstToDisplay.typeLigne))
                    {
                        positionDefault = i;
                        break;
                    }
                }
            }
        }

        return positionDefault;
    }

    /**
     * Searches toutesMesLignes for idContrat; every entry with that id becomes firstToDisplay and
     * triggers init. An empty id changes nothing. The list comes from reorderLignes, so the ALL
     * entry is never matched.
     */
    public void setCurrentContratSigne(String idContrat) {
        ContratsList.Item contratSigne;

        if (!"".equals(idContrat)) {

            List<ContratsList.Item> mList = toutesMesLignes;

            for(int i=0; i<mList.size(); i++){
                if(mList.get(i).id.equals(idContrat)){
                    contratSigne = mList.get(i);
                    firstToDisplay = contratSigne;
                    init();
                }
            }
        }

    }

    /**
     * Shows the hint popover for the all-lines menu icon. The content size is the static screen
     * proportions plus 150 on each axis.
     */
    public void popoverMesLignes() {

        // On initialise le text
        popoverView.getText_description().setText(WordingSearch.getInstance().getWordingValue("text_popup_tte_lignes"));

        // On initialise le listener .
        popoverView.getBtnClose().setOnClickListener(view -> popoverView.dissmissPopover(true));

        // On défini la taille de la pop
        popoverView.setContentSizeForViewInPopover(new Point(getScreenWidth + 150, getScreenheight + 150));

        // On va calculer les positions et taille de l'icone.
        Rect rect_icone;
        rect_icone = PopoverView.getFrameForView(findViewById(R.id.menu_mes_lignes));

        // getFrameForView returns null when it has no frame for the icon, and no popover is shown
        // then.
        if (rect_icone != null)
            popoverView.showPopoverFromRectInViewGroup((ViewGroup) mView, rect_icone, 15, true);
    }
}
