package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gigasdonations.data.DonationsViewModel;

/**
 * The thanks (or the failure) after a data donation.
 */
public abstract class FragmentDonationsRemerciementsBinding extends ViewDataBinding {
    @NonNull
    public final Button decouvre;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @Bindable
    protected DonationsViewModel mViewModel;

    protected FragmentDonationsRemerciementsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button decouvre,
        TextView desc,
        ImageView image,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decouvre = decouvre;
        this.desc = desc;
        this.image = image;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable DonationsViewModel viewModel);

    @Nullable
    public DonationsViewModel getViewModel() {
        return mViewModel;
    }
}
