/*
 * Binds the line-widget screen: a label whose wording is written by executeBindings, and a list
 * located by id. Nothing is observed. The label is written only when bit 0x2, set by
 * invalidateAll, is pending.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.widget.viewmodel.WidgetLigneViewModel;

public class ActivityWidgetLigneBindingImpl extends ActivityWidgetLigneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Only the list is found by id, into slot 2, while slots 0 and 1 hold
        // the root layout and the label cast in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_mes_lignes, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // isDirty flag values
    private long mDirtyFlags = -1L;

    public ActivityWidgetLigneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: root, label and list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWidgetLigneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Mapping tags are cleared once the views are located.
        this.mboundView0.setTag(null);
        this.txtLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x2 is the only bit executeBindings tests.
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
            // Only id 27 is accepted; other ids return false.
            if (27 == variableId) {
                setViewModel((WidgetLigneViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WidgetLigneViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock keeps an invalidateAll that arrives during a pass
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The constructor's invalidateAll turns the initial -1 into 0x2, so the wording is applied
        // on the first pass and again after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.txtLabel, "widget_parametre_ligne");
        }
    }
}
