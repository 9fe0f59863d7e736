/*
 * Binds one Equipment to a FrameLayout root that includes five child card bindings (switch, none,
 * decoder, device and repeater) and hands the same Equipment to every child rather than choosing
 * one. The decoder, device and none children shown each pass one of the Equipment's flags to
 * BindingAdapterUtils.setHidden on their card. Dirty state lives in mDirtyFlags, guarded by
 * synchronized(this). Setters and invalidateAll mark bits and call requestRebind, and
 * executeBindings takes and clears the bits before pushing the value down. Lifecycle owner changes
 * and pending-binding checks are relayed to all five children.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public class EthernetCardBindingImpl extends EthernetCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root FrameLayout, and indices 1 to 5 hold the included
        // bindings in the order of the names and layout ids below. The count must match the 6
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"ethernet_switch_card", "ethernet_none_card", "ethernet_decoder_card", "ethernet_device_card", "ethernet_repeater_card"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.ethernet_switch_card, R.layout.ethernet_none_card, R.layout.ethernet_decoder_card, R.layout.ethernet_device_card, R.layout.ethernet_repeater_card});
        sViewsWithIds = null;
    }
    @NonNull
    private final EthernetSwitchCardBinding mboundView01;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final EthernetNoneCardBinding mboundView1;
    @NonNull
    private final EthernetDecoderCardBinding mboundView2;
    @NonNull
    private final EthernetDeviceCardBinding mboundView3;
    @NonNull
    private final EthernetRepeaterCardBinding mboundView4;

    public EthernetCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a six-entry array filled according to sIncludes,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EthernetCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Field names do not follow array order: mboundView01 takes slot 1 (switch), mboundView1
        // slot 2 (none), mboundView2 slot 3 (decoder), mboundView3 slot 4 (device) and mboundView4
        // slot 5 (repeater). setContainedBinding links each child to this binding.
        this.mboundView01 = (EthernetSwitchCardBinding) bindings[1];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EthernetNoneCardBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (EthernetDecoderCardBinding) bindings[3];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (EthernetDeviceCardBinding) bindings[4];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (EthernetRepeaterCardBinding) bindings[5];
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings passes the 0x3 test and pushes mEquipment,
        // still null at this point, to every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 is replaced, but 0x2 alone still
                // satisfies the 0x3 mask and a full pass follows. The children are invalidated as
                // well, so each one recomputes all its views.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        mboundView1.invalidateAll();
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each child in order, stopping at
            // the first child that has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 6, the id setEquipment notifies, is accepted. The cast throws
            // ClassCastException if another type arrives under that id, and any other id returns
            // false.
            if (6 == variableId) {
                setEquipment((Equipment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setEquipment(@Nullable Equipment Equipment) {
        // The field is written outside the lock, so executeBindings reads whatever value is
        // current when it runs. Setting the same object twice still marks it dirty.
        this.mEquipment = Equipment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child is bound through this parent, so each one receives the same owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setEquipment that lands during this pass sets
            // 0x1 again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Equipment equipment = mEquipment;
        // Either bit triggers the push. For example, after only setEquipment the flags are 0x1,
        // and 0x1 & 0x3 = 1, so all five children get the value, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView01.setEquipment(equipment);
            mboundView1.setEquipment(equipment);
            mboundView2.setEquipment(equipment);
            mboundView3.setEquipment(equipment);
            mboundView4.setEquipment(equipment);
        }
        // Runs each child's pending bindings immediately, so all five cards are up to date when
        // this method returns.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): equipment
        flag 1 (0x2L): null
    flag mapping end*/
}
