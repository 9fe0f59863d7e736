package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

/**
 * One device under parental control and its switch.
 */
public abstract class ItemDeviceParentalBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final Switch host;
    @Bindable
    protected Equipment mDevice;

    protected ItemDeviceParentalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView card,
        Switch host) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.host = host;
    }

    public abstract void setDevice(@Nullable Equipment device);

    @Nullable
    public Equipment getDevice() {
        return mDevice;
    }
}
