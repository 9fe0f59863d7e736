/*
 * Declares the ethernet card binding, which has no view fields of its own, only a bindable
 * Equipment that the equipment card binding sets through setEquipment before running this binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class EthernetCardBinding extends ViewDataBinding {
    @Bindable
    protected Equipment mEquipment;

    protected EthernetCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setEquipment(@Nullable Equipment equipment);
}
