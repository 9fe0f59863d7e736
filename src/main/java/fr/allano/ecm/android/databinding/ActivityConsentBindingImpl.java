/*
 * Binds the consent layout: it maps the view tree into numbered slots, attaches one click listener
 * to the validate button and keeps a dirty-flag word that tells executeBindings what to refresh.
 * Bit 0x1 means a new view model and bit 0x2 means a full invalidation; invalidateAll sets 0x2,
 * setViewModel ORs in 0x1, and both ask for a rebind. A click goes through OnClickListener back
 * into _internalCallbackOnClick, which reads the model current at that moment and does nothing
 * while it is null.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.ecm.android.generated.callback.OnClickListener;

public class ActivityConsentBindingImpl extends ActivityConsentBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Pairs layout ids with the slots they fill in the bindings array (2 and 3); slot 0 is the
        // root and slot 1 the button, found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362762, 2);
        sViewsWithIds.put(2131362887, 3);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ActivityConsentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, indexes 0 to 3, that mapBindings fills from the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConsentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The tags that located these views are cleared once the views are mapped.
        this.btnValiderConsent.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        // Called after mCallback7 is built, so the first binding pass can attach it to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because only bit 0x2 drives a view change in
                // executeBindings, so dropping a pending 0x1 loses nothing.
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
        // Only this variable id is accepted; any other id returns false, so the caller learns the
        // variable was not taken.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.privacy.ConsentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.privacy.ConsentViewModel ViewModel) {
        // The field is written before the flag and the rebind request, so the next pass and the
        // next click both see the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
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
            // Copying and clearing under the lock means a bit set during the pass stays for the
            // next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation; a bare model change (0x1) leaves
        // the button alone, since the click reads mViewModel when it happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnValiderConsent.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        fr.allano.ecm.android.ecm.modules.privacy.ConsentViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // The model was copied into a local first, so another thread clearing mViewModel can't
        // turn it null between this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickBtnValider(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
