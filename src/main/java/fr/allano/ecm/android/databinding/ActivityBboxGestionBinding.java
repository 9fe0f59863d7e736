package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;

/**
 * The home network dashboard: its tiles.
 */
public abstract class ActivityBboxGestionBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView assistanceBboxSvRoot;
    @NonNull
    public final RecyclerView items;
    @Bindable
    protected DashboardViewModel mViewModel;

    protected ActivityBboxGestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ScrollView assistanceBboxSvRoot,
        RecyclerView items) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assistanceBboxSvRoot = assistanceBboxSvRoot;
        this.items = items;
    }

    public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

    @Nullable
    public DashboardViewModel getViewModel() {
        return mViewModel;
    }
}
