/*
 * Fills a decoder card from one Equipment: name, port and description go to three TextViews, the
 * channel goes to BboxBindingAdapter.setChannel, and isDecoder goes to
 * BindingAdapterUtils.setHidden on the card. isListView selects between two dimension resources
 * for each TextView, using the larger-numbered set for the list view. setEquipment and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears the bits under the lock, reads the Equipment once and applies all values in one pass.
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

public class EthernetDecoderCardBindingImpl extends EthernetDecoderCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // holder and tv are located by id into slots 5 and 6, while slots 0 to 4 are the tagged
        // views. The array size 7 in the constructor covers both groups.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.holder, 5);
        sViewsWithIds.put(R.id.tv, 6);
    }

    public EthernetDecoderCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EthernetDecoderCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow field order: card 0, channel 1, status 2, port 3, name 4,
        // holder 5, tv 6.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tags that mapBindings matched on. holder and tv were matched by id, so they
        // are not cleared.
        this.card.setTag(null);
        this.channel.setTag(null);
        this.name.setTag(null);
        this.port.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // 0x2 makes the first pass run even if setEquipment is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits. 0x2 alone passes the 0x3 test, so the next pass
                // rebinds every view.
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
            // Accepts only id 6. Other ids return false, so a caller can tell the variable was not
            // set here.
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
            // Bit 0x1 marks the Equipment as changed. notifyPropertyChanged(6) informs listeners
            // of the bindable property before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock; a change arriving during the pass sets new bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when equipment is null: null texts, false flags, and sizes of 0f
        // until they are computed below.
        boolean equipmentIsListView = false;
        float nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11 = 0f;
        boolean equipmentIsDecoder = false;
        java.lang.String equipmentName = null;
        java.lang.String equipmentPort = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV.BboxIptv equipmentChannel = null;
        java.lang.String equipmentDescription = null;
        float statusGetResourcesGetDimensionEquipmentIsListViewSize13SizeStatusGetResourcesGetDimensionEquipmentIsListViewSize10 = 0f;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment equipment = mEquipment;
        float portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13 = 0f;

        // Values are derived only when bit 0x1 or 0x2 is set; otherwise the views keep what the
        // previous pass wrote.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null equipment every read is skipped, so the texts become null, setHidden
                // gets false, and the sizes below take the isListView false branch.
                if (equipment != null) {
                    // read equipment.isListView
                    equipmentIsListView = equipment.isListView();
                    // read equipment.isDecoder
                    equipmentIsDecoder = equipment.isDecoder();
                    // read equipment.name
                    equipmentName = equipment.getName();
                    // read equipment.channel
                    equipmentChannel = equipment.getChannel();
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
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                                            dirtyFlags |= 0x40L;
                }
            }


                // read equipment.isListView ? @dimen/size_14Size : @dimen/size_11Size
                nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11 = equipmentIsListView ? name.getResources().getDimension(R.dimen.size_14) : name.getResources().getDimension(R.dimen.size_11);
                // read equipment.isListView ? @dimen/size_13Size : @dimen/size_10Size
                statusGetResourcesGetDimensionEquipmentIsListViewSize13SizeStatusGetResourcesGetDimensionEquipmentIsListViewSize10 = status.getResources().getDimension(equipmentIsListView ? R.dimen.size_13 : R.dimen.size_10);
                // read equipment.isListView ? @dimen/size_16Size : @dimen/size_13Size
                portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13 = equipmentIsListView ? port.getResources().getDimension(R.dimen.size_16) : port.getResources().getDimension(R.dimen.size_13);
        }
        // Same mask as above, so values are applied only when they were just computed. For
        // example, isListView true gives name size_14, port size_16 and status size_13, while
        // false gives size_11, size_13 and size_10.
        if ((dirtyFlags & 0x3L) != 0) {

            // The card's visibility rests on isDecoder as handled by setHidden; the other views
            // are filled either way.
            BindingAdapterUtils.setHidden(this.card, equipmentIsDecoder);
            // channel is null when equipment is null or has no channel; handling that case is left
            // to setChannel.
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setChannel(this.channel, equipmentChannel);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, and
            // setTextSize applies the pixel value returned by getDimension.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, equipmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.name, nameGetResourcesGetDimensionEquipmentIsListViewSize14SizeNameGetResourcesGetDimensionEquipmentIsListViewSize11);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.port, equipmentPort);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.port, portGetResourcesGetDimensionEquipmentIsListViewSize16SizePortGetResourcesGetDimensionEquipmentIsListViewSize13);
            // status shows the description, not a separate status value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, equipmentDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.status, statusGetResourcesGetDimensionEquipmentIsListViewSize13SizeStatusGetResourcesGetDimensionEquipmentIsListViewSize10);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): equipment
        flag 1 (0x2L): null
    flag mapping end*/
}
