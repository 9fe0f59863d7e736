/*
 * Wraps a frame container that includes three card layouts (decoder, device and repeater) and
 * sends its single equipment value to all of them. setEquipment sets bit 0x1 and queues a rebind.
 * executeBindings then hands the same equipment to each child and runs their pending bindings
 * inside its own pass. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to
 * every child in the same way.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class WifiCardBindingImpl extends WifiCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Container slot 0 includes the three card layouts, which land in binding slots 1, 2 and
        // 3; the size 4 matches the slot count given to mapBindings.
        sIncludes.setIncludes(0, 
            new String[] {"wifi_decoder_card", "wifi_device_card", "wifi_repeater_card"},
            new int[] {1, 2, 3},
            new int[] {R.layout.wifi_decoder_card,
                R.layout.wifi_device_card, R.layout.wifi_repeater_card});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final fr.allano.ecm.android.databinding.WifiDecoderCardBinding mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    @NonNull
    private final fr.allano.ecm.android.databinding.WifiDeviceCardBinding mboundView02;
    @NonNull
    private final fr.allano.ecm.android.databinding.WifiRepeaterCardBinding mboundView03;
    // 0x1: equipment, 0x2: initial binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WifiCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WifiCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields: equipment is a plain variable, so only setEquipment or
        // invalidateAll brings new values.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (fr.allano.ecm.android.databinding.WifiDecoderCardBinding) bindings[1];
        // Each child is registered as contained so that this parent drives its rebinds.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (fr.allano.ecm.android.databinding.WifiDeviceCardBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (fr.allano.ecm.android.databinding.WifiRepeaterCardBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so a full refresh redraws all three cards and not only
        // the parent's own bit 0x2.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while any child has work, even when its own flags are
        // clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the equipment variable's id is accepted; any other id returns false.
        if (6 == variableId) {
            setEquipment((fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEquipment(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment Equipment) {
        this.mEquipment = Equipment;
        synchronized(this) {
            // Bit 0x1 is what the 0x3 mask in executeBindings picks up to forward the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child gets the same owner, so any LiveData it observes delivers updates while this
        // parent is active.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;
        // The 0x3 mask covers a new equipment or the initial pass. For example, after setEquipment
        // the flags are 0x1, and 0x1 & 0x3 is 1. The same reference, possibly null, goes to all
        // three children.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setEquipment(equipment);
            this.mboundView02.setEquipment(equipment);
            this.mboundView03.setEquipment(equipment);
        }
        // These run on every pass, even when the parent had no dirty bits, so changes pending in a
        // child are applied here too.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
    }

}
