/*
 * Shows a failure screen whose title, description and back-button text come from wording keys. It
 * uses the invoice set when the "isFacture" extra is true and the unpaid set otherwise; the back
 * button only finishes the activity.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class FactureKOActivity extends EcmActionBarActivity {

	protected TextView tvTitle;
	protected TextView tvDescription;
	protected Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facture_ko);

		tvTitle = findViewById(R.id.facture_ko_title);
		tvDescription = findViewById(R.id.facture_ko_tv_description);
		btnBack = findViewById(R.id.facture_ko_btn_back);

		final FactureKOActivity activity = this;
		btnBack.setOnClickListener((View) -> { activity.finish(); });

		// Runs after the three views are found, because it writes text into them.
		afterViews();
	}

	protected void afterViews(){
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setElevation(0);

		// Stays false when the Intent has no extras, and getBoolean also returns false for a
		// missing key, so the unpaid texts are the default.
		Boolean isFacture = false;
		Intent intent = getIntent();
		if(intent.getExtras() != null){
			isFacture = intent.getExtras().getBoolean("isFacture");
		}

		// Both branches set the same three views, from keys that differ only by the facture_ko or
		// impaye_ko prefix.
		if(isFacture){
			tvTitle.setText(WordingSearch.getInstance().getWordingValue("facture_ko_tv_title"));
			tvDescription.setText(WordingSearch.getInstance().getWordingValue("facture_ko_tv_description"));
			btnBack.setText(WordingSearch.getInstance().getWordingValue("facture_ko_tv_btn_back"));
		}
		else{
			tvTitle.setText(WordingSearch.getInstance().getWordingValue("impaye_ko_tv_title"));
			tvDescription.setText(WordingSearch.getInstance().getWordingValue("impaye_ko_tv_description"));
			btnBack.setText(WordingSearch.getInstance().getWordingValue("impaye_ko_tv_btn_back"));
		}
	}

}
