/*
 * Shows the VOD spending of the contract passed in the launching Intent. onCreate reads the
 * contract and the fixed-line consumption summary from the extras, finds the counter typed "VOD",
 * shows its total and sends an analytics tag. It then chains two API requests: the first fetches
 * the period list from the counter's link, and only when the first period covers today does its
 * callback fetch the detailed VOD consumption. afficheVodDetail then fills the list, or shows the
 * empty-state layout if there are no entries. The progress indicator is switched on before the
 * first request, and whichever callback ends the chain switches it off.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ConsoFixeDetaillee;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.HRef;
import fr.allano.a360dataloader.objetjson.ListePeriodesConsoFixe;
import fr.allano.a360dataloader.objetjson.SuiviConsoFixe;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.interfaces.LoadingAnimationInterface;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

/*
 * Ecran de detail de la consommation VOD
 */
public class DetailVodActivity extends EcmActionBarActivity implements LoadingAnimationInterface {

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

        EcmLog.v(DetailVodActivity.class, "[onCreate][start]");

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // on recupere l'objet contrat selectionné par l'utilisateur
        final Intent intent = getIntent();

        contratSigne = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");

        // Must be present: the counter search below iterates its compteursConso without a null
        // check.
        suiviConsoFixe = (SuiviConsoFixe) intent.getSerializableExtra("suiviConsoFixe");

        // on charge la vue associée
        setContentView(R.layout.activity_detail_vod);

        // The empty-state layout starts hidden, and only afficheVodDetail reveals it, when the
        // detail response has no VOD entries.
        findViewById(R.id.layout_empty_pelicule).setVisibility(View.GONE);

        final TextView periodeView = (TextView) findViewById(R.id.detail_periode);

        // Hidden until the period request confirms that the first period is the current one, so no
        // label appears for a missing or past period.
        periodeView.setVisibility(View.GONE);

        LineHeader lineHeader = (LineHeader) findViewById(R.id.line_header);

        // Fills the header with the contract's formatted phone number and subscription name.
        lineHeader.bind(this, contratSigne);

        // on tente de trouver l'objet VOD
        SuiviConsoFixe.CompteurConso compteurConsoVOD = null;
        // Linear scan that keeps the first counter whose type is exactly "VOD"; later counters
        // with the same type are ignored.
        for (final SuiviConsoFixe.CompteurConso compteurConso : suiviConsoFixe.compteursConso)
            if (compteurConso.typeConsoFixe.contentEquals("VOD")) {
                compteurConsoVOD = compteurConso;
                break;
            }

        // Without a VOD counter the screen keeps its layout defaults, and no amount is set, no tag
        // is sent and no request is made.
        if (compteurConsoVOD == null)
            return;

        TextView montantGlobal = (TextView) findViewById(R.id.montant_global);

        // A zero total is written as the literal "0€" rather than being formatted by
        // stringMontant.
        if (compteurConsoVOD.montantTotalTTC == 0)
            montantGlobal.setText("0€");
        else {

            // The false flag is passed unchanged to stringMontant, as the VOIP screen also does
            // for its amounts.
            CharSequence montantstring = ConvertUtility.stringMontant(compteurConsoVOD.montantTotalTTC, false);

            montantGlobal.setText(montantstring);
        }

        // envoi du commander associé
        CommanderUtils.getInstance().sendCommanderTag(
                this,
                "tag_Detail_Conso_FAI",
                "Detail_Conso_FAI",
                false,
                false,
                new CommanderUtils.Data[]{CommanderUtils.Data.create("%TYPECONSO%", compteurConsoVOD.typeConsoFixe)});


        // on recupere l'url du lien de la liste des périodes de vod
        final String periodeLinkHref = compteurConsoVOD._links.listePeriodesConsoFixe.href;

        // on teste la presence du lien
        if (periodeLinkHref != null) {

            // on definit la requette pour veifier si il faut afficher la vod
            RequeteurApi360Utils reqPeriode = new RequeteurApi360Utils(
                    this,
                    false);

            // Every exit from this listener calls stopSplash, except the path that starts the
            // detail request, whose own two callbacks both call it. The indicator started below is
            // therefore switched off once on each path.
            reqPeriode.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ListePeriodesConsoFixe>() {
                @Override
                public void EcmApi360Error(Exception e) {

                    // log l'erreur
                    EcmLog.d(getClass(), "Erreur de chargement des infos : %s",
                            e.getMessage());

                    // On a network or parsing error, only the total stays on screen and the list
                    // and label remain hidden.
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
                        // Only the first period is checked. If today does not fall between its
                        // start and end dates, nothing further is loaded.
                        EcmLog.e(getClass(), "la periode ne correspond pas à la periode en cours ???");
                        stopSplash(false);

                        return;
                    }

                    // Label built as "Période du " + start + " au " + end, with each date
                    // formatted by stringShortDate.
                    periodeView.setText("Période du " + ConvertUtility.stringShortDate(premierePeriode.dateDebut) + " au " + ConvertUtility.stringShortDate(premierePeriode.dateFin));

                    periodeView.setVisibility(View.VISIBLE);

                    // on recupere l'url du lien de la consultation de la vod

                    final HRef consoFixeDetailleeVodLinkHref = premierePeriode._links.consoFixeDetailleeVOD;
                    // A period without a VOD detail link ends the chain here, after the period
                    // label has already been shown.
                    if (consoFixeDetailleeVodLinkHref == null) {
                        EcmLog.e(getClass(), "pas de donnée sur le detail vod de la periode ???");
                        stopSplash(false);
                        return;
                    }

                    final String periodeHref = consoFixeDetailleeVodLinkHref.href;

                    if (periodeHref == null) {

                        EcmLog.e(getClass(), "pas d'url valide pour le detail de VOD");
                        stopSplash(false);

                        return;
                    }

                    // The second request can only be built here, because its URL comes from the
                    // period returned by the first one.
                    RequeteurApi360Utils reqDetailConsoFixe = new RequeteurApi360Utils(DetailVodActivity.this, false);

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

                            // The indicator is switched off before the rows are built, so it
                            // clears even when the detail list is empty.
                            afficheVodDetail(objet);
                        }
                    });
                    // The relative href is made absolute by Url360 before the request. The
                    // trailing true is passed the same way as in the period request.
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
    }

    /**
     * Shows the detail rows through VodAdapter, or the empty-state layout when the response holds
     * no VOD entries.
     */
    private void afficheVodDetail(ConsoFixeDetaillee consoFixeDetailleeObjet) {

        // With an empty consoVOD, the list stays hidden and only the empty-state layout becomes
        // visible.
        if (consoFixeDetailleeObjet.consoVOD.isEmpty()) {
            findViewById(R.id.layout_empty_pelicule).setVisibility(View.VISIBLE);
            return;
        }

        ListView vodList = (ListView) findViewById(R.id.ligne_list);

        // The list becomes visible only here, once there is at least one VOD entry to show.
        vodList.setVisibility(View.VISIBLE);

        // Each VOD entry is rendered with the customview_ligne_vod row layout.
        VodAdapter vodAdapter = new VodAdapter(this, R.layout.customview_ligne_vod, consoFixeDetailleeObjet.consoVOD);

        vodList.setAdapter(vodAdapter);
    }

    /**
     * The View parameter is unused. Opens the URL built from the "url_catalogue_vod" key in the
     * webview screen, with the localized catalogue title.
     */
    public void onClickCatalogueVod(final View v) {
        showWebViewActivity(Url360Utils.INSTANCE.buildUrl("url_catalogue_vod"), Wording.getString("titre_webview_catalogue_vod"));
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

            // Up uses NavUtils to go to this activity's declared parent within the same task.
            case android.R.id.home:
                // bouton Up : on remonte d'un niveau dans l'application
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }

        // Any other item is left to the base activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Show the given URL in a webview, using the given title for page title.
     */
    public void showWebViewActivity(final String url, final String title) {
        // Lance l'activité qui affichera l'url dans une webview

        final Intent detailsIntent = new Intent(this,
                WebviewActivity.class);
        detailsIntent.putExtra("urlToLoad", url);
        detailsIntent.putExtra("title", title);
        // Passes this class's name under "parentActivityClass" for the webview screen's use.
        detailsIntent.putExtra("parentActivityClass", DetailVodActivity.class.getName());

        startActivity(detailsIntent);
    }

}
