/*
 * Lets a signed-in or first-time user choose one email login, a password and a phone number, then
 * posts them as a NouvelleIdentite to the server's gererMotDePasse action. initUI reads the intent
 * extras (flow, origin, user id, OTP, service context) and wires the field watchers, whose three
 * validity flags gate the validate button. initData loads the possible logins and phone choices,
 * keeping the action path in subUrl. A click first validates the email with a PUT, then
 * validateFields builds the identity and postChange sends it with Volley. Error paths call
 * enableExit, which sets canExit for onBackPressed, and EventBus events arriving between onStart
 * and onStop drive reconnection and retries.
 */
package fr.allano.ecm.android.ecm.modules.idunique

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.AuthentificationAsync
import fr.allano.a360dataloader.AuthentificationInterface
import fr.allano.a360dataloader.ECMUserAgentUtils
import fr.allano.a360dataloader.Logout
import fr.allano.a360dataloader.LogoutInterface
import fr.allano.a360dataloader.RequeteurApi360Utils
import fr.allano.a360dataloader.RequeteurApi360Utils.EcmApi360Interface
import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.Url360
import fr.allano.a360dataloader.amazon.AwsError
import fr.allano.a360dataloader.amazon.invocation.AwsAuthentication
import fr.allano.a360dataloader.amazon.objetjson.PayLoad
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.objetjson.ChangementCoordonneesContact
import fr.allano.a360dataloader.objetjson.CreationCompte
import fr.allano.a360dataloader.objetjson.LoginsPossibles
import fr.allano.a360dataloader.objetjson.NouvelleIdentite
import fr.allano.a360dataloader.objetjson.Personnes
import fr.allano.a360dataloader.objetjson.ValidationEmail
import fr.allano.a360dataloader.prism.PrismManager
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.a360dataloader.utils.TrackerIdUtils
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.WebApiCalls
import fr.allano.ecm.android.databinding.ActivityMonIdentifiantUniqueBinding
import fr.allano.ecm.android.ecm.customviews.TransparentProgressDialog
import fr.allano.ecm.android.ecm.interfaces.AuthentDialog
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.utils.AbstractTextWatch
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.EcmReAuthentDialog
import fr.allano.ecm.android.ecm.modules.newlogin.utils.ConnexionUtils
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod
import fr.allano.ecm.android.ecm.modules.utils.security.ComplexityCase
import fr.allano.ecm.android.ecm.modules.utils.security.PasswordUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Also acts as the callback target for the re-authentication dialog (onSucceed), the
 * authentication task (authenticated, authenticationError) and logout (onLogout, LogoutSucceed,
 * LogoutError).
 */
class MonIdentifiantUniqueActivity : AppCompatActivity(), AuthentDialog, AuthentificationInterface, LogoutInterface {
    /**
     * Set from the KEY_FLOW extra; only "FLOW_FIRST_USE" and "FLOW_PERSONNALISATION_LOGIN" change
     * behaviour, and any other value makes initData load nothing.
     */
    private var flow: String? = null
    private lateinit var binding: ActivityMonIdentifiantUniqueBinding
    private val viewModel: IdUniqueViewModel by viewModels()
    private var dialogProg: TransparentProgressDialog? = null
    /**
     * Stays null until a logins request in initData returns; while null, the validate click shows
     * the general error instead of sending anything, and onSucceed dereferences it with !!.
     */
    private var loginsPossibles: LoginsPossibles? = null
    /**
     * Relative path of the gererMotDePasse action, made absolute with Url360.absulotPath before
     * the POST in validateFields.
     */
    private var subUrl: String? = null
    private var userId: String? = null
    /**
     * "PERSONNALISATION_LOGIN" when the intent has no CREA_CPT_OBJ extra, otherwise that object's
     * typeAction; sent as identifiantAcces.context and forwarded as a plain string extra.
     */
    private var callServiceContext: String? = null
    /**
     * Holds the last phone text that passed verifyPhone, separators removed; it is not cleared
     * when the text later becomes invalid, but validPhone then turns false and the button is
     * disabled.
     */
    private var finalPhone: String? = null
    /**
     * Sent to the server only in the first-use flow, by validateFields.
     */
    private var otp: String? = null
    /**
     * The three flags are written only by the text watchers and must all be true for
     * changeBtnValidState to enable the button.
     */
    private var validLogin = false
    private var validPassword = false
    private var validPhone = false
    private var adapter: EmailSpinnerAdapter? = null
    private var adapterPhone: PhoneSpinnerAdapter? = null
    /**
     * The FROM extra; postChange uses it to pick the analytics tag and whether the confirmation
     * screen is opened.
     */
    private var from: String? = null
    /**
     * False until enableExit runs after an error; with the forced-modal wording flag it decides
     * whether back leaves to the home screen or returns a result.
     */
    private var canExit: Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be created first because initUI and initData read and write its views;
        // the lifecycle owner lets the layout observe the view model's live data.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mon_identifiant_unique)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Title, flat elevation and a close icon replace the default up arrow; each step is
        // skipped when there is no action bar.
        if (supportActionBar != null) {
            supportActionBar!!.title = Wording.getString("mon_id_unique")
        }
        if (supportActionBar != null) {
            supportActionBar!!.elevation = 0f
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_repeater_close)
        }
        // initUI must run before initData, because initData branches on flow, which initUI reads
        // from the intent.
        initUI()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Plays a slide-up transition on resume and a slide-down one on pause.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    /**
     * Initialise la vue
     */
    fun initUI() {
        // Reads every intent extra once into fields, then installs the watchers and the click
        // handler; nothing is read if the intent is null.
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("KEY_FLOW")) {
                flow = intent.getStringExtra("KEY_FLOW")
                // First use sends its creation tag and hides the subtitle; personalisation sends
                // the already-customer tag and shows a specific subtitle text.
                if (flow == "FLOW_FIRST_USE") {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_idunique", "Creation_idunique", false, false)
                    // On masque le sous-titre pour le flux 1ère connexion
                    binding.subtitleHeader.visibility = View.INVISIBLE
                }
                if (flow == "FLOW_PERSONNALISATION_LOGIN") {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_idunique_deja_client", "Creation_idunique", false, false)
                    // On modifie et on affiche le sous-titre
                    binding.subtitleHeader.text = Wording.getString("id_unique_subtitle_header")
                    binding.subtitleHeader.visibility = View.VISIBLE
                }
            }
            if (intent.hasExtra("FROM")) {
                from = intent.getStringExtra("FROM")
            }
            if (intent.hasExtra("KEY_USER_ID")) {
                userId = intent.getStringExtra("KEY_USER_ID")
            }
            if (intent.hasExtra("KEY_OTP")) {
                otp = intent.getStringExtra("KEY_OTP")
            }
            // When present, CREA_CPT_OBJ must be a serialized CreationCompte, since it is cast
            // without a check.
            callServiceContext = if (!intent.hasExtra("CREA_CPT_OBJ")) {
                "PERSONNALISATION_LOGIN"
            } else {
                (intent.getSerializableExtra("CREA_CPT_OBJ") as CreationCompte).typeAction
            }
        }


        // Every edit recomputes validLogin and the button state, and clears any error so it does
        // not linger while the user corrects the text.
        binding.etLogin.addTextChangedListener(object : AbstractTextWatch() {
            override fun afterTextChanged(s: Editable) {
                validLogin = UtilsMethod.isEmailValid(s.toString())
                changeBtnValidState()
                binding.containerLogin.error = null
            }
        })
        //perte du focus
        binding.etLogin.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // On focus loss an error appears only for non-empty invalid text, so an untouched
                // field stays quiet; gaining focus clears the error.
                if (UtilsMethod.isEmailValid(binding.etLogin.text.toString())) {
                    binding.containerLogin.error = null
                } else if (binding.etLogin.text.toString().isNotEmpty()) {
                    binding.containerLogin.error = Wording.getString("id_unique_error_saisie_mail")
                }
            } else {
                binding.containerLogin.error = null
            }
        }
        binding.etPassword.addTextChangedListener(object : AbstractTextWatch() {
            override fun afterTextChanged(s: Editable) {
                // Every edit reruns the complexity check and updates the button.
                validPassword = isValidPassword(s.toString())
                changeBtnValidState()
            }
        })
        //perte du focus
        binding.etPassword.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // Same focus rule as the login: error only when the non-empty text fails
                // isValidPassword.
                if (isValidPassword(binding.etPassword.text.toString())) {
                    binding.containerPassword.error = null
                } else if (binding.etPassword.text.toString().isNotEmpty()) {
                    binding.containerPassword.error = Wording.getString("id_unique_error_saisie_password")
                }
            } else {
                binding.containerPassword.error = null
            }
        }
        binding.spinnerPhone.addTextChangedListener(object : AbstractTextWatch() {
            override fun afterTextChanged(s: Editable) {
                // Spaces, dashes and dots are removed before verifyPhone decides; for example "01
                // 23-45.67 89" becomes "0123456789", which is stored in finalPhone only if
                // accepted.
                val finalString = s.toString().replace(" ", "").replace("-", "").replace(".", "")
                if (UtilsMethod.verifyPhone(finalString)) {
                    validPhone = true
                    finalPhone = finalString
                } else {
                    validPhone = false
                }
                changeBtnValidState()
            }
        })
        //perte du focus
        binding.spinnerPhone.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // Uses the same normalisation as the watcher, but the emptiness test looks at the
                // raw text.
                val finalStr = binding.spinnerPhone.text.toString().replace(" ", "").replace("-", "").replace(".", "")
                if (UtilsMethod.verifyPhone(finalStr)) {
                    binding.containerPhone.error = null
                } else if (binding.spinnerPhone.text.toString().isNotEmpty()) {
                    binding.containerPhone.error = Wording.getString("id_unique_error_saisie_phone")
                }
            } else {
                binding.containerPhone.error = null
            }
        }
        binding.btnValidate.setOnClickListener(View.OnClickListener {
            // X-Process is "dashboard" for FROM=DASHBOARD, "first-visit" for FROM=FIRST_USE, and
            // absent for any other origin.
            val headers = java.util.HashMap<String, String>()
            val fromExtra = intent.getStringExtra("FROM")
            if (fromExtra == "DASHBOARD") {
                headers["X-Process"] = "dashboard"
            } else if (fromExtra == "FIRST_USE") {
                headers["X-Process"] = "first-visit"
            }
            // A new requester per click; its error callback shows the general error, and its
            // success callback passes the result to validateFields with the login text read at
            // that moment.
            val api = RequeteurApi360Utils(this, false)
            api.setListenerEcm(object : EcmApi360Interface<ValidationEmail> {
                override fun EcmApi360Error(error: Exception) {
                    displayGeneralError()
                }

                override fun EcmApi360Done(objet360: ValidationEmail?) {
                    validateFields(objet360, binding.etLogin.text.toString())
                }
            })
            // Until initData has loaded the possible logins (and their gererMotDePasse action), no
            // request is sent and the general error is shown.
            if (loginsPossibles != null) {
                // The email is embedded in the url_validation_email template and checked with a
                // PUT; the answer arrives in EcmApi360Done above.
                api.GetOneVolley(ValidationEmail::class.java, Url360Utils.buildUrl("url_validation_email", binding.etLogin.text.toString()), true, headers, Request.Method.PUT)
            } else {
                displayGeneralError()
            }
        })
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any request callback; it shows the general
     * server error and then allows exit.
     */
    private fun displayGeneralError() {
        runOnUiThread {
            DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                AwsError.GENERAL_SERVER_ERROR
            )
            enableExit()
        }
    }

    /**
     * Valide les champs à la vérification du mail
     */
    private fun validateFields(validationEmail: ValidationEmail?, emailString: String?) {
        // Four outcomes: no answer gives the general error; an email reported invalid only sets
        // the field error, without a dialog or enableExit; a valid email lacking the
        // gererMotDePasse action, or whose domain is flagged isDomaineBbox, gives the general
        // error; otherwise the identity is built and posted.
        if (validationEmail != null) {
            if (validationEmail.isEmailValide) {
                val actionHref = loginsPossibles?._actions?.gererMotDePasse
                if (actionHref != null && !validationEmail.domaine.isDomaineBbox) {
                    // subUrl and the checked action come from the same LoginsPossibles object, so
                    // the POST targets that action's path.
                    val url = Url360.absulotPath(subUrl)
                    val nouvelleIdentite = NouvelleIdentite()
                    nouvelleIdentite.identifiantAcces.context = callServiceContext
                    nouvelleIdentite.identifiantAcces.login = binding.etLogin.text.toString()
                    nouvelleIdentite.identifiantAcces.motPasse = binding.etPassword.text.toString()
                    nouvelleIdentite.identifiantAcces.numero = finalPhone
                    // The OTP received in the intent is attached only in the first-use flow;
                    // personalisation sends none.
                    if (flow == "FLOW_FIRST_USE") {
                        nouvelleIdentite.identifiantAcces.otp = otp
                    }
                    // MAJ des moyens de contacts
                    postChange(url, nouvelleIdentite)
                } else {
                    displayGeneralError()
                }
            } else {
                binding.containerLogin.error = Wording.getString("email_inexistant")
            }
        } else {
            displayGeneralError()
        }
    }

    /**
     * Called by each watcher after it updates its flag, so the button tracks all three fields.
     */
    fun changeBtnValidState() {
        binding.btnValidate.isEnabled = validLogin && validPassword && validPhone
    }

    /**
     * Valide la complexité du mot de passe
     */
    fun isValidPassword(pass: String): Boolean {
        // Accepts the two complexity states that are valid entries with at least three rules met;
        // any other state, including an empty string's, is rejected.
        return (PasswordUtils.getComplexityState(pass) == ComplexityCase.VALID_ENTRY_AND_3_COMPLEXITIES_VALID || PasswordUtils.getComplexityState(pass) == ComplexityCase.VALID_ENTRY_AND_ALL_COMPLEXITIES_VALID)
    }

    private fun showErrorMessage(title: String?, desc: String?, txtBtn: String?) {
        // title and desc are wording keys, translated and uppercased with the default locale; a
        // null key leaves that text null, while the button text is always translated.
        val titleTranslated = if (title == null) null else Wording.getString(
                title).uppercase(Locale.getDefault())
        val descTranslated = if (desc == null) null else Wording.getString(
            desc).uppercase(
            Locale.getDefault())
        val dialog: IdUniqueDialog = IdUniqueDialog.errorSimpleDialog(
                titleTranslated,
                descTranslated,
                Wording.getString(txtBtn), R.drawable.img_oops)
        val clickListener = View.OnClickListener { dialog.dismiss() }
        // The dismiss listener goes to button 1 when there is a title and to button 2 otherwise;
        // these static setters run after the dialog object is created but before it is shown.
        if (title == null) {
            IdUniqueDialog.setClickListenerbtn2(clickListener)
        } else {
            IdUniqueDialog.setClickListenerbtn1(clickListener)
        }
        dialog.isCancelable = true
        dialog.show(this)
    }

    private fun postChange(href: String?, nouvelleIdentite: NouvelleIdentite) {
        // On formate le numéro de téléphone avant l'envoi
        val idAcces = nouvelleIdentite.identifiantAcces
        // Mutates the identity in place, so the number is already formatted when getBody later
        // serializes it.
        idAcces.numero = MsisdnFormat.formatTelNumberToPost(idAcces.numero)
        // The response body is only logged; success marks B_ID_UNIQUE_CREATED in preferences
        // before any origin check and hands login, password, flow and context to the confirmation
        // screen.
        val listener = Response.Listener<String> { response ->
            EcmLog.d("MonIdUniqueActivity", "Success: $response")
            SharedPreferencesManager.setValue(applicationContext, SharedPreferencesManager.SharedPrefKey.B_ID_UNIQUE_CREATED, true)
            val intent = Intent(this@MonIdentifiantUniqueActivity, PriseEnCompteActivity::class.java)
            intent.putExtra("KEY_FLOW", flow)
            intent.putExtra("KEY_IDENTIFIANT", binding.etLogin.text.toString())
            intent.putExtra("KEY_PASSWORD", binding.etPassword.text.toString())
            intent.putExtra("CREA_CPT_OBJ", callServiceContext)
            // INFO_PERSO and DASHBOARD also forward FROM; FIRST_USE does not; any other origin,
            // null included, shows the general error even though the server accepted the request
            // and the flag is already set.
            when (from) {
                "INFO_PERSO", "DASHBOARD" -> {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_idunique_deja_client_conf", "Creation_idunique_conf", false, false)
                    intent.putExtra("FROM", from)
                    startActivity(intent)
                }
                "FIRST_USE" -> {
                    CommanderUtils.getInstance().sendCommanderTag(this, "tag_creation_idunique_conf", "Creation_idunique_conf", false, false)
                    startActivity(intent)
                }
                else -> {
                    DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                        AwsError.GENERAL_SERVER_ERROR
                    )
                    enableExit()
                }
            }
        }
        // Every failure is first reported through PrismManager.error with the target URL, then one
        // dialog is chosen by the branches below.
        val errorListener = Response.ErrorListener { obj: VolleyError? ->
            PrismManager.error(
                    this, href, obj)
            if (obj != null) {
                // Lecture par défaut du statut 401 sinon erreur générale
                if (obj.networkResponse != null && obj.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // A 401 in personalisation opens the re-authentication dialog, whose onSucceed
                    // sends a new POST; in other flows it is treated as a general error.
                    if (flow == "FLOW_PERSONNALISATION_LOGIN") { // ré-authentification
                        val dialog = EcmReAuthentDialog.newInstance(this@MonIdentifiantUniqueActivity)
                        dialog.setStyle(0, R.style.Transparent)
                        dialog.show(this@MonIdentifiantUniqueActivity)
                    } else {
                        DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                            AwsError.GENERAL_SERVER_ERROR
                        )
                        enableExit()
                    }
                } else if (obj.networkResponse == null && obj.message != null) {
                    // parseNetworkError below turns any error response carrying data into a
                    // VolleyError whose only content is that body as the message, so server error
                    // bodies arrive in this branch and are read as JSON.
                    try {
                        val responseJson = JSONObject(obj.message)
                        // DEMANDE_INCOHERENTE shows the restart popup and INSUFFICIENT_CREDENTIALS
                        // the re-authentication dialog; any other JSON error value shows nothing
                        // and leaves exit disabled, while a non-JSON body falls to the general
                        // error.
                        if (responseJson.optString("error") == "DEMANDE_INCOHERENTE") {
                            showErrorMessage("popup_id_unique_recommencer",
                                    null, "popup_id_unique_msg_demande_incoherente")
                        }
                        if (responseJson.optString("error") == "INSUFFICIENT_CREDENTIALS") {
                            val dialog = EcmReAuthentDialog.newInstance(this@MonIdentifiantUniqueActivity)
                            dialog.setStyle(0, R.style.Transparent)
                            dialog.show(this@MonIdentifiantUniqueActivity)
                        }
                    } catch (e: JSONException) {
                        DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                            AwsError.GENERAL_SERVER_ERROR
                        )
                        enableExit()
                    }
                }
            } else {
                // A null error object still gets the general error and allows exit.
                DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                    AwsError.GENERAL_SERVER_ERROR
                )
                enableExit()
            }
        }
        // Sends the identity as a JSON POST and delivers the raw string response to the listeners
        // above.
        val postRequest: StringRequest = object : StringRequest(Request.Method.POST, href, listener, errorListener) {
            override fun getBody(): ByteArray {
                val gson = Gson()
                // Serialized with Gson when Volley asks for the body, reflecting the fields as
                // they are at send time.
                val requestBody = gson.toJson(nouvelleIdentite)
                return requestBody.toByteArray(Charsets.UTF_8)
            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                // User-Agent and TrackerId are added only when available; Authorization is always
                // built from the current access token.
                val params: MutableMap<String, String> =
                    HashMap()
                val userAgent = Authentification.getUserAgent()
                if (userAgent != null) {
                    params["User-Agent"] = userAgent
                }
                val access = Authentification.getAccessToken()
                params["Authorization"] = "Bearer $access"
                val trackid = TrackerIdUtils.trackerId
                if (trackid != null) {
                    params["TrackerId"] = trackid
                }
                return params
            }

            override fun parseNetworkError(volleyError: VolleyError): VolleyError {
                // Keeps the original error only when there is no response data; otherwise the
                // UTF-8 body becomes the new error's message.
                return if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    val errorString = String(volleyError.networkResponse.data, Charsets.UTF_8)
                    VolleyError(errorString)
                } else {
                    volleyError
                }
            }

            // Matches the UTF-8 JSON produced by getBody.
            override fun getBodyContentType(): String {
                return "application/json; charset=utf-8"
            }
        }
        val socketTimeout = 60000 //60 seconds
        // DefaultRetryPolicy with a 60000 ms timeout, one retry and multiplier 1.0: the first try
        // waits 60 s, and Volley grows the timeout by itself times the multiplier, so the retry
        // waits 120 s.
        val policy: RetryPolicy = DefaultRetryPolicy(socketTimeout, 1, 1.0f)
        postRequest.retryPolicy = policy
        // The tag groups this request in the shared queue so it can be cancelled by that tag.
        WebApiCalls.getInstance().addToRequestQueue(postRequest, "IdUniqueActivity")
    }

    /**
     * Ajoute la liste de mails en item du spinner
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addMailSpinnerData(list: ArrayList<LoginsPossibles.Item>?) {
        // Builds the login suggestions adapter from the loaded items and attaches it to the login
        // field.
        adapter = EmailSpinnerAdapter(this, R.layout.item_mail_id_unique, list)
        binding.etLogin.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
        // On press it scrolls by a fixed offset and then opens the suggestions; returning false
        // lets the field still take focus and the caret.
        binding.etLogin.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.scrollView.post {
                    binding.scrollView.scrollTo(0,
                        binding.etLogin.verticalScrollbarPosition + 700)
                    binding.etLogin.showDropDown()
                }
            }
            false
        }
        // Picking a suggestion clears the field error; the text watcher recomputes validity from
        // the new text.
        binding.etLogin.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.containerLogin.error = null
            }
        }
    }

    /**
     * Ajoute les téléphones en item du spinner
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addPhoneSpinnerData(list: ArrayList<ChangementCoordonneesContact.ChoixPossibles.Telephones?>, modifiable: Boolean) {
        // With exactly one choice the number is shown in local form and the field locked, with no
        // adapter; setting the text runs the phone watcher, which may set finalPhone and
        // validPhone. A null entry or number leaves the field untouched.
        if (list.size == 1) {
            var telephones: ChangementCoordonneesContact.ChoixPossibles.Telephones? = null
            if (list[0] != null) {
                telephones = list[0]
                if (telephones!!.numero != null) {
                    binding.spinnerPhone.setText(MsisdnFormat.formatFrom33(telephones.numero))
                    binding.spinnerPhone.isEnabled = false
                }
            }
            return
        }
        // With several choices, or none, the list backs a drop-down, and modifiable decides
        // whether the user can open or edit it.
        adapterPhone = PhoneSpinnerAdapter(this, R.layout.item_phone_id_unique, list)
        binding.spinnerPhone.setAdapter(adapterPhone)
        binding.spinnerPhone.setEnabled(modifiable)
        binding.spinnerPhone.setFocusable(modifiable)
        binding.spinnerPhone.setDropDownHeight(450)
        adapterPhone!!.notifyDataSetChanged()
        // On press the drop-down opens at once and again after the scroll settles at a fixed
        // position; returning false keeps normal touch handling.
        binding.spinnerPhone.setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.containerPhone.error = null
                binding.spinnerPhone.showDropDown()
                binding.scrollView.post {
                    binding.scrollView.scrollTo(0, 1200)
                    binding.spinnerPhone.showDropDown()
                }
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids a double-registration error if onStart runs while already registered;
        // PayLoad and AwsError events are received only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Initialise les données de la vue
     */
    fun initData() {
        // The personalisation and the first use load the possible logins, whose gererMotDePasse
        // action validateFields posts to. The first use has no signed-in person yet: its person
        // is the one of KEY_USER_ID.
        if (flow == "FLOW_PERSONNALISATION_LOGIN" || flow == "FLOW_FIRST_USE") {
            // The logins come from one of two paths: the signed-in person's loginsPossibles link,
            // or, when no contact choices are cached, a person fetched by id whose link is then
            // followed.
            val api360 = RequeteurApi360Utils(this, false)
            api360.setListenerEcm(object : EcmApi360Interface<LoginsPossibles> {
                override fun EcmApi360Error(error: Exception) {
                    DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                        AwsError.GENERAL_SERVER_ERROR
                    )
                    enableExit()
                }

                // Only this path fills the email suggestions, and only when resultsCount is at
                // least 1; it also stores the action path used by the POST.
                override fun EcmApi360Done(objet360: LoginsPossibles) {
                    loginsPossibles = objet360
                    if (loginsPossibles != null) {
                        subUrl = objet360._actions?.gererMotDePasse?.action
                        if (loginsPossibles!!.resultsCount >= 1) {
                            val spinnerList = ArrayList<LoginsPossibles.Item>()
                            for (item in loginsPossibles!!.items) {
                                spinnerList.add(item)
                            }
                            addMailSpinnerData(spinnerList)
                        }
                    } else {
                        DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                            AwsError.GENERAL_SERVER_ERROR
                        )
                        enableExit()
                    }
                }
            })
            // Without a cached person or link no request is sent here, and loginsPossibles stays
            // null unless the second path below loads it.
            val loginsPossiblesHref = Authentification.personnes?._links?.loginsPossibles
            if (loginsPossiblesHref != null) {
                api360.GetOne360Objet(LoginsPossibles::class.java, Url360.absulotPath(loginsPossiblesHref.href), true)
            }
            // Phone choices are copied from the cached contact details; the spinner is filled only
            // when a person is cached and at least one choice exists.
            val spinnerList = ArrayList<ChangementCoordonneesContact.ChoixPossibles.Telephones?>()
            if (Authentification.coordonneesContact?.choixPossibles != null) {
                val telephones = Authentification.coordonneesContact.choixPossibles.telephones
                if (telephones != null) {
                    for (tel in telephones) {
                        spinnerList.add(tel)
                    }
                }
                if (Authentification.personnes != null && spinnerList.size != 0) {
                    // The first entry's estModifiable decides editability for the whole list.
                    addPhoneSpinnerData(spinnerList, spinnerList[0]!!.estModifiable)
                }
            } else {
                val api = RequeteurApi360Utils(this, false)
                api.setListenerEcm(object : EcmApi360Interface<Personnes> {
                    override fun EcmApi360Error(error: Exception) {
                        DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                            AwsError.GENERAL_SERVER_ERROR
                        )
                        enableExit()
                    }

                    // A loaded person triggers a second request for its possible logins; that
                    // result sets subUrl and loginsPossibles but fills neither the email
                    // suggestions nor the phone list.
                    override fun EcmApi360Done(objet360: Personnes?) {
                        if (objet360 != null) {
                            val apiLogins = RequeteurApi360Utils(this@MonIdentifiantUniqueActivity, false)
                            apiLogins.setListenerEcm(object : EcmApi360Interface<LoginsPossibles> {
                                override fun EcmApi360Error(error: Exception) {
                                    DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                                        AwsError.GENERAL_SERVER_ERROR
                                    )
                                    enableExit()
                                }

                                override fun EcmApi360Done(possibles: LoginsPossibles?) {
                                    if (possibles != null) {
                                        subUrl = possibles._actions?.gererMotDePasse?.action
                                        loginsPossibles = possibles
                                    } else {
                                        DialogGenerator.getInstance(this@MonIdentifiantUniqueActivity).displayMessage(
                                            AwsError.GENERAL_SERVER_ERROR
                                        )
                                        enableExit()
                                    }
                                }
                            })
                            apiLogins.GetOne360Objet(LoginsPossibles::class.java, Url360.absulotPath(objet360._links.loginsPossibles.href), false)
                        }
                    }
                })
                // Chargement de la personne (celle passée en KEY_USER_ID si présente)
                val code = if (intent.hasExtra("KEY_USER_ID")) {
                    userId
                } else {
                    Authentification.getIdPersons()
                }
                // A null or empty person code sends no request, so loginsPossibles stays null and
                // a later validate click shows the general error.
                if (StringUtils2.isNotNullOrEmpty(code)) {
                    api.GetOne360Objet(Personnes::class.java, Url360.absulotPath("/personnes/$code"), false)
                }
            }
        }
        // The button starts disabled in every flow and is enabled only by the watchers once all
        // three fields are valid.
        binding.btnValidate.isEnabled = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close icon goes through onBackPressed so it obeys the same exit rule as the back
        // key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The typed login is saved as S_Login only if none is stored yet; the activity then returns
     * RESULT_OK with isNotification and id_unique_created set.
     */
    override fun authenticated(token: AuthentificationAsync.OAuth2Token) {
        EcmLog.d(
            MonIdentifiantUniqueActivity::class.java, "[LOGIN] Début de fonction Authenticated")
        if (!SharedPreferencesManager.existValue(
                applicationContext,
                SharedPreferencesManager.SharedPrefKey.S_Login
            )
        ) {
            SharedPreferencesManager.setValue(
                applicationContext, SharedPreferencesManager.SharedPrefKey.S_Login,
                binding.etLogin.text.toString()
            )
        }
        if (dialogProg != null) {
            dialogProg!!.dismiss()
        }
        val intent = Intent()
        intent.putExtra("isNotification", true)
        intent.putExtra("id_unique_created", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A failed authentication only unlocks exit; no message is shown here.
     */
    override fun authenticationError(error: Exception) {
        enableExit()
    }

    override fun onLogout() {
        // Starts the logout, whose outcome only reaches the log callbacks below, and immediately
        // opens the login screen in a fresh task.
        val child = ECMUserAgentUtils.getInstance()
        Logout.logout(this, child.userAgent, this)
        val i = Intent(this, EcmLoginActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(i)
    }

    override fun LogoutError(e: Exception?) {
        EcmLog.d(TAG, "LogoutError")
    }

    override fun LogoutSucceed() {
        EcmLog.d(TAG, "LogoutSucceed")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: PayLoad?) {
        if (payload != null) {
            connexion(payload)
        }
    }

    private fun connexion(payload: PayLoad) {
        // Applies the connection payload, then authenticates with the typed login and password;
        // the result comes back through authenticated or authenticationError.
        ConnexionUtils.setConnexion(this, payload, false)
        val userAgent = ECMUserAgentUtils.getInstance().userAgent
        val auth = AuthentificationAsync(this@MonIdentifiantUniqueActivity, userAgent, this)
        auth.execute(binding.etLogin.text.toString(), binding.etPassword.text.toString(), true)
    }

    override fun onSucceed() {
        // Called after re-authentication; it rebuilds the identity from the current fields and
        // posts it again, without the email check or the OTP, and needs loginsPossibles and its
        // gererMotDePasse action to be loaded, since both are dereferenced with !!.
        val subUrl = Url360.absulotPath(
            loginsPossibles!!._actions.gererMotDePasse.action)
        val nouvelleIdentite = NouvelleIdentite()
        nouvelleIdentite.identifiantAcces.context = callServiceContext
        nouvelleIdentite.identifiantAcces.login = binding.etLogin.text.toString()
        nouvelleIdentite.identifiantAcces.motPasse = binding.etPassword.text.toString()
        nouvelleIdentite.identifiantAcces.numero = finalPhone
        postChange(subUrl, nouvelleIdentite)
    }

    override fun onBackPressed() {
        // When the forced-modal wording flag is on and no error has unlocked exit, back sends the
        // user to the home screen and closes the task's activities; otherwise it returns RESULT_OK
        // with GENERAL_ERROR true. super.onBackPressed still runs afterwards in both cases.
        if (Wording.`is`("flag_activer_forcer_modale_identifiant_unique") && !canExit) {
            val startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(startMain)
            finishAffinity()
        } else {
            val intent = Intent()
            intent.putExtra(GENERAL_ERROR, true)
            setResult(RESULT_OK, intent)
            finish()
        }
        super.onBackPressed()
    }

    /**
     * Unlocks back navigation and shows the up arrow; called on every general-error path.
     */
    private fun enableExit() {
        canExit = true
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Counts retries scheduled from AwsError events over the life of this activity instance; it is
     * never reset.
     */
    private var count = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AwsError?) {
        // The first three errors each schedule a fresh unauthenticated connection 20 s later with
        // the typed credentials; the fourth opens the login screen and finishes the task's
        // activities.
        if (count < 3) {
            // count rises on the main thread when a retry is scheduled, so the limit counts
            // scheduled retries.
            count++
            val timer = Timer()
            // The task runs on the Timer's own thread, and cancelling the timer afterwards ends
            // that thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    AwsAuthentication.getInstance(this@MonIdentifiantUniqueActivity).connectAsUnauthenticated(binding.etLogin.text.toString(), binding.etPassword.text.toString())
                    timer.cancel()
                }
            }, 20000)
        } else {
            startActivity(Intent(
                    this, EcmLoginActivity::class.java))
            ActivityCompat.finishAffinity(this)
        }
    }

    companion object {
        /**
         * GENERAL_ERROR is the result extra key set by onBackPressed when the screen is left
         * normally.
         */
        private val TAG: String = MonIdentifiantUniqueActivity::class.java.simpleName
        const val GENERAL_ERROR = "GENERAL_ERROR"
    }
}
