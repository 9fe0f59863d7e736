/*
 * Holds the views of the activity journal row with no bound data. The four child views are found
 * by id through sViewsWithIds, and the binding keeps only its dirty flag so that the framework's
 * pending-bind checks work. invalidateAll sets bit 0x1 and asks for a rebind, and executeBindings
 * only clears the flag again.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.ecm.android.R;

public class ItemJournalActiviteBindingImpl extends ItemJournalActiviteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each child view id to its slot in the array filled by mapBindings; slot 0 is left
        // for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_journal_activite_icon, 1);
        sViewsWithIds.put(R.id.item_journal_activite_title, 2);
        sViewsWithIds.put(R.id.item_journal_activite_tel, 3);
        sViewsWithIds.put(R.id.item_journal_activite_desc, 4);
    }

    // variables
    private long mDirtyFlags = -1L;

    public ItemJournalActiviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemJournalActiviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Only the root's tag is reset, since the child views are found by their ids rather than
        // by a binding tag.
        this.itemJournalActiviteLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flag is what makes hasPendingBindings
        // return false after the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
