/*
 * Renders one equipment value into the decoder card. setEquipment stores the value, sets bit 0x1
 * and queues a rebind. executeBindings then reads the name, description, debit, channel, decoder
 * flag, 5 GHz flag and repeater connection. The two flags choose the debit badge's background and
 * text color and the card's background color, and the decoder flag goes to setHidden for the card.
 * Nothing inside the equipment is observed, so changes to the same object show only after
 * setEquipment or invalidateAll is called again.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class WifiDecoderCardBindingImpl extends WifiDecoderCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // holder and tv have ids but no expressions, so they take slots 5 and 6 after the five
        // bound views in slots 0 to 4; that gives mapBindings its count of 7.
        sViewsWithIds.put(R.id.holder, 5);
        sViewsWithIds.put(R.id.tv, 6);
    }
    // 0x1: equipment, 0x2: initial binding, higher bits: resolved ternary branches
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WifiDecoderCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WifiDecoderCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // Only the five views with expressions have their tags cleared; holder and tv keep theirs.
        this.address.setTag(null);
        this.card.setTag(null);
        this.channel.setTag(null);
        this.debit.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String equipmentDebit = null;
        java.lang.String equipmentDescription = null;
        boolean equipmentConnectedToRepeaterBoolTrueIntOneIntZero = false;
        boolean equipmentBoolN5ghz1 = false;
        boolean equipmentDecoderBoolDefaultFalse = false;
        android.graphics.drawable.Drawable equipmentIntBackgroundDrawableBackgroundDebit5ghzDrawableBackgroundDebit24ghz = null;
        java.lang.String equipmentName = null;
        int equipmentIntTextColorColorG11ColorB13 = 0;
        int equipmentIntCardBackgroundColorColorG22ColorW1 = 0;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV.BboxIptv equipmentChannel = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;

        // With a null equipment every read is skipped. The texts and channel stay null and all
        // three flags stay false, which picks the 2.4 GHz background, b_13 text, the w_1 card
        // color and setHidden with false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (equipment != null) {
                    // read equipment.debit
                    equipmentDebit = equipment.getDebit();
                    // read equipment.5ghz
                    equipmentBoolN5ghz1 = equipment.is5GHz();
                    // read equipment.isConnectedToRepeater()
                    equipmentConnectedToRepeaterBoolTrueIntOneIntZero = equipment.isConnectedToRepeater();
                    // read equipment.description
                    equipmentDescription = equipment.getDescription();
                    // read equipment.channel
                    equipmentChannel = equipment.getChannel();
                    // read equipment.decoder
                    equipmentDecoderBoolDefaultFalse = equipment.isDecoder();
                    // read equipment.name
                    equipmentName = equipment.getName();
                }


                // Records the 5 GHz branch on the local flags: 0x20 and 0x80 when true, 0x10 and
                // 0x40 when false. For example, a 5 GHz equipment arriving through setEquipment
                // turns 0x1 into 0xA1.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (equipmentBoolN5ghz1) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                // Records the repeater branch the same way: 0x8 when connected, 0x4 otherwise.
                // Continuing the example, a connected 5 GHz equipment gives 0xA9.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (equipmentConnectedToRepeaterBoolTrueIntOneIntZero) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }

        // Each resource is resolved against its target view's context: the debit badge drawable
        // through AppCompatResources, and both colors through getColorFromResource.
        if ((dirtyFlags & 0x3L) != 0) {

                    // 5 GHz ? background_debit5ghz : background_debit24ghz
                    equipmentIntBackgroundDrawableBackgroundDebit5ghzDrawableBackgroundDebit24ghz = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.debit.getContext(), equipmentBoolN5ghz1 ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz);
                    // 5 GHz ? g_11 : b_13
                    equipmentIntTextColorColorG11ColorB13 = androidx.databinding.ViewDataBinding.getColorFromResource(debit, equipmentBoolN5ghz1 ? R.color.g_11 : R.color.b_13);
                    // connected to repeater ? g_22 : w_1
                    equipmentIntCardBackgroundColorColorG22ColorW1 = androidx.databinding.ViewDataBinding.getColorFromResource(card, equipmentConnectedToRepeaterBoolTrueIntOneIntZero ? R.color.g_22 : R.color.w_1);
        }
        // Every view is written on any dirty bit, so a new equipment fully replaces what the
        // previous one showed, including null texts.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, equipmentDescription);
            this.card.setCardBackgroundColor(equipmentIntCardBackgroundColorColorG22ColorW1);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.card, equipmentDecoderBoolDefaultFalse);
            // The channel object, possibly null, is passed to setChannel together with the channel
            // image.
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setChannel(this.channel, equipmentChannel);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.debit, equipmentIntBackgroundDrawableBackgroundDebit5ghzDrawableBackgroundDebit24ghz);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debit, equipmentDebit);
            this.debit.setTextColor(equipmentIntTextColorColorG11ColorB13);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, equipmentName);
        }
    }

}
