package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;

public class ItemSelecteurLigneWidgetBindingImpl extends ItemSelecteurLigneWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_ligne_icon, 1);
        sViewsWithIds.put(R.id.layout_click, 2);
        sViewsWithIds.put(R.id.radio_ligne, 3);
        sViewsWithIds.put(R.id.txt_ligne_numero, 4);
        sViewsWithIds.put(R.id.txt_ligne_type, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSelecteurLigneWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSelecteurLigneWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (35 == variableId) {
            setLigneItem((fr.allano.ecm.android.ecm.modules.widget.model.WidgetLigneItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLigneItem(@Nullable fr.allano.ecm.android.ecm.modules.widget.model.WidgetLigneItem LigneItem) {
        this.mLigneItem = LigneItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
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
        fr.allano.ecm.android.ecm.modules.widget.model.WidgetLigneItem ligneItem = mLigneItem;
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLigneNumero, ligneItem != null ? ligneItem.getPhoneNumber() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLigneType, ligneItem != null ? ligneItem.getContratType() : null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioLigne, ligneItem != null && ligneItem.getChecked());
            if (ligneItem != null && ligneItem.getIcon() != 0) this.imgLigneIcon.setImageResource(ligneItem.getIcon());
        }
    }

    // dirty flag bits: 0x1 ligneItem, 0x2 all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
