/*
 * Resolves the views of a dialog layout without binding any data to them. All six children are
 * found by resource id, and the root is cleared of its binding tag. Every binding pass only resets
 * the dirty flags, so callers fill the views themselves through the public fields.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class DialogEcmBindingImpl extends DialogEcmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six children are looked up by id in slots 1 to 6; slot 0 is the root found through
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_header_layout, 1);
        sViewsWithIds.put(R.id.dialog_header, 2);
        sViewsWithIds.put(R.id.dialog_close, 3);
        sViewsWithIds.put(R.id.dialog_positive_button, 4);
        sViewsWithIds.put(R.id.dialog_neutral_button, 5);
        sViewsWithIds.put(R.id.dialog_text, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogEcmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogEcmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so for example dialogClose comes from
        // slot 3 and dialogText from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks a full refresh, even though no binding uses it.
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
        // Nothing is observed, so no field change ever needs a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // The layout has no expressions; clearing the flags is the whole pass and makes
        // hasPendingBindings return false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
