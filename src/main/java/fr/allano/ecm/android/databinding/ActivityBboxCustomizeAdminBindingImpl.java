package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class ActivityBboxCustomizeAdminBindingImpl extends ActivityBboxCustomizeAdminBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.characters_number_rule, 1);
        sViewsWithIds.put(R.id.characters_number_rule_check, 2);
        sViewsWithIds.put(R.id.container_current_password, 3);
        sViewsWithIds.put(R.id.container_password, 4);
        sViewsWithIds.put(R.id.container_second_password, 5);
        sViewsWithIds.put(R.id.create_admin_password_about, 6);
        sViewsWithIds.put(R.id.create_admin_password_header, 7);
        sViewsWithIds.put(R.id.create_admin_password_validate, 8);
        sViewsWithIds.put(R.id.current_password_layout, 9);
        sViewsWithIds.put(R.id.digit_rule, 10);
        sViewsWithIds.put(R.id.digit_rule_check, 11);
        sViewsWithIds.put(R.id.et_current_password, 12);
        sViewsWithIds.put(R.id.et_password, 13);
        sViewsWithIds.put(R.id.et_second_password, 14);
        sViewsWithIds.put(R.id.forgotten_password, 15);
        sViewsWithIds.put(R.id.lowercase_rule, 16);
        sViewsWithIds.put(R.id.lowercase_rule_check, 17);
        sViewsWithIds.put(R.id.special_character_rule, 18);
        sViewsWithIds.put(R.id.special_character_rule_check, 19);
        sViewsWithIds.put(R.id.subtitle_header, 20);
        sViewsWithIds.put(R.id.title_header, 21);
        sViewsWithIds.put(R.id.uppercase_rule, 22);
        sViewsWithIds.put(R.id.uppercase_rule_check, 23);
        sViewsWithIds.put(R.id.validate_password_bar1, 24);
        sViewsWithIds.put(R.id.validate_password_bar2, 25);
        sViewsWithIds.put(R.id.validate_password_bar3, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBboxCustomizeAdminBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private ActivityBboxCustomizeAdminBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
