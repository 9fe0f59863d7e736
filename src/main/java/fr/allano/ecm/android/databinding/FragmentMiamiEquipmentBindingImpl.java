/*
 * Concrete binding that maps the inflated view tree into 14 slots. Slot 0 is the root
 * ConstraintLayout, slots 1–4 are the included ethernet_card bindings and slots 5–13 are the views
 * found by id. setEquipments stores the list, sets the equipments bit and requests a rebind.
 * executeBindings takes and clears the flags under the lock, and when the equipments bit or the
 * full-refresh bit is set it hands one list item to each card. It then runs each card's own
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also pass their calls on to
 * all four cards.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Binds the first four items of an equipment list onto four included ethernet cards. Dirty bits
 * are 0x1 view3, 0x2 view1, 0x4 view4, 0x8 view2, 0x10 equipments and 0x20 full refresh.
 */
public class FragmentMiamiEquipmentBindingImpl extends FragmentMiamiEquipmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 14 must equal the slot count given to mapBindings. The includes hang off slot 0
        // (the root) and fill slots 1 to 4 in the order the layout names them.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"ethernet_card", "ethernet_card", "ethernet_card", "ethernet_card"},
            new int[] {1, 2, 3, 4},
            new int[] {fr.allano.ecm.android.R.layout.ethernet_card,
                fr.allano.ecm.android.R.layout.ethernet_card,
                fr.allano.ecm.android.R.layout.ethernet_card,
                fr.allano.ecm.android.R.layout.ethernet_card});
        // Slot numbers do not follow field order: line1–line4 take 6–9 and device1–device4 take
        // 10–13, and the constructor's casts depend on exactly these indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.allano.ecm.android.R.id.box, 5);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.line1, 6);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.line2, 7);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.line3, 8);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.line4, 9);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.device1, 10);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.device2, 11);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.device3, 12);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.device4, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMiamiEquipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 14-element array indexed by the slot numbers
        // set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMiamiEquipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 gives one observed field per card. onFieldChange numbers them
        // 0 view3, 1 view1, 2 view4 and 3 view2, not in card order.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (fr.allano.ecm.android.databinding.EthernetCardBinding) bindings[1]
            , (fr.allano.ecm.android.databinding.EthernetCardBinding) bindings[2]
            , (fr.allano.ecm.android.databinding.EthernetCardBinding) bindings[3]
            , (fr.allano.ecm.android.databinding.EthernetCardBinding) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. setRootTag then marks the root as
        // owned by this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pushes the current (initially
        // null) list to every card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by 0x20 alone, which the 0x30
                // mask in executeBindings handles the same way as an equipments change.
                mDirtyFlags = 0x20L;
        }
        view1.invalidateAll();
        view2.invalidateAll();
        view3.invalidateAll();
        view4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's own flags. The child checks run outside it and stop
        // at the first card that reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (view1.hasPendingBindings()) {
            return true;
        }
        if (view2.hasPendingBindings()) {
            return true;
        }
        if (view3.hasPendingBindings()) {
            return true;
        }
        if (view4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only variable id accepted here. Any other id returns false and leaves the list
        // unchanged.
        if (7 == variableId) {
            setEquipments((java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        view1.setLifecycleOwner(lifecycleOwner);
        view2.setLifecycleOwner(lifecycleOwner);
        view3.setLifecycleOwner(lifecycleOwner);
        view4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId outside 0–3 falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeView3((fr.allano.ecm.android.databinding.EthernetCardBinding) object, fieldId);
            case 1 :
                return onChangeView1((fr.allano.ecm.android.databinding.EthernetCardBinding) object, fieldId);
            case 2 :
                return onChangeView4((fr.allano.ecm.android.databinding.EthernetCardBinding) object, fieldId);
            case 3 :
                return onChangeView2((fr.allano.ecm.android.databinding.EthernetCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeView1(fr.allano.ecm.android.databinding.EthernetCardBinding View1, int fieldId) {
        // Only fieldId 0 (a change to the whole card object) sets that card's bit and reports a
        // change. Any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeView3(fr.allano.ecm.android.databinding.EthernetCardBinding View3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeView2(fr.allano.ecm.android.databinding.EthernetCardBinding View2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeView4(fr.allano.ecm.android.databinding.EthernetCardBinding View4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEquipments(@Nullable List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> Equipments) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mEquipments = Equipments;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged(7) tells observers of this binding that the equipments property
        // changed, and requestRebind schedules executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under one lock means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> equipments = mEquipments;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipmentsGetValue2 = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipmentsGetValue3 = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipmentsGetValue0 = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipmentsGetValue1 = null;

        // 0x30 is the equipments bit 0x10 OR the refresh bit 0x20. After invalidateAll the flags
        // are 0x20, and 0x20 & 0x30 is non-zero, so the cards are updated. A card-only change such
        // as 0x2 gives 0 and skips this block.
        if ((dirtyFlags & 0x30L) != 0) {



                // A null list leaves all four cards with null. A non-null list with fewer than four
                // items leaves the cards past its end with null.
                // Items after index 3 are ignored.
                if (equipments != null) {
                    // read equipments.get(2)
                    equipmentsGetValue2 = equipments.size() > 2 ? equipments.get(2) : null;
                    // read equipments.get(3)
                    equipmentsGetValue3 = equipments.size() > 3 ? equipments.get(3) : null;
                    // read equipments.get(0)
                    equipmentsGetValue0 = equipments.size() > 0 ? equipments.get(0) : null;
                    // read equipments.get(1)
                    equipmentsGetValue1 = equipments.size() > 1 ? equipments.get(1) : null;
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Card n receives index n-1. For a list [a, b], view1 gets a, view2 gets b, and view3
            // and view4 get null.
            this.view1.setEquipment(equipmentsGetValue0);
            this.view2.setEquipment(equipmentsGetValue1);
            this.view3.setEquipment(equipmentsGetValue2);
            this.view4.setEquipment(equipmentsGetValue3);
        }
        // Runs each card's pending bindings now, inside this pass, whether or not the cards were
        // just given new items.
        executeBindingsOn(view1);
        executeBindingsOn(view2);
        executeBindingsOn(view3);
        executeBindingsOn(view4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): view3
        flag 1 (0x2L): view1
        flag 2 (0x4L): view4
        flag 3 (0x8L): view2
        flag 4 (0x10L): equipments
        flag 5 (0x20L): null
    flag mapping end*/
}
