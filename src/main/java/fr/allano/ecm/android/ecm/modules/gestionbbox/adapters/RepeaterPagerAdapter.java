/*
 * Backs a view pager with a list of RepeaterFragment pages: each position reads straight from the
 * list, and change swaps in a whole new list and refreshes the pager.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.RepeaterFragment;

import java.util.List;

public class RepeaterPagerAdapter extends FragmentPagerAdapter {

    private List<RepeaterFragment> fragments;

    public RepeaterPagerAdapter(FragmentManager fragmentManager, List<RepeaterFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    /**
     * Keeps the given list by reference, then notifies the pager so it reads getCount and its
     * items again.
     */
    public void change(List<RepeaterFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RepeaterFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
