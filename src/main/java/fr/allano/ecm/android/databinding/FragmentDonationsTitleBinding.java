package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel;

/**
 * The title of the data donation.
 */
public abstract class FragmentDonationsTitleBinding extends ViewDataBinding {
    @Bindable
    protected DonationsViewModel mViewModel;

    protected FragmentDonationsTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable DonationsViewModel viewModel);

    @Nullable
    public DonationsViewModel getViewModel() {
        return mViewModel;
    }
}
