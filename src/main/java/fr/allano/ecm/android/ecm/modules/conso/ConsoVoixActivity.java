/*
 * Shows the voice-consumption detail for a mobile line. onCreate reads the contract, the
 * consumption record and an optional additional counter from the intent. It then fills the
 * international-rate link and the date banners, and totals the quota and the consumed amount.
 * Those totals come from either every PRINCIPALE counter or the one additional counter, and drive
 * the progress bar and the title. Each onResume stops the detail performance trace and sends an
 * analytics tag built from the counter label.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.core.widget.NestedScrollView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.StringUtils;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTrace;
import fr.allano.ecm.android.ecm.utils.ECMPerformanceTraceManager;

import java.text.Normalizer;

public class ConsoVoixActivity extends EcmActionBarActivity {

    /**
     * Both are set from intent extras in onCreate and read again in onResume to choose the
     * analytics tag prefix.
     */
    private boolean isAdditionnelle = false;
    private SuiviConsoMobile.CompteurConsoVOIX currentCompteurAdd;

    /**
     * Animates the bar's "progress" property from 0 up to finalvalue over 2000 ms at constant
     * speed, so the bar always fills from empty.
     */
    private void animationProgressBar(Object target, int finalvalue) {

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(target, "progress", 0, finalvalue);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EcmLog.v(ConsoVoixActivity.class, "[onCreate][start]");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        /*get values */
        Intent intent = getIntent();
        // Expected extras are "currentContratSigne", "suiviConsoMobile", "isAdditionnelle" and
        // "currentCompteur"; a missing serializable extra yields null.
        final ContratsList.Item cms = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");
        SuiviConsoMobile suiviConsoMobile = (SuiviConsoMobile) intent.getSerializableExtra("suiviConsoMobile");

        //init compteur
        isAdditionnelle = intent.getBooleanExtra("isAdditionnelle", false);
        currentCompteurAdd = (SuiviConsoMobile.CompteurConsoVOIX) intent.getSerializableExtra("currentCompteur");

        setContentView(R.layout.activity_conso_voix);

        ((LineHeader) findViewById(R.id.line_header)).bind(this, cms);

        NestedScrollView llinfolinkRoaming = (NestedScrollView) findViewById(R.id.nested_container);


        TextView tv_tarif_etranger_link = findViewById(R.id.tv_international_link);
        tv_tarif_etranger_link.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger_link")));
        // The link URL is built from the contract returned by AppVarManager, not from the cms
        // extra.
        tv_tarif_etranger_link.setOnClickListener((View v) -> {
            String url = Url360Utils.INSTANCE.buildUrl("url_tarif_international", AppVarManager.getCurrentContractSigned().id);
            String label = Wording.getString("depassement_forfait_titre_webview_tarif_international");
            WebviewActivity.showWebViewActivity(ConsoVoixActivity.this, url, label);
        });

        TextView tv_tarif_etranger = findViewById(R.id.tv_international_tarif);
        tv_tarif_etranger.setText(Html.fromHtml(Wording.getString("label_conso_internet_detail_tarif_etranger")));

        //date de relevé et de réinitialisation
        View dateConso = findViewById(R.id.date_conso);
        final TextView tv_forfait_jours_releve = (TextView) dateConso.findViewById(R.id.tv_forfait_jours_releve);
        final TextView tv_forfait_jours_reinit = (TextView) dateConso.findViewById(R.id.tv_forfait_jours_reinit);
        // When the record is absent, the date block keeps its layout-defined visibility.
        if (suiviConsoMobile != null) {
            Spanned spannedReleve = StringUtils.getSpannedReleve(suiviConsoMobile.dateReleve);
            Spanned spannedReinit = StringUtils.getSpannedReinit(suiviConsoMobile.dateReinitialisation);
            // Both dates must format; if either comes back null, the whole date block is hidden
            // rather than showing one date alone.
            if ((spannedReinit == null) || (spannedReleve == null)) {
                dateConso.setVisibility(View.GONE);
            } else {
                tv_forfait_jours_releve.setText(spannedReleve);
                tv_forfait_jours_reinit.setText(spannedReinit);
                dateConso.setVisibility(View.VISIBLE);
            }
        }

        //bandeau date conso
        TextView tv_date_conso = (TextView) findViewById(R.id.tv_raison_sociale_tv_conso_voix_mois_reference);
        // In principal mode suiviConsoMobile must be non-null, since the loop below iterates its
        // counters.
        ConsoUtils.showTextAndDateConso(suiviConsoMobile, tv_date_conso);

        /*INIT CONSO VALUES*/

        long quotaConso = 0;
        long quotaTotal = 0;

        if (!isAdditionnelle) {
            /*seek compte principal*/
            for (SuiviConsoMobile.CompteurConsoVOIX compteur : suiviConsoMobile.compteursConsoVOIX) {
                // Sums the base and carried-over (report) amounts of every counter typed
                // PRINCIPALE. For example, counters with totals 60+0 and 30+10 give quotaTotal
                // 100.
                if (compteur.type.contentEquals("PRINCIPALE")) {
                    quotaTotal += compteur.quantiteTotale + compteur.quantiteTotaleReport;
                    quotaConso += compteur.quantiteConsommee + compteur.quantiteConsommeeReport;
                }
            }
        } else {
            /*seek compte additionnal : display progress bar only for this*/
            quotaTotal += currentCompteurAdd.quantiteTotale + currentCompteurAdd.quantiteTotaleReport;
            // An additional counter is shown on its own, so only its own base and report amounts
            // count.
            quotaConso += currentCompteurAdd.quantiteConsommee + currentCompteurAdd.quantiteConsommeeReport;
        }

        ((TextView) findViewById(R.id.tv_quota_conso)).setText(ConvertUtility.stringDuree(quotaConso));
        ((TextView) findViewById(R.id.tv_quota_net)).setText("/" +
                ((quotaTotal != -1) ? ConvertUtility.stringDuree(quotaTotal) : "illimité"));

        int progress = 0;
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.conso_progress);
        progressBar.setScaleY(2f);
        if (quotaTotal == -1) {
            // unlimited: only the number is shown
            progressBar.setVisibility(View.GONE);
        } else if (quotaTotal != 0) {
            // Percentage truncated toward zero: 90 consumed of 120 gives 0.75 × 100 = 75. A total
            // of 0 skips this, so the bar stays at 0 and no division takes place.
            progress = (int) (((float) quotaConso / (float) quotaTotal) * 100);
            animationProgressBar(progressBar, progress);
        }

        String offer = "";
        if (!isAdditionnelle) {
            // Strips a leading "forfait" prefix case-insensitively by skipping 8 characters, e.g.
            // "Forfait 2h" becomes "2h". Math.min keeps a 7-character "forfait" label from
            // overrunning; it becomes an empty string.
            offer = cms.abonnement.libelle.toLowerCase().startsWith("forfait") ? cms.abonnement.libelle.substring(Math.min(8, cms.abonnement.libelle.length())) : cms.abonnement.libelle;
        } else {
            offer = currentCompteurAdd.libelleCompteur;
        }

        // Replaces the text that showTextAndDateConso put in this same TextView earlier, while
        // keeping the visibility it set.
        tv_date_conso.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_mobile_voix_titre_nb_consomme"),
                ConvertUtility.stringDuree(quotaConso),
                offer)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu is allowed but empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes to the parent activity declared in the manifest, rather than simply finishing.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the detail-conso trace is stopped each time the screen comes
        // back to the foreground.
        ECMPerformanceTraceManager.INSTANCE.stopTrace(ECMPerformanceTrace.detailConso);

        if (currentCompteurAdd != null) {
            // Builds an ASCII tag label. Spaces and apostrophes become underscores, then NFD
            // splits accented letters and the non-ASCII marks are stripped. For example, "Appels
            // d'été" becomes "Appels_d_ete".
            String normalize = currentCompteurAdd.libelleCompteur.replace(" ", "_");
            normalize = normalize.replace("'", "_");
            String pass1 = Normalizer.normalize(normalize, Normalizer.Form.NFD);
            String libelleNormalise = pass1.replaceAll("[^\\p{ASCII}]", "");
            // The prefix "A_" marks an additional counter and "P_" a principal one; no tag is sent
            // when no counter extra was passed.
            if (isAdditionnelle) {
                CommanderUtils.getInstance().sendCommanderTag(ConsoVoixActivity.this, "tag_Conso_voix", "Conso_voix", false, false,
                        CommanderUtils.Data.create("%LIBELLE_COMPTEUR%", "A_" + libelleNormalise));
            } else {
                CommanderUtils.getInstance().sendCommanderTag(ConsoVoixActivity.this, "tag_Conso_voix", "Conso_voix", false, false,
                        CommanderUtils.Data.create("%LIBELLE_COMPTEUR%", "P_" + libelleNormalise));
            }
        }
    }
}
