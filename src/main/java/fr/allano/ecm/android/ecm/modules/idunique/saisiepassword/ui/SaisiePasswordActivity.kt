/*
 * Collects a new password for one of three flows named by the launching intent's "KEY_FLOW" extra:
 * first use, forgotten password or password change. onCreate must set the binding before initUI
 * runs, because initUI writes binding fields as it copies intent extras into the view model.
 * initUI also picks the titles from Wording and sends the flow's tracking tag. On validate, the
 * view model's changePassword result is observed: LOADED opens PriseEnCompteActivity with the
 * flow, the account action, the identifier and the typed password, while ERROR shows an info
 * dialog.
 */
package fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.amazon.utils.State
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.objetjson.ChangementCoordonneesContact
import fr.allano.a360dataloader.objetjson.CreationCompte
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivitySaisiePasswordBinding
import fr.allano.ecm.android.ecm.modules.idunique.PriseEnCompteActivity
import fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity
import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo
import fr.allano.ecm.android.ecm.modules.utils.dialog.EcmInfoDialog

class SaisiePasswordActivity : EcmActionBarActivity() {

    private lateinit var binding: ActivitySaisiePasswordBinding

    private val viewModel by viewModels<SaisiePasswordViewModel>()

    private fun initUI() {
        val actionBar = supportActionBar
        // The double bang throws if the theme supplies no action bar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.elevation = 0f
        // Stays empty when "KEY_FLOW" is absent or holds an unknown value, so the action bar then
        // shows no title.
        var title = ""
        val intent = intent
        if (intent?.hasExtra("KEY_FLOW") == true) {
            viewModel.flow = intent.getStringExtra("KEY_FLOW")
            val choixPossibles: ChangementCoordonneesContact.ChoixPossibles? =
                Authentification.coordonneesContact?.choixPossibles
            // Each branch sets the header text itself and ends with a Wording string, which
            // becomes the value of the when and later the action bar title.
            title = when (viewModel.flow) {
                "FLOW_FIRST_USE" -> {
                    CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_creation_compte_creer_mdp",
                        "creer_mdp",
                        false,
                        false
                    )

                    binding.passwordTitleHeader.text = Wording.getString(
                        "id_unique_crea_password"
                    )
                    Wording.getString(
                        "crea_cpte_web_id_unique"
                    )
                }
                "FLOW_FORGET_PASSWORD" -> {
                    binding.passwordTitleHeader.text = Wording.getString(
                        "id_unique_password_title_header"
                    )
                    CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_mdpo_creer_nvmdp",
                        "creer_nvmdp",
                        false,
                        false
                    )
                    Wording.getString(
                        "reinit_mot_id_unique"
                    )
                }
                "FLOW_CHANGE_PASSWORD" -> {
                    binding.passwordTitleHeader.text = Wording.getString(
                        "id_unique_password_title_header"
                    )
                    CommanderUtils.getInstance().sendCommanderTag(
                        this,
                        "tag_cmdp_chger_mdp",
                        "Chger_mdp",
                        false,
                        false
                    )
                    Wording.getString(
                        "crea_mot_passe_id_unique"
                    )
                }
                else -> ""
            }
        }
        if (intent != null) {
            if (intent.hasExtra("CREA_CPT_OBJ")) {
                // The cast throws if the extra holds anything other than a CreationCompte.
                viewModel.currentCreationCompte = intent.getSerializableExtra(
                    "CREA_CPT_OBJ"
                ) as CreationCompte
            }
            if (intent.hasExtra("KEY_IDENTIFIANT")) {
                viewModel.identifiant = intent.getStringExtra("KEY_IDENTIFIANT")
            }
            if (intent.hasExtra("KEY_OTP")) {
                viewModel.otp = intent.getStringExtra("KEY_OTP")
            }
            if (intent.hasExtra("KEY_USER_ID")) {
                // A null extra value is passed on as an empty string.
                viewModel.initUrl(intent.getStringExtra("KEY_USER_ID") ?: "")
            }
        }

        // Set only after all extras are read, so the title reflects the flow branch chosen above.
        supportActionBar!!.title = title

        binding.btnValidate.text = Wording.getString("compte_confirmer")
        binding.btnValidate.setLoading(false)
        // Each click adds a new observer on whatever changePassword returns, so repeated clicks
        // observe separate results.
        binding.btnValidate.setOnClickListener {
            binding.btnValidate.setLoading(true)
            viewModel.changePassword().observe(this, { result ->
                runOnUiThread {
                    when (result.state) {
                        State.LOADED -> onPasswordChanged()
                        State.ERROR -> {
                            val ecmInfo =
                                ECMInfo.getECMInfoByName(result.error, ECMInfo.ERREUR_INCONNUE)
                            EcmInfoDialog.newInstance(ecmInfo).show(
                                supportFragmentManager,
                                ecmInfo.toString()
                            )
                        }
                        else -> {}
                    }
                    // Runs for every state, including those the when ignores, so the button leaves
                    // its loading state after any emitted result.
                    binding.btnValidate.setLoading(false)
                }
            })
        }
    }

    fun onPasswordChanged() {
        with(Intent(this, PriseEnCompteActivity::class.java)) {
            putExtra("KEY_FLOW", viewModel.flow)
            // Only the account's typeAction is forwarded, and the double bang throws if no
            // "CREA_CPT_OBJ" extra was supplied.
            putExtra("CREA_CPT_OBJ", viewModel.currentCreationCompte!!.typeAction)
            putExtra("KEY_IDENTIFIANT", viewModel.identifiant)
            // The password is read from the field at navigation time, not from the view model.
            putExtra("KEY_PASSWORD", binding.etPassword.text.toString())
            startActivity(this)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding, view model and lifecycle owner must be set in this order before initUI, which
        // reads and writes the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_saisie_password)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        initUI()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen instead of navigating to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating any items, so the menu shows nothing.
        return true
    }
}
