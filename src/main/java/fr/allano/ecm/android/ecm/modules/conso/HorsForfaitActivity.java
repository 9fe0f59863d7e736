/*
 * Shows the out-of-plan charges screen for a contract. onCreate reads the contract and consumption
 * data from the launching Intent and sends an analytics tag. It then fills a header, the
 * consumption text, the total out-of-plan amount and one LigneHorsForfait row per charge. A tap on
 * the detail zone opens a web view built from the globally stored current contract, not from the
 * Intent extra.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class HorsForfaitActivity extends EcmActionBarActivity {

    /**
     * Both fields are filled from Intent extras in onCreate, and later code reads
     * suiviConsoMobile.horsForfait without a null check.
     */
    public SuiviConsoMobile suiviConsoMobile = null;
    public ContratsList.Item contratSigne = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EcmLog.v(getClass(), "[onCreate][start]");

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        Intent dataIntent = getIntent();
        // The extras "currentContratSigne" and "suiviConsoMobile" must have been put as
        // Serializable by the caller.
        contratSigne = (ContratsList.Item) dataIntent.getSerializableExtra("currentContratSigne");
        suiviConsoMobile = (SuiviConsoMobile) dataIntent.getSerializableExtra("suiviConsoMobile");

        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_hors_forfait);

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_Conso_depassement_forfait", "Conso_depassement_forfait", false, false);


        LineHeader lineHeader = (LineHeader) findViewById(R.id.lineHeader);
        lineHeader.bind(this,contratSigne);

        TextView texteConso = (TextView)findViewById(R.id.texteConso);
        ConsoUtils.showTextAndDateConso(suiviConsoMobile,texteConso);

        // The formatted amount is computed even when the zero branch below discards it.
        Spanned montantSpanned = ConvertUtility.stringMontant(suiviConsoMobile.horsForfait.montantTotalHorsForfaitTTC,false);
        TextView texteHorsForfait = ((TextView)findViewById(R.id.texteHorsForfait));
        // A total of exactly 0 is shown as the literal "0€" in colour w_8 instead of the formatted
        // amount; any other value uses montantSpanned.
        if(suiviConsoMobile.horsForfait.montantTotalHorsForfaitTTC == 0){
            texteHorsForfait.setTextColor(getResources().getColor(R.color.w_8));
            texteHorsForfait.setText("0€");
        }
        else{
            texteHorsForfait.setText(montantSpanned);
        }


        LinearLayout TableauLigneHorsForfait = (LinearLayout)findViewById(R.id.TableauLigneHorsForfait);
        // A null detail list leaves the table with no rows.
        if(suiviConsoMobile.horsForfait.detailHorsForfait!=null) {
            for(SuiviConsoMobile.DetailHorsForfait currentDetailHorsForfait : suiviConsoMobile.horsForfait.detailHorsForfait){
                String libelle = currentDetailHorsForfait.libelle;
                // Only the row labelled exactly "Communications Data Payante en national" gets the
                // out-of-plan data volume appended, giving "Communications Data Payante en
                // national (<volume>)".
                if (libelle.contentEquals("Communications Data Payante en national")){
                    String volume = ConvertUtility.stringQuantiteTotale(suiviConsoMobile.totalConsoDataHorsForfait);
                    libelle = libelle + " ("+volume+")";
                }
                Spanned prix = ConvertUtility.stringMontant(currentDetailHorsForfait.montantDetailleHorsForfaitTTC,false);
                TableauLigneHorsForfait.addView(new LigneHorsForfait(this,libelle,prix));
            }
        }

        ((RelativeLayout)findViewById(R.id.ZoneVoirDetail)).setOnClickListener(view -> {
            // The click does nothing unless AppVarManager holds a current contract with a non-null
            // id; that id goes into the "url_micropaiement" URL.
            if(AppVarManager.getCurrentContratSigne() != null && AppVarManager.getCurrentContratSigne().id != null){
                WebviewActivity.showWebViewActivity(HorsForfaitActivity.this, Url360Utils.buildUrlFromBaseWithId("url_micropaiement",
                        AppVarManager.getCurrentContratSigne().id ),WordingSearch.getInstance().getWordingValue(
                        "titre_webview_factures"));
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here, by navigating to the parent activity declared for
        // this task; any other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, but no items are inflated into it.
        return true;
    }
}
