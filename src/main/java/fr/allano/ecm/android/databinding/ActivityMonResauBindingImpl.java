/*
 * Binds a layout with a constraint-layout root, a button, an image and two text views to fixed
 * wording keys. Building the binding maps the view tree into a five-slot array, passes the button,
 * image and title to the superclass, and then marks the binding dirty so a rebind is scheduled. On
 * that rebind, executeBindings takes and clears the dirty flags under the lock. When the single
 * constant flag is set, it sends three wording keys through BindingAdapterUtils.setWording.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMonResauBindingImpl extends ActivityMonResauBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 has an id but no binding tag, so mapBindings locates it through this id-to-slot
        // table; it ends up as the image view given to the superclass.
        sViewsWithIds.put(2131362634, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityMonResauBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the length of the bindings array; the private constructor reads slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMonResauBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Each captured view has its binding tag cleared once it is stored in a field.
        this.btnPaticiper.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This runs last so that the first executeBindings sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change from outside can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means an invalidateAll that arrives during the
            // bind sets flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the first bind or a later invalidateAll reaches this branch, because nothing
            // else sets 0x1.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.btnPaticiper, "mon_reseau_btn_accueil");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView2, "mon_reseau_subtitle_accueil");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "mon_reseau_title_accueil");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
