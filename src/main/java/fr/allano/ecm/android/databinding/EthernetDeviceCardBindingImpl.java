/*
 * Fills a device card from one Equipment. Name, port, debit and description go to four TextViews,
 * each sized by isListView. isDevice goes to BindingAdapterUtils.setHidden on the card, and
 * whether the description is non-empty goes to setHidden on the address view. setEquipment and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings takes
 * and clears those bits, reads the Equipment once and writes every view in a single pass.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class EthernetDeviceCardBindingImpl extends EthernetDeviceCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only holder is found by id, into slot 5. Slots 0 to 4 are the tagged views, so
        // mapBindings is sized 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.holder, 5);
    }

    public EthernetDeviceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EthernetDeviceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: card 0, port 1, name 2, address 3, debit 4, holder 5. The arguments are
        // ordered to match the base constructor, not the slots.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the five tagged views. holder is not cleared because it was
        // matched by id.
        this.address.setTag(null);
        this.card.setTag(null);
        this.debit.setTag(null);
        this.name.setTag(null);
        this.port.setTag(null);
        setRootTag(root);
        // The initial flags become 0x2, enough for the first executeBindings to write defaults
        // even without an Equipment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, and the result still passes the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits matter, since it has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 6 is the only variable; a wrong object type under that id makes the cast throw.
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
            // Marks the Equipment bit. Notifying id 6 before requestRebind lets observers see the
            // change even though the views update later.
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
            // Snapshot, then zero, under the lock, so a setEquipment during this pass marks the
            // bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String equipmentDebit = null;
        java.lang.String equipmentName = null;
        java.lang.String equipmentDescription = null;
        float debitGetResourcesGetDimensionEquipmentIsListViewSize12SizeDebitGetResourcesGetDimensionEquipmentIsListViewSize9 = 0f;
        float nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11 = 0f;
        boolean equipmentIsDevice = false;
        float addressGetResourcesGetDimensionEquipmentIsListViewSize13SizeAddressGetResourcesGetDimensionEquipmentIsListViewSize10 = 0f;
        java.lang.String equipmentPort = null;
        float portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13 = 0f;
        boolean equipmentDescriptionEquipmentIs = false;
        boolean equipmentIsListView = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;

        // All reads and size lookups run only when bit 0x1 or 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null equipment skips every getter: texts stay null, isDevice stays false, and
                // isListView stays false so the compact sizes are chosen. StringUtils2.isNotEmpty
                // then receives null.
                if (equipment != null) {
                    // read equipment.debit
                    equipmentDebit = equipment.getDebit();
                    // read equipment.name
                    equipmentName = equipment.getName();
                    // read equipment.isDevice
                    equipmentIsDevice = equipment.isDevice();
                    // read equipment.isListView
                    equipmentIsListView = equipment.isListView();
                    // read equipment.port
                    equipmentPort = equipment.getPort();
                    // read equipment.description
                    equipmentDescription = equipment.getDescription();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(equipmentIsListView) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                                            dirtyFlags |= 0x80L;
                                            dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                                            dirtyFlags |= 0x40L;
                                            dirtyFlags |= 0x100L;
                }
            }


                // read equipment.isListView ? @dimen/size_12Size : @dimen/size_9Size
                debitGetResourcesGetDimensionEquipmentIsListViewSize12SizeDebitGetResourcesGetDimensionEquipmentIsListViewSize9 = equipmentIsListView ? debit.getResources().getDimension(R.dimen.size_12) : debit.getResources().getDimension(R.dimen.size_9);
                // read equipment.isListView ? @dimen/size_14Size : @dimen/size_11Size
                nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11 = equipmentIsListView ? name.getResources().getDimension(R.dimen.size_14) : name.getResources().getDimension(R.dimen.size_11);
                // read equipment.isListView ? @dimen/size_13Size : @dimen/size_10Size
                addressGetResourcesGetDimensionEquipmentIsListViewSize13SizeAddressGetResourcesGetDimensionEquipmentIsListViewSize10 = address.getResources().getDimension(equipmentIsListView ? R.dimen.size_13 : R.dimen.size_10);
                // read equipment.isListView ? @dimen/size_16Size : @dimen/size_13Size
                portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13 = equipmentIsListView ? port.getResources().getDimension(R.dimen.size_16) : port.getResources().getDimension(R.dimen.size_13);

                // read StringUtils2.isNotEmpty(equipment.description)
                equipmentDescriptionEquipmentIs = StringUtils2.isNotEmpty(equipmentDescription);
        }
        // Worked sizes: isListView true picks debit size_12, name size_14, address size_13 and
        // port size_16; false picks size_9, size_11, size_10 and size_13.
        if ((dirtyFlags & 0x3L) != 0) {

            // address displays the description, and two lines below its visibility is driven by
            // StringUtils2.isNotEmpty of that same string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, equipmentDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.address, addressGetResourcesGetDimensionEquipmentIsListViewSize13SizeAddressGetResourcesGetDimensionEquipmentIsListViewSize10);
            // Receives the StringUtils2.isNotEmpty result for the description; setHidden decides
            // what true means for the view.
            BindingAdapterUtils.setHidden(this.address, equipmentDescriptionEquipmentIs);
            // The card's visibility rests on isDevice through setHidden; the texts are written
            // regardless.
            BindingAdapterUtils.setHidden(this.card, equipmentIsDevice);
            // debit may be null, in which case the TextView shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debit, equipmentDebit);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.debit, debitGetResourcesGetDimensionEquipmentIsListViewSize12SizeDebitGetResourcesGetDimensionEquipmentIsListViewSize9);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, equipmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.name, nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.port, equipmentPort);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.port, portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): equipment
        flag 1 (0x2L): null
    flag mapping end*/
}
