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
 * The instalments still to pay.
 */
public abstract class FragmentFragmentListBinding extends ViewDataBinding {
    @NonNull
    public final TextView noFacture;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView txtLibelleMansualite;
    @NonNull
    public final TextView zoneSolderMesualite;
    @Bindable
    protected ViewModelEcheancierMoratoire mViewModel;

    protected FragmentFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView noFacture,
        RecyclerView recyclerView,
        TextView txtLibelleMansualite,
        TextView zoneSolderMesualite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noFacture = noFacture;
        this.recyclerView = recyclerView;
        this.txtLibelleMansualite = txtLibelleMansualite;
        this.zoneSolderMesualite = zoneSolderMesualite;
    }

    public abstract void setViewModel(@Nullable ViewModelEcheancierMoratoire viewModel);

    @Nullable
    public ViewModelEcheancierMoratoire getViewModel() {
        return mViewModel;
    }
}
