/*
 * Declares the view references and the bindable Equipment slot for a decoder card: a CardView,
 * three TextViews (name, port, status) and three ImageViews (channel, holder, tv). The subclass
 * passes the views from its mapped array to the constructor and implements setEquipment to store
 * into mEquipment and schedule a rebind.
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

public abstract class EthernetDecoderCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView channel;
    @NonNull
    public final ImageView holder;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView port;
    @NonNull
    public final TextView status;
    @NonNull
    public final ImageView tv;
    /**
     * Read by the subclass's executeBindings. Null is allowed and leaves every text null.
     */
    @Bindable
    protected Equipment mEquipment;

    /**
     * _localFieldCount goes to ViewDataBinding; EthernetDecoderCardBindingImpl passes 0, which
     * matches its empty onFieldChange.
     */
    protected EthernetDecoderCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card, ImageView channel, ImageView holder, TextView name, TextView port, TextView status, ImageView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.channel = channel;
        this.holder = holder;
        this.name = name;
        this.port = port;
        this.status = status;
        this.tv = tv;
    }
    public abstract void setEquipment(@Nullable Equipment Equipment);
}
