/*
 * Activity that shows the outcome of an invoice payment. It reads PAYMENT_RESULT_STATUS from the
 * intent extras and then fills the title, description, button text and image for success or
 * failure. It also sends the matching tracking tag through CommanderUtils. The return button
 * simply finishes the activity.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

public class FacturePaymentResult extends AppCompatActivity {
	
	private TextView mTxvPaymentTitle;
	private TextView mTxvPaymentDescription;
	private ImageView mImgPaymentStatus;
	private Button mBtnPaymentReturn;
	
	/**
	 * This failure default only survives when the intent has no extras; extras without the status
	 * key yield success instead.
	 */
	private String mPaymentStatus = "PAYMENT_RESULT_FAILURE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facture_payment_result);
		
		mTxvPaymentTitle = (TextView) findViewById(R.id.facture_payment_title);
		mTxvPaymentDescription = (TextView) findViewById(R.id.facture_payment_description);
		mImgPaymentStatus = (ImageView) findViewById(R.id.facture_payment_result_img);
		mBtnPaymentReturn = (Button) findViewById(R.id.facture_payment_btn_return);	
		
		// Must run after the views are looked up, because setup writes into all four of them.
		setup();
	}

	private void setup() {
		
		if (getIntent() != null && getIntent().getExtras() != null){
			// For example, extras containing only an unrelated key make the status
			// PAYMENT_RESULT_SUCCESS, so the success screen and tag are shown.
			mPaymentStatus = getIntent().getExtras().getString("PAYMENT_RESULT_STATUS", "PAYMENT_RESULT_SUCCESS");
		}
		
		// Any other status value matches neither case, so the views keep their layout contents and
		// no tag is sent.
		switch (mPaymentStatus){
		case "PAYMENT_RESULT_SUCCESS":
			mTxvPaymentTitle.setText(Wording.getString("payment_confirmation_success_title"));
			mTxvPaymentDescription.setText(Wording.getString("payment_confirmation_success_description"));
			mBtnPaymentReturn.setText(Wording.getString("payment_confirmation_success_return"));
			mImgPaymentStatus.setImageResource(R.drawable.illus_paiement_facture_ok);	
			CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Validation_paiement", "Validation_paiement", false, false);
			break;
		case "PAYMENT_RESULT_FAILURE":
			mTxvPaymentTitle.setText(Wording.getString("payment_confirmation_failure_title"));
			mTxvPaymentDescription.setText(Wording.getString("payment_confirmation_failure_description"));
			mBtnPaymentReturn.setText(Wording.getString("payment_confirmation_failure_return"));
			mImgPaymentStatus.setImageResource(R.drawable.illus_paiement_facture_ko);
			CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Echec_Paiement", "Echec_paiement", false, false);
			break;
		}
		
	}

	/**
	 * Its public signature taking a View is the form an XML onClick attribute requires.
	 */
	public void onPaymentReturnClicked(View view){
		finish();
	}
}
