/*
 * Shows the success screen for an invoice or unpaid-balance flow, in the same way as the failure
 * screen: the isFacture extra picks the facture_ok or impaye_ok wording keys, and the back button
 * just finishes the activity. Views are looked up with the facture_ko ids, so activity_facture_ok
 * must declare views with those ids for the texts to appear.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class FactureOKActivity extends EcmActionBarActivity {

    protected TextView tvTitle;
    protected TextView tvDescription;
    protected Button btnBack;

    protected void afterViews() {

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setElevation(0);

        Intent intent = getIntent();

        boolean isFacture = intent.getExtras() != null && intent.getExtras().getBoolean("isFacture");

        if (isFacture) {
            tvTitle.setText(Wording.getString("facture_ok_tv_title"));
            tvDescription.setText(Wording.getString("facture_ok_tv_description"));
            btnBack.setText(Wording.getString("facture_ok_tv_btn_back"));
        } else {
            // In the unpaid-balance branch each view is null-checked, so a layout lacking one of
            // these ids still fills in the others.
            if(tvTitle != null) tvTitle.setText(Wording.getString("impaye_ok_tv_title"));
            if(tvDescription != null) tvDescription.setText(Wording.getString("impaye_ok_tv_description"));
            if(btnBack != null) btnBack.setText(Wording.getString("impaye_ok_tv_btn_back"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facture_ok);
        tvTitle = findViewById(R.id.facture_ko_text_1);
        tvDescription = findViewById(R.id.facture_ko_text_2);
        btnBack = findViewById(R.id.facture_ko_btn_back);
        // The listener is set only when the button was found. afterViews then runs after the
        // lookups it depends on.
        if (btnBack != null) btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        afterViews();
    }
}
