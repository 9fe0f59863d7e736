package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

/**
 * A switch plugged into the Bbox: its name.
 */
public abstract class EthernetSwitchCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtSwitchName;
    @Bindable
    protected Equipment mEquipment;

    protected EthernetSwitchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView txtSwitchName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtSwitchName = txtSwitchName;
    }

    public abstract void setEquipment(@Nullable Equipment equipment);

    @Nullable
    public Equipment getEquipment() {
        return mEquipment;
    }
}
