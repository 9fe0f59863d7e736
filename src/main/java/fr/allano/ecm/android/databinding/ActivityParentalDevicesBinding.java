/*
 * Abstract holder for the parental devices screen: it keeps the RecyclerView passed to its
 * constructor in devices. setViewModel is left to a subclass, which stores the
 * AccessControlViewModel in mViewModel and asks for a rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.AccessControlViewModel;

public abstract class ActivityParentalDevicesBinding extends ViewDataBinding {
    public final RecyclerView devices;
    protected AccessControlViewModel mViewModel;

    protected ActivityParentalDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView devices
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devices = devices;
    }

    public abstract void setViewModel(AccessControlViewModel viewModel);
}
