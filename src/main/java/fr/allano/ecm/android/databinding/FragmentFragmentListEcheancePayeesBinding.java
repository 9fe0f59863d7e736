package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire;

/**
 * The instalments already paid.
 */
public abstract class FragmentFragmentListEcheancePayeesBinding extends ViewDataBinding {
    @NonNull
    public final TextView noFacture;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected ViewModelEcheancierMoratoire mViewModel;

    protected FragmentFragmentListEcheancePayeesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView noFacture,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noFacture = noFacture;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ViewModelEcheancierMoratoire viewModel);

    @Nullable
    public ViewModelEcheancierMoratoire getViewModel() {
        return mViewModel;
    }
}
