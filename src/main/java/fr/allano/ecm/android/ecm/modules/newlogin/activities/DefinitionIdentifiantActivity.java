package fr.allano.ecm.android.ecm.modules.newlogin.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

/**
 * "Find my identifier": explains, from the wording, which identifiers open the customer area.
 */
public class DefinitionIdentifiantActivity extends EcmActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_definition_identifiant);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Wording.getString("definition_identifiant_titre"));
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        enableHomeAsBackButton();
        ((TextView) findViewById(R.id.tvDefinitionIdentifiant)).setText(Html.fromHtml(Wording.getString("definition_identifiant_texte")));
    }
}
