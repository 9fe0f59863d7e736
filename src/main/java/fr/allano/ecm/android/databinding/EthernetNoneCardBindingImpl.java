/*
 * Fills the smallest of the cards: name and port text come from the Equipment, and isNone goes to
 * BindingAdapterUtils.setHidden on the card. No text size depends on isListView here. Dirty bits
 * in mDirtyFlags, set by setEquipment and invalidateAll under a lock, decide whether
 * executeBindings reads the Equipment and rewrites the three views.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class EthernetNoneCardBindingImpl extends EthernetNoneCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // holder is found by id into slot 3. Slots 0 to 2 are the tagged card, port and name,
        // hence the array size of 4.
        sViewsWithIds.put(R.id.holder, 3);
    }

    public EthernetNoneCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EthernetNoneCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: card 0, port 1, name 2, holder 3.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears binding tags on the tagged views only, since holder was found by id.
        this.card.setTag(null);
        this.name.setTag(null);
        this.port.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask and forces a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 6 is accepted; other ids return false.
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
        this.mEquipment = Equipment;
        synchronized(this) {
            // Bit 0x1 marks a new Equipment, even if it is the same object as before.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so a concurrent set is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String equipmentName = null;
        java.lang.String equipmentPort = null;
        boolean equipmentIsNone = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null equipment leaves name and port null and passes false to setHidden.
                if (equipment != null) {
                    // read equipment.name
                    equipmentName = equipment.getName();
                    // read equipment.port
                    equipmentPort = equipment.getPort();
                    // read equipment.isNone
                    equipmentIsNone = equipment.isNone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Card visibility depends on isNone through setHidden; the text is still written.
            BindingAdapterUtils.setHidden(this.card, equipmentIsNone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, equipmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.port, equipmentPort);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): equipment
        flag 1 (0x2L): null
    flag mapping end*/
}
