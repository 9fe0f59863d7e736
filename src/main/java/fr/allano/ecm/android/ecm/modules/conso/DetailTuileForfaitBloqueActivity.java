/*
 * Shows the detail of one forfait-bloqué counter. onCreate reads the full record, the selected
 * counter and the contract from the intent, then binds the line header. It next calls init to fill
 * the remaining amount, its unit label and a title according to the counter's usage. Finally it
 * lets ConsoUtils build the date banner from the full record. onClickRecharge opens the recharge
 * page for the same contract in a webview.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.objetjson.ConsoForfaitBloque;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class DetailTuileForfaitBloqueActivity extends EcmActionBarActivity {

    /**
     * Public and set only in onCreate. suiviConsoFBData comes from the "suiviConsoFB" extra,
     * suiviConsoFB from "consoFB", and contratSigne from "currentContratSigne".
     */
    public ConsoForfaitBloque.ForfaitBloque_Data suiviConsoFBData = null;
    public ConsoForfaitBloque suiviConsoFB = null;
    public ContratsList.Item contratSigne = null;

    /**
     * Must run after setContentView and after suiviConsoFBData is set, since it looks up views and
     * dereferences the counter. A usage other than MULT, SMS, DATA or VOIX leaves all three views
     * at their layout defaults.
     */
    private void init() {

        TextView tv_conso_data_size = (TextView) findViewById(R.id.tv_conso_data_size);
        TextView tv_conso_data_unit = (TextView) findViewById(R.id.tv_conso_data_unit);
        TextView tv_forfait_conso_title_mb = (TextView) findViewById(R.id.tv_forfait_conso_title_mb);


        // Analytics tags are sent only for MULT and SMS counters; DATA and VOIX send none.
        if (suiviConsoFBData.usage.contentEquals("MULT")) {

            CommanderUtils.getInstance().sendCommanderTag(this, "tag_Conso_credit_restant", "Conso_credit_restant", false, false);

            // nbUniteRestante is parsed as a float and shown as an amount, then repeated in the
            // title together with the formatted dlv1 date.
            tv_conso_data_size.setText(ConvertUtility.stringMontant(Float.valueOf(suiviConsoFBData.nbUniteRestante), false));
            tv_conso_data_unit.setText(Wording.getString("tableauBord_fb_credit_restant"));

            tv_forfait_conso_title_mb.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_mobile_conso_credit_detail"),
                    ConvertUtility.stringMontant(Float.valueOf(suiviConsoFBData.nbUniteRestante), false),
                    ConvertUtility.stringLongDate(suiviConsoFBData.dlv1.replace("/", "-")))));
        } else if (suiviConsoFBData.usage.contentEquals("SMS")) {

            CommanderUtils.getInstance().sendCommanderTag(this, "tag_Conso_sms_restant", "Conso_sms_restant", false, false);

            // The count is parsed as a double and truncated to a whole number, so "12.0" or "12.7"
            // both display as "12".
            String nbSms = "" + ((long) Double.valueOf(suiviConsoFBData.nbUniteRestante).doubleValue());
            tv_conso_data_size.setText(nbSms);
            tv_conso_data_unit.setText(Wording.getString("tableauBord_fb_sms_restant"));

            // The SMS, DATA and VOIX titles share one three-placeholder template: the remaining
            // amount, the counter label and the formatted dlv1.
            tv_forfait_conso_title_mb.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_mobile_conso_data_detail"), nbSms + " SMS", suiviConsoFBData.libelle, ConvertUtility.stringLongDate(suiviConsoFBData.dlv1.replace("/", "-")))));
        } else if (suiviConsoFBData.usage.contentEquals("DATA")) {

            // Remaining data is formatted from the raw count together with uniteCompteur, so the
            // displayed size depends on the counter's declared unit.
            tv_conso_data_size.setText(ConvertUtility.stringQuantiteTotaleFB(suiviConsoFBData.nbUniteRestante, suiviConsoFBData.uniteCompteur));
            tv_conso_data_unit.setText(Wording.getString("tableauBord_fb_data_restant"));
            tv_forfait_conso_title_mb.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_mobile_conso_data_detail"), ConvertUtility.stringQuantiteTotaleFB(suiviConsoFBData.nbUniteRestante, suiviConsoFBData.uniteCompteur), suiviConsoFBData.libelle, ConvertUtility.stringLongDate(suiviConsoFBData.dlv1.replace("/", "-")))));
        } else if (suiviConsoFBData.usage.contentEquals("VOIX")) {

            // Remaining voice is formatted as a duration using uniteCompteur in the same way as
            // the data case.
            tv_conso_data_size.setText(ConvertUtility.stringDureeFB(suiviConsoFBData.nbUniteRestante, suiviConsoFBData.uniteCompteur));
            tv_conso_data_unit.setText(Wording.getString("tableauBord_fb_voix_restant"));
            tv_forfait_conso_title_mb.setText(Html.fromHtml(String.format(Wording.getString("tableauBord_mobile_conso_data_detail"), ConvertUtility.stringDureeFB(suiviConsoFBData.nbUniteRestante, suiviConsoFBData.uniteCompteur), suiviConsoFBData.libelle, ConvertUtility.stringLongDate(suiviConsoFBData.dlv1.replace("/", "-")))));
        }
    }

    public void onClickRecharge(View v) {
        // The recharge URL uses the id of the contract passed in the intent, so contratSigne must
        // be non-null when the button is clicked.
        WebviewActivity.showWebViewActivity(this, Url360Utils.INSTANCE.buildUrl("url_recharge_forfait_bloque", contratSigne.id), Wording.getString("tableauBord_mobile_conso_recharge_label_wv"));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EcmLog.v(DetailTuileForfaitBloqueActivity.class, "[onCreate][start]");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        /*get values */
        Intent intent = getIntent();

        suiviConsoFB = (ConsoForfaitBloque) intent.getSerializableExtra("consoFB");


        suiviConsoFBData = (ConsoForfaitBloque.ForfaitBloque_Data) intent.getSerializableExtra("suiviConsoFB");


        contratSigne = (ContratsList.Item) intent.getSerializableExtra("currentContratSigne");


        setContentView(R.layout.activity_detail_tuile_forfait_bloque);


        ((LineHeader) findViewById(R.id.line_header)).bind(this, contratSigne);

        // Called after the header is bound and before the banner, so all views exist and the
        // counter is already loaded.
        init();

        //bandeau date
        TextView tv_cherry_top_mois_reference = (TextView) findViewById(R.id.tv_forfait_compteur_mois_reference);
        // Uses the full record rather than the single counter, so the banner takes the
        // forfait-bloqué three-date branch only when all three dates are present.
        ConsoUtils.showTextAndDateConso(suiviConsoFB, tv_cherry_top_mois_reference);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, leaving only the up arrow in the action bar.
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

}
