/*
 * Binds a layout whose only work is text: on each full binding pass it hands the button, the title
 * and a second text view fixed string arguments through BindingAdapterUtils.setWording. With no
 * variable and no listener, bit 0x1 is the only flag; it is set by invalidateAll and by the
 * all-ones start value, so later passes do nothing until the next full invalidation.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEndTestResauBindingImpl extends ActivityEndTestResauBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id (slot 4); the button, the title and the second text view
        // come from tags in slots 1 to 3.
        sViewsWithIds.put(2131362634, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * No public field exists for this text view, yet it still receives a wording, so the subclass
     * keeps its own reference.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityEndTestResauBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEndTestResauBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as button 3, image 4 and title 1; slot 2 is the private text view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Every tagged view has its tag cleared after mapping; the image, found by id, is left as
        // it is.
        this.btnPaticiper.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Taking the all-ones initial value, the first pass always has bit 0x1 set and applies the
        // three wordings.
        if ((dirtyFlags & 0x1L) != 0) {

            // Each literal is passed to BindingAdapterUtils.setWording unchanged, together with
            // its view.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.btnPaticiper, "mon_reseau_btn_end_test");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView2, "mon_reseau_subtitle_end_test");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "mon_reseau_title_end_test");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
