package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel;

/**
 * The lines that can give data, and the button that gives.
 */
public abstract class FragmentDonationsDonBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView items;
    @NonNull
    public final Button validate;
    @Bindable
    protected DonationsViewModel mViewModel;

    protected FragmentDonationsDonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView items,
        Button validate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.items = items;
        this.validate = validate;
    }

    public abstract void setViewModel(@Nullable DonationsViewModel viewModel);

    @Nullable
    public DonationsViewModel getViewModel() {
        return mViewModel;
    }
}
