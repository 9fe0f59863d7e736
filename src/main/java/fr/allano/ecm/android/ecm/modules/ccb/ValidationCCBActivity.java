package fr.allano.ecm.android.ecm.modules.ccb;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.util.List;

/**
 * Confirmation screen after an IBAN change (and the signing of its mandates): the new IBAN, the
 * lines it applies to, and the way back to the account screen. It shares the billing-address
 * confirmation's layout.
 */
public class ValidationCCBActivity extends EcmActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_ccp);
        getSupportActionBar().setTitle(Wording.getString("info_perso_coordonnees_bancaires_label", "Coordonnées bancaires"));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ((TextView) findViewById(R.id.ccp_validation_txt_changement_effectue))
                .setText(Wording.getString("changement_iban_effectue_label_CCB", "Votre changement de coordonnées bancaires a bien été effectué"));
        ((TextView) findViewById(R.id.ccp_validation_txt_adresse_de_facturation))
                .setText(Wording.getString("votre_iban_label_CCB", "Votre IBAN"));
        ((TextView) findViewById(R.id.ccp_validation_txt_sera_pris_en_compte))
                .setText(Wording.getString("sera_pris_en_compte_label_CCB", "Il sera pris en compte pour vos prochaines factures"));

        String iban = getIntent().getStringExtra("dataInExtra");
        // groups of four characters, as typed
        ((TextView) findViewById(R.id.ccp_validation_adresse_facturation))
                .setText(iban == null ? "" : iban.replaceAll("(.{4})(?!$)", "$1 "));

        @SuppressWarnings("unchecked")
        List<ContratsList.Item> contrats = (List<ContratsList.Item>) getIntent().getSerializableExtra("contratsExtra");
        StringBuilder numeros = new StringBuilder();
        if (contrats != null) {
            for (ContratsList.Item item : contrats) {
                if (item != null && item.numeroTel != null && !item.numeroTel.isEmpty()) {
                    numeros.append(ConvertUtility.stringNumTel(item.numeroTel.substring(1))).append('\n');
                }
            }
        }
        ((TextView) findViewById(R.id.ccp_validation_txt_pour_les_lignes)).setText(contrats != null && contrats.size() == 1
                ? Wording.getString("pour_la_ligne_label_CCP") : Wording.getString("pour_les_lignes_label_CCP"));
        ((TextView) findViewById(R.id.ccp_validation_list_numero)).setText(numeros.toString());
        findViewById(R.id.ccp_validation_arrow_list_numero).setVisibility(View.GONE);

        Button btnRetour = findViewById(R.id.ccp_validation_retour_btn_retour);
        btnRetour.setText(Wording.getString("retour_aux_info_perso_label_CCP"));
        btnRetour.setOnClickListener(v -> {
            Intent accountIntent = new Intent(this, AccountActivity.class);
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(accountIntent);
        });
    }

    /** Like the address confirmation: no way back but the button. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
