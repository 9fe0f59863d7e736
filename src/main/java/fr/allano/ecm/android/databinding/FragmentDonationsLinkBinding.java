package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel;

/**
 * The links of the data donation.
 */
public abstract class FragmentDonationsLinkBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView links;
    @Bindable
    protected DonationsViewModel mViewModel;

    protected FragmentDonationsLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView links) {
        super(_bindingComponent, _root, _localFieldCount);
        this.links = links;
    }

    public abstract void setViewModel(@Nullable DonationsViewModel viewModel);

    @Nullable
    public DonationsViewModel getViewModel() {
        return mViewModel;
    }
}
