/*
 * Collects an identifier (email or phone number) and a family name, checks both as they are typed
 * and when focus changes, then sends them in one GET to the creation-compte endpoint. The response
 * decides what comes next: the OTP screen, a first-use dialog, or an error dialog chosen by the
 * server's reason code. The validation flags are updated by the text watchers and gate the
 * validate button. The click handler sets identifiant and nomFamille before postData runs, and
 * postData stores creationCompte. Both dialogs and goToSaisieOtp then read those fields together
 * with flow, which may be switched to the first-use flow along the way.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.JsonSyntaxException

import fr.allano.a360dataloader.RequeteurApi360
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.amazon.AwsError
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.objetjson.CreationCompte
import fr.allano.a360dataloader.prism.PrismManager
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.WebApiCalls
import fr.allano.ecm.android.databinding.ActivitySaisieIdentifiantBinding
import fr.allano.ecm.android.ecm.modules.idunique.CompteurService
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.utils.AbstractTextWatch
import fr.allano.ecm.android.ecm.modules.idunique.saisieotp.ui.SaisieOTPActivity
import fr.allano.ecm.android.ecm.modules.newlogin.activities.DefinitionIdentifiantActivity
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod

import java.util.Locale

class SaisieIdentifiantActivity : EcmActionBarActivity() {

    /**
     * Assigned in onCreate before initUI and setUIListener run, because both of those read views
     * through it.
     */
    private lateinit var binding: ActivitySaisieIdentifiantBinding

    /**
     * Only the validate click handler sets this. A phone number is stored as digits with no
     * separators, an email with its spaces removed. postData and goToSaisieOtp both read it.
     */
    var identifiant: String? = null
    var nomFamille: String? = null
    /**
     * Taken from the KEY_FLOW extra. It is overwritten with FLOW_FIRST_USE when the user accepts
     * the first-use dialog, and it is passed on to the OTP screen.
     */
    var flow: String? = null
    /**
     * The text watchers recompute both flags on every edit. The button is enabled and acted on
     * only when both are true.
     */
    var validNomFamille: Boolean = false
    var validIdentifiant: Boolean = false
    /**
     * Holds the last parsed server response, so the first-use dialog's button can still forward it
     * after postData has returned.
     */
    var creationCompte: CreationCompte? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated into binding before initUI and setUIListener touch any view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saisie_identifiant)
        initUI()
        setUIListener()

    }

    /**
     * Returns true without inflating anything, so the only item handled is the home button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow enabled in initUI simply closes this screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUI() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.elevation = 0f

        // name becomes the action bar title. Each known flow sends its own tag and sets the header
        // text. A missing or unknown flow leaves an empty title and the layout's default header.
        val name = if (intent.hasExtra("KEY_FLOW")) {
            flow = intent.getStringExtra("KEY_FLOW")
            when (flow) {
                "FLOW_CHANGE_PASSWORD" -> {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_cmdp_id_nom", "id_nom", false, false)
                    binding.titleHeader.text = Wording.getString("saisie_id_unique_title_big")
                    Wording.getString("crea_mot_passe_id_unique")
                }
                "FLOW_FORGET_PASSWORD" -> {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_mdpo_id_nom", "id_nom", false, false)
                    binding.titleHeader.text = Wording.getString("saisie_id_unique_title_big")
                    Wording.getString("reinit_mot_id_unique")
                }
                "FLOW_FIRST_USE" -> {
                    // Only the first-use flow swaps the header image and shows the connectezVous
                    // link.
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_compte_id_nom", "id_nom", false, false)
                    binding.imgHeader.setImageResource(R.drawable.ic_ico_compte_mono_creation_compte)
                    binding.connectezVous.visibility = View.VISIBLE
                    binding.titleHeader.text = Wording.getString("saisie_id_unique_title")
                    Wording.getString("crea_cpte_web_id_unique")
                }
                else -> {
                    ""
                }
            }
        } else {
            ""
        }

        binding.btnValidate.setText(Wording.getString("compte_valider"))
        // The button starts out not loading. The click handler turns loading on, and the response
        // and error listeners in postData turn it off again.
        binding.btnValidate.setLoading(false)
        if (supportActionBar != null) {
            supportActionBar!!.title = name
        }
    }

    /**
     * Runs on any focus change. An empty name or one that passes verifyNomFamille is normalized,
     * uppercased and written back. Writing it back fires the text watcher, which recomputes
     * validNomFamille.
     */
    private fun onEtFamilyNameFocusChanged() {
        var inputText: String = binding.etNomFamille.text.toString()

        if (UtilsMethod.verifyNomFamille(inputText) || inputText.isEmpty()) {
            inputText = UtilsMethod.formatStringNormalizer(inputText)
            binding.etNomFamille.setText(inputText.uppercase(Locale.getDefault()))
            binding.containerNomFamille.error = null
        } else {
            binding.containerNomFamille.error = Wording.getString("id_unique_error_saisie_nom_famille")
        }
    }

    private fun onEtIdentifiantFocusChanged() {
        // Spaces, dashes and dots are stripped only for the phone check, and the email check sees
        // the raw text. For example, "06 12-34.56.78" becomes "0612345678".
        val inputText = binding.etIdentifiant.text.toString().replace(" ", "").replace("-", "").replace(".", "")
        if (UtilsMethod.isEmailValid(binding.etIdentifiant.text.toString()) ||
                UtilsMethod.verifyPhone(inputText) || inputText.isEmpty()) {
            if (UtilsMethod.verifyPhone(inputText)) {
                // Rewriting a valid phone number through formatFrom33 fires the identifier watcher
                // again, which re-validates the new text.
                binding.etIdentifiant.setText(MsisdnFormat.formatFrom33(inputText))
            }
            binding.containerIdentifiant.error = null
        } else {
            binding.containerIdentifiant.error = Wording.getString("id_unique_error_saisie_identifiant")
        }
    }

    private fun postData() {
        val encodedIdentifiant = Uri.encode(identifiant)
        // A phone number selects SMS with a numero parameter, anything else EMAIL with an email
        // parameter. Only the values are encoded, so the & and = in the suffix stay as query
        // separators. For example, "0612345678" gives supportEnvoi=SMS&numero=0612345678.
        val suffixSupportEnvoi = if (UtilsMethod.verifyPhone(identifiant)) "SMS&numero=${encodedIdentifiant}" else "EMAIL&email=$encodedIdentifiant"
        val url = Url360.absulotPath("/action/creation-compte?nom=${Uri.encode(nomFamille)}&supportEnvoi=${suffixSupportEnvoi}")
        // Volley delivers both listeners on the main thread, so they can update views and show
        // dialogs directly.
        val request = object : StringRequest(Request.Method.GET, url,
                Response.Listener<String> { response ->
                    if (response != null) {
                        try {
                            creationCompte = RequeteurApi360.convertObject360FromJson(response, CreationCompte::class.java)
                            if (creationCompte != null) {
                                if (creationCompte!!.statut) {
                                    // In the forget-password flow, a successful response whose
                                    // typeAction says the web account or password must still be
                                    // created shows the first-use dialog instead of going straight
                                    // to OTP.
                                    if (flow == "FLOW_FORGET_PASSWORD" && ((creationCompte!!.typeAction == "CREA_CPTE_WEB") || (creationCompte!!.typeAction == "CREA_MOT_PASSE")) ){
                                        displayFirstUse("popup_first_use_btn_id_unique", "popup_first_use_body_id_unique", "popup_first_use_header_id_unique")

                                    }else {
                                        goToSaisieOtp(creationCompte)
                                    }
                                } else {
                                    // On failure, only the first message's code is read to choose
                                    // the dialog.
                                    val raison = creationCompte!!.messages[0].code

                                    if (raison != null) {
                                        when (raison) {
                                            "PERSONNE_INCONNUE" -> {
                                                // Only an unknown person gets a positive retry
                                                // button. The other known reasons get only a close
                                                // button.
                                                showErrorMessage("popup_id_unique_recommencer", null, "popup_id_unique_msg_personne_inconnue")
                                            }
                                            "FAI_SECONDAIRE" -> {
                                                showErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_fai_secondaire")
                                            }
                                            "AUCUN_CONTACT_POSSIBLE" -> {
                                                showErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_auncun_contact_possible")
                                            }
                                            "COMMANDES_EN_COURS" -> {

                                                showErrorMessage(null, "popup_id_unique_fermer", "popup_id_unique_msg_commande_en_cours")
                                            }
                                            else -> {
                                                DialogGenerator.getInstance(this@SaisieIdentifiantActivity)
                                                        .displayMessage(AwsError.GENERAL_SERVER_ERROR)
                                            }
                                        }
                                    } else {
                                        DialogGenerator.getInstance(this@SaisieIdentifiantActivity)
                                                .displayMessage(AwsError.GENERAL_SERVER_ERROR)
                                    }
                                }
                            }
                        } catch (e: JsonSyntaxException) {
                            DialogGenerator.getInstance(this@SaisieIdentifiantActivity)
                                    .displayMessage(AwsError.GENERAL_SERVER_ERROR)
                        }

                        // Loading is cleared after any non-null response, whichever dialog or
                        // screen it led to.
                        binding.btnValidate.setLoading(false)
                    }
                }, Response.ErrorListener { error ->
            PrismManager.error(context, url, error)
            if (error != null) {
                DialogGenerator.getInstance(this@SaisieIdentifiantActivity)
                        .displayMessage(AwsError.GENERAL_SERVER_ERROR)
            }
            binding.btnValidate.setLoading(false)
        }) {

            // Declares a JSON body type even though this GET sends no body.
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }

            // Uses the error response body (UTF-8) as the error message
            override fun parseNetworkError(volleyError: VolleyError): VolleyError {
                return if (volleyError.networkResponse != null &&
                        volleyError.networkResponse.data != null) {
                    VolleyError(String(volleyError.networkResponse.data))
                } else volleyError
            }
        }
        // The first attempt waits 60 s. With a backoff multiplier of 1 the timeout doubles, so the
        // single retry waits 120 s.
        request.retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
        // The tag is the label the shared queue files this request under.
        WebApiCalls.getInstance().addToRequestQueue(request, "IdUniqueActivity")
    }

    fun changeBtnValidState() {
        // Called by both text watchers, so the button follows whichever field changed last.
        binding.btnValidate.isEnabled = validIdentifiant  && validNomFamille
    }


    private fun setUIListener() {
        // The end icon opens the identifier help screen without closing this one.
        binding.containerIdentifiant.setEndIconOnClickListener {
            val intent = Intent(this@SaisieIdentifiantActivity, DefinitionIdentifiantActivity::class.java)
            startActivity(intent)
        }

        binding.etIdentifiant.addTextChangedListener(object : AbstractTextWatch()   {
            override fun afterTextChanged(s: Editable) {
                val msisdn = s.toString().replace(" ", "").replace("-", "").replace(".", "")
                // The email check runs on the raw text and the phone check on the stripped digits,
                // matching the focus handler.
                validIdentifiant = (UtilsMethod.isEmailValid(s.toString()) || UtilsMethod.verifyPhone(msisdn))
                changeBtnValidState()
            }
        })
        binding.etNomFamille.addTextChangedListener(object : AbstractTextWatch() {
            override fun afterTextChanged(s: Editable) {
                validNomFamille = UtilsMethod.verifyNomFamille(s.toString())
                changeBtnValidState()
            }
        })



        // The focus flag is ignored, so the formatting runs both when a field gains focus and when
        // it loses it.
        binding.etIdentifiant.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            onEtIdentifiantFocusChanged()
        }
        binding.etNomFamille.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            onEtFamilyNameFocusChanged()
        }

        binding.connectezVous.setOnClickListener {
            goToLoginPage()
        }


        binding.btnValidate.setOnClickListener {
            // The flags are rechecked here, so a tap acts only when both current inputs are valid,
            // whatever the button's enabled state.
            if (validIdentifiant && validNomFamille) {
                binding.btnValidate.setLoading(true)
                // Spaces are removed here, and dashes and dots too when the result is a phone
                // number. This same value is used for the request and for the OTP screen extras.
                val saisie = binding.etIdentifiant.text.toString().replace(" ", "")
                val msisdn = saisie.replace("-", "").replace(".", "")
                identifiant = if (UtilsMethod.verifyPhone(msisdn)) msisdn else saisie
                // The name is normalized and uppercased the same way as in the focus handler, so
                // the request and the OTP extras carry that form.
                nomFamille = UtilsMethod.formatStringNormalizer(binding.etNomFamille.text.toString()).uppercase(Locale.getDefault())
                postData()
            }

        }


    }

    private fun goToLoginPage() {
        // Only the first-use flow opens the login screen. Every flow then finishes this activity.
        if (flow == "FLOW_FIRST_USE") {
            startActivity(Intent(this@SaisieIdentifiantActivity, EcmLoginActivity::class.java))
        }
        finish()
    }

    private fun showErrorMessage(positivBtnTag : String?, negativBtnTag : String?, errorMessageTag: String?){
        val positivBtnText= Wording.getString(positivBtnTag).uppercase(Locale.getDefault())
        val negativBtnText=Wording.getString(negativBtnTag).uppercase(Locale.getDefault())
        val errorMessage= Wording.getString(errorMessageTag)

        val dialog =IdUniqueDialog.errorSimpleDialog(positivBtnText,negativBtnText,errorMessage,R.drawable.img_oops)
        val actionDialog = View.OnClickListener { dialog.dismiss() }
        // The dismiss action is set on the second button when there is no positive tag, otherwise
        // on the first, so it lands on the one button the dialog offers.
        if(positivBtnTag == null) IdUniqueDialog.setClickListenerbtn2(actionDialog) else IdUniqueDialog.setClickListenerbtn1(actionDialog)

        dialog.setCancelable(true)
        // The response can arrive after the activity has started finishing, so the dialog is shown
        // only while it is still running.
        if (!isFinishing) dialog.show(this)
    }

    private fun displayFirstUse(positivBtnTag : String?, bodyTag : String?, headerTag: String?){
        val positivBtnText= Wording.getString(positivBtnTag).uppercase(Locale.getDefault())
        val bodyText=Wording.getString(bodyTag)
        val headerText= Wording.getString(headerTag)

        val dialog =IdUniqueDialog.simpleDialog(positivBtnText,headerText,bodyText,R.drawable.img_personnage_hello)

        // Accepting switches flow to the first-use flow before forwarding, so the OTP screen
        // receives that flow rather than forget-password.
        IdUniqueDialog.setClickListenerbtn1( View.OnClickListener {
            flow = "FLOW_FIRST_USE"
            goToSaisieOtp(creationCompte)
        })
        dialog.isCancelable = true
        if (!isFinishing) dialog.show(this)
    }


    /**
     * Passes the response, flow, identifier and family name under the keys the OTP screen reads.
     * It also starts CompteurService, and this screen stays on the back stack.
     */
    fun goToSaisieOtp(creationCompte: CreationCompte?) {
        val intent = Intent(this@SaisieIdentifiantActivity, SaisieOTPActivity::class.java)
        intent.putExtra("CREA_CPT_OBJ", creationCompte)
        intent.putExtra("KEY_FLOW", flow)
        intent.putExtra("KEY_IDENTIFIANT", identifiant)
        intent.putExtra("KEY_FAMILY_NAME",nomFamille)
        startActivity(intent)
        startService(Intent(this, CompteurService::class.java))
    }


}
