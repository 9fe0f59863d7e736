/*
 * Shows the outcome of an invoice payment from a status string passed as an intent extra, then
 * lets the user leave. setup reads the extra and sets the title, description and icon for each
 * known status. The continue button finishes the activity and, on success only, raises a shared
 * flag that other screens can read to decide on a reload.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

class PaiementCallbackFactureActivity : EcmActionBarActivity() {

    companion object {
        /**
         * Kept in the companion so it outlives this activity; this file only ever sets it to true
         * and never resets it.
         */
        var reloadAfterPayement: Boolean = false
    }

    /**
     * Defaults to failure, so a missing intent or extras leaves the button without raising the
     * reload flag.
     */
    private var mPaymentStatus: String = "PAYMENT_RESULT_FAILURE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paiement_callback_facture)
        // Must run after setContentView because it looks up views in the inflated layout.
        setup()
        val btnContinue = findViewById<Button>(R.id.facture_ko_btn_back)
        btnContinue.setOnClickListener {
            if (mPaymentStatus == "PAYMENT_RESULT_SUCCESS") {
                reloadAfterPayement = true
            }
            finish()
        }
    }

    protected fun setup() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // String interpolation turns a missing key into the text "null". That matches no
                // branch below, so the layout keeps its defaults and the status counts as
                // non-success.
                mPaymentStatus = "${extras.getString("PAYMENT_RESULT_STATUS")}"
                when (mPaymentStatus) {
                    "PAYMENT_RESULT_FAILURE" -> {
                        findViewById<TextView>(R.id.paiement_statut_title).text =
                            Wording.getString("payement_non_abouti")
                        findViewById<TextView>(R.id.paiement_statut_description).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.img_retour_callback_paiement).setImageResource(
                            R.drawable.ic_circle_exclamation
                        )                    }
                    "PAYMENT_RESULT_CANCELED" -> {
                        findViewById<TextView>(R.id.paiement_statut_title).text =
                            Wording.getString("payement_pas_finalise_title")
                        findViewById<TextView>(R.id.paiement_statut_description).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.img_retour_callback_paiement).setImageResource(
                            R.drawable.ic_circle_exclamation
                        )                    }
                    "PAYMENT_RESULT_SUCCESS" -> {
                        findViewById<TextView>(R.id.paiement_statut_title).text =
                            Wording.getString("payement_accepte_title")
                        findViewById<TextView>(R.id.paiement_statut_description).text =
                            Wording.getString("payement_accepte_desc")
                        findViewById<ImageView>(R.id.img_retour_callback_paiement).setImageResource(
                            R.drawable.ic_circle_validation
                        )
                        // The description is hidden on failure and cancel, and shown only here.
                        findViewById<TextView>(R.id.paiement_statut_description).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
