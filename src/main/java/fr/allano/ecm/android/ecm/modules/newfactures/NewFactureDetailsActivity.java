/*
 * Shows the detail screen of one monthly invoice: its amount, collection date or status label,
 * previous credit balance, amount still due, disputed amount, invoice lines and, when a wording
 * flag enables it, a payment history that can be collapsed and expanded. The invoice comes either
 * as a serialized intent extra with its date, or through a deep link whose id starts a remote
 * fetch. On the deep-link path the result arrives as an EventBus event, which is received only
 * between onStart and onStop, and the same UI setup then runs on the main thread.
 * initUIFactureDetails binds the views, then colours the header from the invoice status before it
 * builds the line adapter, which receives that colour. Buttons lead to payment, PDF download, web
 * pages and account settings, and analytics tags are sent on resume and on most clicks.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.NewFactures;
import fr.allano.a360dataloader.amazon.invocation.AwsFactures;
import fr.allano.a360dataloader.amazon.invocation.AwsHistoriquePaiement;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponseFactureUnitaire;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.factures.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.factures.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newFactures.historiqueDepaiement.HistoriquePaiementViewModel;
import fr.allano.ecm.android.ecm.modules.newFactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity that is also its own click listener: onClick dispatches on the view id for the six
 * views registered in initUIFactureDetails.
 */
public class NewFactureDetailsActivity extends AbstractFacture implements View.OnClickListener {

    private ImageView mLoaderDetailsFacture;
    private TextView detailsTextFactureTitre;
    private TextView detailsTextSousTotalLigne;
    private TextView montantSoldeCrediteur;
    private TextView detailsTextMontantTitre;
    private TextView detailsTextMontantSousTotalLigne;
    private TextView detailsTextDatePrelevement;
    private TextView txSoldeCrediteur;
    private TextView textMontantRestantdu;
    private TextView valeurMontantRestantDu;
    private TextView textMontantLitige;
    private TextView txtComprendreFacture;
    private TextView txtCoordonneeBancaire;
    private TextView txtPrefFacturation;
    private LinearLayout detailsLayoutZoneTitre;
    private LinearLayout detailsLayoutTotalFacture;
    private LinearLayout detailsLayoutSousTotalLigne;
    private LinearLayout linearBackgroundStatut;
    private LinearLayout detailsLayoutSoldeCrediteur;
    private LinearLayout detailsLayoutMontantRestantdu;
    private LinearLayout layoutCoordonneeBancaire;
    private LinearLayout layoutComprendreFacture;
    private LinearLayout layoutPrefFacturation;
    private RelativeLayout btnTelecharger;
    private RecyclerView detailsFactureRv;
    private RecyclerView historiquePaiementRv;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerHisto;
    private NewListeDetailsFacturesAdapter mAdapter;
    /**
     * Invoice lines handed to the line adapter. The list is recreated empty on each
     * initUIFactureDetails call, so a second run does not stack lines.
     */
    private ArrayList<FactureMensuelle.LignesFactures> mListLignes;
    private Context mContext;
    /**
     * Status colour filled by setColorStatutClient. It stays null until that runs, and the line
     * adapter receives whatever value it holds when loadDetailsFacture builds it.
     */
    private EnumNewFacture.Color color;
    /**
     * Date string passed to the PDF download. It comes from the intent extra, or on the deep-link
     * path it is the fetched invoice date reformatted with the pattern yyyyMMdd.
     */
    private String dateForNameFile;
    private TextView txtBlocLitige;
    /**
     * Invoice being shown. It is null until the extra is read or the deep-link fetch returns, and
     * each helper below checks it for null before using it.
     */
    private FactureMensuelle itemFacture;
    private NewListeHistoriquePaiementAdapter mAdapterHisto;
    private LinearLayout lyHistoriquePaiement;
    private RelativeLayout rvHistoriquePaiement;
    private ImageButton imgLoadMore;
    private Button btnPayer;

    HistoriquePaiementViewModel historiquePaiementViewModel;
    public RelativeLayout containerDetails;
    /**
     * Number of payment rows shown while the history is collapsed. It is 3 unless the wording
     * value historique_paiement_Nbre_default parses as an int. reLoadHistoriqueDePaiement also
     * uses it to tell whether the history is currently collapsed.
     */
    public int nbre_default = 3;
    /**
     * Full sorted history, kept alongside shortListPaiementObjets so the load-more arrow can swap
     * the adapter between the two lists.
     */
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> historiquePaiementObjets;
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> shortListPaiementObjets;
    /**
     * Progress dialog for the deep-link fetch. It is only created on that path, so it is null when
     * the invoice came as an extra.
     */
    TransparentProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_facture_details);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Deep-link path: both extras must be present. The invoice is then fetched by id, and the
        // UI is built later in onEventFacture, whereas the serialized-extra path builds it at
        // once.
        if ((getIntent().getExtras().getString("KEY_DEEPLINK_FACTURE_UNITAIRE") != null)
                && (getIntent().getExtras().getString("KEY_DEEPLINK_FACTURE_UNITAIRE_ID") != null)){
            // The fetch needs the signed-in person id and access token. Without them nothing is
            // requested, no dialog is shown and initUIFactureDetails is not called.
            if (Authentification.personnes != null &&
                    Authentification.personnes.id != null &&
                    Authentification.token!= null &&
                    Authentification.token.accessToken != null){
                    AwsFactures.getInstance(this).getFactureUnitaire(
                            Authentification.personnes.id,
                            Authentification.token.accessToken,
                            getIntent().getExtras().getString("KEY_DEEPLINK_FACTURE_UNITAIRE_ID"));
                // Shown only when a fetch was started. It is dismissed in onEventFacture once a
                // non-null result arrives.
                dialog = new TransparentProgressDialog(this);
                dialog.show();
            }
        }else {
            // Normal path: the invoice object and the date used for the PDF file name both arrive
            // as serializable extras.
            itemFacture = (FactureMensuelle) getIntent().getSerializableExtra("itemFacture");
            dateForNameFile = (String) getIntent().getSerializableExtra("dateFacture");
            initUIFactureDetails();
        }
    }

    /**
     * Binds every view, sets the wording texts and listeners, then fills the screen from
     * itemFacture. It runs either from onCreate or, on the deep-link path, posted to the UI thread
     * from onEventFacture. Each call rebuilds mListLignes and the adapters.
     */
    private void initUIFactureDetails() {
        //**********************DESIGN**************************
        lyHistoriquePaiement = findViewById(R.id.ly_historique_paiement);
        rvHistoriquePaiement = findViewById(R.id.rv_historique_paiement);

        ActionBar actionBar = getSupportActionBar();
        //titre de la facture
        actionBar.setTitle(itemFacture != null ? "Facture " + itemFacture.getMoisAnneeFacture() : "Facture ");
        mContext = this;
        mListLignes = new ArrayList<>();
        // mLoaderImageView is not declared in this class, so it is inherited. It is the loader
        // handed to the download, payment, line and history calls below.
        mLoaderImageView = findViewById(R.id.mLoaderDetailsNewFacture);
        containerDetails = findViewById(R.id.containerDetails);
        detailsLayoutZoneTitre = findViewById(R.id.details_layout_zone_titre);
        linearBackgroundStatut = findViewById(R.id.linear_background_statut);
        //******************************************************

        detailsTextFactureTitre = findViewById(R.id.details_text_facture_titre);
        detailsTextMontantTitre = findViewById(R.id.details_text_montant_titre);
        detailsTextDatePrelevement = findViewById(R.id.details_text_date_prelevement);
        detailsFactureRv = findViewById(R.id.details_facture_rv);
        historiquePaiementRv = findViewById(R.id.historique_paiement_rv);
        layoutManager = new LinearLayoutManager(this);
        layoutManagerHisto = new LinearLayoutManager(this);
        //******************Les boutons en bas**********************
        btnTelecharger = findViewById(R.id.btn_telecharger);
        detailsFactureRv.setLayoutManager(layoutManager);
        detailsFactureRv.setNestedScrollingEnabled(false);
        historiquePaiementRv.setNestedScrollingEnabled(false);
        //***********************L'historique paiement**************************
        historiquePaiementRv.setLayoutManager(layoutManagerHisto);
        // Divider between history rows, drawn with the app's own divider drawable.
        DividerItemDecoration itemDecor = new DividerItemDecoration(EcmApplication.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(getResources().getDrawable(R.drawable.divideritem));
        historiquePaiementRv.addItemDecoration(itemDecor);
        //*****************************************************
        detailsLayoutTotalFacture = findViewById(R.id.details_layout_total_facture);
        detailsLayoutSousTotalLigne = findViewById(R.id.details_layout_sous_total_ligne);

        detailsTextSousTotalLigne = findViewById(R.id.details_text_sous_total_ligne);
        detailsTextMontantSousTotalLigne = findViewById(R.id.details_text_montant_sous_total_ligne);
        mLoaderDetailsFacture = findViewById(R.id.mLoaderDetailsFacture);
        txSoldeCrediteur = findViewById(R.id.details_text_solde_crediteur_ligne);
        txSoldeCrediteur.setText(WordingSearch.getInstance().getWordingValue("newFacture_montant"));

        //------------ Bloc Comprendre ma facture ----------------
        layoutComprendreFacture = findViewById(R.id.layout_comprendre_facture);
        txtComprendreFacture = findViewById(R.id.txt_comprendre_facture);
        txtComprendreFacture.setText(WordingSearch.getInstance().getWordingValue("NewFacture_details_facture_comprendre_ma_facture"));


        //------------ Bloc Coordonnees bancaire  ----------------
        layoutCoordonneeBancaire = findViewById(R.id.layout_coordonnee_bancaire);
        txtCoordonneeBancaire = findViewById(R.id.txt_coordonnee_bancaire);
        txtCoordonneeBancaire.setText(WordingSearch.getInstance().getWordingValue("NewFacture_details_facture_coordonnee_bancaire"));

        //------------ Bloc Preference de facturation ----------------
        layoutPrefFacturation = findViewById(R.id.layout_pref_facturation);
        txtPrefFacturation = findViewById(R.id.txt_pref_facturation);
        txtPrefFacturation.setText(WordingSearch.getInstance().getWordingValue("NewFacture_details_facture_preferences_facturation"));


        //*********************
        montantSoldeCrediteur = findViewById(R.id.details_text_montant_solde_crediteur_ligne);
        detailsLayoutSoldeCrediteur = findViewById(R.id.details_layout_solde_crediteur_ligne);
        detailsLayoutMontantRestantdu = findViewById(R.id.details_layout_montant_restant_du);
        //------------- Le Montant Restant Du -------------
        textMontantRestantdu = findViewById(R.id.details_text_montant_restant_du);
        textMontantRestantdu.setText(WordingSearch.getInstance().getWordingValue("newFacture_montant_restant_du"));
        valeurMontantRestantDu = findViewById(R.id.details_text_montant_valeur_montant_restant_du);
        //------------- Montant en litige -------------
        textMontantLitige = findViewById(R.id.txt_montant_litige);
        textMontantLitige.setText(WordingSearch.getInstance().getWordingValue("newFacture_montant_litige"));

        imgLoadMore = findViewById(R.id.img_load_more);
        btnPayer = findViewById(R.id.btn_payer_facture);


        // The loader must carry the animation-list background before onOptionsItemSelected casts
        // getBackground() to AnimationDrawable. The download button sets it again itself before
        // casting.
        mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        txtBlocLitige = findViewById(R.id.txt_facture_soler_litige);

        layoutPrefFacturation.setOnClickListener(this);
        layoutCoordonneeBancaire.setOnClickListener(this);
        layoutComprendreFacture.setOnClickListener(this);
        btnTelecharger.setOnClickListener(this);
        btnPayer.setOnClickListener(this);
        imgLoadMore.setOnClickListener(this);
        // displayPayButton returns false for a null invoice, so the pay button is hidden in that
        // case.
        btnPayer.setVisibility(displayPayButton(itemFacture) ? View.VISIBLE : View.GONE);

        // Must run before loadDetailsFacture, because it fills the color field that the line
        // adapter receives there.
        setColorStatutClient(itemFacture);//changer couleurs des pastille selon statut

        loadDetailsFacture(itemFacture);//Charger details de la facture

        gestionBlocCasLitige(itemFacture);  // gestion bloc cas litige

        //Historique de paiement
        if (WordingSearch.getInstance().getWordingValue("flag_activer_histo_paiement").equals("true")) {
            if (Authentification.personnes != null && Authentification.token != null && itemFacture != null) {
                // Starts the remote history request for this invoice's id and type, passing the
                // loader view along.
                AwsHistoriquePaiement.getInstance(getApplication()).get(
                        Authentification.personnes.id,
                        Authentification.token.accessToken,
                        itemFacture.getIdFacture(),
                        itemFacture.getTypeFacture(),
                        mLoaderImageView);

                // The observer is bound to this activity's lifecycle, so displayHistoriquePaiement
                // runs for each value that the LiveData for this invoice id emits while the
                // activity is active.
                historiquePaiementViewModel = ViewModelProviders.of(this).get(HistoriquePaiementViewModel.class);
                historiquePaiementViewModel.getHistoriquePaiementByIdFacture(itemFacture.getIdFacture())
                        .observe(this, new Observer<AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements>() {
                            @Override
                            public void onChanged(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements historiquePaiements) {
                                displayHistoriquePaiement(historiquePaiements);
                            }
                        });

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the page-view tag on every resume, including after coming back from payment or a
        // web page.
        CommanderUtils.getInstance().sendCommanderTag(
                this, "tag_Facture_Facture_detaillee",
                "Facture_detaillee", false, false);

    }

    private void displayHistoriquePaiement(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements historiquePaiements) {
        // Nothing is shown unless the history has a non-null list and nbResultats above zero. In
        // every other case the history blocks keep their layout visibility.
        if (historiquePaiements != null && historiquePaiements.paiments != null
                && historiquePaiements.nbResultats > 0) {

            // The cast keeps the same list object, so the sort below reorders the list held by the
            // response.
            historiquePaiementObjets = (ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements>) historiquePaiements.paiments;

            try {
                // Tri du plus récent au plus ancien (date de rejet pour les paiements rejetés ou annulés)
                Collections.sort(historiquePaiementObjets, new Comparator<AmazonHistoriquePaiementInvokeResponse.Paiements>() {
                    @Override
                    public int compare(AmazonHistoriquePaiementInvokeResponse.Paiements d1, AmazonHistoriquePaiementInvokeResponse.Paiements d2) {
                        // A null element compares equal to everything. A null statut or date
                        // inside a non-null element throws from the sort, and the catch below logs
                        // it.
                        if (d1 != null && d2 != null) {
                            String date1 = (d2.statut.equals("REJETEE") || d2.statut.equals("ANNULEE")) ? d2.dateRejet : d2.datePaiement;
                            String date2 = (d1.statut.equals("REJETEE") || d1.statut.equals("ANNULEE")) ? d1.dateRejet : d1.datePaiement;
                            return date1.compareTo(date2);
                        } else return 0;
                    }
                });
                // Parsed after the sort in the same try block. If the sort throws or the wording
                // is not an integer, nbre_default keeps its previous value, which is 3 at first.
                nbre_default = Integer.parseInt(WordingSearch.getInstance().getWordingValue("historique_paiement_Nbre_default"));
            } catch (Exception e) {
                Log.e("HISTORIQUEPAIEMENT", "  " + e.toString());
            }

            // Only a history longer than nbre_default shows the arrow. For example, with 5
            // payments and nbre_default 3, the adapter starts with the first three sorted entries.
            // With 3 or fewer payments, the full list is used and the arrow keeps its layout
            // state.
            if (historiquePaiementObjets.size() > nbre_default) {
                imgLoadMore.setVisibility(View.VISIBLE);
                //Le niveau d'affichage par défaut
                shortListPaiementObjets = new ArrayList<>();
                // This stays in bounds because the list holds more than nbre_default entries.
                for (int i = 0; i < nbre_default; i++) {
                    shortListPaiementObjets.add(historiquePaiementObjets.get(i));
                }

                mAdapterHisto = new NewListeHistoriquePaiementAdapter(this, shortListPaiementObjets);
            } else {
                mAdapterHisto = new NewListeHistoriquePaiementAdapter(this, historiquePaiementObjets);
            }

            historiquePaiementRv.setAdapter(mAdapterHisto);
            lyHistoriquePaiement.setVisibility(View.VISIBLE);
            rvHistoriquePaiement.setVisibility(View.VISIBLE);
        }
    }

    private void loadDetailsFacture(FactureMensuelle facture) {

        // For a null invoice nothing here runs, so the line RecyclerView gets no adapter.
        if (facture != null) {
            detailsTextMontantTitre.setText(ConvertUtility.stringMontant(facture.getMontantFacture(), true));
            //**************** Date de prélèvement de la facture ************************
            String date = ItemListViewHolder.isClientStatutARegler(facture) ?
                    ItemListViewHolder.getDateFacture(facture, "dd MMMM yyyy", " ") :
                    facture.getLibelleStatut();

            detailsTextDatePrelevement.setText(date);


            //*********************SOLDE CREDITEUR*********************************
            if (facture.soldeFacturePrec < 0) {
                montantSoldeCrediteur.setText(ConvertUtility.stringMontant(Math.abs(facture.soldeFacturePrec), true));
                detailsLayoutSoldeCrediteur.setVisibility(View.VISIBLE);
            }


            // montant restant du
            if (facture.montantRestantDu >= 0) {
                valeurMontantRestantDu.setText(ConvertUtility.stringMontant(Math.abs(facture.montantRestantDu), true));
                detailsLayoutMontantRestantdu.setVisibility(View.VISIBLE);

                //Montant en litige
                if (facture.montantLitige > 0) {
                    // The formatted amount is appended after a space to the label set in
                    // initUIFactureDetails. A disputed amount of 40 therefore shows as the label,
                    // a space, then 40 formatted by stringMontant.
                    textMontantLitige.append(" " + ConvertUtility.stringMontant(Math.abs(facture.montantLitige), true));
                    textMontantLitige.setVisibility(View.VISIBLE);
                }

            }
            // Null lignes leaves the list empty, and the adapter then has no rows.
            if (facture.lignes != null) {
                for (FactureMensuelle.LignesFactures s : facture.lignes) {
                    mListLignes.add(s);
                }
            }
            // The adapter receives the colour computed earlier by setColorStatutClient and the
            // shared loader view.
            mAdapter = new NewListeDetailsFacturesAdapter(this, mListLignes, facture, color, mLoaderImageView);
            detailsFactureRv.setAdapter(mAdapter);
        }
    }

    private void gestionBlocCasLitige(FactureMensuelle facture) {
        // The dispute text is shown only when estNewFid is true and isEdpExist finds a line with a
        // non-zero EDP amount. Every other non-null invoice hides it, and a null invoice leaves
        // the view untouched.
        if (facture != null) {
            if (!facture.estNewFid) {
                txtBlocLitige.setVisibility(View.GONE);
            } else if (facture.estNewFid && !isEdpExist(facture)) {
                txtBlocLitige.setVisibility(View.GONE);
            } else {
                //cas litige existe
                txtBlocLitige.setText(WordingSearch.getInstance().getWordingValue("newFacture_details_text_bloc_litige"));
                txtBlocLitige.setVisibility(View.VISIBLE);


            }
        }

    }

    private boolean isEdpExist(FactureMensuelle facture) {

        //Vérifier qu'il existe au moins un EDP qui est différent du 0 dans la liste des lignes
        if (facture.lignes != null) {
            for (FactureMensuelle.LignesFactures ligne : facture.lignes) {
                if (ligne.mntEdpLigne != 0) {
                    return true;
                }
            }
        }
        return false;
    }


    private void reLoadHistoriqueDePaiement(
            ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> historiquePaiements,
            ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> mShortListPaiementObjets) {

        // Toggles the history between its collapsed and expanded states, and does nothing before
        // the history adapter exists. An adapter holding exactly nbre_default rows is treated as
        // collapsed: it gets the full list and the arrow points up. Any other count is treated as
        // expanded: it gets the short list back and the arrow points down.
        if (mAdapterHisto != null) {
            if (mAdapterHisto.getItemCount() == nbre_default && historiquePaiements != null) {
                mAdapterHisto.setmHistoriquePaiementObjets(historiquePaiements);
                imgLoadMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_b_1_top));

            } else if (mShortListPaiementObjets != null) {

                imgLoadMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_b_1_bottom));
                mAdapterHisto.setmHistoriquePaiementObjets(mShortListPaiementObjets);

            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_new_factures, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            // Starts the loader animation before requesting the PDF. It relies on the animation
            // background set in initUIFactureDetails, unlike the button path, which sets that
            // background again.
            case R.id.menu_mes_factures:
                mLoaderImageView.setVisibility(View.VISIBLE);
                AnimationDrawable mDrawable = (AnimationDrawable) mLoaderImageView.getBackground();
                mDrawable.start();

                // Same request as the download button, but without the analytics tag.
                APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, mContext, dateForNameFile, true, mLoaderImageView);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pay button: tags the click, then hands the invoice to payFacture.
            case R.id.btn_payer_facture:
                CommanderUtils.getInstance().sendCommanderTag(
                        this, "tag_Facture_Clic_Payer_facture_detaillee_Payer",
                        "Payer_facture_detaillee", true, false);
                payFacture();
                break;

            case R.id.btn_telecharger:
                CommanderUtils.getInstance().sendCommanderTag(
                        mContext, "tag_clic_DetailFact_clic_telech",
                        "DetailFact_clic_telech", true, false);

                // Re-applies the animation background before casting it, then shows and starts the
                // loader while the PDF request runs.
                mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
                mLoaderImageView.setVisibility(View.VISIBLE);
                AnimationDrawable mDrawable = (AnimationDrawable) mLoaderImageView.getBackground();
                mDrawable.start();

                APIDwonloadFacture.getUrlNewFacturePdf(itemFacture, mContext, dateForNameFile, true, mLoaderImageView);

                break;

            case R.id.img_load_more:
                // Both lists are passed so that the method can swap in either direction.
                reLoadHistoriqueDePaiement(historiquePaiementObjets, shortListPaiementObjets);
                break;

            case R.id.layout_comprendre_facture:

                CommanderUtils.getInstance().sendCommanderTag(
                        this, "tag_Facture_Clic_Payer_facture_detaillee_Comprendre_ma_facture",
                        "Payer_facture_detaillee", true, false);

                // Both web blocks take their URL and their page title from wording keys.
                WebviewActivity.showWebViewActivity(
                        this, WordingSearch.getInstance().getWordingValue("url_comprendre_ma_facture"),
                        WordingSearch.getInstance().getWordingValue("NewFacture_details_facture_comprendre_ma_facture_wv"));
                break;

            case R.id.layout_coordonnee_bancaire:

                // Opens account settings with a boolean extra set to true. No analytics tag is
                // sent for this block.
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("://www.allano.fr/mon-compte/modifier-rib", true);
                startActivity(intent);

                break;

            case R.id.layout_pref_facturation:
                CommanderUtils.getInstance().sendCommanderTag(
                        this, "tag_Facture_Clic_Payer_facture_detaillee_Preference_de_facturation",
                        "Payer_facture_detaillee", true, false);

                WebviewActivity.showWebViewActivity(
                        this, WordingSearch.getInstance().getWordingValue("url_prefs_facturation"),
                        WordingSearch.getInstance().getWordingValue("NewFacture_details_facture_preferences_facturation_wv"));
                break;

        }

    }

    //************************************************PayFacture*******************************************
    public boolean displayPayButton(FactureMensuelle facture) {
        // Each guard returns false in turn: no invoice, no payment action, nothing left to pay
        // (exactly 0), any disputed amount above 0, or no client status. Only then does
        // PaymentUtils decide. For example, 30 due, 0 disputed and a to-pay status show the
        // button, while the same invoice with 5 disputed hides it.
        if (facture == null) {
            return false;
        }

        if (facture.actionDemanderPaiement == null) {
            return false;
        }

        if (facture.montantRestantDu == 0) {
            return false;
        }

        if (facture.montantLitige > 0) {
            return false;
        }

        if (facture.statutClient == null) {
            return false;
        }

        return PaymentUtils.isARegler(facture) || PaymentUtils.isImpaye(facture);
    }

    public void payFacture() {

        // Creates a new manager for each payment. The title falls back to the bare prefix when
        // itemFacture is null.
        PaiementFactureManager paiementManager = new PaiementFactureManager();
        paiementManager.payerFacture(this, itemFacture, mLoaderImageView,
                itemFacture == null ? "Facture " : "Facture " + itemFacture.getMoisAnneeFacture());

    }

    public void setColorStatutClient(FactureMensuelle facture) {
        if (facture == null) {
            return;
        }

        // The result is stored even when it is null, and loadDetailsFacture later passes it to the
        // line adapter. Only BLUE and ORANGE recolour the header, the amount-due texts and the pay
        // button; any other value keeps the layout colours.
        color = PaymentUtils.getColor(facture);

        if (color != null) {

            switch (color) {
                case BLUE:
                    detailsLayoutZoneTitre.setBackgroundColor(ContextCompat.getColor(this, R.color.b_1));
                    textMontantRestantdu.setTextColor(ContextCompat.getColor(this, R.color.p_2));
                    valeurMontantRestantDu.setTextColor(ContextCompat.getColor(this, R.color.p_2));
                    btnPayer.setBackground(ContextCompat.getDrawable(this, R.drawable.bakground_connect_button));
                    break;
                case ORANGE:
                    detailsLayoutZoneTitre.setBackgroundColor(ContextCompat.getColor(this, R.color.o_4));
                    textMontantRestantdu.setTextColor(ContextCompat.getColor(this, R.color.o_1));
                    valeurMontantRestantDu.setTextColor(ContextCompat.getColor(this, R.color.o_1));
                    btnPayer.setBackground(ContextCompat.getDrawable(this, R.drawable.background_circel_orange));
                    break;
            }
        }
    }


    //Gestion retour permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the only one handled. When the first result is granted,
        // APIDwonloadFacture.call() is invoked; on denial or an empty result array the loader is
        // hidden. The superclass is called for every request code.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //on Permission Allow
                    APIDwonloadFacture.call();
                } else {

                    //on Permission Denied
                    if (mLoaderImageView != null) {
                        runOnUiThread(() -> mLoaderImageView.setVisibility(View.GONE));
                    }
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped, such as a
        // fetch result, are not received by this handler.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventFacture(EventData event) {

        // Dispatches the results of remote calls. Each failure key sends its tag and opens the
        // moratorium and EDP screen in error mode for its own flow. EDP success opens the same
        // screen on the edp flow.
        switch (event.getKey()) {
            case LOADING_EDP_FAILED:
                CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false, false);
                Intent edpError = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                edpError.putExtra("fromParcours", "edp");
                edpError.putExtra("erreur", true);
                mContext.startActivity(edpError);
                break;
            case LOADING_MORATOIRE_FAILED:
                CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false, false);
                Intent moratoireError = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                moratoireError.putExtra("fromParcours", "moratoire");
                moratoireError.putExtra("erreur", true);
                mContext.startActivity(moratoireError);
                break;
            case LOADING_EDP_SUCCESS:
                Intent moratoireSuccess = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                moratoireSuccess.putExtra("fromParcours", "edp");
                // The EDP id passed on is the string form of the event object.
                moratoireSuccess.putExtra("idEdp", event.getObject().toString());
                mContext.startActivity(moratoireSuccess);
                break;

            case LOADING_FACTURE_UNITAIRE_FINISHED:
                // Deep-link result: the unit invoice has its month-year and year fields filled
                // from its date, then it is cast to FactureMensuelle before the screen is built.
                AmazonFactureInvokeResponseFactureUnitaire.AllFactures allFactures =
                        (AmazonFactureInvokeResponseFactureUnitaire.AllFactures) event.getObject();
                if (allFactures != null) {
                    NewFactures item = allFactures.factureUnitaire;

                    item.setMoisAnneeFacture(item.getDateFacture());
                    item.setAnneeFacture(item.getDateFacture());

                    itemFacture = (FactureMensuelle) item;

                    // Without a date, nothing is built, but the dialog is still dismissed.
                    if(itemFacture != null && itemFacture.getDateFacture() != null){

                        dateForNameFile = DateUtils.dateStringToFormat(itemFacture.getDateFacture(), "yyyyMMdd");
                        // An EventBus handler with the default mode runs on the poster's thread,
                        // so the UI setup is posted to the main thread.
                        runOnUiThread(this::initUIFactureDetails);
                    }
                    // dialog is set only on the deep-link path in onCreate, which is the path that
                    // requests this invoice. A null allFactures leaves the dialog showing.
                    dialog.dismiss();
                }


                break;
        }
    }

}
