/*
 * Shows the outcome of a bill payment: the status extra selects a title, description, button label
 * and illustration, then sends a matching tracking tag. onCreate sets the layout, initView finds
 * the views and setup fills them, so the views must be found before setup runs. The return button
 * only closes the screen.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

/**
 * Result screen for the payment of the bill.
 * The result of the payment is read from the "PAYMENT_RESULT_STATUS" extra,
 * which can have the following values :
 *      + PAYMENT_RESULT_SUCCESS -> successful payment
 *      + PAYMENT_RESULT_FAILURE -> failed payment
 */
public class FacturePaymentResult extends AppCompatActivity {

    /**
     * Stays at failure when the intent carries no extras at all.
     */
    private String mPaymentStatus = "PAYMENT_RESULT_FAILURE";
    private TextView mTxvPaymentTitle;
    private TextView mTxvPaymentDescription;
    private ImageView mImgPaymentStatus;
    private Button mBtnPaymentReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facture_payment_result);
        initView();
    }

    //region ================================================================== Initialization

    /**
     * Initialize the UI.
     */
    private void initView(){
        mTxvPaymentTitle = findViewById(R.id.txv_payment_title);
        mTxvPaymentDescription = findViewById(R.id.txv_payment_description);
        mImgPaymentStatus = findViewById(R.id.img_payment_status);
        mBtnPaymentReturn = findViewById(R.id.btn_payment_return);
        setup();
    }

    /**
     * Setup the "PAYMENT_RESULT_STATUS" given.
     */
    private void setup(){

        if(getIntent() != null && getIntent().getExtras() != null){
            // If extras exist but lack the key, the default here is success, the opposite of the
            // field default: no extras means failure, extras without the status mean success.
            mPaymentStatus = getIntent().getExtras().getString("PAYMENT_RESULT_STATUS", "PAYMENT_RESULT_SUCCESS");
         }

        String wordingDescription;
        String wordingTitle;
        String wordingReturn;

        // Any other status matches no case, so the layout's own texts and image stay and no tag is
        // sent.
        switch (mPaymentStatus){

            case "PAYMENT_RESULT_FAILURE":
                wordingTitle = WordingSearch.getInstance().getWordingValue("payment_confirmation_failure_title");
                wordingDescription = WordingSearch.getInstance().getWordingValue("payment_confirmation_failure_description");
                wordingReturn = WordingSearch.getInstance().getWordingValue("payment_confirmation_failure_return");
                mTxvPaymentTitle.setText(wordingTitle);
                mTxvPaymentDescription.setText(wordingDescription);
                mBtnPaymentReturn.setText(wordingReturn);
                mImgPaymentStatus.setImageResource(R.drawable.illus_paiement_facture_ko);
                // Sent from onCreate, so a recreated activity, for example after rotation, sends
                // the tag again.
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Echec_Paiement", "Echec_paiement", false, false);
                break;

            case "PAYMENT_RESULT_SUCCESS":
                wordingTitle = WordingSearch.getInstance().getWordingValue("payment_confirmation_success_title");
                wordingDescription = WordingSearch.getInstance().getWordingValue("payment_confirmation_success_description");
                wordingReturn = WordingSearch.getInstance().getWordingValue("payment_confirmation_success_return");
                mTxvPaymentTitle.setText(wordingTitle);
                mTxvPaymentDescription.setText(wordingDescription);
                mBtnPaymentReturn.setText(wordingReturn);
                mImgPaymentStatus.setImageResource(R.drawable.illus_paiement_facture_ok);
                CommanderUtils.getInstance().sendCommanderTag(this, "tag_Facture_Validation_paiement", "Validation_paiement", false, false);
                break;
        }
    }
    //endregion

    //region ================================================================== Actions

    public void onPaymentReturnClicked(View view){
        // Closes the screen and returns to the activity beneath it; no result is set.
        finish();
    }

    //endregion

}
