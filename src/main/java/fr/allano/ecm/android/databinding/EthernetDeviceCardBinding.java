/*
 * Holds the views of a device card (address, debit, name and port TextViews, a CardView and a
 * holder ImageView) plus the bindable Equipment that its subclass reads. The constructor only
 * stores the references passed from the subclass's mapped array, and setEquipment is left abstract
 * for the subclass to mark dirty and rebind.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class EthernetDeviceCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView debit;
    @NonNull
    public final ImageView holder;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView port;
    /**
     * Written by the subclass's setEquipment; may be null.
     */
    @Bindable
    protected Equipment mEquipment;

    /**
     * _localFieldCount goes to ViewDataBinding; EthernetDeviceCardBindingImpl passes 0 because it
     * observes no fields.
     */
    protected EthernetDeviceCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView address, CardView card, TextView debit, ImageView holder, TextView name, TextView port) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.card = card;
        this.debit = debit;
        this.holder = holder;
        this.name = name;
        this.port = port;
    }
    public abstract void setEquipment(@Nullable Equipment Equipment);
}
