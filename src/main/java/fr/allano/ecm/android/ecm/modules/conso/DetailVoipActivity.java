/*
 * Shows the VOIP calls of the contract passed in the launching Intent, using the same two-request
 * chain as the VOD screen. onCreate reads the contract, the consumption summary and an optional
 * counter label from the extras, then finds the counter typed "VOIP". When the label is present,
 * the total is shown and the tag carries a sanitized copy of the label; otherwise a different tag
 * is sent. Next, the period list is fetched, and only when its first period is current and links
 * to VOIP detail is that detail fetched. afficheVoipDetail then adds one LigneFai row per call.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ConsoFixeDetaillee;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.ListePeriodesConsoFixe;
import fr.allano.a360dataloader.objetjson.SuiviConsoFixe;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.text.Normalizer;

/*
 * Ecran de detail de la consommation VOIP
 */
public class DetailVoipActivity extends EcmActionBarActivity implements LoadingAnimationInterface {

    // suivi de conso et contrat selectionné par l'utilisateur
    public SuiviConsoFixe suiviConsoFixe = null;

    /**
     * Read from the "currentContratSigne" extra and handed to the line header, which leaves its
     * texts untouched when this is null.
     */
    public ContratsList.Item contratSigne = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EcmLog.v(DetailVoipActivity.class, "[onCreate][start]");

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // on recupere l'objet contrat selectionné par l'utilisateur
        final Intent intent = getIntent();

        contratSigne = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");

        // Must be present: the counter search below iterates its compteursConso without a null
        // check.
        suiviConsoFixe = (SuiviConsoFixe) intent.getSerializableExtra("suiviConsoFixe");

        // May be null. It decides both whether the total is displayed and which analytics tag is
        // sent.
        String compteurConsoOptionnelVOIPLibelle =
                (String) intent.getSerializableExtra("compteurConsoOptionnelVOIPLibelle");

        // on charge la vue associée
        setContentView(R.layout.activity_detail_voip);

        // Keeps its layout state until the period callback sets its text.
        final TextView periodeView = (TextView) findViewById(R.id.detail_periode);

        LineHeader lineHeader = (LineHeader) findViewById(R.id.line_header);

        lineHeader.bind(this, contratSigne);

        // on tente de trouver l'objet VOIP
        SuiviConsoFixe.CompteurConso compteurConsoVOIP = null;
        // Linear scan that keeps the first counter whose type is exactly "VOIP"; later counters
        // with the same type are ignored.
        for (final SuiviConsoFixe.CompteurConso compteurConso : suiviConsoFixe.compteursConso)
            if (compteurConso.typeConsoFixe.contentEquals("VOIP")) {
                compteurConsoVOIP = compteurConso;
                break;
            }

        // Without a VOIP counter, nothing is displayed, tagged or requested beyond the header.
        if (compteurConsoVOIP == null)
            return;

        TextView montantGlobal = (TextView) findViewById(R.id.montant_global);

        // The total is written only when a counter label was passed; otherwise montantGlobal keeps
        // its layout text.
        if (compteurConsoOptionnelVOIPLibelle != null) {

            // A zero total is written as the literal "0€" rather than being formatted by
            // stringMontant.
            if (compteurConsoVOIP.montantTotalTTC == 0)
                montantGlobal.setText("0€");
            else {
                CharSequence montantstring = ConvertUtility.stringMontant(compteurConsoVOIP.montantTotalTTC, false);

                montantGlobal.setText(montantstring);
            }

            // Turns the label into a tag token by replacing spaces and apostrophes with
            // underscores. For example, "Appels à l'étranger" becomes "Appels_à_l_étranger".
            compteurConsoOptionnelVOIPLibelle = compteurConsoOptionnelVOIPLibelle.replace(" ", "_").replace("'", "_");
            // NFD splits each accented letter into its base letter plus a combining mark, and the
            // regex then strips every non-ASCII character. The example becomes
            // "Appels_a_l_etranger".
            compteurConsoOptionnelVOIPLibelle = Normalizer.normalize(compteurConsoOptionnelVOIPLibelle, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");

            // envoi du commander associé avec le libellé du compteur
            CommanderUtils.getInstance().sendCommanderTag(
                    this,
                    "tag_Detail_Conso_FAI",
                    "Detail_Conso_FAI",
                    false,
                    false,
                    new CommanderUtils.Data[]{CommanderUtils.Data.create("%TYPECONSO%", compteurConsoVOIP.typeConsoFixe),
                    CommanderUtils.Data.create("%LIBELLECOMPTEUR%", compteurConsoOptionnelVOIPLibelle)});

        } else {

            // envoi du commander associé sans compteur optionnel
            CommanderUtils.getInstance().sendCommanderTag(
                    this,
                    "tag_Detail_Conso_FAI_SANS_COMPTEURSCONSOOPTIONNELVOIP",
                    "Detail_Conso_FAI",
                    false,
                    false,
                    new CommanderUtils.Data[]{CommanderUtils.Data.create("%TYPECONSO%", compteurConsoVOIP.typeConsoFixe)});
        }

        // on recupere l'url du lien de la liste des périodes de voip
        final String periodeLinkHref = compteurConsoVOIP._links.listePeriodesConsoFixe.href;

        // on teste la presence du lien
        if (periodeLinkHref == null)
            return;

        // on definit la requette pour veifier si il faut afficher
        RequeteurApi360Utils reqPeriode = new RequeteurApi360Utils(
                this, false);

        // Every exit from this listener calls stopSplash, except the path that starts the detail
        // request, whose own two callbacks both call it. Because a null period link returns before
        // startSplash, the indicator is never left on.
        reqPeriode.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ListePeriodesConsoFixe>() {
            @Override
            public void EcmApi360Error(Exception e) {

                // log l'erreur
                EcmLog.d(getClass(), "Erreur de chargement des infos : %s",
                        e.getMessage());

                // On a network or parsing error, only the total and the header stay on screen.
                stopSplash(false);
            }

            @Override
            public void EcmApi360Done(ListePeriodesConsoFixe objet) {

                // on verifie que on a bien recu une liste
                if (objet.periode.isEmpty()) {

                    // An empty period list ends the chain, because there is no first period to
                    // read.
                    EcmLog.e(getClass(), "on a pas de periode ???");

                    stopSplash(false);

                    return;
                }

                // on prend la premiere periode
                final ListePeriodesConsoFixe.Periode premierePeriode = objet.periode.get(0);

                // on verifie que la premiere periode correspond à la période en cours
                if (!ConvertUtility.IsCurrentDateInPeriodeDate(premierePeriode.dateDebut, premierePeriode.dateFin)) {
                    // Only the first period is checked. If today does not fall between its start
                    // and end dates, no label or detail is loaded.
                    EcmLog.e(getClass(), "la periode ne correspond pas à la periode en cours ???");

                    // ferme le splashscreen
                    stopSplash(false);

                    return;
                }

                // on verifie que la premiere periode contient la consultation de la voip
                if (premierePeriode._links.consoFixeDetailleeVOIP == null) {
                    // Checked before the label is written, so a period without a VOIP detail link
                    // leaves the label unset.
                    EcmLog.e(getClass(), "pas de donnée sur le detail vod de la periode ???");
                    stopSplash(false);
                    return;
                }

                // Label built as "Période du " + start + " au " + end, with each date formatted by
                // stringShortDate.
                periodeView.setText("Période du " + ConvertUtility.stringShortDate(premierePeriode.dateDebut) + " au " + ConvertUtility.stringShortDate(premierePeriode.dateFin));

                // on recupere l'url du lien de la consultation de la voip
                final String periodeHref = premierePeriode._links.consoFixeDetailleeVOIP.href;

                // The link object exists but has no URL, so the chain stops after the label has
                // been shown.
                if (periodeHref == null) {

                    EcmLog.e(getClass(), "pas d'url valide pour le detail de VOIP");
                    stopSplash(false);

                    return;
                }

                // The second request can only be built here, because its URL comes from the period
                // returned by the first one.
                RequeteurApi360Utils reqDetailConsoFixe = new RequeteurApi360Utils(DetailVoipActivity.this, false);

                reqDetailConsoFixe.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ConsoFixeDetaillee>() {
                    @Override
                    public void EcmApi360Error(Exception e) {

                        // log l'erreur
                        EcmLog.d(getClass(), "Erreur de chargement des infos : %s",
                                e.getMessage());

                        stopSplash(false);
                    }

                    @Override
                    public void EcmApi360Done(ConsoFixeDetaillee objet) {

                        // ferme le splashscreen
                        stopSplash(false);

                        // The indicator is switched off before the rows are added, so it clears
                        // even when no call lines come back.
                        afficheVoipDetail(objet);
                    }
                });
                // The relative href is made absolute by Url360 before the request. The trailing
                // true is passed the same way as in the period request.
                reqDetailConsoFixe.GetOne360Objet(ConsoFixeDetaillee.class, Url360.INSTANCE.absulotPath(periodeHref), true);
            }
        });

        // debute le splashscreen
        startSplash(false);

        // depart de la requètte
        reqPeriode.GetOne360Objet(
                ListePeriodesConsoFixe.class,
                Url360.INSTANCE.absulotPath(periodeLinkHref),
                true);

    }

    /**
     * Flattens every VOIP group's call lines into LigneFai rows, which are appended to whatever
     * the ligne_list container already holds.
     */
    private void afficheVoipDetail(ConsoFixeDetaillee consoFixeDetailleeVoipObjet) {

        LinearLayout vodList = (LinearLayout) findViewById(R.id.ligne_list);

        // Empty groups or lines add no rows, and this screen shows no empty-state view.
        for (ConsoFixeDetaillee.ConsoVoip consoVOIP : consoFixeDetailleeVoipObjet.consoVoip) {

            for (ConsoFixeDetaillee.ConsoLigneVOIP ligneVOIP : consoVOIP.consoLigneVOIP) {

                // Row title is the formatted destination number, date is the call start in medium
                // format, duration is the formatted call length, and the amount is the TTC price
                // from stringMontant.
                LigneFai ligneFai = new LigneFai(this, ConvertUtility.stringNumTel(ligneVOIP.numeroDestinataire), ConvertUtility.stringMediumDate(ligneVOIP.dateDebut), ConvertUtility.stringDureeAppelVoip(ligneVOIP.dureeAppel), ConvertUtility.stringMontant(ligneVOIP.montantTTC, false));

                vodList.addView(ligneFai);

            }
        }
    }


    // affiche le splashscreen
    @Override
    public void startSplash(final boolean isErrorResult) {
        // isErrorResult is ignored; the indicator is simply shown.
        setSplashVisibility(true);
    }

    // cache le splashscreen
    @Override
    public void stopSplash(final boolean isErrorResult) {
        setSplashVisibility(false);
    }

    /**
     * Posts to the UI thread so that the request callbacks can call it. It toggles both the
     * indeterminate progress indicator and the action bar's custom view.
     */
    public void setSplashVisibility(final boolean isVisible) {
        // mise à jour de la vue dans le thread UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setSupportProgressBarIndeterminateVisibility(isVisible);

                getSupportActionBar().setDisplayShowCustomEnabled(isVisible);
            }
        });
    }

    /**
     * Returning true without inflating anything leaves the options menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        // on affiche pas de menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            // Here Up finishes the activity, which returns to the screen that launched it rather
            // than to a declared parent.
            case android.R.id.home:
                // bouton Up : on ferme l'activité
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only defers to the base activity; nothing of this screen is saved or stopped here.
     */
    @Override
    public void onPause() {

        super.onPause();

    }
}
