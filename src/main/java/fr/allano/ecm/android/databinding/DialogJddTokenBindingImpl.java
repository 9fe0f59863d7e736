/*
 * Binds a token dialog to a JddTokenViewModel in both directions. The view model's pass field
 * fills the password box, and a text watcher writes every edit back to that field. The two buttons
 * share one generated click listener type whose source ids 1 and 2 route to doOkClicked and
 * doCancelClicked. Dirty bit 0x1 marks a new view model and 0x2 a full refresh; only the full
 * refresh attaches listeners and the watcher.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentatix.lib.privacy.R;

/**
 * Implements the generated listener interface so both button listeners call back into
 * _internalCallbackOnClick with their source id.
 */
public class DialogJddTokenBindingImpl extends DialogJddTokenBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views, slots 4 to 6, are found by id; the buttons and the edit text, slots 1 to 3,
        // are found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear, 4);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.inputPass, 5);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.list, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogJddTokenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogJddTokenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.btnAnnuler.setTag(null);
        this.btnValider.setTag(null);
        this.edtPass.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCancelClickListener = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        mOkClickListener = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full refresh only; both read masks, 0x3 and 0x2, include this bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel) variable);
        }
        else {
            variableSet = false;
        }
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
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the view model bit is set, so the next pass refreshes the text but does not
            // attach listeners or the watcher again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // pass is read as a plain field and nothing is observed, so a change to it inside the view
        // model reaches the view only after setViewModel or invalidateAll.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel viewModel = mViewModel;



        // The view model is read once into a local before the switch. With no view model, either
        // click does nothing, and an unknown source id falls through the switch.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.doCancelClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.doOkClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPass = null;
        fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, viewModelPass stays null and that null is passed to setText.
                if (viewModel != null) {
                    // read viewModel.pass
                    viewModelPass = viewModel.pass;
                }
        }
        // Listeners and the text watcher are attached only on a full refresh, because they do not
        // depend on the view model and re-attaching them on every pass would be redundant.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnAnnuler.setOnClickListener(mCancelClickListener);
            this.btnValider.setOnClickListener(mOkClickListener);
                // Only the after-change slot is set, to the inverse listener, so each edit calls
                // edtPassandroidTextAttrChanged.onChange.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPass, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPassandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The data binding adapter leaves the text unchanged when it already equals the new
            // value, so the watcher write-back does not loop through here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPass, viewModelPass);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCancelClickListener;
    private final android.view.View.OnClickListener mOkClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtPassandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the current text into the view model's pass field without setting a dirty flag,
        // so no rebind follows the edit; with no view model the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.pass
            //         is viewModel.pass = callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPass);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            fr.allano.ecm.android.ecm.modules.jdds.viewModel.JddTokenViewModel viewModel = mViewModel;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.pass = callbackArg_0;
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
