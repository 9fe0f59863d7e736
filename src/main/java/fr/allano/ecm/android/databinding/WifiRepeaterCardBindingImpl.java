/*
 * Binds an Equipment onto an expandable repeater card: name, description, speed label, signal icon
 * and a nested list of child equipments. A plus/minus icon and the text colours follow the
 * equipment's isExpanded observable. Three dirty bits drive updates: 0x1 when isExpanded changes,
 * 0x2 on setEquipment, and 0x4 on invalidateAll. executeBindings clears them under the lock and
 * recomputes only the groups they touch: expansion-dependent colours and icons for any bit, the
 * other properties for 0x2 or 0x4, and the click listener only for 0x4. Tapping the card calls
 * expand() on the current equipment.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;

public class WifiRepeaterCardBindingImpl extends WifiRepeaterCardBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.progress fills slot 9, which becomes the holder image passed to the base class.
        sViewsWithIds.put(R.id.progress, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback75;

    public WifiRepeaterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 the LinearLayout root, 1 card, 2 strength, 3 name, 4 address, 5 debit, 6
        // plus, 7 a FrameLayout, 8 repeaterItems, 9 holder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WifiRepeaterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for equipment.isExpanded, which
        // updateRegistration fills during binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.address.setTag(null);
        this.card.setTag(null);
        this.debit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.name.setTag(null);
        this.plus.setTag(null);
        this.repeaterItems.setTag(null);
        this.strength.setTag(null);
        setRootTag(root);
        // listeners
        mCallback75 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listener, so only a full
                // invalidation does that.
                mDirtyFlags = 0x4L;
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
        // 6 is the equipment variable id, the same id passed to notifyPropertyChanged. Other ids
        // return false.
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
            // Bit 0x2 falls inside both the 0x6 and 0x7 masks, so a new equipment refreshes every
            // view but leaves the click listener alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observable this binding registers, and it always holds
                // equipment.isExpanded.
                return onChangeEquipmentIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEquipmentIsExpanded(androidx.databinding.ObservableBoolean EquipmentIsExpanded, int fieldId) {
        // ObservableBoolean.set notifies through notifyChange with field id 0. That is how an
        // expand or collapse marks bit 0x1; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step lets a change made during binding set new
            // bits and schedule another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // equipment.isExpanded
        androidx.databinding.ObservableBoolean EquipmentIsExpanded = null;
        // equipment
        Equipment Equipment = mEquipment;
        // equipment.isExpanded ? R.drawable.ic_ico_circle_less_bleu : R.drawable.ic_ico_circle_plus_black
        android.graphics.drawable.Drawable EquipmentIsExpandedDrawableIcCircleLessBlueDrawableIcCirclePlusBlack = null;
        // equipment.hasEquipments
        boolean EquipmentHasEquipments = false;
        // !equipment.hasEquipments
        boolean EquipmentHasNoEquipments = false;
        // equipment.description
        java.lang.String EquipmentDescription = null;
        // StringUtils2.isEmpty(equipment.description)
        boolean isEquipmentDescription = false;
        // equipment.isExpanded
        boolean EquipmentIsExpanded1 = false;
        // equipment.debit
        java.lang.String EquipmentDebit = null;
        // equipment.is5GHz
        boolean EquipmentIs5GHz = false;
        // equipment.equipments
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> EquipmentEquipments = null;
        // equipment.name
        java.lang.String EquipmentName = null;
        // equipment.strength
        int EquipmentStrength = 0;
        // equipment.isExpanded ? R.color.b_13 : R.color.w_8 (address)
        int EquipmentIsExpandedColorB13ColorW8 = 0;
        // equipment.isExpanded ? R.color.b_13 : R.color.w_8 (name)
        int equipmentIsExpandedColorBColorWColor = 0;
        // equipment.is5GHz ? R.color.g_11 : R.color.b_13
        int EquipmentIs5GHzColorGColorBColor = 0;
        // equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz
        android.graphics.drawable.Drawable viewContextGetDrawableBackgroundDebit5ghz = null;
        // equipment.isRepeater
        boolean EquipmentIsRepeater = false;

        // 0x7 matches any change. When only 0x1 is set, the 0x6 reads below are skipped, so text,
        // child list and listener stay untouched while colours and icons refresh.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Equipment != null) {
                    // read equipment.isExpanded
                    EquipmentIsExpanded = Equipment.isExpanded;
                }
                // This points slot 0 at the current equipment's isExpanded. After setEquipment,
                // changes to the old object stop causing rebinds and changes to the new one start.
                updateRegistration(0, EquipmentIsExpanded);

                // With no equipment or no observable, isExpanded stays false, so the collapsed w_8
                // colours and the plus icon are used.
                if (EquipmentIsExpanded != null) {
                    // read equipment.isExpanded
                    EquipmentIsExpanded1 = EquipmentIsExpanded.get();
                }
            // These bits change only the local copy and record the branch taken: 0x10, 0x40 and
            // 0x400 for expanded, 0x8, 0x20 and 0x200 for collapsed.
            if((dirtyFlags & 0x7L) != 0) {
                if(EquipmentIsExpanded1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
                // Address and name each resolve b_13 when expanded and w_8 when collapsed, each
                // against its own view's context.
                if(EquipmentIsExpanded1) {
                    // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
                    EquipmentIsExpandedColorB13ColorW8 = getColorFromResource(this.address, R.color.b_13);
                }
                else {
                    // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
                    EquipmentIsExpandedColorB13ColorW8 = getColorFromResource(this.address, R.color.w_8);
                }
                if(EquipmentIsExpanded1) {
                    // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
                    equipmentIsExpandedColorBColorWColor = getColorFromResource(this.name, R.color.b_13);
                }
                else {
                    // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
                    equipmentIsExpandedColorBColorWColor = getColorFromResource(this.name, R.color.w_8);
                }
                // read equipment.isExpanded ? R.drawable.ic_ico_circle_less_bleu : R.drawable.ic_ico_circle_plus_black
                EquipmentIsExpandedDrawableIcCircleLessBlueDrawableIcCirclePlusBlack = AppCompatResources.getDrawable(this.plus.getContext(), EquipmentIsExpanded1 ? R.drawable.ic_ico_circle_less_bleu : R.drawable.ic_ico_circle_plus_black);
            // Only a new equipment or a full invalidation rereads these properties. Their results
            // are written only in the 0x6 apply block, so the two always change together.
            if((dirtyFlags & 0x6L) != 0) {
                    if (Equipment != null) {
                        // read equipment.hasEquipments
                        EquipmentHasEquipments = Equipment.hasEquipments();
                        // read equipment.debit
                        EquipmentDebit = Equipment.getDebit();
                        // read equipment.isRepeater
                        EquipmentIsRepeater = Equipment.isRepeater();
                        // read equipment.is5GHz
                        EquipmentIs5GHz = Equipment.is5GHz();
                        // read equipment.equipments
                        EquipmentEquipments = Equipment.getEquipments();
                        // read equipment.name
                        EquipmentName = Equipment.getName();
                        // read equipment.strength
                        EquipmentStrength = Equipment.getStrength();
                        // read equipment.description
                        EquipmentDescription = Equipment.getDescription();
                    }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(EquipmentIs5GHz) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read !equipment.hasEquipments
                    EquipmentHasNoEquipments = !EquipmentHasEquipments;
                    // read equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz
                    viewContextGetDrawableBackgroundDebit5ghz = AppCompatResources.getDrawable(this.debit.getContext(), EquipmentIs5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz);
                    // read (equipment.is5GHz ? R.color.g_11 : R.color.b_13)
                    EquipmentIs5GHzColorGColorBColor = getColorFromResource(this.debit, EquipmentIs5GHz ? R.color.g_11 : R.color.b_13);
                    // read StringUtils2.isEmpty(equipment.description)
                    isEquipmentDescription = StringUtils2.isEmpty(EquipmentDescription);
            }
        }
        // This applies everything that does not depend on expansion. A null equipment sends null
        // texts, a null child list, strength 0 and false flags.
        if ((dirtyFlags & 0x6L) != 0) {

            // read equipment != null ? equipment.description : null
            TextViewBindingAdapter.setText(this.address, EquipmentDescription);
            // read StringUtils2.isEmpty(equipment != null ? equipment.description : null)
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.address, isEquipmentDescription);
            // read equipment != null ? equipment.debit : null
            TextViewBindingAdapter.setText(this.debit, EquipmentDebit);
            // read equipment != null ? equipment.isRepeater : false
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.card, EquipmentIsRepeater);
            // read equipment != null ? equipment.hasEquipments : false
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView7, EquipmentHasEquipments);
            // read !equipment.hasEquipments
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setVisibility(this.debit, EquipmentHasNoEquipments);
            // read viewContext.getDrawable(equipment.is5GHz ? R.drawable.background_debit5ghz : R.drawable.background_debit24ghz)
            ViewBindingAdapter.setBackground(this.debit, viewContextGetDrawableBackgroundDebit5ghz);
            // read (equipment.is5GHz ? R.color.g_11 : R.color.b_13)
            this.debit.setTextColor(EquipmentIs5GHzColorGColorBColor);
            // read equipment != null ? equipment.name : null
            TextViewBindingAdapter.setText(this.name, EquipmentName);
            // read equipment != null ? equipment.hasEquipments : false
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setVisibility(this.plus, EquipmentHasEquipments);
            // read equipment != null ? equipment.equipments : null
            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setEquipments(this.repeaterItems, EquipmentEquipments);
            // read equipment != null ? equipment.strength : 0
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.strength, EquipmentStrength);
        }
        // Runs on any bit, so a bare isExpanded notification (0x1) refreshes both text colours,
        // the plus/minus icon and the list's hidden flag.
        if ((dirtyFlags & 0x7L) != 0) {

            // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
            this.address.setTextColor(EquipmentIsExpandedColorB13ColorW8);
            // read (equipment.isExpanded ? R.color.b_13 : R.color.w_8)
            this.name.setTextColor(equipmentIsExpandedColorBColorWColor);
            // read equipment.isExpanded ? R.drawable.ic_ico_circle_less_bleu : R.drawable.ic_ico_circle_plus_black
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.plus, EquipmentIsExpandedDrawableIcCircleLessBlueDrawableIcCirclePlusBlack);
            // The child list takes isExpanded itself as its hidden flag, so the list follows every
            // expand or collapse notification.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.repeaterItems, EquipmentIsExpanded1);
        }
        // The listener never depends on the equipment, so it is set once per full invalidation
        // rather than on every change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.card.setOnClickListener(mCallback75);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // equipment != null
        boolean EquipmentJavaLangObjectNull = false;
        // equipment
        Equipment Equipment = mEquipment;



        // mEquipment is read once into a local, so the null check and the expand call act on the
        // same object. sourceId is not read because this binding has only one callback.
        EquipmentJavaLangObjectNull = (Equipment) != (null);
        if (EquipmentJavaLangObjectNull) {


            // If expand() changes the registered isExpanded observable, onFieldChange sets bit 0x1
            // and the expansion-dependent views rebind.
            Equipment.expand();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
