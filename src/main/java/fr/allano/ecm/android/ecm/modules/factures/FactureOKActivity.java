/*
 * Success counterpart of the failure screen: it inflates activity_facture_ok but looks up the same
 * facture_ko view ids. It fills the title, description and back-button text from the facture_ok
 * keys when "isFacture" is true, and from the impaye_ok keys otherwise. The back button finishes
 * the activity.
 */
package fr.allano.ecm.android.ecm.modules.factures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

public class FactureOKActivity extends EcmActionBarActivity {

	protected TextView tvTitle;
	protected TextView tvDescription;
	protected Button 	btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_facture_ok);

		tvTitle = findViewById(R.id.facture_ko_title);

		tvDescription = findViewById(R.id.facture_ko_tv_description);

		btnBack = findViewById(R.id.facture_ko_btn_back);
		// The listener is attached only when the layout has a back button.
		if(btnBack != null){
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View View) {
					finish();
				}
			});
		}

		afterViews();
	}

	protected void afterViews(){
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setElevation(0);

		// False unless the extras carry "isFacture" set to true, so the unpaid wording is the
		// default.
		Boolean isFacture = false;
		Intent intent = getIntent();
		if(intent.getExtras() != null){
			isFacture = intent.getExtras().getBoolean("isFacture");
		}

		if(isFacture){
			tvTitle.setText(WordingSearch.getInstance().getWordingValue("facture_ok_tv_title"));
			tvDescription.setText(WordingSearch.getInstance().getWordingValue("facture_ok_tv_description"));
			btnBack.setText(WordingSearch.getInstance().getWordingValue("facture_ok_tv_btn_back"));
		}
		else{
			// In the unpaid branch each view is null-checked, so a layout without one of these ids
			// still gets its other texts.
			if(tvTitle != null){
				tvTitle.setText(WordingSearch.getInstance().getWordingValue("impaye_ok_tv_title"));
			}
			if(tvDescription != null){
				tvDescription.setText(WordingSearch.getInstance().getWordingValue("impaye_ok_tv_description"));
			}
			if(btnBack != null){
				btnBack.setText(WordingSearch.getInstance().getWordingValue("impaye_ok_tv_btn_back"));
			}
		}
	}

}
