/*
 * Binds one DonationsItemAdapter.Item to a row holding a text view and a switch, and the item's id
 * decides the visibility flag each view receives. setItem sets bit 0x1 of mDirtyFlags and
 * invalidateAll sets bit 0x2. Each executeBindings pass clears the flags under the lock, then
 * reads the item's id, enabled, eligible and number values. Both views show the number; the
 * switch's checked state follows enabled, while its enabled state and text color follow
 * eligibility. Nothing inside the item is observed, so edits to it appear only after setItem or
 * invalidateAll.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter;
import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class ItemDonationCardBindingImpl extends ItemDonationCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public ItemDonationCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is the root FrameLayout, slot 1 the switch and slot 2 the info text
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDonationCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.Switch) bindings[1]
        );
        this.info.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.number.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which fills the views from the item or, while no item is set,
        // from the null defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (item 11); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setItem((DonationsItemAdapter.Item) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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
    public void setItem(@Nullable DonationsItemAdapter.Item Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        // Taking and zeroing the flags under one lock lets a setItem that arrives during the
        // update set a new bit and cause another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemId = null;
        java.lang.String itemNumber = null;
        boolean itemIdEmpty = false;
        boolean itemIdNotEmpty = false;
        int colorItemIseEligibleToTertiaryOrTrilogyB150 = 0;
        boolean itemEnabled = false;
        boolean itemIseEligible = false;
        fr.allano.ecm.android.ecm.modules.gigasdonations.adapter.DonationsItemAdapter.Item Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


            // For a null item the defaults hold: both texts are null and the switch is unchecked
            // and disabled. Its color comes from trilogy_b_1_50, and the null id is still passed
            // to both StringUtils2 checks.
            if (Item != null) {
                // read item.id
                itemId = Item.getId();
                // read item.enabled
                itemEnabled = Item.getEnabled();
                // read item.iseEligible
                itemIseEligible = Item.isEligible();
                // read item.number
                itemNumber = Item.getNumber();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIseEligible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read StringUtils2.isNotEmpty(itemId)
            itemIdNotEmpty = StringUtils2.isNotEmpty(itemId);
            // read StringUtils2.isEmpty(itemId)
            itemIdEmpty = StringUtils2.isEmpty(itemId);


            // read item.iseEligible ? @color/tertiary : @color/trilogy_b_1_50
            colorItemIseEligibleToTertiaryOrTrilogyB150 = ((itemIseEligible) ? (getColorFromResource(number, R.color.tertiary)) : (getColorFromResource(number, R.color.trilogy_b_1_50)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.info, itemNumber);
            // The info text shows for the row without an id, the switch for a line (with an id).
            BindingAdapterUtils.setHidden(this.info, itemIdEmpty);
            // Checked follows enabled, but whether the switch can be toggled follows eligibility
            // on the next line. For example, an enabled but ineligible item shows a checked,
            // disabled switch.
            CompoundButtonBindingAdapter.setChecked(this.number, itemEnabled);
            this.number.setEnabled(itemIseEligible);
            TextViewBindingAdapter.setText(this.number, itemNumber);
            // Resolved earlier against the switch's context: an eligible item gets tertiary and an
            // ineligible one trilogy_b_1_50, in step with setEnabled above.
            this.number.setTextColor(colorItemIseEligibleToTertiaryOrTrilogyB150);
            // The switch receives the isNotEmpty result for the id, while the info view receives
            // the isEmpty result, so the two views are driven by opposite checks of the same id.
            BindingAdapterUtils.setHidden(this.number, itemIdNotEmpty);
        }
    }

}
