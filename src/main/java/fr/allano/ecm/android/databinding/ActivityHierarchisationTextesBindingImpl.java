package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class ActivityHierarchisationTextesBindingImpl extends ActivityHierarchisationTextesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_tooltip, 1);
        sViewsWithIds.put(R.id.button_radio0, 2);
        sViewsWithIds.put(R.id.button_radio1, 3);
        sViewsWithIds.put(R.id.button_radio10, 4);
        sViewsWithIds.put(R.id.button_radio11, 5);
        sViewsWithIds.put(R.id.button_radio12, 6);
        sViewsWithIds.put(R.id.button_radio2, 7);
        sViewsWithIds.put(R.id.button_radio_actif, 8);
        sViewsWithIds.put(R.id.button_radio_actif_white, 9);
        sViewsWithIds.put(R.id.button_radio_inactif, 10);
        sViewsWithIds.put(R.id.button_radio_inactif_white, 11);
        sViewsWithIds.put(R.id.button_radio_standard, 12);
        sViewsWithIds.put(R.id.button_radio_standard_white, 13);
        sViewsWithIds.put(R.id.button_radio_title, 14);
        sViewsWithIds.put(R.id.checkbox0, 15);
        sViewsWithIds.put(R.id.checkbox1, 16);
        sViewsWithIds.put(R.id.checkbox10, 17);
        sViewsWithIds.put(R.id.checkbox11, 18);
        sViewsWithIds.put(R.id.checkbox12, 19);
        sViewsWithIds.put(R.id.checkbox2, 20);
        sViewsWithIds.put(R.id.checkbox_actif, 21);
        sViewsWithIds.put(R.id.checkbox_actif_invert, 22);
        sViewsWithIds.put(R.id.checkbox_background_transparent, 23);
        sViewsWithIds.put(R.id.checkbox_inactif, 24);
        sViewsWithIds.put(R.id.checkbox_inactif_invert, 25);
        sViewsWithIds.put(R.id.checkbox_standard, 26);
        sViewsWithIds.put(R.id.checkbox_standard_invert, 27);
        sViewsWithIds.put(R.id.checkbox_title, 28);
        sViewsWithIds.put(R.id.cl_background_transparent, 29);
        sViewsWithIds.put(R.id.progress_button_pay, 30);
        sViewsWithIds.put(R.id.progress_button_pay_inverted, 31);
        sViewsWithIds.put(R.id.relative_popup, 32);
        sViewsWithIds.put(R.id.switch_start, 33);
        sViewsWithIds.put(R.id.trilogy_cell, 34);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityHierarchisationTextesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private ActivityHierarchisationTextesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[16]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[19]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (fr.allano.ecm.android.ecm.customviews.ProgressButton) bindings[30]
            , (fr.allano.ecm.android.ecm.customviews.ProgressButton) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.Switch) bindings[33]
            , (fr.allano.ecm.android.ecm.modules.component.CustomLienCellule) bindings[34]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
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
        variableSet = false;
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
    }

    // dirty flag bits: 0x1 all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
