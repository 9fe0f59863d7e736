/*
 * Binds a layout that declares no variables: it finds fourteen views and passes thirteen of them
 * to the superclass fields. The constructor maps the views through sViewsWithIds, tags the root
 * with this binding and sets one dirty bit. executeBindings then only clears that bit, so a rebind
 * changes no view. Dirty state is read and written under the instance lock, so hasPendingBindings
 * sees a consistent value.
 */
package fr.allano.ecm.android.databinding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityNewSearchBindingImpl extends ActivityNewSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids from the layout and values are slots in the array that mapBindings
        // returns, so an id put at 4 reaches the superclass as bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363313, 1);
        sViewsWithIds.put(2131363325, 2);
        sViewsWithIds.put(2131363323, 3);
        sViewsWithIds.put(2131362814, 4);
        sViewsWithIds.put(2131363484, 5);
        sViewsWithIds.put(2131363097, 6);
        sViewsWithIds.put(2131362873, 7);
        sViewsWithIds.put(2131362900, 8);
        sViewsWithIds.put(2131362899, 9);
        sViewsWithIds.put(2131362901, 10);
        sViewsWithIds.put(2131362898, 11);
        sViewsWithIds.put(2131362820, 12);
        sViewsWithIds.put(2131362631, 13);
    }
    // views
    private final RelativeLayout mboundView0;

    public ActivityNewSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root at 0 and the thirteen ids above at 1 to 13. sIncludes is null
        // because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityNewSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[10]
            , (NestedScrollView) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[3]
            , (EditText) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run before this part of the constructor, so this call replaces the
        // all-ones initial flags with the single bit below.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is watched. It only makes hasPendingBindings
                // report true until the next executeBindings.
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
        synchronized(this) {
            // Nothing is bound, so running the bindings just resets the flags, and the binding
            // counts as clean afterwards.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
