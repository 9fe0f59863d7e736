/*
 * Declares the view references and the view model slot for a Wi-Fi sharing card. A subclass maps
 * these views from the layout and implements setViewModel to bind them to a MyWifiViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel;

public abstract class FragmentBboxShareWifiBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView or;
    @NonNull
    public final CardView qrc;
    @NonNull
    public final CardView qrc1;
    @NonNull
    public final CardView qrc2;
    @NonNull
    public final Button send;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView title;
    @Bindable
    protected MyWifiViewModel mViewModel;
    /**
     * Forwards the component, root and local field count to ViewDataBinding, then stores each view
     * the subclass passes, in parameter order.
     */
    protected FragmentBboxShareWifiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description
        , TextView or
        , CardView qrc
        , CardView qrc1
        , CardView qrc2
        , Button send
        , View separator
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.or = or;
        this.qrc = qrc;
        this.qrc1 = qrc1;
        this.qrc2 = qrc2;
        this.send = send;
        this.separator = separator;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable MyWifiViewModel ViewModel);
}
