/*
 * Screen where the user types the activation code (OTP) received by SMS or email during first use,
 * password change or forgotten-password flows. initUI runs on every onResume: it reads flow,
 * identifier, family name and the CreationCompte from intent extras, sets the title, and sends a
 * CommanderUtils tag. It also attaches a watcher that enables the confirm button only for a valid
 * code. Confirm sends identifier and code to AwsAuthentication, and the outcome comes back over
 * EventBus as an AwsError or a PayLoad while the activity is registered between onStart and
 * onStop. A PayLoad stores the token and opens the next screen chosen by the CreationCompte's
 * typeAction.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisieotp.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil

import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.AuthentificationAsync
import fr.allano.a360dataloader.amazon.AwsError
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication
import fr.allano.a360dataloader.amazon.objetjson.PayLoad
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.objetjson.CreationCompte
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivitySaisieOtpBinding
import fr.allano.ecm.android.ecm.modules.idunique.MonIdentifiantUniqueActivity
import fr.allano.ecm.android.ecm.modules.idunique.NouveauOTPActivity
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.utils.AbstractTextWatch
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.ui.SaisiePasswordActivity
import fr.allano.ecm.android.ecm.modules.utils.ContratPreference
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SaisieOTPActivity : EcmActionBarActivity() {

    private lateinit var binding: ActivitySaisieOtpBinding
    /**
     * Filled only from the CREA_CPT_OBJ extra and null otherwise; the notice text and the PayLoad
     * handler dereference it with !!.
     */
    private var currentCreationCompte: CreationCompte? = null
    /**
     * Kept so that initUI, which runs on every resume, can remove the previous listener before
     * adding a new one; without this each resume would stack another watcher on the field.
     */
    private var codeWatcher: AbstractTextWatch? = null

    /**
     * flow, identifiant and nomFamille are set only from intent extras in initUI and are forwarded
     * unchanged to the resend and password screens.
     */
    var flow: String? = null
        private set
    var identifiant: String? = null
        private set
    var nomFamille: String? = null
        private set
    /**
     * Captured when confirm is clicked and passed as KEY_OTP to whichever screen follows a
     * successful authentication.
     */
    var otp: String? = null

    /**
     * Starts false, so the confirm button stays disabled until the watcher accepts the typed code.
     */
    var validCodeActivation: Boolean = false

    /**
     * Returns true without inflating anything, so the bar shows only the up arrow handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Only the layout is bound here; the rest of the setup is in initUI, called from onResume
        // after binding exists.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saisie_otp)
    }

    private fun initUI() {

        // Enable the action Bar for back navigation
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.elevation = 0f
        var title = ""
        val intent = intent
        // The null test only rules out a missing intent: hasExtra returns false rather than null,
        // so the extras below are read whenever an intent exists.
        val isFlow = intent?.hasExtra("KEY_FLOW")
        if (isFlow != null) {
            flow = intent.getStringExtra("KEY_FLOW")
            flow?.let {
                // A flow other than these three leaves the title empty and sends no tag.
                when(it) {
                    "FLOW_CHANGE_PASSWORD" -> {
                        CommanderUtils.getInstance().sendCommanderTag(this, "tag_cmdp_code_activ", "Code_activ", false, false)
                        title = Wording.getString("crea_mot_passe_id_unique")
                    }
                    "FLOW_FIRST_USE" -> {
                        CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_compte_code_activation", "Code_activation", false, false)
                        title = Wording.getString("crea_cpte_web_id_unique")
                    }
                    "FLOW_FORGET_PASSWORD" -> {
                        CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_code_activation", "Code_activation", false, false)
                        title = Wording.getString("reinit_mot_id_unique")
                    }
                }
            }

            if (intent.hasExtra("KEY_FAMILY_NAME")) {
                nomFamille = intent.getStringExtra("KEY_FAMILY_NAME")
            }

            if (intent.hasExtra("KEY_IDENTIFIANT")) {
                identifiant = intent.getStringExtra("KEY_IDENTIFIANT")
            }

            when {
                intent.hasExtra("CREA_CPT_OBJ") -> currentCreationCompte = intent.getSerializableExtra("CREA_CPT_OBJ") as CreationCompte
            }
        }


        supportActionBar?.let {
            it.setTitle(title)
        }

        binding.btnConfirmer.text = Wording.getString("compte_valider")
        binding.btnConfirmer.setLoading(false)

        //Set notice avec String.format
        currentCreationCompte?.typeSupportEnvoiOTP?.let {

            binding.txtSentCodeActivation.text = if ( currentCreationCompte!!.typeSupportEnvoiOTP == "SMS") {
                String.format(Wording.getString("id_unique_recu_par"), currentCreationCompte!!.typeSupportEnvoiOTP, currentCreationCompte!!.coordonneesValidation[0].noTel)
            } else String.format(Wording.getString("id_unique_recu_par"), currentCreationCompte!!.typeSupportEnvoiOTP, currentCreationCompte!!.coordonneesValidation[0].email)
        }

        //Ajouter un TextListener au champ de code d'activation
        codeWatcher?.let { binding.etCodeActivation.removeTextChangedListener(it) }
        // A code that passes verifyCodeActivation clears the error. A failing one shows the error
        // only once its length exceeds id_unique_otp_number; with a value of 6, five typed
        // characters stay silent and seven raise the error. The button state is refreshed after
        // every change.
        val watcher = object : AbstractTextWatch() {
            override fun afterTextChanged(s: Editable) {
                if (UtilsMethod.verifyCodeActivation(s.toString())) {
                    validCodeActivation = true
                    binding.containerCodeActivation.error = null
                } else {
                    validCodeActivation = false

                    if (s.toString().length > Wording.getInt("id_unique_otp_number")) {
                        binding.containerCodeActivation.error = Wording.getString("id_unique_error_saisie_otp")
                    }
                }

                // Changer le state du button valider
                changeBtnValidState()
            }
        }
        codeWatcher = watcher
        binding.etCodeActivation.addTextChangedListener(watcher)

        // The click only starts the request and shows the loading state; the reply arrives through
        // the onEvent handlers, which turn loading off.
        binding.btnConfirmer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Afficher le loading du bouton
                binding.btnConfirmer.setLoading(true)

                otp = binding.etCodeActivation.text.toString()

                val awsAuthentication = AwsAuthentication.getInstance(this@SaisieOTPActivity)
                awsAuthentication.connectwithOtpAsUnauthenticated(identifiant, otp)
            }
        })

        // Restarts the code request on NouveauOTPActivity with the same four extras, under request
        // code 24.
        binding.txtRelancerCodeActivation.setOnClickListener(View.OnClickListener { view ->
            val getNewOTP = Intent(this@SaisieOTPActivity, NouveauOTPActivity::class.java)
            getNewOTP.putExtra("CREA_CPT_OBJ", currentCreationCompte)
            getNewOTP.putExtra("KEY_FLOW", flow)
            getNewOTP.putExtra("KEY_IDENTIFIANT", identifiant)
            getNewOTP.putExtra("KEY_FAMILY_NAME", nomFamille)
            startActivityForResult(getNewOTP, 24)
        })
    }

    /**
     * Mirrors validCodeActivation onto the confirm button; called after each text change.
     */
    fun changeBtnValidState() {
        binding.btnConfirmer.isEnabled = validCodeActivation
    }

    /**
     * Only INVALID_CUSTOMER_CREDENTIALS shows a dialog, worded as an invalid OTP. Every error
     * stops the loading state so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(error: AwsError) {

        if (error == AwsError.INVALID_CUSTOMER_CREDENTIALS) {
            DialogGenerator.getInstance(this).displayMessage(AwsError.INVALID_OTP)
        }

        runOnUiThread {
            binding.btnConfirmer.setLoading(false)
        }
    }

    /**
     * A null payload only stops loading. Otherwise the id and access tokens become the current
     * OAuth2Token, kept both in Authentification and in ContratPreference, before navigating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(load: PayLoad?) {

        runOnUiThread {
            binding.btnConfirmer.setLoading(false)
        }

        if (load != null) {
            val token = AuthentificationAsync.OAuth2Token()
            token.iDToken = load.idToken
            token.accessToken = load.accessToken
            Authentification.token = token
            ContratPreference.setToken(this, token)

            val idPerson = load.idPerson

            // CREA_CPTE_WEB goes to MonIdentifiantUniqueActivity, REINIT_MOT_PASSE and
            // CREA_MOT_PASSE go to SaisiePasswordActivity, and any other typeAction stays on this
            // screen with the token already saved.
            when (currentCreationCompte!!.typeAction) {
                "CREA_CPTE_WEB" -> {

                    val intent = Intent(this@SaisieOTPActivity, MonIdentifiantUniqueActivity::class.java)
                    // The flow sent onward is fixed to FLOW_FIRST_USE, whatever flow this screen
                    // received.
                    intent.putExtra("KEY_FLOW", "FLOW_FIRST_USE")
                    intent.putExtra("CREA_CPT_OBJ", currentCreationCompte)
                    intent.putExtra("FROM", "FIRST_USE")
                    intent.putExtra("KEY_OTP", otp)
                    intent.putExtra("KEY_USER_ID", idPerson)
                    startActivity(intent)
                }

                "REINIT_MOT_PASSE" -> {
                    val intentFP = Intent(this@SaisieOTPActivity, SaisiePasswordActivity::class.java)
                    intentFP.putExtra("KEY_FLOW", flow)
                    intentFP.putExtra("KEY_IDENTIFIANT", identifiant)
                    intentFP.putExtra("KEY_USER_ID", idPerson)
                    intentFP.putExtra("KEY_OTP", otp)
                    intentFP.putExtra("CREA_CPT_OBJ", currentCreationCompte)
                    startActivity(intentFP)
                }

                "CREA_MOT_PASSE" -> {
                    val intentCP = Intent(this@SaisieOTPActivity, SaisiePasswordActivity::class.java)
                    intentCP.putExtra("KEY_FLOW", flow)
                    intentCP.putExtra("KEY_IDENTIFIANT", identifiant)
                    intentCP.putExtra("KEY_OTP", otp)
                    intentCP.putExtra("CREA_CPT_OBJ", currentCreationCompte)
                    intentCP.putExtra("KEY_USER_ID", idPerson)
                    startActivity(intentCP)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow closes this screen and returns to the previous one in the stack.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Running setup here re-reads the extras and rebinds the listeners each time the screen
        // returns to the foreground, for example after NouveauOTPActivity.
        initUI()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so an authentication reply posted while the
        // screen is stopped is not delivered to these handlers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


}
