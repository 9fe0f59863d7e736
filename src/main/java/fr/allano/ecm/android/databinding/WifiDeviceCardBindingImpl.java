/*
 * Binds one Equipment onto a Wi-Fi device card by pushing its name, description, speed label,
 * signal icon and colours into five views. setEquipment stores the object and raises dirty bit
 * 0x1, and invalidateAll sets bit 0x2; both request a rebind. executeBindings later takes and
 * clears the bits under the lock. If either bit is set, it reads every property once and applies
 * them all. The card tracks no observable fields, so only these two entry points cause an update.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public class WifiDeviceCardBindingImpl extends WifiDeviceCardBinding  {

    /**
     * There are no included layouts. sViewsWithIds maps R.id.progress to slot 5, so mapBindings
     * fills that slot from a view that has an id but no binding expression.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 5);
    }

    public WifiDeviceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into six slots: 0 card (the root), 1 strength, 2
        // name, 3 address, 4 debit, 5 the progress image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WifiDeviceCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is tracked. The casts must follow the
        // slot order that mapBindings fills, or the wrong view lands in each field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags removes the markers mapBindings used to find these views. setRootTag
        // then links the root view back to this binding.
        this.address.setTag(null);
        this.card.setTag(null);
        this.debit.setTag(null);
        this.name.setTag(null);
        this.strength.setTag(null);
        setRootTag(root);
        // This makes the first executeBindings fill every view, even if setEquipment is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not OR'd. 0x2 alone means refresh everything, and
                // executeBindings treats it like an equipment change through the 0x3 mask.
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
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the id this binding uses for the equipment variable, the same id passed to
        // notifyPropertyChanged. Any other id returns false, so the caller knows the value was not
        // taken.
        if (6 == variableId) {
            setEquipment((Equipment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEquipment(Equipment Equipment) {
        this.mEquipment = Equipment;
        synchronized(this) {
            // Only the dirty bit is guarded by the lock. Because executeBindings clears the bits
            // before it reads mEquipment, a set made during a pass either is seen now or raises a
            // new bit for another pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no fields are observed, so this always reports that no
        // rebind is needed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A change that arrives while
            // binding runs then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // equipment
        Equipment Equipment = mEquipment;
        // equipment.getDescription()
        java.lang.String EquipmentDescription = null;
        // StringUtils2.isEmpty(equipment.getDescription())
        boolean isEquipmentDescription = false;
        // equipment.is5GHz
        boolean EquipmentIs5GHz = false;
        // equipment.getDebit()
        java.lang.String EquipmentGetDebit = null;
        // equipment.isConnectedToRepeater
        boolean EquipmentIsConnectedToRepeater = false;
        // equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz
        android.graphics.drawable.Drawable viewContextGetDrawableBackgroundDebit5ghz = null;
        // equipment.getName()
        java.lang.String EquipmentGetName = null;
        // equipment.isDevice
        boolean EquipmentIsDevice = false;
        // equipment.strength
        int EquipmentStrength = 0;
        // equipment.is5GHz ? R.color.g_11 : R.color.b_13
        int EquipmentIs5GHzColorG11ColorB13 = 0;
        // equipment.isConnectedToRepeater ? R.color.g_22 : R.color.w_1
        int EquipmentIsConnectedToRepeaterColorG22ColorW1 = 0;

        // 0x3 covers both an equipment change and a full invalidation. With a null equipment every
        // value below keeps its default: is5GHz false picks the 2.4 GHz background and colour
        // b_13, not connected picks w_1 for the card, and strength 0 goes to setImageResource.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Equipment != null) {
                    // read equipment.getDescription()
                    EquipmentDescription = Equipment.getDescription();
                    // read equipment.is5GHz
                    EquipmentIs5GHz = Equipment.is5GHz();
                    // read equipment.getDebit()
                    EquipmentGetDebit = Equipment.getDebit();
                    // read equipment.isConnectedToRepeater
                    EquipmentIsConnectedToRepeater = Equipment.isConnectedToRepeater();
                    // read equipment.getName()
                    EquipmentGetName = Equipment.getName();
                    // read equipment.isDevice
                    EquipmentIsDevice = Equipment.isDevice();
                    // read equipment.strength
                    EquipmentStrength = Equipment.getStrength();
                }
            // These bits change only the local copy and note which side of each choice was taken:
            // 0x20 and 0x80 for 5 GHz, 0x10 and 0x40 otherwise, and 0x8 or 0x4 for the repeater
            // colour.
            if((dirtyFlags & 0x3L) != 0) {
                if(EquipmentIs5GHz) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(EquipmentIsConnectedToRepeater) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read StringUtils2.isEmpty(equipment.getDescription())
                isEquipmentDescription = StringUtils2.isEmpty(EquipmentDescription);
                // read equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz
                viewContextGetDrawableBackgroundDebit5ghz = AppCompatResources.getDrawable(this.debit.getContext(), EquipmentIs5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz);
                    // read (equipment.is5GHz ? R.color.g_11 : R.color.b_13)
                    EquipmentIs5GHzColorG11ColorB13 = getColorFromResource(this.debit, EquipmentIs5GHz ? R.color.g_11 : R.color.b_13);
                // read (equipment.isConnectedToRepeater ? R.color.g_22 : R.color.w_1)
                EquipmentIsConnectedToRepeaterColorG22ColorW1 = getColorFromResource(this.card, EquipmentIsConnectedToRepeater ? R.color.g_22 : R.color.w_1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // read equipment.getDescription()
            TextViewBindingAdapter.setText(this.address, EquipmentDescription);
            // read StringUtils2.isEmpty(equipment.getDescription())
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.address, isEquipmentDescription);
            // read (equipment.isConnectedToRepeater ? R.color.g_22 : R.color.w_1)
            this.card.setCardBackgroundColor(EquipmentIsConnectedToRepeaterColorG22ColorW1);
            // read equipment.isDevice
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.card, EquipmentIsDevice);
            // read equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz
            ViewBindingAdapter.setBackground(this.debit, viewContextGetDrawableBackgroundDebit5ghz);
            // read equipment.getDebit()
            TextViewBindingAdapter.setText(this.debit, EquipmentGetDebit);
            // read (equipment.is5GHz ? R.color.g_11 : R.color.b_13)
            this.debit.setTextColor(EquipmentIs5GHzColorG11ColorB13);
            // read equipment.getName()
            TextViewBindingAdapter.setText(this.name, EquipmentGetName);
            // read equipment.strength
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.strength, EquipmentStrength);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
