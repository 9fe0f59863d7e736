/*
 * Shows a contract's out-of-plan spending in four expandable sections (communications, services
 * provided, third-party services, recharges), plus rows that open web pages or a popup. onCreate
 * reads the contract and consumption summary from the intent, binds the views, then starts two
 * request chains. Each chain refetches the consumption summary from the contract's link: one
 * follows it to purchased recharges, the other to per-section details. The details callback fills
 * section totals and shared lists that loadViewAndAction turns into adapters. Sections are
 * addressed through parallel view arrays indexed 0 communications, 1 services provided, 2
 * third-party, 3 recharges.
 */
package fr.allano.ecm.android.ecm.modules.depassementforfait;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EntetesSousRubriqueDF;
import fr.allano.a360dataloader.objetjson.RechargesDataAchetees;
import fr.allano.a360dataloader.objetjson.RubriqueDF;
import fr.allano.a360dataloader.objetjson.SectionDF;
import fr.allano.a360dataloader.objetjson.SousRubriqueDF;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.conso.LineHeader;
import fr.allano.ecm.android.ecm.modules.conso.PopupInfoDepassementForfait;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.depassementforfait.autresservices.ListeRubriquesDFAdapterAutresServices;
import fr.allano.ecm.android.ecm.modules.depassementforfait.communication.ListeRubriquesDFAdapterCommunication;
import fr.allano.ecm.android.ecm.modules.depassementforfait.recharge.ListeRubriquesDFAdapterRecharge;
import fr.allano.ecm.android.ecm.modules.depassementforfait.viewmodel.DepassementForfaitViewModel;
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also acts as the click listener for the section headers and link rows; onClick dispatches on the
 * clicked view's id.
 */
public class DepassementForfaitActivity extends EcmActionBarActivity implements View.OnClickListener {

    /**
     * Slot 0 holds the services-provided adapter and slot 1 the third-party adapter.
     * findElementByID fills it with the current null values of the two fields below, and
     * remplirDataAutresServices replaces the slots, not those fields.
     */
    private ListeRubriquesDFAdapterAutresServices[] listeRubriquesDFAdaptersAutresServices;
    private ListeRubriquesDFAdapterAutresServices mRubriquesDFServicesFournisAdapter;
    private ListeRubriquesDFAdapterAutresServices mRubriquesDFServicesTiersAdapter;
    private ListeRubriquesDFAdapterCommunication listeRubriquesDFAdaptersCommunication;
    private ListeRubriquesDFAdapterRecharge listeRubriquesDFAdaptersRecharge;
    private TextView texteConsoDate, texteConsoReinitDate, texteHorsForfait, totalTTC, libelleCommunications, descriptionCommunications, zoneTarifCommunications, libelleRecharges, descriptionRecharges, zoneTarifRecharges, libelleServicesFournis, zoneTarifServicesFournis, libelleServicesTiers, zoneTarifServicesTiers, layoutHistorique, tvMaitriserDepenses, tvGererAbonnements;
    /**
     * Built in findElementByID and read by index in closeAll, which restyles every header through
     * these arrays.
     */
    private TextView[] libelleSections;
    private TextView[] descriptionSections;
    /**
     * Indexed by the numeric section code of the details response: 0 communications, 1 services
     * provided, 2 third-party services, 3 recharges.
     */
    private TextView[] prixSections;
    private ImageView iconeInfo;
    private LinearLayout layoutCommunications, layoutRecharges, layoutServicesFournis, layoutServicesTiers, layoutMaitriserDepenses, layoutGererAbonnements;
    private ImageView flechedownCommunications, flechedownServicesFournis, flechedownServicesTiers, flechedownRecharges;
    /**
     * Same index order as prixSections; an arrow is shown only for a section with a non-zero
     * total.
     */
    private ImageView[] flechDownSections;
    /**
     * Clickable header of each section, in the same index order, restyled by closeAll.
     */
    private LinearLayout[] zoneClicknSections;
    private RecyclerView recycleListcommunications, recycleListRecharges, recycleListServicesFournis, recycleListServicesTiers;
    /**
     * Loader view passed into every list adapter.
     */
    private ImageView mLoaderImageView;
    private RelativeLayout zoneTarifInternational;
    private View clConso;
    private LineHeader lineHeader;

    /**
     * Order matches prixSections; closeAll collapses each of them before a section opens, so
     * opening one section collapses the others.
     */
    private RecyclerView[] listeRubriquesDFRecyclers;

    /**
     * Created in getRessourcesDetailsHF and shown only when the contract has a consumption link;
     * every outcome of that request chain dismisses it.
     */
    TransparentProgressDialog dialog;
    private DepassementForfaitViewModel viewModel;

    // recuperer les ressources depuis findElementByID() et Les remplir par les Données reçues de l’API
    RechargesDataAchetees mRechargesDataAchetees = null;
    /**
     * Summary passed by the caller; drives the dates block and the out-of-plan total in onCreate
     * and is the input of the subscription URL request. Stays null if the extra is absent, which
     * skips all three.
     */
    private SuiviConsoMobile suiviConsoMobile = null;
    /**
     * Contract passed by the caller; its suiviConsoMobile link starts both request chains, and
     * without that link neither chain runs.
     */
    private ContratsList.Item contratSigne = null;
    private Context mContext;

    /**
     * Filled only from section 0, one entry per sub-heading with a non-empty sub-rubric list; only
     * the first entry feeds the communications adapter.
     */
    private List<ArrayList<SousRubriqueDF>> listSousRubriques = new ArrayList<>();
    /**
     * Rubric lists of every non-zero section that has rubrics, in response order;
     * remplirDataAutresServices picks entries from it by position.
     */
    private List<ArrayList<RubriqueDF>> listRubriques = new ArrayList<>();
    /**
     * Recreated on each details load; keys are only "1" and "2", mapped to that section's rubrics,
     * so its key set tells which of the two service lists exist.
     */
    private Map<String, ArrayList<RubriqueDF>> hashmapListRubriques;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EcmLog.v(DepassementForfaitActivity.class, "[onCreate][start]");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
        // The layout must be set before findElementByID looks up views.
        setContentView(R.layout.activity_depassement_forfait);
        mContext = this;
        // Scoped to this activity; used only for the subscription URL request.
        viewModel = new ViewModelProvider(this).get(DepassementForfaitViewModel.class);

        Intent intent = getIntent();
        contratSigne = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");
        suiviConsoMobile = (SuiviConsoMobile) intent.getSerializableExtra("suiviConsoMobile");
        // Views and parallel arrays must exist before the requests start, since their callbacks
        // write into them.
        findElementByID();
        // Each call starts its own request chain and neither waits on the other; they share only
        // the recharges price field, which the details callback sets to "0€" when empty and the
        // recharges callback overwrites.
        RecuperationRessourcesRecharges();
        getRessourcesDetailsHF();
        lineHeader.bind(this, contratSigne);

        if (suiviConsoMobile != null) {
            Spanned releve = StringUtils.getSpannedReleve(suiviConsoMobile.dateReleve);
            Spanned reinit = StringUtils.getSpannedReinit(suiviConsoMobile.dateReinitialisation);
            // If either date cannot be turned into text, the whole dates block is hidden rather
            // than showing one date alone.
            if (reinit == null || releve == null) {
                clConso.setVisibility(View.GONE);
            } else {
                texteConsoDate.setText(releve);
                texteConsoReinitDate.setText(reinit);
                clConso.setVisibility(View.VISIBLE);
            }
        }

        if (suiviConsoMobile != null) {
            // Formatted with the flag set to false, unlike the true used for section prices, and
            // only displayed for a non-zero total.
            Spanned strHF = ConvertUtility.stringMontant(suiviConsoMobile.horsForfait.montantTotalHorsForfaitTTC, false);

            // An exact zero shows the literal "0€" in grey (w_8) on both the amount and its label;
            // any other total, e.g. 12.5, shows the formatted amount with both in o_3.
            if (suiviConsoMobile.horsForfait.montantTotalHorsForfaitTTC == 0F) {
                texteHorsForfait.setTextColor(getResources().getColor(R.color.w_8));
                totalTTC.setTextColor(getResources().getColor(R.color.w_8));
                texteHorsForfait.setText("0€");
            } else {
                texteHorsForfait.setTextColor(getResources().getColor(R.color.o_3));
                totalTTC.setTextColor(getResources().getColor(R.color.o_3));
                texteHorsForfait.setText(strHF);
            }
        }
    }

    /**
     * Fetches a fresh consumption summary from the contract's link, then follows its
     * rechargesDataAchetees link and passes the result to loadDataRechargesDepassementHF. No
     * progress dialog is used; a failure at either step is only logged, leaving the recharges
     * price as the details callback or the layout left it.
     */
    private void RecuperationRessourcesRecharges() {
        if (contratSigne != null
                && contratSigne._links != null
                && contratSigne._links.suiviConsoMobile != null) {
            RequeteurApi360Utils requeteur =
                    new RequeteurApi360Utils(mContext, Boolean.FALSE);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                @Override
                public void EcmApi360Done(SuiviConsoMobile response) {
                    if (response != null
                            && response._links != null) {
                        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(mContext, Boolean.FALSE);
                        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<RechargesDataAchetees>() {
                            @Override
                            public void EcmApi360Done(RechargesDataAchetees obj) {
                                // A null body is ignored; otherwise the result is kept in
                                // mRechargesDataAchetees before the section is filled.
                                if (obj != null) {
                                    mRechargesDataAchetees = obj;
                                    loadDataRechargesDepassementHF(mRechargesDataAchetees);
                                }
                            }

                            @Override
                            public void EcmApi360Error(Exception e) {
                                ExceptionLogger.e(e);
                            }
                        });
                        // The link href is made absolute before the second request.
                        String SuiviRechargeUrl = Url360.INSTANCE.absulotPath(response._links.rechargesDataAchetees.href);
                        requeteur.GetOne360Objet(RechargesDataAchetees.class, SuiviRechargeUrl, Boolean.FALSE);
                    }
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    ExceptionLogger.e(e);
                }
            });
            String pathSuiviUrl = Url360.INSTANCE.absulotPath(contratSigne._links.suiviConsoMobile.href);
            requeteur.GetOne360Objet(SuiviConsoMobile.class, pathSuiviUrl, Boolean.FALSE);
        }

    }

    /**
     * Same two-step chain as the recharges one but ending at the detailsHF link, with the progress
     * dialog covering the whole chain. On success loadDataDepassementHF fills the sections; on a
     * details failure every still-empty price gets the "details unavailable" wording in smaller,
     * regular, grey text.
     */
    public void getRessourcesDetailsHF() {
        dialog = new TransparentProgressDialog(this);
        if (contratSigne != null
                && contratSigne._links != null
                && contratSigne._links.suiviConsoMobile != null) {
            dialog.show();
            RequeteurApi360Utils requeteur =
                    new RequeteurApi360Utils(mContext, Boolean.FALSE);
            requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
                @Override
                public void EcmApi360Done(SuiviConsoMobile response) {
                    // Missing body or links end the chain here, so the dialog is dismissed instead
                    // of waiting on a second request.
                    if (response != null
                            && response._links != null) {
                        RequeteurApi360Utils requeteur = new RequeteurApi360Utils(mContext, Boolean.FALSE);
                        requeteur.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile.DetailsHF>() {
                            @Override
                            public void EcmApi360Done(SuiviConsoMobile.DetailsHF obj) {
                                loadDataDepassementHF(obj);
                                // A failing dismiss is logged so it does not escape the callback.
                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    ExceptionLogger.e(ex);
                                }
                            }
                            @Override
                            public void EcmApi360Error(Exception e) {
                                runOnUiThread(() -> {
                                    for ( int i = 0; i < prixSections.length; i++) {
                                        if (prixSections[i] != null) {
                                            // Only empty prices get the fallback text; totals
                                            // already shown are kept.
                                            if (prixSections[i].getText() == null || prixSections[i].getText().equals("")) {
                                                prixSections[i].setText(Wording.getString("title_depassement_details_non_dispo"));
                                                prixSections[i].setTextSize(11);
                                                prixSections[i].setTypeface(BouyguesReadFont.getRegular());
                                                prixSections[i].setTextColor(getResources().getColor(R.color.w_6));
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                });
                            }
                        });
                        String DetailsHfUrl = Url360.INSTANCE.absulotPath(response._links.detailsHF.href);
                        requeteur.GetOne360Objet(SuiviConsoMobile.DetailsHF.class, DetailsHfUrl, Boolean.FALSE);
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    dialog.dismiss();
                }
            });
            String pathSuiviUrl = Url360.INSTANCE.absulotPath(contratSigne._links.suiviConsoMobile.href);
            requeteur.GetOne360Objet(SuiviConsoMobile.class, pathSuiviUrl, Boolean.FALSE);
        }
    }

    /**
     * Resets the map, then uses each section's codeSection, parsed as an integer, as index into
     * the parallel arrays, so codes must be numeric strings from 0 to 3. Section 0 feeds the
     * communications sub-rubrics and non-zero sections feed the rubric lists, after which the
     * views and adapters are wired. Finally any empty price becomes a grey "0€".
     */
    public void loadDataDepassementHF(SuiviConsoMobile.DetailsHF detailsHF) {
        hashmapListRubriques = new HashMap<>();
        if (detailsHF != null) {
            if (CollectionUtils.isNotEmpty(detailsHF.sections)) {
                for (SectionDF data : detailsHF.sections) {
                    if (data != null) {
                        // Example: a section with codeSection "2" and total 4.0 sets the
                        // third-party price to the formatted 4.0, shows its arrow and colours it
                        // o_3; a zero total leaves the arrow INVISIBLE, keeping its space, and
                        // greys the price.
                        prixSections[Integer.parseInt(data.codeSection)].setText(ConvertUtility.stringMontant(data.montantTotalSectionTTC, true));
                        flechDownSections[Integer.parseInt(data.codeSection)].setVisibility(data.montantTotalSectionTTC != 0F ? View.VISIBLE : View.INVISIBLE);

                        prixSections[Integer.parseInt(data.codeSection)].setTextColor(data.montantTotalSectionTTC == 0F ? getResources().getColor(R.color.w_8) : getResources().getColor(R.color.o_3));

                        if (CollectionUtils.isNotEmpty(data.rubriques)) {
                            // remplir l'objet trie de type RubriqueDF pour la section autre services (Services fournis/Services tiers)
                            if (!data.codeSection.equals("0")){
                                listRubriques.add(data.rubriques);
                                if (data.codeSection.equals("2")) {

                                    hashmapListRubriques.put("2", data.rubriques);

                                } else if (data.codeSection.equals("1")) {

                                    hashmapListRubriques.put("1", data.rubriques);

                                }
                            } else {
                                // remplir l'objet trie de type SousRubriqueDF pour la section Communication
                                for (RubriqueDF rubriqueDF : data.rubriques) {
                                    if (rubriqueDF != null && CollectionUtils.isNotEmpty(rubriqueDF.entetesSousRubriques)) {
                                        for (EntetesSousRubriqueDF entetesSousRubriqueDF : rubriqueDF.entetesSousRubriques) {
                                            // Null headers and empty sub-rubric lists are skipped,
                                            // so every entry added is non-empty.
                                            if ( entetesSousRubriqueDF != null && CollectionUtils.isNotEmpty(entetesSousRubriqueDF.sousRubriques)) {
                                                listSousRubriques.add(entetesSousRubriqueDF.sousRubriques);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Adapters and listeners are wired only for non-null details, so with null details the
            // communications and services headers and the link rows get no listener.
            loadViewAndAction();
        }

        // Runs even for null details: any price still empty, including recharges when their
        // callback has not set it yet, becomes a grey "0€". onClick checks for that text to keep a
        // section from expanding.
        for ( int i = 0; i < prixSections.length; i++) {
            if (prixSections[i] != null) {
                if (prixSections[i].getText() == null || prixSections[i].getText().equals("")) {
                    prixSections[i].setText("0€");
                    prixSections[i].setTextColor(getResources().getColor(R.color.w_8));
                }
            }
        }
    }

    /**
     * Sums prixAchat over all items as a float; e.g. items at 2.99 and 5.00 give 7.99, shown
     * formatted in o_3 with the arrow visible, while a zero sum is grey with the arrow invisible.
     * A null object or empty item list sets nothing and attaches no listener.
     */
    public void loadDataRechargesDepassementHF(RechargesDataAchetees detailsHF) {
        if (detailsHF != null) {
            if (CollectionUtils.isNotEmpty(detailsHF.items)) {
                float montantTotalTTC = 0.0f;
                for (RechargesDataAchetees.ItemRechargesDataAchetees itemRecharge : detailsHF.items) {
                    montantTotalTTC += itemRecharge.prixAchat;
                }

                zoneTarifRecharges.setText(ConvertUtility.stringMontant(montantTotalTTC, true));
                flechedownRecharges.setVisibility(montantTotalTTC != 0 ? View.VISIBLE : View.INVISIBLE);
                zoneTarifRecharges.setTextColor(montantTotalTTC == 0F ? getResources().getColor(R.color.w_8) : getResources().getColor(R.color.o_3));
                // The adapter receives the item list of the response directly.
                listeRubriquesDFAdaptersRecharge = new ListeRubriquesDFAdapterRecharge(this, detailsHF.items, mLoaderImageView);
                recycleListRecharges.setAdapter(listeRubriquesDFAdaptersRecharge);
                // recharge
                layoutRecharges.setOnClickListener(v -> {
                    if (recycleListRecharges.getVisibility() == View.VISIBLE) {
                        recycleListRecharges.setVisibility(View.GONE);
                        flechedownRecharges.setImageResource(R.drawable.ic_arrow_w_5_top);
                        changeLayoutWhenOpened(false, layoutRecharges, libelleRecharges, descriptionRecharges, zoneTarifRecharges, flechedownRecharges);
                    } else {
                        closeAll(listeRubriquesDFRecyclers);
                        recycleListRecharges.setVisibility(View.VISIBLE);
                        flechedownRecharges.setImageResource(R.drawable.ic_arrow_corail_top);
                        changeLayoutWhenOpened(true, layoutRecharges, libelleRecharges, descriptionRecharges, zoneTarifRecharges, flechedownRecharges);
                    }
                });
            }
        }

    }

    /**
     * Wires the link rows to onClick, gives the four lists vertical linear layout managers, then
     * builds adapters from the lists collected in loadDataDepassementHF; it runs after each
     * non-null details load.
     */
    public void loadViewAndAction() {
        iconeInfo.setOnClickListener(this);
        zoneTarifInternational.setOnClickListener(this);
        layoutMaitriserDepenses.setOnClickListener(this);
        layoutGererAbonnements.setOnClickListener(this);
        layoutHistorique.setOnClickListener(this);

        recycleListcommunications.setLayoutManager(new LinearLayoutManager(this));
        // The recharges list gets its layout manager here, on the details path, not in the
        // recharges callback that sets its adapter.
        recycleListRecharges.setLayoutManager(new LinearLayoutManager(this));

        recycleListServicesFournis.setLayoutManager(new LinearLayoutManager(this));
        recycleListServicesTiers.setLayoutManager(new LinearLayoutManager(this));


        // remplir recycleView liste des rubriques sous rubriques pour la section communication
        if (CollectionUtils.isNotEmpty(listSousRubriques)) {
            // Only the first collected sub-rubric list is shown.
            listeRubriquesDFAdaptersCommunication = new ListeRubriquesDFAdapterCommunication(this, listSousRubriques.get(0), mLoaderImageView);
            recycleListcommunications.setAdapter(listeRubriquesDFAdaptersCommunication);
        }

        remplirDataAutresServices();

        //  actions Click
        ClickOnRubriques();

    }

    /**
     * Routes the three details-driven headers to onClick; the recharges header has its own lambda
     * from loadDataRechargesDepassementHF.
     */
    public void ClickOnRubriques() {
        // communication
        layoutCommunications.setOnClickListener(this);

        // Services tiers
        layoutServicesTiers.setOnClickListener(this);

        // Services fournis
        layoutServicesFournis.setOnClickListener(this);
    }

    /**
     * Creates the services adapters from listRubriques by which keys the map holds. With both
     * keys, "1" takes the first collected list and "2" the second, so it relies on section 1 being
     * listed before section 2 in the response; with one key, that key takes the first list. Slot 0
     * feeds the services-provided list and slot 1 the third-party list; an empty slot leaves its
     * list without an adapter.
     */
    public void remplirDataAutresServices() {
        // remplir liste des rubriques pour la section autre services
        if (CollectionUtils.isNotEmpty(listRubriques) && hashmapListRubriques != null && hashmapListRubriques.size() > 0) {

            Set set = hashmapListRubriques.keySet();
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {

                String key = (String) iterator.next();
                if (set.size() == 2) {
                    // Every key is "1" or "2", so the loop body breaks on its first pass and acts
                    // as a single assignment.
                    for (int i = 0; i < listRubriques.size(); i++) {
                        if (key.equals("1")) {
                            listeRubriquesDFAdaptersAutresServices[0] = new ListeRubriquesDFAdapterAutresServices(this, listRubriques.get(0), mLoaderImageView, key);
                            break;
                        } else if (key.equals("2")) {
                            listeRubriquesDFAdaptersAutresServices[1] = new ListeRubriquesDFAdapterAutresServices(this, listRubriques.get(1), mLoaderImageView, key);
                            break;
                        }
                    }
                } else if (set.size() == 1) {
                    if (key.equals("1")) {
                        listeRubriquesDFAdaptersAutresServices[0] = new ListeRubriquesDFAdapterAutresServices(this, listRubriques.get(0), mLoaderImageView, key);
                        // This break leaves the while loop, which holds only this one key anyway.
                        break;
                    } else if (key.equals("2")) {
                        listeRubriquesDFAdaptersAutresServices[1] = new ListeRubriquesDFAdapterAutresServices(this, listRubriques.get(0), mLoaderImageView, key);
                        break;
                    }
                }
            }
            if (listeRubriquesDFAdaptersAutresServices[0] != null) {
            // services fournis
            recycleListServicesFournis.setAdapter(listeRubriquesDFAdaptersAutresServices[0]);
            }
            if (listeRubriquesDFAdaptersAutresServices[1] != null) {
            // Services tiers
            recycleListServicesTiers.setAdapter(listeRubriquesDFAdaptersAutresServices[1]);
            }
        }
    }

    /**
     * Restyles one header: open means o_3 background, w_1 text and the corail arrow; closed means
     * w_1 background, w_8 text and the w_5 arrow. A price reading "0€" keeps its grey in both
     * states, any other price switches between w_1 open and o_3 closed. Null description, price or
     * arrow are skipped, as for the services headers that have no description.
     */
    public void changeLayoutWhenOpened(boolean isOpened, LinearLayout linearLayoutClicable, TextView libelle, TextView description, TextView prix, ImageView imageView) {
        linearLayoutClicable.setBackgroundColor(getResources().getColor(isOpened ? R.color.o_3 : R.color.w_1));
        libelle.setTextColor(getResources().getColor(isOpened ? R.color.w_1 : R.color.w_8));
        if (description != null) {
            description.setTextColor(getResources().getColor(isOpened ? R.color.w_1 : R.color.w_8));
        }
        if (imageView != null) {
            if (!isOpened) {
                imageView.setImageResource(R.drawable.ic_arrow_w_5_top);
            } else {
                imageView.setImageResource(R.drawable.ic_arrow_corail_top);
            }
        }
        if (prix != null) {
            if (prix.getText() != null && !prix.getText().equals("0€")) {
                prix.setTextColor(getResources().getColor(isOpened ? R.color.w_1 : R.color.o_3));
            }
        }
    }

    /**
     * Hides each list and restyles the header with the same index as closed, so the passed array
     * must not be longer than the four-entry header arrays.
     */
    public void closeAll(RecyclerView[] sections) {
        for ( int i = 0; i < sections.length; i++) {
            sections[i].setVisibility(View.GONE);
            changeLayoutWhenOpened(false, zoneClicknSections[i], libelleSections[i], descriptionSections[i], prixSections[i], flechDownSections[i]);
        }
    }

    /**
     * Returns true without adding any item, so the action bar keeps only the Up button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The Up button returns to the parent activity declared for this screen; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three details-driven headers toggle only when their price text is not "0€", and opening
     * first collapses all sections. Link rows open web pages built from the id of the contract
     * held by AppVarManager, not from contratSigne.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_communications:
                if (zoneTarifCommunications != null && zoneTarifCommunications.getText() != null && !zoneTarifCommunications.getText().toString().equals("0€")) {
                    if (recycleListcommunications.getVisibility() == View.VISIBLE) {
                        recycleListcommunications.setVisibility(View.GONE);
                        flechedownCommunications.setImageResource(R.drawable.ic_arrow_w_5_top);
                        changeLayoutWhenOpened(false, layoutCommunications, libelleCommunications, descriptionCommunications, zoneTarifCommunications, flechedownCommunications);
                    } else {
                        closeAll(listeRubriquesDFRecyclers);
                        recycleListcommunications.setVisibility(View.VISIBLE);
                        flechedownCommunications.setImageResource(R.drawable.ic_arrow_corail_top);
                        changeLayoutWhenOpened(true, layoutCommunications, libelleCommunications, descriptionCommunications, zoneTarifCommunications, flechedownCommunications);
                    }
                }
                break;
            case R.id.layout_services_fournis:
                if (zoneTarifServicesFournis != null && zoneTarifServicesFournis.getText() != null && !zoneTarifServicesFournis.getText().toString().equals("0€")) {
                    if (recycleListServicesFournis.getVisibility() == View.VISIBLE) {
                        recycleListServicesFournis.setVisibility(View.GONE);
                        flechedownServicesFournis.setImageResource(R.drawable.ic_arrow_w_5_top);
                        changeLayoutWhenOpened(false, layoutServicesFournis, libelleServicesFournis, null, zoneTarifServicesFournis, flechedownServicesFournis);
                    } else {
                        closeAll(listeRubriquesDFRecyclers);
                        recycleListServicesFournis.setVisibility(View.VISIBLE);
                        flechedownServicesFournis.setImageResource(R.drawable.ic_arrow_corail_top);
                        changeLayoutWhenOpened(true, layoutServicesFournis, libelleServicesFournis, null, zoneTarifServicesFournis, flechedownServicesFournis);
                    }
                }
                break;
            case R.id.layout_services_tiers:
                if (zoneTarifServicesTiers != null && zoneTarifServicesTiers.getText() != null && !zoneTarifServicesTiers.getText().toString().equals("0€")) {
                    if (recycleListServicesTiers.getVisibility() == View.VISIBLE) {
                        recycleListServicesTiers.setVisibility(View.GONE);
                        flechedownServicesTiers.setImageResource(R.drawable.ic_arrow_w_5_top);
                        changeLayoutWhenOpened(false, layoutServicesTiers, libelleServicesTiers, null, zoneTarifServicesTiers, flechedownServicesTiers);
                    } else {
                        closeAll(listeRubriquesDFRecyclers);
                        recycleListServicesTiers.setVisibility(View.VISIBLE);
                        flechedownServicesTiers.setImageResource(R.drawable.ic_arrow_corail_top);
                        changeLayoutWhenOpened(true, layoutServicesTiers, libelleServicesTiers, null, zoneTarifServicesTiers, flechedownServicesTiers);
                    }
                }
                break;
            case R.id.etranger:
                WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("url_tarif_international", AppVarManager.getCurrentContractSigned().id),
                        Wording.getString("depassement_forfait_titre_webview_tarif_international"));
                break;
            case R.id.comprendre_forfait:
                PopupInfoDepassementForfait popupInfoDepassement = new PopupInfoDepassementForfait();
                popupInfoDepassement.show(this);
                break;
            case R.id.maitriser_depense:
                    WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("depassement_forfait_maitriser_depenses", AppVarManager.getCurrentContractSigned().id),
                            Wording.getString("depassement_forfait_titre_webview_maitriser_depenses"));
                break;
            case R.id.gerer_abonnement:
                // The flag chooses between a URL fetched through the view model and a fixed URL
                // template.
                if (Wording.is("flag_activer_ressource_gerer_abonnements")) {
                    getUrlSuiviConsoAbonnementMobile();
                }
                else {
                    WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("depassement_forfait_gerer_abonnement", AppVarManager.getCurrentContractSigned().id),
                            Wording.getString("depassement_forfait_titre_webview_gerer_abonnement"));
                }
                break;

            // Falls through to default, which only breaks.
            case R.id.services_payants_historique:
                WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("depassement_forfait_historiques", AppVarManager.getCurrentContractSigned().id),
                            Wording.getString("depassement_forfait_titre_webview_historique"));
            default:
                break;
        }
    }

    /**
     * Observes the view model's result with this activity as lifecycle owner: LOADED with a
     * non-empty url opens it in a web view, LOADED without url or ERROR shows the general server
     * error, and other states are ignored. Nothing happens when no summary was passed in.
     */
    public void getUrlSuiviConsoAbonnementMobile(){
        if (suiviConsoMobile != null){
            viewModel.getSuiviConsoAbonnementMobile(suiviConsoMobile).observe(this, data -> {
                switch (data.getState()) {
                    case LOADED:
                        if (data.getResponse().url != null && !data.getResponse().url.isEmpty()) {
                            WebviewActivity.showWebViewActivity(mContext, data.getResponse().url, Wording.getString("depassement_forfait_titre_webview_gerer_abonnement"));

                        } else {
                            DialogGenerator.getInstance(this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                        }
                        break;
                    case ERROR:
                        DialogGenerator.getInstance(this).displayMessage(AwsError.GENERAL_SERVER_ERROR);
                }
            });
        }
    }

    /**
     * Looks up every view, sets static texts from Wording and builds the parallel arrays used by
     * index elsewhere; it must run after setContentView and before any request callback.
     */
    public void findElementByID() {
        lineHeader = findViewById(R.id.header_depassement_forfait);
        NestedScrollView mNestedScrollView = findViewById(R.id.scrollView);
        mNestedScrollView.setNestedScrollingEnabled(false);
        clConso = findViewById(R.id.cl_conso_dates);
        // The two date fields are looked up inside the dates block so that hiding the block hides
        // both.
        texteConsoDate = clConso.findViewById(R.id.texte_conso_date);
        texteConsoReinitDate = clConso.findViewById(R.id.texte_conso_reinit_date);
        texteHorsForfait = findViewById(R.id.total_hors_forfait);
        totalTTC = findViewById(R.id.total_ttc);
        // Communication
        layoutCommunications = findViewById(R.id.layout_communications);
        libelleCommunications = findViewById(R.id.libelle_communications);
        descriptionCommunications = findViewById(R.id.description_communications);
        descriptionCommunications.setTypeface(BouyguesReadFont.getRegular());
        flechedownCommunications = findViewById(R.id.fleche_down_communications);
        zoneTarifCommunications = findViewById(R.id.zone_tarif_communications);
        // Recharges
        layoutRecharges = findViewById(R.id.layout_recharges);
        libelleRecharges = findViewById(R.id.libelle_recharges);
        descriptionRecharges = findViewById(R.id.description_recharges);
        descriptionRecharges.setTypeface(BouyguesReadFont.getRegular());
        flechedownRecharges = findViewById(R.id.fleche_down_recharges);
        zoneTarifRecharges = findViewById(R.id.zone_tarif_recharges);
        zoneTarifInternational = findViewById(R.id.etranger);


        // Services fournis
        layoutServicesFournis = findViewById(R.id.layout_services_fournis);
        libelleServicesFournis = findViewById(R.id.libelle_services_fournis);
        flechedownServicesFournis = findViewById(R.id.fleche_down_services_fournis);
        zoneTarifServicesFournis = findViewById(R.id.zone_tarif_services_fournis);
        // Services tiers
        layoutServicesTiers = findViewById(R.id.layout_services_tiers);
        libelleServicesTiers = findViewById(R.id.libelle_services_tiers);
        flechedownServicesTiers = findViewById(R.id.fleche_down_services_tiers);
        zoneTarifServicesTiers = findViewById(R.id.zone_tarif_services_tiers);

        // Maîtriser mes dépenses
        layoutMaitriserDepenses = findViewById(R.id.maitriser_depense);
        // gerer_abonnement
        layoutGererAbonnements = findViewById(R.id.gerer_abonnement);
        // services_payants_historique
        layoutHistorique = findViewById(R.id.services_payants_historique);

        iconeInfo = findViewById(R.id.comprendre_forfait);

        recycleListcommunications = findViewById(R.id.recycle_list_communications);
        recycleListRecharges = findViewById(R.id.recycle_list_recharges);
        recycleListServicesFournis = findViewById(R.id.recycle_list_services_fournis);
        recycleListServicesTiers = findViewById(R.id.recycle_list_services_tiers);

        mLoaderImageView = findViewById(R.id.loader_progress);

        tvMaitriserDepenses = findViewById(R.id.tv_depassement_forfait_maitriser_depense);
        tvGererAbonnements = findViewById(R.id.tv_depassement_forfait_gerer_abonnement);


        // traduction
        libelleCommunications.setText(Wording.getString("depassement_forfait_communications_titre"));
        descriptionCommunications.setText(Wording.getString("depassement_forfait_communications_description"));
        libelleRecharges.setText(Wording.getString("depassement_forfait_recharges_titre"));
        descriptionRecharges.setText(Wording.getString("depassement_forfait_recharges_description"));
        libelleServicesFournis.setText(Wording.getString("depassement_forfait_services_fournis_titre"));
        libelleServicesTiers.setText(Wording.getString("depassement_forfait_services_tiers_titre"));
        // The underline flag is OR-ed into the existing paint flags so the others are kept.
        layoutHistorique.setText(Wording.getString("title_depassement_forfait_historique_services_payants"));
        layoutHistorique.setPaintFlags(layoutHistorique.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvMaitriserDepenses.setText(Wording.getString("title_depassement_forfait_maitriser_depense"));
        tvGererAbonnements.setText(Wording.getString("title_depassement_forfait_gerer_abonnements"));

        // Labels, prices, headers, arrows and lists share one order: 0 communications, 1 services
        // provided, 2 third-party, 3 recharges, matching codeSection.
        libelleSections = new TextView[]{libelleCommunications, libelleServicesFournis, libelleServicesTiers, libelleRecharges};
        // Only two description views exist, so the last two slots are null and
        // changeLayoutWhenOpened skips them.
        descriptionSections = new TextView[]{descriptionCommunications, descriptionRecharges, null, null};
        prixSections = new TextView[]{zoneTarifCommunications, zoneTarifServicesFournis, zoneTarifServicesTiers, zoneTarifRecharges};
        zoneClicknSections = new LinearLayout[]{layoutCommunications, layoutServicesFournis, layoutServicesTiers, layoutRecharges};
        flechDownSections = new ImageView[]{flechedownCommunications, flechedownServicesFournis, flechedownServicesTiers, flechedownRecharges};
        listeRubriquesDFAdaptersAutresServices = new ListeRubriquesDFAdapterAutresServices[] { mRubriquesDFServicesFournisAdapter, mRubriquesDFServicesTiersAdapter};
        listeRubriquesDFRecyclers = new RecyclerView[] { recycleListcommunications, recycleListServicesFournis, recycleListServicesTiers, recycleListRecharges };
        // Nested scrolling is turned off on each list so it does not scroll on its own inside the
        // outer scroll view.
        for (int i = 0; i < listeRubriquesDFRecyclers.length; i++) {
            ViewCompat.setNestedScrollingEnabled(listeRubriquesDFRecyclers[i], false);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from a web view or popup sends the tag again.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Conso_depassement_forfait", "Conso_depassement_forfait", false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
