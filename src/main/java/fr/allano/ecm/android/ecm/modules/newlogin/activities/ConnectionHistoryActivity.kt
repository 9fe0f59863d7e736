/*
 * Shows two tabs of login history in a swipeable pager, with the action bar hidden. onCreate
 * builds a SectionsPagerAdapter over the support fragment manager and attaches it to the pager. It
 * then links the pager and the tab bar in both directions. Each page is a HistoryFragment built
 * with its index, and that fragment uses the index to choose its query.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout

import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.newlogin.fragments.HistoryFragment

import kotlinx.android.synthetic.main.activity_connection_history.*

class ConnectionHistoryActivity : AppCompatActivity() {

    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connection_history)

        supportActionBar?.hide()


        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        container.adapter = mSectionsPagerAdapter

        // Both listeners are needed: this one moves the tab indicator when the user swipes, and
        // the next one moves the pager when a tab is tapped.
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))
    }

    // With this behavior only the visible page is resumed, while the neighbouring page is still
    // started.
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            // Must match the cases in getItem, since any larger count would reach the throwing
            // branch.
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HistoryFragment.newInstance(0)
                1 -> HistoryFragment.newInstance(1)
                else -> throw IndexOutOfBoundsException()
            }
        }
    }
}
