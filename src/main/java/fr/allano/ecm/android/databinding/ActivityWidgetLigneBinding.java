/*
 * Holds the label and list views of the line-widget layout as public final fields and leaves
 * setViewModel to the concrete binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.widget.viewmodel.WidgetLigneViewModel;

public abstract class ActivityWidgetLigneBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listMesLignes;
    @NonNull
    public final TextView txtLabel;

    /**
     * Stores the two views after the base class is built with the local field count.
     */
    protected ActivityWidgetLigneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView listMesLignes, TextView txtLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listMesLignes = listMesLignes;
        this.txtLabel = txtLabel;
    }

    public abstract void setViewModel(@Nullable WidgetLigneViewModel viewModel);
}
