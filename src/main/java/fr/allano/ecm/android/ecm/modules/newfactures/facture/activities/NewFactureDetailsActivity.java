/*
 * Shows one monthly invoice: its amounts, its detail lines, its status colours, its payment
 * history and its download, pay and help links. The invoice comes either as a serialized intent
 * extra, or, for a deep link, from an asynchronous single-invoice request whose result arrives
 * through EventBus. In both cases initUIFactureDetails binds the views, then fills them from
 * itemFacture, so itemFacture and dateForNameFile must be set before it runs. Payment history is
 * fetched through a view model and shown as a short list that the load-more button expands or
 * collapses. Clicks, menu items, permission results and bus events then drive downloads, payment
 * and navigation.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.amazon.invocation.AwsFactures;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureInvokeResponseFactureUnitaire;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.amazon.utils.EventData;
import fr.allano.a360dataloader.amazon.utils.UtilsLoaderAnimation;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringTools;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.APIDwonloadFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.ItemListViewHolder;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.NewListeDetailsFacturesAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.AbstractFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementFactureManager;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaymentUtils;
import fr.allano.ecm.android.ecm.modules.newfactures.historiqueDepaiement.HistoriquePaiementViewModel;
import fr.allano.ecm.android.ecm.modules.newfactures.historiqueDepaiement.NewListeHistoriquePaiementAdapter;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities.NewFactureMoratoireEtEdpActivity;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * Activité de manipulation d'une facture mensuelle
 * Télécharger, payer ...etc..
 *
 * */
public class NewFactureDetailsActivity extends AbstractFacture implements View.OnClickListener {
    /**
     * Set to this activity in initUIFactureDetails, so it stays null until the UI is built; the
     * click and event handlers that use it run after that.
     */
    private Context mContext;
    /**
     * Status colour chosen by setColorStatutClient; it is handed to the detail lines adapter, so
     * it must be set before loadDetailsFacture runs.
     */
    private EnumNewFacture.Color color;
    private NewListeDetailsFacturesAdapter mAdapter;
    private ProgressButton btnPayer;
    private RecyclerView detailsFactureRv;
    private RecyclerView historiquePaiementRv;
    /**
     * Detail lines shown in detailsFactureRv; initUIFactureDetails recreates it empty and
     * loadDetailsFacture copies the invoice lines into it.
     */
    private ArrayList<FactureMensuelle.LignesFactures> mListLignes;
    /**
     * The invoice being shown, from the intent extra or from the deep-link response; most methods
     * return early or hide things when it is null.
     */
    private FactureMensuelle itemFacture;
    public RelativeLayout containerDetails;
    /**
     * Guards against repeated pay taps: onResume sets it to true and onClickPayerButton clears it
     * after one payment starts.
     */
    private boolean payButtonClickable;
    private TextView txtBlocLitige;
    /**
     * Date part passed to the PDF download; either the "dateFacture" extra or the invoice date
     * formatted as yyyyMMdd in the deep-link path.
     */
    private String dateForNameFile;
    private TextView detailsTextFactureTitre;
    private TextView detailsTextMontantTitre;
    private LinearLayout detailsLayoutMontantRestantdu;
    private LinearLayout detailsLayoutSoldeCrediteur;
    private TextView detailsTextDatePrelevement;
    private LinearLayout detailsLayoutZoneTitre;
    private LinearLayout linearBackgroundStatut;
    private LinearLayout layoutPrefFacturation;
    private TextView txtPrefFacturation;
    private LinearLayout layoutCoordonneeBancaire;
    private TextView txtCoordonneeBancaire;
    private LinearLayout layoutComprendreFacture;
    private TextView txtComprendreFacture;

    private TextView montantSoldeCrediteur;
    private TextView txSoldeCrediteur;

    private TextView textMontantRestantdu;
    private TextView valeurMontantRestantDu;
    private TextView textMontantLitige;

    private RelativeLayout btnTelecharger;
    private LinearLayoutManager layoutManagerHisto;
    private NewListeHistoriquePaiementAdapter mAdapterHisto;
    private LinearLayoutManager layoutManager;
    private ImageButton imgLoadMore;
    private LinearLayout lyHistoriquePaiement;
    private RelativeLayout rvHistoriquePaiement;
    /**
     * Number of payments in the collapsed history list. It starts at 3 and is replaced by the
     * wording value once a non-empty history is sorted.
     */
    public int nbreDefault = 3;
    /**
     * Full sorted payment history; shortListPaiementObjets holds only its first nbreDefault
     * entries and is built only when the full list is longer.
     */
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> historiquePaiementObjets;
    private ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> shortListPaiementObjets;

    HistoriquePaiementViewModel historiquePaiementViewModel;
    TransparentProgressDialog dialog;

    //region Chargement de l'historique de paiement et la mise a jour
    private void displayHistoriquePaiement(AmazonHistoriquePaiementInvokeResponse.HistoriquePaiements newHistoriquePaiements) {
        // Runs each time the observed history changes; only a non-null response with a payment
        // list and a positive result count fills the section.
        if (newHistoriquePaiements != null) {
            if (newHistoriquePaiements.paiments != null && newHistoriquePaiements.nbResultats > 0) {
                // The response list itself is sorted in place and kept, so the load-more toggle
                // later switches between this list and the short copy.
                historiquePaiementObjets = (ArrayList) newHistoriquePaiements.paiments;
                try {
                    // Comparing o2's key with o1's key sorts in descending order of the date
                    // strings; rejected or cancelled payments use their rejection date as the key.
                    Collections.sort(historiquePaiementObjets, (o1, o2) -> {
                        // La liste dois est trié par date décroissante
                        // 1- on commence d'abord par le trie dans le ramassi normal
                        // 2- pour les statut de rejete de paiement dois trier par dataRejet
                        if (o1 != null && o2 != null) {
                            // The dates are compared as strings, so the order follows their
                            // character order and not a parsed date.
                            String todate1 = o2.statut.equals("REJETEE") || o2.statut.equals("ANNULEE") ? o2.dateRejet : o2.datePaiement;
                            String todate2 = o1.statut.equals("REJETEE") || o1.statut.equals("ANNULEE") ? o1.dateRejet : o1.datePaiement;
                            return todate1.compareTo(todate2);
                        }
                        // A null entry compares as equal to anything, so it keeps no defined
                        // position rather than stopping the sort.
                        return 0;
                    });
                    // Read inside the try, so if the sort or this lookup throws, nbreDefault keeps
                    // its previous value (3 at first) and the error is only logged.
                    nbreDefault  = Wording.getInt("historique_paiement_Nbre_default");
                } catch (Exception ex) {
                    EcmLog.e("HISTORIQUEPAIEMENT", "  " + ex.toString());
                }

                // Example: 5 payments with nbreDefault 3 show the load-more button and an adapter
                // over the first 3; with 3 or fewer payments the full list is used and the button
                // stays as it was.
                if (historiquePaiementObjets.size() > nbreDefault) {
                    imgLoadMore.setVisibility(View.VISIBLE);
                    shortListPaiementObjets = new ArrayList<>();
                    for (int i = 0; i < nbreDefault; i++) {
                        shortListPaiementObjets.add(historiquePaiementObjets.get(i));
                    }
                    this.mAdapterHisto = new NewListeHistoriquePaiementAdapter(this, shortListPaiementObjets);
                } else {
                    this.mAdapterHisto = new NewListeHistoriquePaiementAdapter(this, historiquePaiementObjets);
                }

                this.historiquePaiementRv.setAdapter(this.mAdapterHisto);
                lyHistoriquePaiement.setVisibility(View.VISIBLE);
                rvHistoriquePaiement.setVisibility(View.VISIBLE);
                // The loader was started in initUIFactureDetails before the request; it is stopped
                // once the list is displayed.
                UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
                return;
            }
        }
        // An empty history (zero results with a list present) only stops the loader and leaves the
        // history section hidden.
        if (newHistoriquePaiements != null && newHistoriquePaiements.paiments != null && newHistoriquePaiements.nbResultats == 0) {
            UtilsLoaderAnimation.stopLoaderAnimation(mLoaderImageView);
        }
    }

    /**
     * The dispute banner is shown only for an invoice flagged estNewFid that also has at least one
     * detail line with a non-zero EDP amount; otherwise it is hidden. A null item leaves the
     * banner untouched.
     */
    private void gestionBlocCasLitige(FactureMensuelle item) {
        if (item != null) {
            if (!item.estNewFid) {
                this.txtBlocLitige.setVisibility(View.GONE);
            } else if (!isEdpExist(item)) {
                this.txtBlocLitige.setVisibility(View.GONE);
            } else {
                this.txtBlocLitige.setText(Wording.getString("newFacture_details_text_bloc_litige"));
                this.txtBlocLitige.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds every view, wires the click listener and then fills the screen from itemFacture. It
     * runs once from onCreate, or from the single-invoice event in the deep-link path, so all view
     * fields are null until then.
     */
    private void initUIFactureDetails() {
        lyHistoriquePaiement = (LinearLayout) findViewById(R.id.layout_ly_historique_paiement);
        rvHistoriquePaiement = (RelativeLayout) findViewById(R.id.rl_historique_paiement);
        // The title becomes "Facture " followed by the month and year of the invoice, or "Facture
        // " alone when there is no invoice.
        getSupportActionBar().setTitle(itemFacture != null ? "Facture ".concat(itemFacture.getMoisAnneeFacture()) : "Facture ");
        this.mContext = this;
        // A fresh list on each call, so loadDetailsFacture never appends the lines to those of an
        // earlier call.
        this.mListLignes = new ArrayList<>();
        this.mLoaderImageView = findViewById(R.id.loaderImageView);
        this.containerDetails = findViewById(R.id.container_new_details_facture);
        this.detailsLayoutZoneTitre = findViewById(R.id.new_details_facture_layout_titre);

        this.linearBackgroundStatut = findViewById(R.id.ly_background_statut);

        this.detailsTextFactureTitre = findViewById(R.id.new_details_facture_text_titre);
        this.detailsTextMontantTitre = findViewById(R.id.new_details_facture_text_montant_titre);
        this.detailsTextDatePrelevement = findViewById(R.id.new_details_facture_text_date);

        this.detailsFactureRv = findViewById(R.id.new_details_facture_recycler_view_details);
        this.historiquePaiementRv = findViewById(R.id.recyclerClientHistoriquePaiement);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManagerHisto = new LinearLayoutManager(this);
        this.btnTelecharger = findViewById(R.id.new_facture_details_button);

        this.detailsFactureRv.setLayoutManager(this.layoutManager);
        // Nested scrolling is disabled on both lists so that they scroll with the enclosing layout
        // instead of on their own.
        this.detailsFactureRv.setNestedScrollingEnabled(false);
        this.historiquePaiementRv.setNestedScrollingEnabled(false);

        this.historiquePaiementRv.setLayoutManager(this.layoutManagerHisto);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(EcmApplication.getContext(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divideritem));
        this.historiquePaiementRv.addItemDecoration(mDividerItemDecoration);

        this.txSoldeCrediteur = (TextView) findViewById(R.id.new_details_montant_solde_crediteur_titre);
        this.txSoldeCrediteur.setText(Wording.getString("newFacture_montant"));

        //Comprendre ma facture
        this.layoutComprendreFacture = (LinearLayout) findViewById(R.id.layout_comprendre_ma_facture);
        this.txtComprendreFacture = (TextView) findViewById(R.id.new_details_facture_comprendre_facture_titre);
        this.txtComprendreFacture.setText(Wording.getString("NewFacture_details_facture_comprendre_ma_facture"));

        //Coordonnees bancaires
        this.layoutCoordonneeBancaire = (LinearLayout) findViewById(R.id.layout_coordonnee_bancaires);
        this.txtCoordonneeBancaire = (TextView) findViewById(R.id.new_details_facture_coordonnee_bancaires_titre);
        this.txtCoordonneeBancaire.setText(Wording.getString("NewFacture_details_facture_coordonnee_bancaire"));

        // Preference de facturation
        this.layoutPrefFacturation = (LinearLayout) findViewById(R.id.layout_preference_facturation);
        this.txtPrefFacturation = (TextView) findViewById(R.id.new_details_facture_pref_facturation_titre);
        this.txtPrefFacturation.setText(Wording.getString("NewFacture_details_facture_preferences_facturation"));

        //Montant solde crediteur
        this.montantSoldeCrediteur = (TextView) findViewById(R.id.new_details_facture_text_montant_solde_crediteur);
        this.detailsLayoutSoldeCrediteur = (LinearLayout) findViewById(R.id.new_details_facture_layout_montant_solde_crediteur);

        //Montant restant du
        this.detailsLayoutMontantRestantdu = (LinearLayout) findViewById(R.id.new_details_facture_layout_montant_restant_du);
        this.textMontantRestantdu = (TextView) findViewById(R.id.new_details_facture_text_montant_restant_du);
        this.textMontantRestantdu.setText(Wording.getString("newFacture_montant_restant_du"));
        this.valeurMontantRestantDu = (TextView) findViewById(R.id.new_details_facture_valeur_montant_restant_du);

        //Montant litige
        this.textMontantLitige = (TextView) findViewById(R.id.new_details_facture_valeur_montant_litige);
        this.textMontantLitige.setText(Wording.getString("newFacture_montant_litige"));

        //Charger plus
        this.imgLoadMore = (ImageButton) findViewById(R.id.img_load_more);


        this.btnPayer = findViewById(R.id.new_facture_details_payer);
        this.btnPayer.setText(Wording.getString("NewFacture_bandeau_impaye_btn_integralite"));
        // The loader needs this animation background, since the download handlers cast
        // getBackground() to AnimationDrawable and start it.
        this.mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
        this.txtBlocLitige = findViewById(R.id.text_bandeau_bloc_litige);

        //Set OnClick LayoutComprendreMaFacture,Bouton Payer & LayoutCoordonneeBancaire
        this.layoutPrefFacturation.setOnClickListener(this);
        this.layoutCoordonneeBancaire.setOnClickListener(this);
        this.layoutComprendreFacture.setOnClickListener(this);
        this.btnTelecharger.setOnClickListener(this);
        this.imgLoadMore.setOnClickListener(this);

        // The pay button is hidden unless displayPayButton accepts the invoice; its listener is
        // set either way.
        boolean inclueDansLeParcoursPaiement = displayPayButton(itemFacture);
        this.btnPayer.setVisibility(inclueDansLeParcoursPaiement ? View.VISIBLE : View.GONE);
        this.btnPayer.setOnClickListener(this);

        // Order matters: the colour must be chosen before loadDetailsFacture passes it to the
        // lines adapter, and the views styled here must already be bound above.
        setColorStatutClient(itemFacture);
        // Load details
        loadDetailsFacture(itemFacture);
        //Genstion d'affihage du bloc litige
        gestionBlocCasLitige(itemFacture);

        // The history is loaded only when the wording flag is exactly the string "true"; any other
        // value leaves the section hidden.
        if (Wording.getString("flag_activer_histo_paiement").equals( "true" )) {
            this.historiquePaiementViewModel = ViewModelProviders.of(this).get(HistoriquePaiementViewModel.class);

            if (itemFacture != null) {
                // getHistoriquePaiement starts the fetch for this invoice id and type; the
                // LiveData observed next is tied to this activity's lifecycle and calls
                // displayHistoriquePaiement with each new value.
                UtilsLoaderAnimation.startLoaderAnimation(mLoaderImageView);
                this.historiquePaiementViewModel.getHistoriquePaiement(itemFacture.getIdFacture(), itemFacture.getTypeFacture());
                this.historiquePaiementViewModel.getHistoriquePaiementByIdFacture(itemFacture.getIdFacture()).observe(this, newHistoriquePaiements -> displayHistoriquePaiement(newHistoriquePaiements));
            }
        }
    }

    /**
     * Returns true as soon as one line has a non-zero EDP amount; a null line list or all-zero
     * amounts give false.
     */
    private boolean isEdpExist(FactureMensuelle item) {
        List<FactureMensuelle.LignesFactures> lignes = item.lignes;
        if (lignes != null) {
            for (FactureMensuelle.LignesFactures ligne : lignes) {
                if (ligne.mntEdpLigne != 0) {
                    return true;
                }
            }
        }
        return false;
    }
    //endregion

    //region Chargement de details des fatures
    private void loadDetailsFacture(FactureMensuelle item) {
        // Fills the header amounts and the lines list; a null invoice leaves them as laid out.
        if (item != null) {
            this.detailsTextMontantTitre.setText(ConvertUtility.stringMontant(item.getMontantFacture(), true));

            // Invoices whose status is to be settled show their date formatted as "dd MMMM yyyy";
            // all others show the status label instead.
            String textDate = ItemListViewHolder.isClientStatutARegler(item) ? ItemListViewHolder.getDateFacture(item, "dd MMMM yyyy", " ") : item.getLibelleStatut();
            this.detailsTextDatePrelevement.setText(textDate);

            // A negative previous balance means a credit; it is shown as a positive value, for
            // example -12.5 is displayed as the formatted amount of 12.5.
            if (item.soldeFacturePrec < 0) {// crediteur
                montantSoldeCrediteur.setText(ConvertUtility.stringMontant(Math.abs(item.soldeFacturePrec), true));
                detailsLayoutSoldeCrediteur.setVisibility(View.VISIBLE);
            }

            // Un montant restant dû est renseigné
            if (item.montantRestantDu >= 0) {
                valeurMontantRestantDu.setText(ConvertUtility.stringMontant(Math.abs(item.montantRestantDu), true));
                detailsLayoutMontantRestantdu.setVisibility(View.VISIBLE);

                if (item.montantLitige > 0) {
                    // append adds to the label text set in initUIFactureDetails, so the field
                    // reads the wording label, a space, then the disputed amount.
                    textMontantLitige.append(" " + ConvertUtility.stringMontant(Math.abs(item.montantLitige), true));
                    textMontantLitige.setVisibility(View.VISIBLE);
                }
            }

            if (item.lignes != null) {
                this.mListLignes.addAll(item.lignes);
            }
            // The adapter also gets the invoice, its status colour and the loader view, so it can
            // act on the invoice itself as well as list its lines.
            this.mAdapter = new NewListeDetailsFacturesAdapter(this, mListLignes, item, color, mLoaderImageView);

            detailsFactureRv.setAdapter(mAdapter);
        }
    }
    //endregion

    //region Pay
    private void onClickPayerButton() {
        // Only the first tap after onResume starts a payment; the flag stays false until the
        // activity resumes again, for example on return from the payment screen.
        if (payButtonClickable) {
            CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Clic_Payer_facture_detaillee_Payer", "Payer_facture_detaillee",true , false);
            payFacture();
            payButtonClickable = false;
        }
    }

    /**
     * Toggles the history between collapsed and expanded. An adapter holding exactly nbreDefault
     * items gets the full list and an up arrow; any other count gets the short list and a down
     * arrow. Nothing happens before the history adapter exists.
     */
    private void reLoadHistoriqueDePaiement(final ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> full, final ArrayList<AmazonHistoriquePaiementInvokeResponse.Paiements> short40) {
        if (mAdapterHisto != null ) {
            if (mAdapterHisto.getItemCount() == nbreDefault && full != null) {
                mAdapterHisto.setmHistoriquePaiementObjets(full);
                imgLoadMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_b_1_top));
            } else {
                if (short40 != null) {
                    imgLoadMore.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_b_1_bottom));
                    mAdapterHisto.setmHistoriquePaiementObjets(short40);
                }
            }
        }
    }

    /**
     * Decides whether the pay button is shown. Each check rejects the invoice in turn: no invoice,
     * no payment request action, nothing left to pay, a disputed amount above zero or no client
     * status. The button is then shown only for a to-settle or unpaid status.
     */
    public boolean displayPayButton(FactureMensuelle item) {
        // Facture null
        if (item == null) {
            return false;
        }
        // action demander paiement null ==> A ne pas plus afficher
        if (item.actionDemanderPaiement == null) {
            return false;
        }
        // Montant restant du avec un montant égal à zéro ==> A ne pas plus afficher
        if (item.montantRestantDu == 0) {
            // Example: an invoice with montantRestantDu 0 never shows the pay button, whatever its
            // status.
            return false;
        }
        // Montant litige avec un montant supérieur à zéro ==> A ne pas plus afficher
        if (item.montantLitige > 0) {
            return false;
        }

        // statut client non renseigné
        if (item.statutClient == null) {
            return false;
        }
        // Rire si le statut client est égal à " À Régler ou Impayé" ==> A afficher
        // else => pas d’affichage de "Payer en une fois";
        return PaymentUtils.isARegler(item) || PaymentUtils.isImpaye(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling.
        finish();
    }
    //endregion

    //region Holder click
    @Override
    public void onClick(View v) {
        // Each clickable view was registered with this listener in initUIFactureDetails; the view
        // id picks the action.
        switch (v.getId()) {
            case R.id.layout_preference_facturation:
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Clic_Payer_facture_detaillee_Preference_de_facturation", "Payer_facture_detaillee" ,true, false);
                WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_prefs_facturation"), Wording.getString("NewFacture_details_facture_preferences_facturation_wv"));
                break;
            case R.id.layout_coordonnee_bancaires:
                // Opens the account screen with two boolean extras, one keyed by the RIB change
                // deep-link key and one named "coordonneePaiment".
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra(DeepLinkUtilsKt.getDeepUrlHttpsModifRib(), true);
                intent.putExtra("coordonneePaiment", true);
                startActivity(intent);
                break;
            case R.id.layout_comprendre_ma_facture:
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Clic_Payer_facture_detaillee_Comprendre_ma_facture", "Payer_facture_detaillee",true, false);
                WebviewActivity.showWebViewActivity(this, Wording.getUrl("url_comprendre_ma_facture"), Wording.getString("NewFacture_details_facture_comprendre_ma_facture_wv"));
                break;
            case R.id.new_facture_details_button:
                CommanderUtils.getInstance().sendCommanderTag(mContext, "tag_Facture_Clic_Telechargement_facture_detaillee", "Telechargement_facture_detaillee",true, false);
                // The animation background is set again here before getBackground() is cast to
                // AnimationDrawable and started.
                mLoaderImageView.setBackgroundResource(R.drawable.loader_animation);
                mLoaderImageView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mLoaderImageView.getBackground()).start();
                // The download gets the loader view as well, so it can end the animation itself.
                APIDwonloadFacture.getUrlNewFacturePdf(this, itemFacture, mContext, dateForNameFile, true, mLoaderImageView);
                break;
            case R.id.new_facture_details_payer:
                onClickPayerButton();
                break;
            case R.id.img_load_more:
                // Both lists are passed so the toggle can switch between them; the button is only
                // made visible when a short list was built.
                reLoadHistoriqueDePaiement( /* sur la liste de 2 partie*/ historiquePaiementObjets, shortListPaiementObjets);
                break;
        }

    }
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUIFactureDetails looks up its views.
        setContentView(R.layout.activity_new_facture_details);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Si l'extra contient l'id deep link "facture unitaire"
        if (getIntent().getExtras().getString(DeepLinkUtilsKt.getKEY_DEEPLINK_FACTURE_UNITAIRE_ID()) != null) {
            // Without a stored person id and access token the invoice cannot be requested, so the
            // activity closes at once.
            if (StringTools.isNotEmpty(Authentification.getIdPersons()) && StringTools.isNotEmpty(Authentification.getAccessToken())) {
                String idPersons = Authentification.getIdPersons();
                String token = Authentification.getAccessToken();
                String idDeepLienFactureUnitaire = getIntent().getExtras().getString(DeepLinkUtilsKt.getKEY_DEEPLINK_FACTURE_UNITAIRE_ID());
                AwsFactures.getInstance(this).getFactureUnitaire(idPersons, token, idDeepLienFactureUnitaire, false);
            } else {
                finish();
                return;
            }
            // The progress dialog stays up until onEventFacture dismisses it on success or failure
            // of the single-invoice request.
            dialog = new TransparentProgressDialog(this);
            dialog.show();
        } else {
            // The normal path gets the invoice and the file date from the intent and builds the
            // screen right away.
            itemFacture = (FactureMensuelle) getIntent().getSerializableExtra("itemFacture");
            dateForNameFile = (String) getIntent().getSerializableExtra("dateFacture");
            initUIFactureDetails();
        }
    }

    //region Toolbar Features : Show messages

    /**
     * Méthode d'initialisation du menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_factures, menu);
        return true;
    }

    /**
     * Delivered on the main thread; the activity receives events only between onStart and onStop,
     * while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFacture(EventData event) {
        switch (event.getKey()) {
            case LOADING_FACTURE_UNITAIRE_FINISHED:
                AmazonFactureInvokeResponseFactureUnitaire.AllFactures factureReponse = (AmazonFactureInvokeResponseFactureUnitaire.AllFactures) event.getObject();
                if (factureReponse != null && factureReponse.factureUnitaire != null) {
                    // The response is taken as the displayed invoice; month-year and year are set
                    // from its invoice date because the title and the payment title use them.
                    itemFacture = factureReponse.factureUnitaire;
                    itemFacture.setMoisAnneeFacture(itemFacture.getDateFacture());
                    itemFacture.setAnneeFacture(itemFacture.getDateFacture());
                    // The screen is built only when the invoice has a date; without one the dialog
                    // is dismissed and the screen stays unfilled.
                    if (itemFacture.getDateFacture() != null) {
                        dateForNameFile = DateUtils.dateStringToFormat(itemFacture.getDateFacture(), "yyyyMMdd");
                        runOnUiThread(() -> initUIFactureDetails());
                    }
                    // The dialog is the one created in the deep-link branch of onCreate.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
                break;
            case LOADING_FACTURE_UNITAIRE_FAILED:
                dialog.dismiss();
                finish();
                break;
            case LOADING_EDP_SUCCESS:
                // On a successful EDP load, the moratorium and EDP screen opens with the EDP id
                // taken from the event object's toString.
                Intent paiementEdp = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                paiementEdp.putExtra("fromParcours", "edp");
                paiementEdp.putExtra("idEdp", event.getObject().toString());
                mContext.startActivity(paiementEdp);
                break;
            case LOADING_MORATOIRE_FAILED:
                // Both failure cases send the same analytics tag and open the moratorium and EDP
                // screen with "erreur" set to true, differing only in the "fromParcours" value.
                CommanderUtils.getInstance().sendCommanderTag( mContext, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false ,false);
                Intent paiementMoratoire = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                paiementMoratoire.putExtra("fromParcours", "moratoire");
                paiementMoratoire.putExtra("erreur", true);
                mContext.startActivity(paiementMoratoire);
                break;
            case LOADING_EDP_FAILED:
                CommanderUtils.getInstance().sendCommanderTag( mContext, "tag_facture_erreur_donnees_indisponibles", "facture_erreur_donnees_indisponibles", false ,false);
                Intent paiementFailedEdp = new Intent(mContext, NewFactureMoratoireEtEdpActivity.class);
                paiementFailedEdp.putExtra("fromParcours", "edp");
                paiementFailedEdp.putExtra("erreur", true);
                mContext.startActivity(paiementFailedEdp);
                break;
        }
    }

    /**
     * En fonction de l'iconne selectionnée : téléchargement de la facture ou retour
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Determiner le bouton
        switch (item.getItemId()) {
            // The menu download starts the loader animation and the PDF download in the same way
            // as the details download button.
            case R.id.menu_item_new_details_facture_telecharger: {
                //Envoyer le nom de fichier à télecharger
                mLoaderImageView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) mLoaderImageView.getBackground()).start();
                APIDwonloadFacture.getUrlNewFacturePdf(this, itemFacture, mContext, dateForNameFile, true, mLoaderImageView);
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_clic_DetailFact_clic_telech", "DetailFact_clic_telech", false , false);
                return true;
            }
            // Le menu home
            case android.R.id.home:
                // The toolbar home button closes this screen instead of going to a parent
                // activity.
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 2 is handled; all codes are still passed to the superclass afterwards.
        switch (requestCode) {
            case 2: {
                if(grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // When the permission is granted, APIDwonloadFacture.call() is invoked to go
                    // on with the download.
                    APIDwonloadFacture.call();
                } else {
                    if (mLoaderImageView != null) {
                        // When refused, the loader is hidden on the UI thread so the download
                        // animation does not keep running.
                        runOnUiThread(() -> mLoaderImageView.setVisibility(View.GONE));
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag( this, "tag_Facture_Facture_detaillee", "Facture_detaillee", false ,false);
        // Re-arms the pay button each time the screen comes back to the foreground.
        payButtonClickable = true;
    }
    //endregion

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps the activity from being registered twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means bus events sent while the screen is stopped never reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Payer une facture *
     */
    public void payFacture() {
        // A new payment manager is made for each payment; it gets the invoice, the loader, the pay
        // button and a title built like the action bar title.
        PaiementFactureManager paiementManager = new PaiementFactureManager();
        paiementManager.payerFacture("fromFacture", this, itemFacture, mLoaderImageView, (itemFacture != null ? "Facture ".concat(itemFacture.getMoisAnneeFacture()) : "Facture "), btnPayer);
    }

    /**
     * Picks the status colour of the invoice, stores it for the lines adapter and styles the title
     * zone, the remaining-due texts and the pay button. Colours other than BLUE and ORANGE, or a
     * null colour, leave the layout defaults unchanged; a null invoice leaves color unset.
     */
    public void setColorStatutClient(FactureMensuelle item) {
        if (item == null) {
            return;
        }
        this.color = PaymentUtils.getColor(item);
        if (color != null) {
            switch (color) {
                case BLUE:
                    detailsLayoutZoneTitre.setBackgroundColor(ContextCompat.getColor(this, R.color.tertiary));
                    textMontantRestantdu.setTextColor(ContextCompat.getColor(this, R.color.tertiary));
                    valeurMontantRestantDu.setTextColor(ContextCompat.getColor(this, R.color.tertiary));
                    btnPayer.setBackground(ContextCompat.getDrawable(this, R.drawable.bakground_connect_button));
                    break;
                case ORANGE:
                    detailsLayoutZoneTitre.setBackgroundColor(ContextCompat.getColor(this, R.color.o_4));
                    textMontantRestantdu.setTextColor(ContextCompat.getColor(this, R.color.o_1));
                    valeurMontantRestantDu.setTextColor(ContextCompat.getColor(this, R.color.o_1));
                    btnPayer.setBackground(ContextCompat.getDrawable(this, R.drawable.background_circel_orange));
                    break;
                default:
                    break;
            }
        }
    }
    //endregion
}
