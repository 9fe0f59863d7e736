package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

/**
 * One device under parental control: its name.
 */
public abstract class ItemRestrictedDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtDeviceName;
    @Bindable
    protected Equipment mDevice;

    protected ItemRestrictedDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtDeviceName = txtDeviceName;
    }

    public abstract void setDevice(@Nullable Equipment device);

    @Nullable
    public Equipment getDevice() {
        return mDevice;
    }
}
