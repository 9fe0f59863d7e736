/*
 * Hosts the donations screen as three fragments: a fixed title and link pair, plus a body fragment
 * chosen from the fragment name carried by the launching intent. open() writes that name into the
 * "DONATIONS_FRAGMENT_NAME" extra, and goTo reads it back both at creation and in onNewIntent to
 * swap the body. goTo resolves the string with FragmentName.valueOf, so it must equal a constant's
 * name or an IllegalArgumentException is thrown. currentFragment records the shown body and
 * decides what back does.
 */
package fr.allano.ecm.android.ecm.modules.gigasdonations.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityDonationsBinding
import fr.allano.ecm.android.ecm.modules.gigasdonations.data.FragmentName

class DonationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDonationsBinding
    /**
     * Read by onBackPressed: only DON goes back to the previous body, and every other state closes
     * the activity.
     */
    private var currentFragment: FragmentName = FragmentName.PRESENTATION

    private val titleFragment: Fragment = DonationsTitleFragment.newInstance()
    /**
     * Presentation is the default body, and goTo replaces it when the intent carries a fragment
     * name.
     */
    private var bodyFragment: Fragment = DonationPresentationFragment.newInstance()
    private val linkFragment: Fragment = DonationsLinkFragment.newInstance()

    private lateinit var activity: AppCompatActivity

    companion object {
        /**
         * Does nothing when context is null; otherwise starts the activity with the extra that
         * goTo reads.
         */
        fun open(context: Context?, name: FragmentName) {
            context?.let {
                val intent = Intent(it, DonationsActivity::class.java)
                intent.putExtra("DONATIONS_FRAGMENT_NAME", name.value)
                context.startActivity(intent)
            }
        }
    }

    private fun goTo(intent: Intent?) {
        intent?.let {
            val fragmentName = it.getStringExtra("DONATIONS_FRAGMENT_NAME")
            fragmentName?.let { fName ->
                currentFragment = FragmentName.valueOf(fName)
                // The three ending states share one thanks fragment, which receives the state so
                // it can choose its content.
                bodyFragment = when (currentFragment) {
                    FragmentName.PRESENTATION -> DonationPresentationFragment.newInstance()
                    FragmentName.DON -> DonationsDonFragment.newInstance()
                    FragmentName.DEJA_DONNE -> DonationsRemerciementsFragment.newInstance(currentFragment)
                    FragmentName.REMERCIEMENTS -> DonationsRemerciementsFragment.newInstance(currentFragment)
                    FragmentName.COLLECTE_TERMINER -> DonationsRemerciementsFragment.newInstance(currentFragment)
                }
                // The body replaces whatever is in the container and is pushed on the back stack,
                // so super.onBackPressed from DON returns to the previous body;
                // commitAllowingStateLoss lets the commit run even after state is saved, at the
                // risk of losing it on restore.
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.container, bodyFragment, bodyFragment.javaClass.name)
                    addToBackStack(null)
                }.commitAllowingStateLoss()
            }
        }
    }

    private fun initToolBar() {
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.elevation = 0f
            it.title = Wording.getString("activity_donations_title")
        }
    }

    private fun setupFragments() {
        try {
            // Below API 24 (N) the pattern drawable is used, otherwise the gigas background; any
            // failure is logged and setup continues.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                binding.container.setBackgroundResource(R.drawable.pattern_dashboard)
            else
                binding.container.setBackgroundResource(R.drawable.ic_gigas_donations_back)
        } catch (e: java.lang.Exception) {
            ExceptionLogger.e(e)
        }

        supportFragmentManager.beginTransaction().run {
            replace(R.id.title, titleFragment, titleFragment.javaClass.name)
            replace(R.id.link, linkFragment, linkFragment.javaClass.name)
        }.commitAllowingStateLoss()
        // The body is placed only after the title and link transactions have been queued.
        goTo(intent)
    }

    override fun onBackPressed() {
        when (currentFragment) {
            // Pops the back stack and assumes the entry beneath is the presentation body.
            FragmentName.DON -> {
                super.onBackPressed()
                currentFragment = FragmentName.PRESENTATION
            }
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_donations)
        activity = this
        initToolBar()
        setupFragments()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets an already running activity switch its body to the newly requested fragment.
        goTo(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow follows exactly the same rules as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
