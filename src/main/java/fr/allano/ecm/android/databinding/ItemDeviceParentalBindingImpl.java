/*
 * Shows one Equipment in a card whose switch displays the equipment's name and is checked from its
 * restricted flag. setDevice or setVariable stores the equipment and sets bit 0x1 of mDirtyFlags,
 * and invalidateAll sets bit 0x2. Either call then asks for a rebind, and executeBindings takes
 * and clears the flags under the lock before pushing both values to the switch. Nothing inside the
 * Equipment is observed, so a later change to the same object shows only after setDevice or
 * invalidateAll is called again.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public class ItemDeviceParentalBindingImpl extends ItemDeviceParentalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // variables
    private long mDirtyFlags = -1L;

    public ItemDeviceParentalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the card and slot 1 the switch, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDeviceParentalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.Switch) bindings[1]
        );
        this.card.setTag(null);
        this.host.setTag(null);
        setRootTag(root);
        // Queues the first bind; until it runs, the switch shows what the layout itself set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This is the same id the setter passes to notifyPropertyChanged. Any other id returns
        // false, so the caller can offer the variable to another binding.
        if (5 == variableId) {
            setDevice((Equipment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDevice(@Nullable Equipment Device) {
        this.mDevice = Device;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setDevice that arrives while
        // the views are being updated sets a fresh bit and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceName = null;
        boolean deviceRestricted = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment Device = mDevice;

        if ((dirtyFlags & 0x3L) != 0) {


            // For a null device the defaults stay, so the switch gets null text and is left
            // unchecked.
            if (Device != null) {
                // read Device.name
                deviceName = Device.getName();
                // read Device.restricted
                deviceRestricted = Device.isRestricted();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Either bit (mask 0x3) rewrites both values. For example, flags 0x1 after setDevice
            // and flags 0x2 after invalidateAll each update both the checked state and the text.
            CompoundButtonBindingAdapter.setChecked(this.host, deviceRestricted);
            TextViewBindingAdapter.setText(this.host, deviceName);
        }
    }

}
