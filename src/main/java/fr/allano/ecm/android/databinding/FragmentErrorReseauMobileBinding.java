package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A mobile network problem and the button that tests the network.
 */
public abstract class FragmentErrorReseauMobileBinding extends ViewDataBinding {
    @NonNull
    public final Button btnTest;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView title;

    protected FragmentErrorReseauMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnTest,
        TextView description,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTest = btnTest;
        this.description = description;
        this.title = title;
    }
}
