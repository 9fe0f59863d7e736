/*
 * Shows the PUK code of one line on a screen with a titled action bar and an up arrow. The code
 * and the line number arrive as intent extras under key_puk and key_ligne, and MsisdnFormat
 * reformats the line number before it is shown.
 */
package fr.allano.ecm.android.ecm.modules.assistance.pinkpuk;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityPukBinding;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

public class PukActivity extends EcmActionBarActivity {
    ActivityPukBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_puk);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(Wording.getString("assistance_puk_titre_tab"));

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            String codePuk = extras.getString("key_puk");
            String ligne = extras.getString("key_ligne");
            // Without extras the text view keeps its layout text; a missing key gives null, which
            // string concatenation prints as the word null.
            binding.txtPuk.setText(Wording.getString("assistance_puk_votre_code") + " " + MsisdnFormat.formatFrom33(ligne) + ": \n" + codePuk);
        }
    }
}
