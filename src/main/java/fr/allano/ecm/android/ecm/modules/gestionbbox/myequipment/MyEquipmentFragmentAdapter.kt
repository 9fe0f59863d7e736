/*
 * Feeds ViewPager2 a fixed list of fragments that were built in advance. The page count equals the
 * list size.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment

class MyEquipmentFragmentAdapter(
    activity: FragmentActivity,
    private val fragments: ArrayList<BboxBaseFragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * This returns the stored instance for the position rather than building a new fragment.
     */
    override fun createFragment(position: Int): BboxBaseFragment {
        return fragments[position]
    }

}
