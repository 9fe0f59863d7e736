/*
 * Shows the failure screen for either an invoice flow or an unpaid-balance flow, chosen by the
 * boolean extra isFacture; missing extras select the unpaid-balance wording. onCreate binds the
 * views and the back button, which only closes the screen. Only after that does it call
 * afterViews, which needs those views to fill in the texts.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class FactureKOActivity extends EcmActionBarActivity {

    protected TextView tvTitle;
    protected TextView tvDescription;
    protected Button btnBack;

    protected void afterViews() {

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        Intent intent = getIntent();

        // Bundle.getBoolean returns false for an absent key, so only an explicit true selects the
        // invoice texts.
        boolean isFacture = intent.getExtras() != null && intent.getExtras().getBoolean("isFacture");

        if (isFacture) {
            tvTitle.setText(Wording.getString("facture_ko_tv_title"));
            tvDescription.setText(Wording.getString("facture_ko_tv_description"));
            btnBack.setText(Wording.getString("facture_ko_tv_btn_back"));
        } else {
            tvTitle.setText(Wording.getString("impaye_ko_tv_title"));
            tvDescription.setText(Wording.getString("impaye_ko_tv_description"));
            btnBack.setText(Wording.getString("impaye_ko_tv_btn_back"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facture_ko);
        tvTitle = findViewById(R.id.facture_ko_text_1);
        tvDescription = findViewById(R.id.facture_ko_text_2);
        btnBack = findViewById(R.id.facture_ko_btn_back);
        btnBack.setOnClickListener(view -> {
            finish();
        });

        afterViews();
    }
}
