/*
 * Binds the password entry screen to its view model in both directions. The listener copies each
 * edit of the text field into the view model's password LiveData, and executeBindings pushes that
 * value back into the field, the validate button and the input layout's error state. Pending work
 * is kept as bits in mDirtyFlags, set by setViewModel, invalidateAll and the LiveData observer,
 * then read and cleared once per pass by executeBindings. The two included layouts, the complexity
 * block and the logo block, are invalidated, given the lifecycle owner and executed along with
 * this binding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySaisiePasswordBindingImpl extends ActivitySaisiePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 8 matches the slot count given to mapBindings. Slots 0 to 3 are the root, input
        // layout, edit text and button cast in the constructor, 4 and 5 are the included layouts,
        // and 6 and 7 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"complexity_mdp_bloc", "content_logo_version"},
            new int[] {4, 5},
            new int[] {fr.allano.ecm.android.R.layout.complexity_mdp_bloc,
                fr.allano.ecm.android.R.layout.content_logo_version});
        // Views located only by id go into slots 6 and 7, which the constructor passes on as the
        // image and the text view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fr.allano.ecm.android.R.id.password_note, 6);
        sViewsWithIds.put(fr.allano.ecm.android.R.id.textView2, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final fr.allano.ecm.android.databinding.ContentLogoVersionBinding mboundView01;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.google.android.material.textfield.TextInputEditText.getText()
            //         is viewModel.getPasswordValue().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // viewModel
            fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel viewModel = mViewModel;
            // viewModel.getPasswordValue()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPasswordValue().setValue((java.lang.String) callbackArg_0)
            boolean viewModelPasswordValueJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordValue = viewModel.getPasswordValue();

                viewModelPasswordValueJavaLangObjectNull = (viewModelPasswordValue) != (null);
                if (viewModelPasswordValueJavaLangObjectNull) {




                    // setValue must run on the main thread. The observer it notifies sets flag 0x2
                    // and requests a rebind that writes the same text back, and the setText
                    // adapter leaves the view alone when the contents are unchanged.
                    viewModelPasswordValue.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // isDirty flag values
    private long mDirtyFlags = -1L;

    public ActivitySaisiePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills 8 slots using sIncludes and sViewsWithIds; the
        // private constructor then casts those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySaisiePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: index 0 is the complexity layout binding
        // and index 1 the password LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton) bindings[3]
            , (fr.allano.ecm.android.databinding.ComplexityMdpBlocBinding) bindings[4]
            , (fr.allano.ecm.android.ecm.modules.idunique.CustomTextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The tags were only needed to locate these views while mapping and are cleared here.
        this.btnValidate.setTag(null);
        this.containerPassword.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (fr.allano.ecm.android.databinding.ContentLogoVersionBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Replaces the initial -1 flags with a full invalidate, so the first pass binds
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing drops other pending bits, which is harmless: 0x8
                // alone passes the 0xe, 0xc and 0x8 tests in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Included bindings keep their own flags, so they must be invalidated separately.
        complexityLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in either included binding counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (complexityLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 27 is recognised; any other id returns false to tell the caller
            // nothing was set.
            if (27 == variableId) {
                setViewModel((fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel ViewModel) {
        // The field is assigned before the flag so the next pass reads the new model. Flag 0x4
        // triggers both the text block (0xe) and the complexity block (0xc).
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included bindings' LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        complexityLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field index; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeComplexityLayout((fr.allano.ecm.android.databinding.ComplexityMdpBlocBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComplexityLayout(fr.allano.ecm.android.databinding.ComplexityMdpBlocBinding complexityLayout, int fieldId) {
        // Only fieldId 0 marks the binding dirty; changes reported under other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a change arriving while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordValueGetValue = null;
        fr.allano.ecm.android.ecm.modules.idunique.saisiepassword.viewmodel.SaisiePasswordViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordValue = null;

        // 0xe is flags 0x2, 0x4 and 0x8: a new password value, a new view model or a full
        // invalidate each reread the LiveData.
        if ((dirtyFlags & 0xeL) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel.getPasswordValue().getValue()
                viewModelPasswordValueGetValue = null;
                // read viewModel.getPasswordValue()
                viewModelPasswordValue = null;
                // read viewModel != null ? viewModel.getPasswordValue() : null
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordValueJavaLangObjectNull = null;
            if (viewModelJavaLangObjectNull) {



                viewModelPasswordValue = viewModel.getPasswordValue();
            }


                viewModelPasswordValueJavaLangObjectNull = viewModelPasswordValue;
            // Moves the observer at field index 1 onto the current LiveData, so a swapped view
            // model stops feeding old values; a null LiveData just clears the registration.
            updateLiveDataRegistration(1, viewModelPasswordValueJavaLangObjectNull);


            // With a null view model or LiveData the value stays null, and the three views below
            // receive null.
            if (viewModelPasswordValueJavaLangObjectNull != null) {
                // read viewModel.getPasswordValue().getValue()
                viewModelPasswordValueGetValue = viewModelPasswordValueJavaLangObjectNull.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The same string drives the validate button, the layout's error message and the field
            // text.
            fr.allano.ecm.android.ecm.modules.utils.security.PasswordBinding.updateCustomButton(this.btnValidate, viewModelPasswordValueGetValue);
            fr.allano.ecm.android.ecm.modules.utils.security.PasswordBinding.updateErrorMsg(this.containerPassword, viewModelPasswordValueGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordValueGetValue);
        }
        // 0xc is flags 0x4 and 0x8, so the complexity block gets the view model only when it
        // changes or on a full invalidate, not on each keystroke.
        if ((dirtyFlags & 0xcL) != 0) {

            this.complexityLayout.setViewModel(viewModel);
        }
        // Runs only on a full invalidate, such as the first pass after construction. It sets the
        // hint and installs the watcher that feeds the inverse listener.
        if ((dirtyFlags & 0x8L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHintWording(this.containerPassword, "mot_de_passe");
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        // Included bindings run after this one's views are set, so the complexity block already
        // holds the current view model.
        executeBindingsOn(complexityLayout);
        executeBindingsOn(mboundView01);
    }
    /**
     * flag mapping
        flag 0 (0x1L): complexityLayout
        flag 1 (0x2L): viewModel.passwordValue
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
