package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The mobile network screen.
 */
public abstract class ActivityReseauMobileBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtQualite;

    protected ActivityReseauMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtQualite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtQualite = txtQualite;
    }
}
