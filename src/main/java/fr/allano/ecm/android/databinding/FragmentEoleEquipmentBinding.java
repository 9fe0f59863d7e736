package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The devices plugged into a Bbox by cable.
 */
public abstract class FragmentEoleEquipmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView eoleEquipments;
    @Bindable
    protected java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> mEquipments;

    protected FragmentEoleEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView eoleEquipments) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eoleEquipments = eoleEquipments;
    }

    public abstract void setEquipments(@Nullable java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> equipments);

    @Nullable
    public java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> getEquipments() {
        return mEquipments;
    }
}
