/*
 * Binds one TextView both ways to the type field of a WEB item. executeBindings copies mWeb.type
 * into the text, and a text-change listener installed on the first full refresh writes edits back
 * into mWeb.type. The binding observes no fields, so onFieldChange never triggers work. Bit 0x1
 * stands for the item and bit 0x2 for a full refresh.
 */
package fr.allano.ecm.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ItemJddsBindingImpl extends ItemJddsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No view needs a table slot: the root and the TextView are both bound views, at slots 0
        // and 1.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Bindings
    @SuppressWarnings("ConstantConditions")
    private InverseBindingListener idTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the TextView text changes: it reads the current text and stores it in
        // mWeb.type, and when mWeb is null the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of mWeb.type
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idText);
            // localize variables for thread safety
            // mWeb
            fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb.WEB mWeb = ItemJddsBindingImpl.this.mWeb;
            // mWeb != null
            boolean mWebJavaLangObjectNull = false;

            mWebJavaLangObjectNull = (mWeb) != (null);
            if (mWebJavaLangObjectNull) {
                // Writing straight into the field does not set a dirty flag, so the edit does not
                // loop back into a setText call.
                mWeb.type = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemJddsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Size 2 covers the root at slot 0 and the TextView at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemJddsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // A count of 0 means no observed fields, which is why onFieldChange below only returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
        this.idText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; it is inside the 0x3 mask, so the text is written, and
            // it also installs the text listener.
            mDirtyFlags = 0x2L;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mWebType = null;
        fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb.WEB mWeb = this.mWeb;

        // 0x3 takes either the item bit or the full-refresh bit; for example, after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so the type is read, or stays null when mWeb is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
                    if (mWeb != null) {
                        // read mWeb.type
                        mWebType = mWeb.type;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, mWebType);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only on a full refresh, so the listener is attached once per invalidateAll and not
            // on every update; the three null callbacks leave the inverse listener as the only one
            // receiving changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, idTextandroidTextAttrChanged);
        }
    }

    /**
     * With no observed fields there is nothing to mark dirty, so every call reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): web
    flag mapping end*/
}
