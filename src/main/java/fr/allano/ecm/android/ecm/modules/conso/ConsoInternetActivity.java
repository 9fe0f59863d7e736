/*
 * Shows the data-consumption detail of a mobile line from the signed contract and consumption
 * tracking passed in the launch intent. A single pass over the data counters sets the total,
 * splits consumption between France and the counters valued against the main counter, and fills
 * the titles and progress bars. An analytics tag is then sent with the normalised counter label.
 * API360 requests are chained: the contract first, then its profile-change eligibility and
 * subscribable recharges, whose answers decide whether the manage-consumption button and the
 * recharge title appear. Static TableauBordActivity flags and the contract type checked in onStart
 * hide rows that do not apply to the offer.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.widget.NestedScrollView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.EligibiliteChangementProfilData;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.RechargesDataSouscriptibles;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTrace;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTraceManager;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Detail page of conso data
 */
public class ConsoInternetActivity extends AppCompatActivity implements LoadingAnimationInterface, View.OnClickListener {

    /**
     * Both are filled from the launch intent extras in onCreate; contratSigne's self link drives
     * the contract request made at the end of onCreate.
     */
    public SuiviConsoMobile suiviConsoMobile = null;
    public ContratsList.Item contratSigne = null;
    /**
     * Set to true by the counter loop when a single-zone FR principal counter has quantiteTotale
     * -1; from then on each later non-principal counter is read as the main figures, so counter
     * order in the list matters.
     */
    public boolean isProIllimite = false;
    double titrequantiteConsomme;
    /**
     * France and zone shares of the consumed quantity, recomputed on each non-principal counter;
     * titrequantiteConsomme is their sum and feeds the consumed title.
     */
    double quantiteConsommeeEURSemiMixte = 0;
    double quantiteConsommeeFRSemiMixte = 0;
    /**
     * Zone codes of each counter valued against the main counter, appended in counter order;
     * duplicates are kept.
     */
    List<String> destinationConsommeeEURSemiMixteItems;
    /**
     * Progress percentages truncated to int; they stay 0 when the total is 0 or the split is
     * one-sided, and a 0 leaves its bar unanimated.
     */
    private int valBarreEuropeSur100 = 0;
    private int valBarreSur100 = 0;
    LinearLayout layoutConsoEur;
    LinearLayout layoutConsoFr;
    TextView valeurConsoEur;
    TextView valeurConsoFr;
    private LinearLayout layoutConsoHorsFrance;
    private TextView labelConsoHorsFranceLinkEnFr;
    private TextView texteTarifConso;
    private String titreTuile;
    private LinearLayout layoutTitreTableauRecharge;
    private LinearLayout layoutTitreTableauConsoHorsFrance;
    private TextView textViewGereMaConsoInternet;
    private TextView franceMetro;

    /**
     * crée une animation pour la l'objet progressBar proposé
     *
     * @param progressBar proressBar que l'on doit animer
     * @param barreSur100 valeur à atteindre
     */
    private void animationProgressBar(Object progressBar, int barreSur100) {
        // Drives the "progress" property through its setter from 0 up to barreSur100 over two
        // seconds at constant speed, so the bar visibly fills even though the caller already set
        // its final value.
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", 0, barreSur100);
        anim.setDuration(2000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    /**
     * gestion affichage bouton gérer ma conso internet
     * en fonction a la réponse du endpoint eligibiliteChangementProfilData
     *
     * @param contrat Contrats
     */
    public void gestionAffichageBtnGererMaConsoInternet(Contrats contrat) {

        // The eligibility request is made only when the contract exposes its link; otherwise the
        // button keeps the visibility it already has.
        if (contrat != null && contrat._links != null && contrat._links.eligibiliteChangementProfilData != null) {

            // Built on the application context rather than this activity, unlike the other
            // requests here, and without starting the action-bar spinner.
            RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(EcmApplication.getContext(), false);
            requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<EligibiliteChangementProfilData>() {
                @Override
                public void EcmApi360Done(EligibiliteChangementProfilData eligibiliteChangementProfilData) {
                    // Shows the button as soon as one non-null item has statut true and stops
                    // scanning; an empty or all-false list leaves its visibility unchanged.
                    if (CollectionUtils.isNotEmpty(eligibiliteChangementProfilData.items)) {
                        for (EligibiliteChangementProfilData.Item item : eligibiliteChangementProfilData.items) {
                            if (item != null) {
                                if (item.statut) {
                                    textViewGereMaConsoInternet.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                public void EcmApi360Error(Exception e) {
                    // A failed eligibility call always hides the button.
                    textViewGereMaConsoInternet.setVisibility(View.GONE);
                }
            });
            requeteurApi360Utils.GetOne360Objet(EligibiliteChangementProfilData.class, Url360.INSTANCE.absulotPath(contrat._links.eligibiliteChangementProfilData.href), true);
        }
    }

    /**
     * gestion du clic sur les boutons de tarif étranger
     */
    @Override
    public void onClick(View v) {
        // Both foreign-tariff links open the same international tariff page, built from the id of
        // AppVarManager's current contract rather than contratSigne; clicks from other views, or
        // without a current contract id, do nothing.
        if ((v.getId() == R.id.label_voir_tarif_etranger_link || v.getId() == R.id.label_voir_tarif_hors_france_link_donnees_en) && AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id != null) {
            WebviewActivity.showWebViewActivity(
                    this,
                    Url360Utils.INSTANCE.buildUrl("url_tarif_international", AppVarManager.getCurrentContractSigned().id),
                    Wording.getString("label_url_tarif_international")
            );
        }
    }

    /**
     * gestion du clic sur le bouton de choix de recharge
     */
    public void onClickChoisirRecharge(View view) {
        // Opens the recharge web page for AppVarManager's current contract; unlike onClick, it
        // does not check that contract or its id first.
        WebviewActivity.showWebViewActivity(
                this,
                Url360Utils.INSTANCE.buildUrl("url_recharges", AppVarManager.getCurrentContractSigned().id),
                Wording.getString("titre_webview_recharges")
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EcmLog.v(ConsoInternetActivity.class, "[onCreate][start]");

        /* tableau semi-mixte */
        destinationConsommeeEURSemiMixteItems = new ArrayList<>();

        // gestion navigation retour dans le header
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);

        // récupération du bloc de données passées
        Intent intent = getIntent();
        // Both extras are deserialized from the launch intent; contratSigne must carry a self link
        // for the contract request made below.
        contratSigne = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");
        suiviConsoMobile = (SuiviConsoMobile) intent.getSerializableExtra("suiviConsoMobile");

        if (contratSigne != null) {
            if (contratSigne.hasMeursault() && findViewById(R.id.label_enveloppe_partagee_header) != null) {
                findViewById(R.id.label_enveloppe_partagee_header).setVisibility(View.VISIBLE);
            }
        }

        // gestion layout
        setContentView(R.layout.activity_conso_internet);

        // Selects the A_ or P_ prefix of the analytics counter label sent further down.
        boolean isAdditionnelle = intent.getBooleanExtra("isAdditionnelle", false);

        // gestion titre page
        ((TextView) findViewById(R.id.titreConso)).setTypeface(BouyguesReadFont.getLight());
        //  gestion tarifs étrangers
        TextView labelVoirTarifEtranger = (TextView) findViewById(R.id.label_voir_tarif_etranger_link);
        TextView labelEnveloppePartagee = (TextView) findViewById(R.id.label_enveloppe_partagee_header);
        RelativeLayout layoutEnveloppePartagee = (RelativeLayout) findViewById(R.id.layout_enveloppe_partagee);
        // gestion titre consommé
        ((TextView) findViewById(R.id.titreConso)).setTypeface(BouyguesReadFont.getLight());
        // initialise le header ligne mobile
        LineHeader header = (LineHeader) findViewById(R.id.header);
        // layout conso hors france
        layoutConsoHorsFrance = (LinearLayout) findViewById(R.id.layoutConsoHorsFrance);
        // récupère layout conso semi-mixte
        RelativeLayout layoutSemimixte = (RelativeLayout) findViewById(R.id.layoutSemiMixte);

        //  gestion tarifs étrangers
        labelVoirTarifEtranger.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger_link")));
        labelConsoHorsFranceLinkEnFr = (TextView) findViewById(R.id.label_voir_tarif_hors_france_link_donnees_en);
        labelConsoHorsFranceLinkEnFr.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger_link")));
        TextView labelTarifEtranger = (TextView) findViewById(R.id.label_voir_tarif_etranger_link_txt);
        labelTarifEtranger.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger")));
        texteTarifConso = (TextView) findViewById(R.id.label_voir_tarif_etranger_link_donnees_en);
        texteTarifConso.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger")));
        //evénement click sur texte tarif conso
        texteTarifConso.setOnClickListener(v -> WebviewActivity.showWebViewActivity(
                ConsoInternetActivity.this,
                Url360Utils.INSTANCE.buildUrl("url_tarif_international", AppVarManager.getCurrentContractSigned().id),
                Wording.getString("label_url_tarif_international")
        ));

        // tableau semi-mixte
        layoutConsoEur = (LinearLayout) findViewById(R.id.layout_conso_EUR_semi_mixte);
        layoutConsoFr = (LinearLayout) findViewById(R.id.layout_conso_FR_semi_mixte);
        valeurConsoFr = (TextView) findViewById(R.id.valeur_conso_FR_semi_mixte);
        valeurConsoEur = (TextView) findViewById(R.id.valeur_conso_EUR_semi_mixte);

        // gestion titre recharge data
        TextView titreRecharge = (TextView) findViewById(R.id.titreRechargeData);
        titreRecharge.setTypeface(BouyguesReadFont.getMedium());
        titreRecharge.setText(Wording.getString("rechargeTitle"));
        // gestion titre tableau conso
        TextView titreConsomme = (TextView) findViewById(R.id.titreTableauStatutConsoAccueil);

        //CONSO INTERNET
        layoutTitreTableauConsoHorsFrance = ((LinearLayout) findViewById(R.id.layoutTitreTableauConsoHorsFrance));
        textViewGereMaConsoInternet = ((TextView) findViewById(R.id.gerer_ma_conso_internet));
        layoutTitreTableauRecharge = ((LinearLayout) findViewById(R.id.layoutTitreTableauRecharge));
        franceMetro = ((TextView) findViewById(R.id.titreFranceMetro));
        // conteneur global de l'écran
        final NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.llcontainer);
        // si c'est un contrat semi-mixte alors on affiche le layout de conso semi mixte
        if (TableauBordActivity.isSemiMixte) {
            layoutSemimixte.setVisibility(View.VISIBLE);
        } else {
            layoutSemimixte.setVisibility(View.GONE);
        }

        // initialisation de l'entête ligne mobile avec les informations du contrat de l'enveloppe principale
        header.bind(this, contratSigne);

        // Kept hidden until the recharges response reports at least one offer.
        layoutTitreTableauRecharge.setVisibility(View.GONE);

        View viewDateReleve = (View) findViewById(R.id.layoutReleve);
        TextView dateDeReleve = (TextView) viewDateReleve.findViewById(R.id.dateDeReleve);
        TextView dateDeReinitialisation = (TextView) viewDateReleve.findViewById(R.id.dateDeReinitialisation);
        // Si 1 suivi conso mobile alors affichage date releve et réinitialisation
        if (suiviConsoMobile != null) {
            // When no tracking was passed, the date block keeps its layout visibility; otherwise
            // both dates must format to non-null text for it to be shown, else it is hidden.
            Spanned relSpanned = StringUtils.getSpannedReleve(suiviConsoMobile.dateReleve);
            Spanned reinSpanned = StringUtils.getSpannedReinit(suiviConsoMobile.dateReinitialisation);
            // affichage dates relevee et releinit si renseigné
            if (reinSpanned == null || relSpanned == null) {
                viewDateReleve.setVisibility(View.GONE);
            } else {
                dateDeReleve.setText(relSpanned);
                dateDeReinitialisation.setText(reinSpanned);
                viewDateReleve.setVisibility(View.VISIBLE);
            }
        }

        // Running figures of the counters read so far; each matching counter overwrites them, so
        // the result reflects the last matching counter in list order, not a sum across counters.
        double quantiteConsommee = 0;
        long quantiteTotal = 0;

        for (SuiviConsoMobile.CompteurConsoDATA compteurDATA : suiviConsoMobile.compteursConsoDATA) {
            if (compteurDATA == null) {
                continue;
            }
            // Consommation data france
            if (compteurDATA.type != null && compteurDATA.type.contentEquals("PRINCIPALE")) {
                // Apart from the unlimited FR case below, all three branches copy the same fields,
                // so any single- or multi-zone principal counter becomes the main total,
                // consumption and tile title.
                if (compteurDATA.zonesGeographiques != null && compteurDATA.zonesGeographiques.size() == 1) {
                    if (compteurDATA.zonesGeographiques.get(0).codeZoneGeographique.contentEquals("FR")) {
                        // compteur illimité : la quantité totale n'est pas reprise
                        if (compteurDATA.quantiteTotale == -1) {
                            // The unlimited FR counter contributes no figures itself; the flag
                            // makes the following counters supply them instead.
                            isProIllimite = true;
                            continue;
                        }
                        quantiteTotal = compteurDATA.quantiteTotale;
                        quantiteConsommee = compteurDATA.quantiteConsommee;
                        quantiteConsommeeFRSemiMixte = quantiteConsommee;
                        titreTuile = compteurDATA.libelleCompteur;
                    } else {
                        quantiteTotal = compteurDATA.quantiteTotale;
                        quantiteConsommee = compteurDATA.quantiteConsommee;
                        quantiteConsommeeFRSemiMixte = quantiteConsommee;
                        titreTuile = compteurDATA.libelleCompteur;
                    }
                } else {
                    quantiteTotal = compteurDATA.quantiteTotale;
                    quantiteConsommee = compteurDATA.quantiteConsommee;
                    quantiteConsommeeFRSemiMixte = quantiteConsommee;
                    titreTuile = compteurDATA.libelleCompteur;
                }
                // Principal counters skip the split below, so the France share equals their full
                // consumption until a later counter subtracts from it.
                continue;
            }
            // récuperation quantité consommée et destination de consommation dans la zone europe
            if (isProIllimite) {
                // With an unlimited principal, this counter becomes the main total and title and
                // its whole consumption counts as the zone share; the subtraction below then
                // leaves the France share at 0.
                quantiteTotal = compteurDATA.quantiteTotale;
                quantiteConsommee = compteurDATA.quantiteConsommee;
                quantiteConsommeeEURSemiMixte = quantiteConsommee;
                titreTuile = compteurDATA.libelleCompteur;
            } else if ((compteurDATA.modeValorisation != null) && (compteurDATA.modeValorisation.contentEquals("LIE_AU_COMPTEUR_PRINCIPAL"))) {
                // Counters valued against the main counter only set the zone share and record
                // their zone codes; they do not change the total or title.
                quantiteConsommeeEURSemiMixte = compteurDATA.quantiteConsommee;
                if (compteurDATA.zonesGeographiques != null) {
                    for (SuiviConsoMobile.ZoneGeographique zoneGeographique : compteurDATA.zonesGeographiques) {
                        destinationConsommeeEURSemiMixteItems.add(zoneGeographique.codeZoneGeographique);
                    }
                }
            }
            // Runs for each non-principal counter, even one matching neither case. Example: a
            // principal with total 100 and 30 consumed, then a linked counter with 10 consumed,
            // gives a zone share of 10 and a France share of 30 - 10 = 20.
            quantiteConsommeeFRSemiMixte = quantiteConsommee - quantiteConsommeeEURSemiMixte;
        }

        // Adding the split back restores the consumed figure: 20 + 10 = 30 in the example above.
        titrequantiteConsomme = quantiteConsommeeFRSemiMixte + quantiteConsommeeEURSemiMixte;

        titreConsomme.setText(ConvertUtility.stringQuantiteConsommee(titrequantiteConsomme, quantiteTotal).concat(" consommés"));
        valeurConsoFr.setText(ConvertUtility.stringQuantiteTotaleBrute((float) quantiteConsommeeFRSemiMixte));
        // The zone row is hidden when nothing was consumed there, including when no linked counter
        // exists.
        if (quantiteConsommeeEURSemiMixte != 0) {
            valeurConsoEur.setText(ConvertUtility.stringQuantiteTotaleBrute((float) quantiteConsommeeEURSemiMixte));
        } else {
            layoutConsoEur.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.LibeleCompteurData))
                .setText("Internet ".concat(ConvertUtility.stringQuantiteTotale(quantiteTotal)));
        TextView labelTitreDeLaTuile = (TextView) findViewById(R.id.titreTableauConso);
        // An empty or missing counter label hides the tile title rather than showing a blank line.
        if ((titreTuile == null) || (titreTuile.equals(""))) {
            labelTitreDeLaTuile.setVisibility(View.GONE);
        } else {
            labelTitreDeLaTuile.setText(titreTuile);
            labelTitreDeLaTuile.setVisibility(View.VISIBLE);
        }

        if (titreTuile != null) {
            // normalisation du libellé de compteur

            String libelleCompteurNormalise = titreTuile
                    .replace(" ", "_")
                    .replace("\'", "_")
                    .replace("/", "_")
                    .replace("-", "_");
            // NFD splits accented letters into a base letter plus combining marks and the regex
            // drops every non-ASCII char, so "Données 4G" becomes "Donnees_4G" after the
            // replacements above.
            libelleCompteurNormalise = Normalizer.normalize(libelleCompteurNormalise, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            // The tag carries the normalised label prefixed by A_ for an additional counter and P_
            // otherwise; an empty label sends just the prefix.
            if (isAdditionnelle) {
                CommanderUtils.getInstance().sendCommanderTag(ConsoInternetActivity.this, "tag_Conso_data", "Conso_data", false, false
                    , CommanderUtils.Data.create("%LIBELLE_COMPTEUR%", "A_".concat(libelleCompteurNormalise))
                );
            } else {
                CommanderUtils.getInstance().sendCommanderTag(ConsoInternetActivity.this, "tag_Conso_data", "Conso_data", false, false
                    , CommanderUtils.Data.create("%LIBELLE_COMPTEUR%", "P_".concat(libelleCompteurNormalise))
                );
            }
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarFr);
        // Both bars are stretched vertically to twice their drawn height.
        progressBar.setScaleY(2f);
        ProgressBar progressBarEur = (ProgressBar) findViewById(R.id.progressBarEUR);
        progressBarEur.setScaleY(2f);

        // A total of -1 hides only the France bar; the unlimited principal counter never sets this
        // total, so -1 here can only come from another counter.
        if (quantiteTotal == -1) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Calcul valeur barre de progression sur 100%
            if (quantiteTotal != 0) {
                // Float division then truncation: 30 of 100 gives 30, 1 of 3 gives 33, and
                // anything under one percent gives 0.
                valBarreSur100 = (int) ((float) quantiteConsommee / (float) quantiteTotal * 100);
                // The zone bar gets a value only when both shares are non-zero, so the unlimited
                // case, whose France share is 0, leaves it empty.
                if (quantiteConsommeeFRSemiMixte != 0 && quantiteConsommeeEURSemiMixte != 0) {
                    valBarreEuropeSur100 = (int) ((float) quantiteConsommeeEURSemiMixte / (float) quantiteTotal * 100);
                }
            }
            // Each bar is set then animated only for a non-zero value; a 0 keeps the layout's
            // initial progress.
            if (valBarreEuropeSur100 != 0) {
                progressBarEur.setProgress(valBarreEuropeSur100);
                animationProgressBar(progressBarEur, valBarreEuropeSur100);
            }
            if (valBarreSur100 != 0) {
                progressBar.setProgress(valBarreSur100);
                animationProgressBar(progressBar, valBarreSur100);
            }
        }

        textViewGereMaConsoInternet.setText(Wording.getString("ConsoInternet_Texte_GererMaConsoInternet"));

        textViewGereMaConsoInternet.setOnClickListener(v -> {
                    // Opens the manage-consumption page only when AppVarManager holds a contract
                    // with an id.
                    if (AppVarManager.getCurrentContractSigned() != null && AppVarManager.getCurrentContractSigned().id != null) {
                        WebviewActivity.showWebViewActivity(
                                this,
                                Url360Utils.INSTANCE.buildUrl("url_gerer_ma_conso_internet", AppVarManager.getCurrentContractSigned().id),
                                Wording.getString("titre_webview_gerer_ma_conso_internet")
                        );
                    }
                }
        );

        /*
         * gestion du texte d'enveloppe partagée :
         * si "contratsAppaireDataPartagee" est renseigné, on recherche dans la liste complète des contrats
         * celui dont l'id correspond au premier contrat appairé et on affiche son numéro
         */
        if (CollectionUtils.isNotEmpty(suiviConsoMobile.contratsAppaireDataPartagee)) {
            String contratId = suiviConsoMobile.contratsAppaireDataPartagee.get(0).id;
            if (CollectionUtils.isNotEmpty(DashboardECMActivity.fullListContrats.items)) {
                for (ContratsList.Item item : DashboardECMActivity.fullListContrats.items) {
                    if (item.id.equalsIgnoreCase(contratId)) {
                        // The +33 prefix is swapped for a leading 0 before reformatting; only the
                        // first contract whose id matches, ignoring case, is used, and no match
                        // leaves the shared envelope block as laid out.
                        String numeroTel = item.numeroTel.replace("+33", "0");
                        numeroTel = ConvertUtility.stringNumTel(numeroTel); // remise en forme
                        labelEnveloppePartagee.setText(Wording.getString("enveloppePartagee") + " " + MsisdnFormat.formatFrom33(numeroTel));
                        layoutEnveloppePartagee.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

        // Contract request: its success chains the eligibility request and, when linked, the
        // recharges request, each with its own listener.
        RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, false);
        requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
            @Override
            public void EcmApi360Done(Contrats contrats) {
                // The stopSplash here ends the spinner started for the contract request; the
                // eligibility request runs without one.
                gestionAffichageBtnGererMaConsoInternet(contrats);
                stopSplash(false);

                // Lance la récuperation de l'objet API360 des données rechargeables par jour
                HRef hRefRechargeData = contrats._links.rechargesDataSouscriptibles;
                // The recharges request runs only when the contract links to subscribable
                // recharges; the spinner is restarted for it and stopped in both of its callbacks.
                if (hRefRechargeData != null) {
                    String urlHref = hRefRechargeData.href;
                    RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(ConsoInternetActivity.this, false);
                    requeteurApi360Utils.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<RechargesDataSouscriptibles>() {
                        @Override
                        public void EcmApi360Done(RechargesDataSouscriptibles rechargesDataSouscriptibles) {
                            stopSplash(false);
                            // A missing list returns without touching the recharge title, which
                            // stays hidden.
                            if (rechargesDataSouscriptibles.rechargesSouscriptibles == null) {
                                return;
                            }
                            List<RechargesDataSouscriptibles.RechargesSouscriptibles> listRechargesJourSouscriptibles = rechargesDataSouscriptibles.rechargesSouscriptibles;
                            RechargesDataSouscriptibles.RechargesSouscriptibles rechargesSouscriptiblesMin = null;
                            // Keeps the cheapest offer by tarifTTC, the first one winning on ties;
                            // it serves only to tell whether the list holds any offer.
                            for (RechargesDataSouscriptibles.RechargesSouscriptibles rechargesSouscriptibles : listRechargesJourSouscriptibles) {
                                if (rechargesSouscriptiblesMin == null || rechargesSouscriptibles.tarifTTC < rechargesSouscriptiblesMin.tarifTTC) {
                                    rechargesSouscriptiblesMin = rechargesSouscriptibles;
                                }
                            }
                            if (rechargesSouscriptiblesMin != null) {
                                layoutTitreTableauRecharge.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void EcmApi360Error(Exception e) {
                            // A failed recharges call hides the recharge title and logs the
                            // message.
                            layoutTitreTableauRecharge.setVisibility(View.GONE);
                            EcmLog.d(getClass(), "Erreur de chargement des infos de conso : %s", e.getMessage());
                            stopSplash(false);
                        }
                    });
                    startSplash(false);
                    requeteurApi360Utils.GetOne360Objet(RechargesDataSouscriptibles.class, Url360.INSTANCE.absulotPath(urlHref), true);
                }
            }

            @Override
            public void EcmApi360Error(Exception exc) {
                EcmLog.d(getClass(), "Erreur de chargement des infos de conso : %s", exc.getMessage());
                stopSplash(false);
            }
        });

        // Lance la récuperation de l'objet API360 du contrat sélectionné
        startSplash(false);
        // Sent after every listener is set; requires contratSigne and its self link to be
        // non-null.
        requeteurApi360Utils.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(contratSigne._links.self.href), true);

        /********************/
        /* tarif hors forfait*/
        /********************/
        if (TableauBordActivity.isFrOnly) {
            // FR-only offers show the data tariff text and the hors-France link, and replace the
            // foreign tariff caption with the FR-only wording while hiding its link.
            texteTarifConso.setVisibility(View.VISIBLE);
            labelTarifEtranger.setText(Wording.getString("enveloppeDataFROnly"));
            labelVoirTarifEtranger.setVisibility(View.GONE);
            labelConsoHorsFranceLinkEnFr.setVisibility(View.VISIBLE);
        } else if (TableauBordActivity.isProIllimite) {
            // Uses TableauBordActivity's static flag, not this activity's field, to hide the
            // France row of the split.
            layoutConsoFr.setVisibility(View.GONE);
        }
        // Both links route to onClick, which tells them apart by view id.
        labelVoirTarifEtranger.setOnClickListener(this);
        labelConsoHorsFranceLinkEnFr.setOnClickListener(this);
    }

    /**
     * Posts to the UI thread so the network callbacks can call it; toggles the indeterminate
     * action-bar progress and the custom action-bar view together.
     */
    public void setSplashVisibility(final boolean show) {
        ConsoInternetActivity.this.runOnUiThread(() -> {
            setSupportProgressBarIndeterminateVisibility(show);
            getSupportActionBar().setDisplayShowCustomEnabled(show);
        });
    }
    /**
     * The transparent argument is ignored by both splash methods.
     */
    @Override
    public void startSplash(boolean transparent) {
        setSplashVisibility(true);
    }


    @Override
    public void stopSplash(boolean transparent) {
        setSplashVisibility(false);
    }


    /**
     * Returns true without inflating any items, so the options menu holds nothing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * The up arrow navigates to the parent activity through NavUtils; any other item falls back to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return (true);
        }
        return (super.onOptionsItemSelected(item));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Ends the detailConso performance trace on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Arret du trace de récuperation du SuiviConsoMobile
        ECMPerformanceTraceManager.INSTANCE.stopTrace(ECMPerformanceTrace.detailConso);
    }

    /**
     * Runs after onCreate and on each return to the foreground, hiding the links, tariff, recharge
     * and hors-France rows that do not apply to a BBox 4G contract.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // masquage des éléments non concernés pour une BBox 4G
        if (contratSigne != null && contratSigne.isBBox4G()) {
            textViewGereMaConsoInternet.setVisibility(View.GONE);
            layoutTitreTableauConsoHorsFrance.setVisibility(View.GONE);
            layoutTitreTableauRecharge.setVisibility(View.GONE);
            layoutConsoHorsFrance.setVisibility(View.GONE);
            texteTarifConso.setVisibility(View.GONE);
            labelConsoHorsFranceLinkEnFr.setVisibility(View.GONE);
            franceMetro.setVisibility(View.GONE);
        }

    }

}
