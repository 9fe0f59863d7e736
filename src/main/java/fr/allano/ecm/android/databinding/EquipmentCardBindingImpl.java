/*
 * Binds an Equipment to a card made of an included ethernet card, an included wifi card and a
 * separator. setEquipment sets dirty bit 0, and executeBindings hands the same equipment to both
 * included bindings. It sets each included root's visibility from equipment.ethernet and
 * equipment.wifi and the separator's from !isFirstItem, then runs the included bindings' own pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also act on the two included bindings,
 * so these stay in step with this one.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.ecm.android.R;

public class EquipmentCardBindingImpl extends EquipmentCardBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all; under slot 0, the root, the ethernet_card and wifi_card layouts are
        // included and go into slots 2 and 3 as binding objects of their own.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"ethernet_card", "wifi_card"},
            new int[] {2, 3},
            new int[] {R.layout.ethernet_card,
                R.layout.wifi_card});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final fr.allano.ecm.android.databinding.EthernetCardBinding mboundView01;
    @NonNull
    private final fr.allano.ecm.android.databinding.WifiCardBinding mboundView02;
    // runtime flags
    private long mDirtyFlags = -1L;

    public EquipmentCardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 matches the IncludedLayouts size: 0 is the root, 1 the separator, and 2 and 3 the
        // included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EquipmentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (fr.allano.ecm.android.databinding.EthernetCardBinding) bindings[2];
        // Attaches the included binding as a child of this one; this only links the two, and data
        // reaches the child in executeBindings.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (fr.allano.ecm.android.databinding.WifiCardBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.separator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the children too, so a full refresh reaches every included view.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, since executeBindings runs their pass as
        // part of its own.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the equipment variable id is accepted; any other id returns false.
        if (6 == variableId) {
            setEquipment((fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEquipment(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment Equipment) {
        this.mEquipment = Equipment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so changes inside an Equipment after
        // setEquipment are not picked up until it is set again.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that both included bindings use the same lifecycle as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean equipmentEthernet = false;
        boolean equipmentWifi = false;
        boolean equipmentIsNotFirstItem = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;
        boolean equipmentIsFirstItem = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null equipment, all three flags stay false, so equipmentIsNotFirstItem
                // becomes true, and the setHidden calls below receive those defaults.
                if (equipment != null) {
                    // read equipment.ethernet
                    equipmentEthernet = equipment.isEthernet();
                    // read equipment.wifi
                    equipmentWifi = equipment.isWifi();
                    // read equipment.isFirstItem()
                    equipmentIsFirstItem = equipment.isFirstItem();
                }


                // read !equipment.isFirstItem()
                equipmentIsNotFirstItem = !equipmentIsFirstItem;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each child gets the equipment before the executeBindingsOn calls at the end, so the
            // child's pass already sees the new value.
            this.mboundView01.setEquipment(equipment);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView01.getRoot(), equipmentEthernet);
            this.mboundView02.setEquipment(equipment);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView02.getRoot(), equipmentWifi);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.separator, equipmentIsNotFirstItem);
        }
        // Sits outside the dirty-flag test, so the children get their pass on every
        // executeBindings of this binding, whether or not this binding's own flags were set.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    // flag mapping
        // bit 0 = equipment
        // bit 1 = invalidateAll
}
