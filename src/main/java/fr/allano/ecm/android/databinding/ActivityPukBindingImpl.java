/*
 * Fills three TextViews of the PUK screen with fixed wording keys through
 * BindingAdapterUtils.setWording. No variable or observable is involved. invalidateAll sets a
 * single bit, and executeBindings applies the three keys only when it took that bit, so they are
 * written once per invalidation.
 */
package fr.allano.ecm.android.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.utils.BindingAdapterUtils;

public class ActivityPukBindingImpl extends ActivityPukBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362905, 4);
        sViewsWithIds.put(2131363692, 5);
    }
    // views
    private final RelativeLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;

    public ActivityPukBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0, three tagged TextViews at 1 to 3, and the ids for lnearHead
        // and txtPuk at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPukBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0: nothing is watched, so onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // titreAssistancePuk has a binding expression, so its tag is cleared like those of the
        // private views.
        this.titreAssistancePuk.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor also calls this, which replaces the all-ones initial value, so
                // the first executeBindings writes the keys.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** The layout declares no variable: every id is accepted and changes nothing. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
        // Without this bit, for example on a rebind that follows no invalidation, the keys are not
        // written again.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapterUtils.setWording(this.mboundView2, "assistance_puk_description");

            BindingAdapterUtils.setWording(this.mboundView3, "assitance_puk_avertissement");

            BindingAdapterUtils.setWording(this.titreAssistancePuk, "assistance_puk_titre");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
