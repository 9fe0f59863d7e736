/*
 * Supplies the two pages of the instalment ViewPager: position 0 shows upcoming instalments and
 * position 1 paid ones, each fragment receiving the path string under the "fromParcours" argument.
 * Tab titles come from Wording keys for the same two positions.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.fragments.MesEcheancesAvenirFragment;
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.fragments.MesEcheancesPayeesFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private String mFromParcours;

    public ViewPagerAdapter(FragmentManager fm, String fromParcours) {
        super(fm);
        mFromParcours = fromParcours;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount keeps the pager to those two.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("fromParcours", mFromParcours);
        if (position == 0) {
            fragment = new MesEcheancesAvenirFragment();
            fragment.setArguments(bundle);
        }
        else if (position == 1) {
            fragment = new MesEcheancesPayeesFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return Wording.getString("libelle_moratoire_echeance_avenir");
        }
        else if (position == 1) {
            return Wording.getString("libelle_moratoire_echeance_payees");
        }
        else {
            // Any position past the two pages has no title.
            return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the positions handled in getItem and getPageTitle.
        return 2;
    }
}
