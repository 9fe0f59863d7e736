/*
 * Declares the equipment card binding: a separator view passed in by the subclass, and a bindable
 * Equipment that the subclass's setEquipment stores and pushes into the card. No getter is
 * declared, so the field can be read only from subclasses or this package.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public abstract class EquipmentCardBinding extends ViewDataBinding {
    @NonNull
    public final View separator;
    @Bindable
    protected Equipment mEquipment;

    protected EquipmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
    }

    public abstract void setEquipment(@Nullable Equipment equipment);
}
