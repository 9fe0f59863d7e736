/*
 * Shows the privacy consent screen as a list of consent categories backed by ConsentViewModel.
 * onCreate binds the layout and sets the action bar title from Wording. It then calls
 * CommanderUtils.page with this screen's tag names and fills the adapter with the initial consent
 * state. The adapter reports each toggle back through onReceivedConsentement. That method updates
 * the view model and then gives the changed state back to the adapter.
 */
package fr.allano.ecm.android.ecm.modules.privacy

import android.os.Bundle
import android.view.MenuItem

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityConsentBinding
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity

class ConsentActivity : EcmActionBarActivity(), OnReceivedResponseConsentement {

    private val viewModel: ConsentViewModel by viewModels()

    private lateinit var binding: ActivityConsentBinding

    private lateinit var listeConsentAdapter: ListeConsentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consent)
        binding.viewModel = viewModel
        initActionBar()

        CommanderUtils.page(
            this,
            "tag_privacy_censentement_rgpd_ecran",
            "privacy_censentement_rgpd_ecran"
        )

        listeConsentAdapter = ListeConsentAdapter(this, this)
        binding.listConsent.adapter = listeConsentAdapter
        listeConsentAdapter.change(viewModel.getInitilizedConsentement(context))
    }

    private fun initActionBar() {
        enableHomeAsBackButton()
        supportActionBar?.apply {
            title = Wording.getString("Tag_Commander_PRIVACY_Title")
            setDisplayShowTitleEnabled(true)
            elevation = 0f
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow just finishes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onReceivedConsentement(categoryId: Int, isChecked: Boolean) {
        // Category id 0 is the global switch and sets every category at once. It does this only
        // when its new value differs from the current all-checked state, so reporting the same
        // value changes nothing.
        if (categoryId == 0 && viewModel.isAllCategorieChecked() != isChecked) {
            viewModel.setAllConsentement(isChecked)
        } else if (categoryId != 0) {
            viewModel.setConsentement(categoryId, isChecked)
            if (viewModel.isAllCategorieChecked())
                viewModel.setJustConsentementGlobal(true)
            else
                viewModel.setJustConsentementGlobal(false)
        }
        // The refresh is posted to the list's message queue, so it runs after the current callback
        // returns instead of inside it.
        binding.listConsent.post {
            listeConsentAdapter.change(viewModel.getChangedConsentement())
        }
    }
}
